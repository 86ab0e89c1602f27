/*
 * Loads the class report for one review and lets the user delete per-class homework packages from
 * it. initArguments stores the review id from the "homework_subject" argument and starts the first
 * list load. deleteHomework and loadHomeworkList each show the loading view and hand a callback to
 * the shared TermReviewClazzReport model, and those callbacks update the view. The deleted flag,
 * set by HomeworkDeleteCallback, makes detachView dispatch event 1021, which
 * TermReviewAssignPresenter answers by reloading its type list.
 */
package com.sybelio.teacher.homework.termfinal.presenter;

import android.content.Context;
import android.os.Bundle;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.common.BasePresenter;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.termfinal.content.TermReviewClazzReport;
import com.sybelio.teacher.homework.termfinal.contract.TermReviewBasicContract;

public class HomeworkDeletePresenter extends BasePresenter<TermReviewBasicContract.View2> implements TermReviewBasicContract.Presenter {

    Context context;
    /**
     * Starts false and is set true only by a successful delete; nothing resets it, so one success
     * is enough for the event.
     */
    boolean deleted = false;
    TermReviewClazzReport model;

    public HomeworkDeletePresenter(Context c) {
        super(c);
        context = c;
        model = new TermReviewClazzReport();
    }

    @Override
    public void initArguments(Bundle args) {
        if (args != null) {
            model.setReviewId(args.getString("homework_subject"));
            StatisticsHelper.logWithArgs("m_4TLJCxX7", "basic_report_final_review_load", new String[]{model.getReviewId()});
            loadHomeworkList();
        }
    }

    public void loadHomeworkList() {
        view.showLoadingView();
        model.loadClazzReport(new HomeworkListLoadCallback(HomeworkDeletePresenter.this));
    }

    public void deleteHomework(int pos) {
        StatisticsHelper.logWithArgs("m_4TLJCxX7", "basic_report_deletehomework_click", new String[]{model.getReviewId(), model.getClazzId(pos)});
        view.showLoadingView();
        model.deletePackage(new HomeworkDeleteCallback(HomeworkDeletePresenter.this), pos);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Tell the assign page to refresh after a deletion.
        if (deleted) {
            EventCenter.dispatch(new EventCenter.Event(1021));
        }
    }
}
