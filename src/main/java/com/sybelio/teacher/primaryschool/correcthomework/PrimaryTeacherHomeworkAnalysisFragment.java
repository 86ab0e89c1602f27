/*
 * Web-view fragment for homework analysis pages: once the web view is ready, it calls a page init
 * function chosen by the forward info type, passing the params JSON or the similar-question info.
 * From onCreate to onDestroy it listens for event 1025 and passes the refresh data to the matching
 * page refresh function. The page's callbacks open another analysis screen, open the right
 * homework checker for a parsed homework, or show a confirm dialog. Every page call is dropped
 * when the fragment is not attached.
 */
package com.sybelio.teacher.primaryschool.correcthomework;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sybelio.app.EventCenter;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;
import com.sybelio.teacher.R;
import com.sybelio.teacher.activity.correcthomework.PrimaryTeacherHomeworkThumbnailCheckActivity;
import com.sybelio.teacher.audio.AudioManager;
import com.sybelio.teacher.bean.PrimaryForwardHomeworkInfo;
import com.sybelio.teacher.bean.PrimaryHomeworkInfo;
import com.sybelio.teacher.bean.PrimaryRefreshCorrectInfo;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkSimilarQuestionInfo;
import com.sybelio.teacher.fragment.TeacherCommonWebViewFragment;
import com.sybelio.teacher.view.DialogUtils;
import com.sybelio.teacher.view.ToastUtils;
import com.sybelio.teacher.webkit.WebCallDispatcher;
import com.sybelio.teacher.webkit.WebCommand;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page callbacks onCheckHomework, onGoNextPage and onShowCheckHomeworkTip override hooks of
 * the common web-view fragment.
 */
public class PrimaryTeacherHomeworkAnalysisFragment extends TeacherCommonWebViewFragment {
    
    /**
     * Same key/value copy of the forward params as in the activity, sent to the init functions as
     * a JSON string.
     */
    private JSONObject params;
    
    private PrimaryForwardHomeworkInfo forwardInfo;
    
    /**
     * Read from the "similar_question_info" argument and used only to initialize the
     * similar-question page.
     */
    private PrimaryTeacherHomeworkSimilarQuestionInfo similarQuestionInfo;
    
    private PrimaryHomeworkInfo mHomeworkInfo;
    
    String subject;

