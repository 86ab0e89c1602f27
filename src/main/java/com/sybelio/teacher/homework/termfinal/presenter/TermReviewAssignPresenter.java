/*
 * Drives the term-review assign page: class and subject arguments go into a
 * TermReviewBookSelection model, a book is ensured, then the module type list is loaded. refresh
 * goes through loadClassInfo when the model has no book id, and ClassInfoLoadCallback then calls
 * loadTypeList, so each path ends in TypeListLoadCallback. Events 1023, 1058 and 1021 are
 * registered from construction until detachView; 1023 finishes the page and the other two reload
 * the types. Book changes leave through selectBook and return through changeBook.
 */
package com.sybelio.teacher.homework.termfinal.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.common.BasePresenter;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.normal.set.primary.PrimaryTeacherSetBookActivity;
import com.sybelio.teacher.homework.termfinal.content.TermReviewBookSelection;
import com.sybelio.teacher.homework.termfinal.contract.TermReviewUnitContract;
import com.sybelio.teacher.homework.termfinal.review.ModuleListAdapter;
import com.sybelio.utils.StringUtils;

public class TermReviewAssignPresenter extends BasePresenter<TermReviewUnitContract.View2> implements EventCenter.EventListener, TermReviewUnitContract.Presenter {

    Context context;
    TermReviewBookSelection model;
    ModuleListAdapter adapter;

    public TermReviewAssignPresenter(Context c) {
        super(c);
        context = c;
        model = new TermReviewBookSelection();
        // Writes a review title and object key into the shared HomeworkDataStore singleton before
        // any arguments are read; loadData later sets the same object key again plus a homework
        // title.
        HomeworkDataStore separate = HomeworkDataStore.getInstance();
        separate.setReviewTitle("winter_vacation");
        separate.setObjectKey("TermReview");
        EventCenter.register(1023, this);
        EventCenter.register(1058, this);
        EventCenter.register(1021, this);
    }

    @Override
    public void initArguments(Bundle data) {
        if (data != null) {
            // Subject defaults to an empty string when absent; it is stored as the model's version
            // id, which selectBook and getSubject read back.
            String subject = data.getString("key_subject", "");
            StatisticsHelper.logWithArgs("m_4TLJCxX7", "page_final_review_assign", new String[]{subject});
            model.setVersionId(subject);
            model.setClassId(data.getString("key_clazz_and_group_id", ""));
            // These three reads have no default here, so missing keys give null for the class id
            // and 0 for level and term type.
            model.setClazzId(data.getString("key_clazz_id"));
            model.setClazzLevel(data.getInt("key_clazz_level"));
            model.setTermType(data.getInt("key_term_type"));
            refresh();
        }
    }

    @Override
    public void refresh() {
        view.showLoadingView();
        // Without a book the default one is loaded first.
        if (StringUtils.isEmpty(model.getBookId())) {
            loadClassInfo();
        } else {
            loadTypeList();
        }
    }

    public void loadClassInfo() {
        // On success ClassInfoLoadCallback calls loadTypeList, so both branches of
        // refresh end in the type load.
        model.loadDefaultBook(new ClassInfoLoadCallback(TermReviewAssignPresenter.this));
    }

    public void loadTypeList() {
        model.loadModules(new TypeListLoadCallback(TermReviewAssignPresenter.this));
    }

    @Override
    public void loadData() {
        HomeworkDataStore dataStore = HomeworkDataStore.getInstance();
        dataStore.setObjectKey("TermReview");
        dataStore.setHomeworkTitle("Last_TermReview");
    }

    @Override
    public void selectBook() {
        StatisticsHelper.logWithArgs("m_4TLJCxX7", "change_book", new String[]{model.getVersionId()});
        Intent intent = new Intent(context, PrimaryTeacherSetBookActivity.class);
        int clazzLevel = 1;
        String subject = "";
        String clazzId = "";
        if (model != null) {
            clazzLevel = model.getClazzLevel();
            clazzId = model.getClazzId();
            subject = model.getVersionId();
        }
        intent.putExtra("key_subject", subject);
        intent.putExtra("book_clazz_level", clazzLevel);
        intent.putExtra("key_clazz_id", clazzId);
        intent.putExtra("is_termreview", true);
        // The chosen book comes back as the result of request 1001 instead of being uploaded.
        intent.putExtra("need_upload_book_info", false);
        if (model != null) {
            intent.putExtra("key_book_id", model.getBookId());
            intent.putExtra("key_term_type", model.getTermType());
        }
        ((Activity) context).startActivityForResult(intent, 1001);
    }

    @Override
    public void changeBook(String bookId, String bookName) {
        if (model != null) {
            // Stores the picked book, then reloads the types for it.
            model.setBookId(bookId);
            model.setBookName(bookName);
            loadTypeList();
        }
    }

    @Override
    public String getSubject() {
        // Gives an empty string instead of null only when the model is null.
        return model != null ? model.getVersionId() : "";
    }

    @Override
    public void detachView() {
        super.detachView();
        // Unregisters the same three codes the constructor registered so the event center stops
        // calling this presenter.
        EventCenter.unregister(1058, this);
        EventCenter.unregister(1023, this);
        EventCenter.unregister(1021, this);
    }

    @Override
    public void onBack() {
        ((Activity) context).finish();
    }

    @Override
    public void onEvent(EventCenter.Event e) {
        // Codes other than the three registered ones fall through with no action.
        switch (e.code) {
            case 1023:
                ((Activity) context).finish();
                break;
            case 1058:
            case 1021:
                loadTypeList();
                break;
        }
    }
}
