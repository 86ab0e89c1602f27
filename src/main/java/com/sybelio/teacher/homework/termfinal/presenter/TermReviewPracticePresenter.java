/*
 * Shows the package list for one review content type. initArguments stores type, class, book and
 * homework ids in TermReviewContent, shows the title and calls loadContent, which hands a
 * ReviewRequestCallback to the model. reload syncs the package selection in the model and rebuilds
 * the list through showContentList. Events 1023 and 1071 are registered from construction until
 * detachView, and either one finishes the page.
 */
package com.sybelio.teacher.homework.termfinal.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.adapter.TermReviewContentAdapter;
import com.sybelio.teacher.common.BasePresenter;
import com.sybelio.teacher.homework.termfinal.bean.TermReviewContentBean;
import com.sybelio.teacher.homework.termfinal.content.TermReviewContent;
import com.sybelio.teacher.homework.termfinal.contract.TermReviewDetailContract;

public class TermReviewPracticePresenter extends BasePresenter<TermReviewDetailContract.View2> implements EventCenter.EventListener, TermReviewDetailContract.Presenter {

    Context context;
    TermReviewContent model;
    private TermReviewContentAdapter adapter;

    public TermReviewPracticePresenter(Context context) {
        super(context);
        this.context = context;
        model = new TermReviewContent();
        registerEvents();
    }

    private void registerEvents() {
        EventCenter.register(1023, this);
        EventCenter.register(1071, this);
    }

    private void unregisterEvents() {
        EventCenter.unregister(1023, this);
        EventCenter.unregister(1071, this);
    }

    @Override
    public void initArguments(Bundle args) {
        if (args != null) {
            model.setTermId(args.getString("content_type"));
            model.setClassId(args.getString("clazz_id"));
            model.setBookId(args.getString("book_id"));
            model.setHomeworkId(args.getString("homework_subject"));
            view.showTitle(args.getString("key_title"));
            loadContent();
        }
    }

    public void loadContent() {
        // With a null view the load is not started at all.
        if(view!=null) {
            view.showLoadingView();
            model.loadContent(new ReviewRequestCallback(TermReviewPracticePresenter.this));
        }
    }

    private void showContentList() {
        // A new adapter is created on each call, but it reaches the view only when the bean and
        // its packages are non-null.
        adapter = new TermReviewContentAdapter(context);
        TermReviewContentBean bean = model.getContentBean();
        if (bean != null && bean.packages != null) {
            adapter.setPackages(bean.packages);
            adapter.setListener(new PackageListListener(TermReviewPracticePresenter.this));
            if(view!=null) {
                view.showDetailList(adapter);
            }
        }
    }

    public void reload() {
        // The model is synced before the list is rebuilt from its content bean.
        model.syncPackageSelection();
        showContentList();
    }

    @Override
    public void detachView() {
        super.detachView();
        unregisterEvents();
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        // Every registered event closes this page.
        ((Activity) context).finish();
    }
}
