/*
 * Runs the result screen shown after a stone and routes its next and back buttons. The constructor
 * builds a QuestionAnswerLoader from the Activity's Intent, so the Context must be an Activity.
 * For the "Student" role, submitAnswers starts a submission with this object as listener, and
 * success or error then updates the view. Other roles get a fixed three-star result. onNextClick
 * and goBack either reopen OralCommunicationMainActivity, or send the theme and role names to the
 * "webview" service handler and finish the Activity after 500 ms. On that path they dispatch
 * events that PictureBookQuestionPresenter turns into onBookFinished.
 */
package com.sybelio.library.oralcommunication.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.sybelio.app.EventCenter;
import com.sybelio.library.oralcommunication.api.ILoadDataListener;
import com.sybelio.library.oralcommunication.api.YQZYReqType;
import com.sybelio.library.oralcommunication.bean.Stone;
import com.sybelio.library.oralcommunication.contract.SectionContract;
import com.sybelio.library.oralcommunication.data.QuestionAnswerLoader;
import com.sybelio.library.oralcommunication.manager.OralDialogUtils;
import com.sybelio.library.oralcommunication.manager.OralSession;
import com.sybelio.library.oralcommunication.ui.OralCommunicationMainActivity;
import com.sybelio.service.ServiceHandler;
import com.sybelio.service.ServiceRegistry;
import com.sybelio.service.ServiceRequest;
import com.sybelio.utils.StringUtils;

public class ResultPresenter extends BasePresenter<SectionContract.View2> implements SectionContract.Presenter, ILoadDataListener {
    private QuestionAnswerLoader model;

    public ResultPresenter(Context context) {
        super(context);
        // The cast fails for any Context that is not an Activity.
        model = new QuestionAnswerLoader(((Activity) context).getIntent());
    }

    @Override
    public void submitAnswers() {
        if (StringUtils.isEqual(OralSession.getInstance().getUserRole(), "Student")) {
            view.showLoadingMessage("提交结果中,请稍后...");
            // The outcome arrives later through success or error, which dismiss this loading
            // message.
            model.submitAnswer(this);
        } else {
            view.dismissLoading();
            // Same INVISIBLE that success uses when no next stone remains.
            view.setBackButtonVisibility(View.INVISIBLE);
            // Roles other than "Student" always see three stars and the finish label, with no
            // submission.
            view.showStars(3);
            view.setNextButtonText("完成");
        }
    }

    @Override
    public void onNextClick(String option) {
        if (StringUtils.isEqual(OralSession.getInstance().getUserRole(), "Student")) {
            // When a next stone exists, the current stone must be non-null for the statistics
            // call. The session is marked finished and the main Activity is started, but this
            // Activity is not finished here.
            if (OralSession.getInstance().getNextStone() != null) {
                Stone stone = OralSession.getInstance().getCurrentStone();
                OralDialogUtils.sendStatistics("m_cm7nIMez", "OC_result_next_click",
                        OralSession.getInstance().getSessionId(),
                        stone.stone_id, stone.stone_type, option);

                EventCenter.dispatch(new EventCenter.Event(11007));

                OralSession.getInstance().setFinished(true);
                Intent intent = new Intent(context, OralCommunicationMainActivity.class);
                context.startActivity(intent);
            } else {//主题已经完成
                ServiceHandler webview = ServiceRegistry.getHandler("webview");
                // The webview request is sent only when the handler is registered and both names
                // are non-empty. Either way, event 111008 and the delayed finish still follow.
                if (webview != null && !StringUtils.isEmpty(OralSession.getInstance().getThemeName())
                        && !StringUtils.isEmpty(OralSession.getInstance().getRoleName())) {
                    Bundle args = new Bundle();
                    args.putString("load_url", OralSession.getInstance().getThemeName());
                    args.putString("load_params", OralSession.getInstance().getRoleName());
                    webview.handleRequest(context, new ServiceRequest("oralComm", args));
                }
                EventCenter.dispatch(new EventCenter.Event(111008));
                // new Handler() binds to the calling thread's Looper, so this must run on a Looper
                // thread such as the main thread. NextFinishTask finishes context after 500 ms.
                new Handler().postDelayed(new NextFinishTask(this), 500);
            }
        } else {
            // Non-students skip navigation and finish immediately.
            EventCenter.dispatch(new EventCenter.Event(111008));
            ((Activity) context).finish();
        }
    }

    @Override
    public void goBack() {
        // The statistics call runs before the role check, so it happens for every role.
        // getCurrentStone must be non-null.
        Stone stone = OralSession.getInstance().getCurrentStone();
        OralDialogUtils.sendStatistics("m_cm7nIMez", "OC_result_return_click",
                OralSession.getInstance().getSessionId(), stone.stone_id, stone.stone_type);

        if (StringUtils.isEqual(OralSession.getInstance().getUserRole(), "Student")) {
            // With more than one stone the user goes back to the main Activity. With one or none,
            // the container is closed through the webview path and ReturnFinishTask.
            if (OralSession.getInstance().getStoneCount() > 1) {
                Intent intent = new Intent(context, OralCommunicationMainActivity.class);
                context.startActivity(intent);
            } else {//整个任务已经结束的，需要关闭容器
                ServiceHandler webview = ServiceRegistry.getHandler("webview");
                if (webview != null && !StringUtils.isEmpty(OralSession.getInstance().getThemeName())
                        && !StringUtils.isEmpty(OralSession.getInstance().getRoleName())) {
                    Bundle args = new Bundle();
                    args.putString("load_url", OralSession.getInstance().getThemeName());
                    args.putString("load_params", OralSession.getInstance().getRoleName());
                    webview.handleRequest(context, new ServiceRequest("oralComm", args));
                }

                EventCenter.dispatch(new EventCenter.Event(111008));
                new Handler().postDelayed(new ReturnFinishTask(this), 500);
            }
        } else {
            EventCenter.dispatch(new EventCenter.Event(111008));
            ((Activity) context).finish();
        }
    }

    @Override
    public void success(YQZYReqType type) {
        // This runs before the view check, so statistics are sent even after detach.
        OralDialogUtils.sendStatistics("m_cm7nIMez", "homework_form_submit_result_strategy",
                "success", "", model.getStudentAnswer(), "作业");
        if (view != null) {
            view.dismissLoading();
            view.resetState();
            // getResultInfo must be non-null after a successful submission.
            view.showStars(model.getResultInfo().star);

            // VISIBLE only when there are several stones and a next one exists. Every other case
            // gets INVISIBLE.
            if (OralSession.getInstance().getStoneCount() > 1) {
                // For example, three stones with a next stone give VISIBLE, while three stones
                // with none, or a single stone, give INVISIBLE.
                view.setBackButtonVisibility(OralSession.getInstance().getNextStone() != null
                        ? View.VISIBLE : View.INVISIBLE);
            } else {
                view.setBackButtonVisibility(View.INVISIBLE);
            }

            // The label depends only on whether a next stone exists, not on the stone count.
            view.setNextButtonText(OralSession.getInstance().getNextStone() == null
                    ? "完成" : "开启下一主题");
            // The cache is cleared only while a view is attached. A success after detach leaves it
            // in place.
            model.clearCache();
        }

    }

    @Override
    public void error(YQZYReqType type, int status, String desc) {
        OralDialogUtils.sendStatistics("m_cm7nIMez", "homework_form_submit_result_strategy",
                "failure", status + "", model.getStudentAnswer(), "作业");
        if (view != null) {
            view.dismissLoading();
            // The -1 values and true are passed through unchanged. The view decides how to show
            // the description.
            view.showLoadError(-1, -1, desc, true);
        }

    }

}
