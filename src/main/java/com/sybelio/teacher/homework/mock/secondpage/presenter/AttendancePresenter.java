/*
 * Connects an attendance view to an AttendanceModel. loadAttendance puts the view in its loading
 * state and starts the model load. The model answers through onLoaded, which asks the view to
 * refresh, or through onError, which shows the message. The submitted, unsubmitted and not-joined
 * student lists and the titles are read straight from the model, so they hold whatever the last
 * load left there. attachView must run before loadAttendance or either callback, because view is
 * used without a null check.
 */
package com.sybelio.teacher.homework.mock.secondpage.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.SpannableString;

import com.sybelio.teacher.bean.MockAttendanceBean;
import com.sybelio.teacher.homework.mock.MockResultCallback;
import com.sybelio.teacher.homework.mock.secondpage.contract.AttendanceContract;
import com.sybelio.teacher.homework.mock.secondpage.model.AttendanceModel;

import java.util.List;

/**
 * Presenter for the attendance page. It passes itself to the model as the result callback, so
 * onLoaded and onError are how it reports back to the view.
 */
public class AttendancePresenter implements MockResultCallback ,AttendanceContract.Presenter {

    private AttendanceContract.View2 view;

    private Context context;

    private AttendanceModel model;

    public AttendancePresenter(Context context) {
        this.context = context;
        model = new AttendanceModel();
    }

    @Override
    public void attachView(@NonNull AttendanceContract.View2 view) {
        this.view = view;
    }

    @Override
    public void detachView() {
    }

    @Override
    public void loadAttendance(String examId,String classId){
        // Loading is shown before the request, so the view is already busy even if the model
        // answers at once.
        view.showLoading();
        model.loadAttendance(examId,classId,this);
    }


    @Override
    public void onLoaded() {
        view.onRefresh();
    }

    @Override
    public List<MockAttendanceBean.MockStudent> getUnSubmitStudents(){
        return model.getUnSubmitStudents();
    }

    @Override
    public List<MockAttendanceBean.MockStudent> getUnJoinStudents(){
        return model.getUnJoinStudents();
    }

    @Override
    public List<MockAttendanceBean.MockStudent> getSubmitStudents(){
        return model.getSubmitStudents();
    }

    @Override
    public void onError(int errorCode, String message) {
        view.showMessage(message);
    }

    @Override
    public List<SpannableString> getTitles(){
        return model.getTitles();
    }

}
