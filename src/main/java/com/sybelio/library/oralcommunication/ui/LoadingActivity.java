/*
 * Shows a two-step loading screen with a title, a description and a Lottie tag animation, driven
 * by InteractiveEntryPresenter. initContent finds the views and asks the presenter for the current
 * step. showStep writes that step's texts and sends a delayed message to the handler. showResult,
 * the loading dialog and retry are presenter callbacks, and each UI update here is skipped once
 * the activity is finishing.
 */
package com.sybelio.library.oralcommunication.ui;

import android.app.Dialog;
import android.os.Handler;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.sybelio.library.oralcommunication.R;
import com.sybelio.library.oralcommunication.contract.OralFlowContract;
import com.sybelio.library.oralcommunication.manager.OralDialogUtils;
import com.sybelio.library.oralcommunication.presenter.InteractiveEntryPresenter;
import com.sybelio.library.oralcommunication.presenter.MvpPresenter;
import com.sybelio.utils.StringUtils;

public class LoadingActivity extends OralMVPActivity implements OralFlowContract.View2 {
    private TextView titleText;
    private TextView descText;
    private LottieAnimationView tagAnim;

    /**
     * Messages 1 and 2 are sent to this handler from showStep, with the message code equal to
     * the step index.
     */
    private Handler handler = new LoadingHandler(this);

    private Dialog loadingDialog;

    @android.support.annotation.NonNull
    @Override
    protected OralCommunicationView createView() {
        return createFlowView();
    }

    @android.support.annotation.NonNull
    @Override
    protected MvpPresenter createPresenter() {
        return createFlowPresenter();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.layout_activity_loading;
    }

    @Override
    protected void initContent() {
        // The views are found before showCurrentStep, because showStep writes to titleText and
        // descText.
        rootLayout.setBackgroundColor(0xfffafafa);
        titleText = (TextView) findView2(R.id.type_title);
        descText = (TextView) findView2(R.id.type_desc);
        tagAnim = (LottieAnimationView) findView2(R.id.tag_anim);
        ((OralFlowContract.Presenter) presenter).showCurrentStep();
    }

    @android.support.annotation.NonNull
    protected OralFlowContract.Presenter createFlowPresenter() {
        return new InteractiveEntryPresenter(this);
    }

    @android.support.annotation.NonNull
    protected OralFlowContract.View2 createFlowView() {
        return this;
    }

    @Override
    protected boolean isHeaderVisible() {
        return false;
    }

    @Override
    public void showMessage(String result) {

    }

    @Override
    public void showResult(String learningGoal, String priorKnowledge) {
        // Updates only when both texts are non-empty and the views exist; otherwise the step texts
        // stay.
        if (!isFinishing() && titleText != null && descText != null && !StringUtils.isEmpty(learningGoal)
                && !StringUtils.isEmpty(priorKnowledge)) {
            descText.setText(priorKnowledge);
            titleText.setText(learningGoal);
        }
    }

    @Override
    public void showStep(int index) {
        if (isFinishing()) {
            return;
        }
        // Step 1 posts its message after 500 ms and step 2 after 100 ms; any other index leaves
        // the screen unchanged.
        switch (index) {
            case 1:
                titleText.setText("学习目标");
                descText.setText("重点句型与词汇");
                handler.sendEmptyMessageDelayed(1, 500);
                break;
            case 2:
                titleText.setText("交际练习");
                descText.setText("人机互动，有趣交流");
                handler.sendEmptyMessageDelayed(2, 100);
                break;
            default:
                break;
        }
    }

    final void startTagAnimation() {
        if (isFinishing()) return;
        // Both animation starters are package-private and final. They reuse the same view,
        // switching its image folder and animation file before playing.
        tagAnim.setImageAssetsFolder("loading_tag");
        tagAnim.setAnimation("loading_tag_anim.json");
        tagAnim.playAnimation();
    }

    final void startCommAnimation() {
        if (isFinishing()) return;
        tagAnim.setImageAssetsFolder("loading_comm");
        tagAnim.setAnimation("loading_comm_anim.json");
        tagAnim.playAnimation();
    }

    @Override
    public void showLoading(String message) {
        if (isFinishing()) return;
        // The dialog is created once with fixed text and reused; later calls only show it again if
        // it is hidden.
        if (loadingDialog == null) {
            loadingDialog = OralDialogUtils.createLoadingDialog(this, "数据加载中...");
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (!isFinishing() && loadingDialog != null && loadingDialog.isShowing()) {
            // Clears the base loading view as well as dismissing the dialog, and only while the
            // dialog is showing.
            hideLoadingView();
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showLoadingRetry() {
        // Runs the base retry handling first, then asks the presenter to reload.
        super.showLoadingRetry();
        ((OralFlowContract.Presenter) presenter).reload();
    }

    @Override
    public void finish() {
        super.finish();
        if (presenter != null) {
        }
    }
}
