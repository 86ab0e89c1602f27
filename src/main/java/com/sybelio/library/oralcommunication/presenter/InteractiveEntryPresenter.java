/*
 * Runs the loading step before a practice stone. The constructor starts a QuestionLoader request
 * at once; on success, EntryHandler waits 1.5 seconds and then startNextPage opens the next
 * activity and closes this one. Whether the stone is already finished chooses between answering
 * and loading the question. Whether its tag part is finished, or the session is skipped, chooses
 * between the study-tag page and the stone's practice screen. resolveTargetClass maps the stone
 * type to a screen, and resolveActivityForRole replaces the role-choice screen with a single-role
 * screen.
 */
package com.sybelio.library.oralcommunication.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.sybelio.library.oralcommunication.api.ILoadDataListener;
import com.sybelio.library.oralcommunication.api.YQZYReqType;
import com.sybelio.library.oralcommunication.bean.InteractiveDialogueInfo;
import com.sybelio.library.oralcommunication.contract.OralFlowContract;
import com.sybelio.library.oralcommunication.data.QuestionLoader;
import com.sybelio.library.oralcommunication.manager.OralSession;
import com.sybelio.library.oralcommunication.ui.InteractiveThemeSecondActivity;
import com.sybelio.library.oralcommunication.ui.PageNavigationTarget;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class InteractiveEntryPresenter extends BasePresenter<OralFlowContract.View2>
        implements OralFlowContract.Presenter, ILoadDataListener {

    private Handler handler;
    private QuestionLoader model;

    public InteractiveEntryPresenter(Context mContext) {
        super(mContext);
        // EntryHandler uses the default Handler constructor, so its messages run on the thread
        // that built this presenter.
        handler = new EntryHandler(this);
        model = new QuestionLoader();
        // start runs before any view is attached, so its callbacks may arrive while view is still
        // null and then skip the UI work.
        start();
    }

    @Override
    public void start() {
        if (model.isFinished()) {
            model.answerQuestion(this);
        } else {
            model.loadQuestion(this);
        }

    }

    @Override
    public void reload() {
        // Unlike the callbacks, this uses view without a null check, so a view must be attached.
        view.showLoadingMessage("");
        start();
    }

    @Override
    public void showCurrentStep() {
        if (view != null) {
            // Step 2 means the tag part is finished, 1 means it is not.
            view.showStep(model.isTagFinished() ? 2 : 1);
        }
    }


    @Override
    public void success(YQZYReqType type) {
        if (view == null) {

        } else {
            view.dismissLoading();
            // Message 1 arrives after 1500 ms and triggers startNextPage; the what value is not
            // read.
            handler.sendEmptyMessageDelayed(1, 1500);
        }

    }


    @Override
    public void error(YQZYReqType type, int errorCode, String message) {
        if (view == null) {

        } else {
            view.dismissLoading();
            view.showLoadError(-1, -1, message, true);
        }

    }

    final void startNextPage() {
        if (context != null) {
            boolean finished = model.isFinished();
            Intent intent;
            if (model.isTagFinished() || OralSession.getInstance().isSkipped()) {
                // Passing true means the stone is finished or the session is skipped; for
                // conversations this opens the interactive screen instead of role choice.
                Class clazz = resolveTargetClass(finished || OralSession.getInstance().isSkipped());
                if (clazz == null) {
                    // No practice screen for this kind of stone: the loading screen just closes.
                    ((Activity) context).finish();
                    return;
                }
                clazz = resolveActivityForRole(clazz, model.getQuestionInfo());
                intent = new Intent(context, clazz);
            } else {
                intent = new Intent(context, PageNavigationTarget.targetClasses.get(PageNavigationTarget.GO_STUDY_TAG));
                // Only conversation stones skip the extra loading step; picture-book and video
                // stones pass need_go_loading true.
                boolean needLoading = StringUtils.isEqual(model.getStoneType(), "INTERACTIVE_CONVERSATION") ? false : true;
                intent.putExtra("need_go_loading", needLoading);
            }
            // Both branches pass the finished flag and the raw question JSON to the next screen.
            intent.putExtra("had_finished", finished);
            intent.putExtra("question_info", model.getQuestionInfo());
            context.startActivity(intent);
            ((Activity) context).finish();
        }
    }


    public Class resolveTargetClass(boolean needIntercept) {
        String stoneType = model.getStoneType();
        Class clazz = null;
        if (StringUtils.isEqual(stoneType, "INTERACTIVE_CONVERSATION")) {
            if (needIntercept || model.isInteractiveProcess()) {
                clazz = PageNavigationTarget.targetClasses.get(PageNavigationTarget.GO_INTERACTIVE);
            } else {
                clazz = PageNavigationTarget.targetClasses.get(PageNavigationTarget.GO_INTERACTIVE_CHOOSE_ROLE);
            }
        } else if (StringUtils.isEqual(stoneType, "INTERACTIVE_PICTURE_BOOK")) {
            clazz = PageNavigationTarget.targetClasses.get(PageNavigationTarget.GO_PICTURE_BOOK);
        } else if (StringUtils.isEqual(stoneType, "INTERACTIVE_VIDEO")) {
            clazz = PageNavigationTarget.targetClasses.get(PageNavigationTarget.GO_INTERACTIVE_VIDEO);
        }
        return clazz;
    }

    public Class resolveActivityForRole(Class clazz, String questionInfoJson) {
        // A conversation with exactly one role goes straight to InteractiveThemeSecondActivity.
        // Zero, two or more roles, or JSON that does not parse, keep the role-choice screen.
        if (clazz.equals(PageNavigationTarget.targetClasses.get(PageNavigationTarget.GO_INTERACTIVE_CHOOSE_ROLE))) {
            InteractiveDialogueInfo.PackageInfoBean infoBean = JsonUtils.getGson()
                    .fromJson(questionInfoJson, InteractiveDialogueInfo.PackageInfoBean.class);
            if (infoBean != null && infoBean.question_content != null
                    && infoBean.question_content.roles != null
                    && infoBean.question_content.roles.size() == 1) {
                clazz = InteractiveThemeSecondActivity.class;
            }
        }
        return clazz;
    }
}