    /**
     * Holds the latest confirm dialog; each tip creates a new one.
     */
    Dialog loadingDialog;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, forwardInfo, params and subject all stay null.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            similarQuestionInfo = (PrimaryTeacherHomeworkSimilarQuestionInfo) bundle.getSerializable("similar_question_info");
            forwardInfo = (PrimaryForwardHomeworkInfo) bundle.getSerializable("forwar_info");
            subject = bundle.getString("primary_homework_subject");
            try {
                params = new JSONObject(JsonUtils.getGson().toJson(forwardInfo.getParams()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        mUseCustomBackground = true;
        setBackgroundColorRes(R.color.teacher_first_page_bg_color);
        // Registered here and removed only in onDestroy, so refresh events still arrive while the
        // fragment's view is gone.
        registerRefreshEvent();
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    
    /**
     * Each call wrapper invokes the page function only while the fragment is added; otherwise the
     * call is silently dropped.
     */
    public void callInitClazzReport(String params) {
        if (isAdded()) {
            WebCallDispatcher.invoke(mWebView, WebCommand.initClazzReport, new Object[] { params });
        }
    }
    
    public void callInitStudentAnswer(String params) {
        if (isAdded()) {
            WebCallDispatcher.invoke(mWebView, WebCommand.initStudetAnswer, new Object[] { params });
        }
    }
    
    public void callInitCorrectHomework(String params) {
        if (isAdded()) {
            WebCallDispatcher.invoke(mWebView, WebCommand.initCorrectHomework, new Object[] { params });
        }
    }
    
    public void callRefreshClazzReport(String params) {
        if (isAdded()) {
            WebCallDispatcher.invoke(mWebView, WebCommand.refreshClazzReport, new Object[] { params });
        }
    }
    
    public void callRefreshStudentAnswer(String params) {
        if (isAdded()) {
            WebCallDispatcher.invoke(mWebView, WebCommand.refreshStudentAnswer, new Object[] { params });
        }
    }
    
    public void callRefreshCorrectHomework(String params) {
        if (isAdded()) {
            WebCallDispatcher.invoke(mWebView, WebCommand.refreshCorrectHomework, new Object[] { params });
        }
    }
    
    /**
     * Takes no arguments and ignores any exception the call throws.
     */
    public void callRefreshSimilarState() {
        try {
            if (isAdded()) {
                WebCallDispatcher.invoke(mWebView, WebCommand.similarRefreshState, new String[] {});
            }
        } catch (Exception e) {
        }
    }
    
    /**
     * "remindPraise" and unmatched types have no refresh branch, so the event is ignored for them.
     * A null refreshInfo is serialized by Gson as "null".
     */
    private void refreshByType(PrimaryRefreshCorrectInfo refreshInfo) {
        if (StringUtils.isEquals(forwardInfo.getType(), "needcorrect")) {
            callRefreshCorrectHomework(JsonUtils.getGson().toJson(refreshInfo));
        } else if (StringUtils.isEquals(forwardInfo.getType(), "clazzreport")) {
            callRefreshClazzReport(JsonUtils.getGson().toJson(refreshInfo));
        } else if (StringUtils.isEquals(forwardInfo.getType(), "studentanswer")) {
            callRefreshStudentAnswer(JsonUtils.getGson().toJson(refreshInfo));
        } else if (StringUtils.isEquals(forwardInfo.getType(), "similarQuestion")) {
            callRefreshSimilarState();
        }
    }
    
    public void callInitSimilarQuestion(String params) {
        if (isAdded()) {
            WebCallDispatcher.invoke(mWebView, WebCommand.initSimilarQuestion, new Object[] { params });
        }
    }
    
    /**
     * Calls a page function by its string name, used for types without a dedicated command.
     */
    public void callJsMethod(String method, String params) {
        if (isAdded()) {
            WebCallDispatcher.invokeByName(mWebView, method, new Object[] { params }, null);
        }
    }
    
    public void callInitRemindPraise(String params) {
        if (isAdded()) {
            WebCallDispatcher.invoke(mWebView, WebCommand.initRemindPraise, new Object[] { params });
        }
    }
    
    @Override
    public void onCheckHomework(String info) {
        if (isAdded()) {
            openHomeworkByInfo(info);
        }
    }
    
    /**
     * The new screen only gets the forward info extra, so its subject and type stay null.
     */
    @Override
    public void onGoNextPage(String info) {
        if (isAdded()) {
            Intent intent = new Intent(getActivity(), PrimaryTeacherHomeworkAnalysisActivity.class);
            intent.putExtra("key_go_next_page_info", info);
            startActivity(intent);
        }
    }
    
    /**
     * Runs from onWebViewReady. Unmatched types call the method named in the forward info with the
     * params JSON.
     */
    public void loadPageByType() {
        if (StringUtils.isEquals(forwardInfo.getType(), "needcorrect")) {
            callInitCorrectHomework(params.toString());
        } else if (StringUtils.isEquals(forwardInfo.getType(), "clazzreport")) {
            callInitClazzReport(params.toString());
        } else if (StringUtils.isEquals(forwardInfo.getType(), "studentanswer")) {
            callInitStudentAnswer(params.toString());
        } else if (StringUtils.isEquals(forwardInfo.getType(), "remindPraise")) {
            callInitRemindPraise(params.toString());
        } else if (StringUtils.isEquals(forwardInfo.getType(), "similarQuestion")) {
            callInitSimilarQuestion(JsonUtils.getGson().toJson(similarQuestionInfo));
        } else {
            callJsMethod(forwardInfo.getMethod(), params.toString());
        }
    }
    
    /**
     * Parse failure returns without opening anything. Subjective work: show type 0 does nothing, 1
     * and 2 open the check screen, others show a toast. Objective work: 0 and 1 open the thumbnail
     * checker, 2 opens the check screen, others show a toast. For example, objective with show
     * type 1 opens the thumbnail checker.
     */
    public void openHomeworkByInfo(String info) {
        try {
            mHomeworkInfo = JsonUtils.getGson().fromJson(info, PrimaryHomeworkInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (mHomeworkInfo.isSubjective()) {
            switch (mHomeworkInfo.getShowType()) {
                case 0: {
                    break;
                }
                case 1:
                case 2: {
                    Intent intent = new Intent(getActivity(), PrimaryTeacherCheckHomeworkActivity.class);
                    intent.putExtra("key_primary_homework_info", mHomeworkInfo);
                    startActivity(intent);
                    break;
                }
                default: {
                	ToastUtils.makeText(getString(R.string.primary_teacher_homework_type_not_support)).show();
                }
            }
        } else {
            switch (mHomeworkInfo.getShowType()) {
                case 0:
                case 1: {
                    Intent intent = new Intent(getActivity(), PrimaryTeacherHomeworkThumbnailCheckActivity.class);
                    intent.putExtra("key_primary_homework_info", mHomeworkInfo);
                    startActivity(intent);
                    break;
                }
                case 2: {
                    Intent intent = new Intent(getActivity(), PrimaryTeacherCheckHomeworkActivity.class);
                    intent.putExtra("key_primary_homework_info", mHomeworkInfo);
                    startActivity(intent);
                    break;
                }
                default: {
                	ToastUtils.makeText(getString(R.string.primary_teacher_homework_type_not_support)).show();
                }
            }
        }
    }
    
    @Override
    public void onShowCheckHomeworkTip(String info) {
        // Takes the text from the "msg" field; invalid JSON, a missing field or an empty value all
        // fall back to the built-in prompt.
        String message;
        try {
            JSONObject notifyMessage = new JSONObject(info);
            message = notifyMessage.getString("msg");
        } catch (JSONException e) {
            e.printStackTrace();
            message = null;
        }

        if (StringUtils.isEmpty(message)) {
            message = "你还有没有检查的作业，检查后才能继续布置哦~";
        }
        loadingDialog = DialogUtils.createConfirmDialog(getActivity(), null, message, new CheckNowListener(this),
                new LaterCheckListener(this), false, "去检查", "稍后检查");
        loadingDialog.show();
    }
    
    @Override
    public void onHandleEvent(EventCenter.Event event) {
        switch (event.type) {
            case 1025:
                // The event data is cast without a check and may be null, as when the activity
                // sends it from onResume.
                PrimaryRefreshCorrectInfo refreshInfo = (PrimaryRefreshCorrectInfo) event.data;
                refreshByType(refreshInfo);
                break;
            default:
                break;
        }
    }
    
    @Override
    protected void onWebViewReady() {
        // Page init waits for the web view to be ready rather than running in onViewCreated.
        loadPageByType();
    }
    
    @Override
    public void onDestroy() {
        unregisterRefreshEvent();
        super.onDestroy();
    }
    
    private void registerRefreshEvent() {
        /**
         * 更新批改界面数据
         */
        EventCenter.registerListener(1025, this);
    }
    
    private void unregisterRefreshEvent() {
        EventCenter.unregisterListener(1025, this);
    }
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When a pager hides this page, audio playing through the AudioManager singleton is
        // stopped.
        if (!isVisibleToUser) {
            AudioManager.getInstance().stop();
        }
    }
    
}
