/*
 * Hosts a web page for primary homework analysis and feeds it JSON through JavaScript events.
 * onCreate reads the fragment arguments and turns the forward info's params into a JSONObject.
 * When the page reports ready, sendParamsByType uses the forward info's type string to pick which
 * init event to send. Event-bus messages of type 1025 carry refresh data, which handleRefreshInfo
 * routes to a refresh event chosen by the same type string. Every push to the page is skipped
 * while the fragment is not added. The bus registration made in onCreate is undone in onDestroy.
 */
package com.sybelio.teacher.homework.normal.check.primary;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.sybelio.event.EventBus;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.PrimaryForwardHomeworkInfo;
import com.sybelio.teacher.bean.PrimaryRefreshCorrectInfo;
import com.sybelio.teacher.module.audio.AudioPlayManager;
import com.sybelio.teacher.module.webkit.JsEventType;
import com.sybelio.teacher.module.webkit.NativeJsInvoker;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewFragment;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PrimaryTeacherHomeworkAnalysisFragment extends TeacherCommonWebViewFragment implements EventBus.MessageHandler {

    /**
     * Its type string selects both the initial event and the refresh event, and its params are the
     * source of the params field.
     */
    private PrimaryForwardHomeworkInfo forwardHomeworkInfo;
    /**
     * Sent unchanged for the "similarQuestion" type, in place of the params field.
     */
    private String similarQuestionInfo;

    /**
     * Stays null if parsing in onCreate throws JSONException.
     */
    private JSONObject params;
    Dialog dialog;
    String primarySubject;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            similarQuestionInfo = bundle.getString("similar_question_info");
            // The key spelled "forwar_info" must match the key used by whoever builds these
            // arguments.
            forwardHomeworkInfo = (PrimaryForwardHomeworkInfo) bundle.getSerializable("forwar_info");
            primarySubject = bundle.getString("primary_homework_subject");
            try {
                // Gson serializes the params object to a JSON string and org.json parses it back,
                // so the page later receives Gson's field layout through params.toString().
                params = new JSONObject(JsonUtils.getGson().toJson(forwardHomeworkInfo.getParams()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        setErrorBackgroundColor(R.color.teacher_first_page_bg_color);
        // The bus listener is registered for the fragment's whole lifetime, not only while the
        // view exists.
        registerEventBus();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void onPageReady() {
        sendParamsByType();
    }

    public void pushClassReport(String params) {
        // The isAdded check turns a call into a no-op once the fragment is detached, so late bus
        // events or callbacks do nothing.
        if (isAdded()) {
            NativeJsInvoker.callJs(webView, JsEventType.initClazzReport, new Object[]{params});
        }
    }

    public void pushStudentAnswer(String params) {
        if (isAdded()) {
            NativeJsInvoker.callJs(webView, JsEventType.initStudentAnswer, new Object[]{params});
        }
    }

    public void pushNeedCorrect(String params) {
        if (isAdded()) {
            NativeJsInvoker.callJs(webView, JsEventType.initCorrectHomework, new Object[]{params});
        }
    }

    public void pushClazzReportRefresh(String params) {
        if (isAdded()) {
            NativeJsInvoker.callJs(webView, JsEventType.refreshCorrectByQidClazzReport, new Object[]{params});
        }
    }

    public void pushStudentAnswerRefresh(String params) {
        if (isAdded()) {
            NativeJsInvoker.callJs(webView, JsEventType.refreshCorrectByQidStudentAnswer, new Object[]{params});
        }
    }

    public void pushNeedCorrectRefresh(String params) {
        if (isAdded()) {
            NativeJsInvoker.callJs(webView, JsEventType.refreshCorrectByQidCorrectHomework, new Object[]{params});
        }
    }

    public void refreshSimilarQuestion() {
        try {
            if (isAdded()) {
                // This event takes no arguments, and any exception from it is swallowed.
                NativeJsInvoker.callJs(webView, JsEventType.refreshSimilarQuestionState, new String[]{});
            }
        } catch(Exception ex) {};
    }

    /**
     * Uses the same type strings as sendParamsByType, but "remindPraise" and unlisted types have
     * no refresh, so their messages are dropped. For example, type "studentanswer" sends the Gson
     * JSON of the refresh info with refreshCorrectByQidStudentAnswer.
     */
    private void handleRefreshInfo(PrimaryRefreshCorrectInfo refreshCorrectInfo) {
        if (StringUtils.isEqual(forwardHomeworkInfo.getType(), "needcorrect")) {
            pushNeedCorrectRefresh(JsonUtils.getGson().toJson(refreshCorrectInfo));
        } else if (StringUtils.isEqual(forwardHomeworkInfo.getType(), "clazzreport")) {
            pushClazzReportRefresh(JsonUtils.getGson().toJson(refreshCorrectInfo));
        } else if (StringUtils.isEqual(forwardHomeworkInfo.getType(), "studentanswer")) {
            pushStudentAnswerRefresh(JsonUtils.getGson().toJson(refreshCorrectInfo));
        } else if (StringUtils.isEqual(forwardHomeworkInfo.getType(), "similarQuestion")) {
            refreshSimilarQuestion();
        }

    }

    public void pushSimilarQuestion(String similarQuestionStr) {
        if (isAdded()) {
            NativeJsInvoker.callJs(webView, JsEventType.initSimilarQuestion, new Object[]{similarQuestionStr});
        }
    }

    public void callWebMethod(String method, String jsonString) {
        if (isAdded()) {
            // Calls a page function by name instead of a fixed event. This is the path for types
            // that no branch of sendParamsByType matches.
            NativeJsInvoker.invokeFunction(webView, method, new Object[]{jsonString}, null);
        }
    }

    public void pushRemindPraise(String params) {
        // 调用js代码，传入参数
        if(isAdded()) {
            NativeJsInvoker.callJs(webView, JsEventType.initRemindPraise, new Object[]{params});
        }
    }

    @Override
    public void handleJsCallback(final String callBackString) {
        if(isAdded()) {
            try {
                // Exceptions from the base handling are printed instead of thrown, so a malformed
                // callback string cannot crash the fragment.
                super.handleJsCallback(callBackString);
            } catch(Exception e) {
               e.printStackTrace();
            }
        }
    }

    public void sendParamsByType() {
        // For example, type "needcorrect" sends params through initCorrectHomework. Type
        // "similarQuestion" sends similarQuestionInfo instead of params. An unmatched type falls
        // through to forwardHomeworkInfo.getMethod().
        if (StringUtils.isEqual(forwardHomeworkInfo.getType(), "needcorrect")) {
            pushNeedCorrect(params.toString());
        } else if (StringUtils.isEqual(forwardHomeworkInfo.getType(), "clazzreport")) {
            pushClassReport(params.toString());
        } else if (StringUtils.isEqual(forwardHomeworkInfo.getType(), "studentanswer")) {
            pushStudentAnswer(params.toString());
        }  else if (StringUtils.isEqual(forwardHomeworkInfo.getType(), "remindPraise")) {
            pushRemindPraise(params.toString());
        } else if (StringUtils.isEqual(forwardHomeworkInfo.getType(), "similarQuestion")) {
            pushSimilarQuestion(similarQuestionInfo);
        } else {
            callWebMethod(forwardHomeworkInfo.getMethod(), params.toString());
        }
    }

    @Override
    public void showSimilarAlert(String params) {
        String msg;
        try {
            // If the page's JSON has no "msg" field or fails to parse, msg becomes null, and the
            // check below swaps in the built-in prompt.
            msg = new JSONObject(params).getString("msg");
        } catch (JSONException e) {
            msg = null;
            e.printStackTrace();
        }

        if (StringUtils.isEmpty(msg)) {
            msg = "你还有没有检查的练习，检查后才能继续推荐哦~";
        }

         // The dialog is kept in a field, and both button listeners receive this fragment.
         dialog = TeacherDialogs.createConfirmDialog(getActivity(), null, msg, new GoCheckClickListener(this), new CheckLaterClickListener(this), false, "去检查","稍后检查");
        dialog.show();
    }

    @Override
    public void onHandleEvent(EventBus.EventMessage msg) {
        // Only type 1025 is handled, and its data is cast to PrimaryRefreshCorrectInfo.
        switch (msg.type) {
            case 1025:
                handleRefreshInfo((PrimaryRefreshCorrectInfo) msg.data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops refresh events from reaching a destroyed
        // fragment.
        unregisterEventBus();
        super.onDestroy();
    }

    private void registerEventBus() {
        EventBus.register(1025, this);
    }

    private void unregisterEventBus() {
        EventBus.unregister(1025, this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            // Audio playing from the page is stopped whenever the fragment is reported not visible
            // to the user.
            AudioPlayManager.getInstance().stopCurrent();
        }
    }
}
