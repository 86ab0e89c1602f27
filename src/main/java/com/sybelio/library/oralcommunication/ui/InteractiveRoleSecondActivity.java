/*
 * Shows the role selection screen. The question JSON from the intent is parsed into a
 * PackageInfoBean, and up to six role slots are filled with each role's picture and name. Each
 * role slot's picture gets a RoleClickListener carrying its index. initContent builds the
 * animations, reads the intent and binds the views, then onStart assembles the entrance animation
 * for the role container. Event code 11006 is listened for from initContent until onDestroy and
 * closes the screen when it arrives, while the system back key and the back image both open the
 * same exit confirmation.
 */
package com.sybelio.library.oralcommunication.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.sybelio.app.EventCenter;
import com.sybelio.library.oralcommunication.R;
import com.sybelio.library.oralcommunication.bean.InteractiveDialogueInfo;
import com.sybelio.library.oralcommunication.contract.DialogActionContract;
import com.sybelio.library.oralcommunication.customview.glide.ImageLoader;
import com.sybelio.library.oralcommunication.manager.OralDialogUtils;
import com.sybelio.library.oralcommunication.presenter.ConversationPresenter;
import com.sybelio.utils.JsonUtils;

/**
 * 选择Role界面
 */
public class InteractiveRoleSecondActivity extends OralMVPActivity<DialogActionContract.View2, DialogActionContract.Presenter> implements View.OnClickListener, EventCenter.EventListener, DialogActionContract.View2 {

    public static final String ROLE_DATA_EXTRA = "INTERACTIVE_ROLE_DATA";
    private TranslateAnimation translateAnim;
    private AlphaAnimation alphaAnim;
    private AnimationSet animationSet;
    Dialog exitDialog;

    private ViewGroup roleContainer;
    private TextView titleText;
    private ImageView backImage;

    InteractiveDialogueInfo.PackageInfoBean packageInfo;

    private Gson gson;
    private boolean hadFinished, needGoLoading;
    private String questionInfo;

    @Override
    @android.support.annotation.NonNull
    protected DialogActionContract.Presenter createPresenter() {
        // The presenter is bound to this activity, which also serves as its view through
        // createView.
        return new ConversationPresenter(this);
    }

    @Override @android.support.annotation.NonNull protected DialogActionContract.View2 createView() {
        return this;
    }

    @Override protected boolean isHeaderVisible() {
        return false;
    }

    @Override protected int getContentLayoutId() {
        return R.layout.layout_activity_role_second;
    }

    @Override protected void initContent() {
        // Registered before any view work so the close event is caught for the whole life of the
        // screen; onDestroy removes the registration.
        EventCenter.register(11006, this);
        backImage = findView(R.id.black);
        titleText = findView(R.id.tv_title);
        roleContainer = findView(R.id.pr_layout);
        initAnimations();
        parseIntentData();
        // Roles are bound only when the intent explicitly passes had_finished as false, because
        // the extra defaults to true when absent.
        if (!hadFinished) {
            bindRoles();
        }
        bindListeners();
    }

    @Override
    public void showDialog() {
    }

    @Override protected void onStart() {
        super.onStart();
        // Joins the slide and the fade into one 1000 ms animation on the role container, which
        // plays the next time the container is drawn.
        animationSet.addAnimation(translateAnim);
        animationSet.addAnimation(alphaAnim);
        animationSet.setDuration(1000);
        roleContainer.setAnimation(animationSet);
    }

    private void initAnimations() {
        // Slides from 10% of its own height below its place up to its resting position, with no
        // horizontal move.
        translateAnim = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.1f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        alphaAnim = new AlphaAnimation(0.0f, 1.0f);
        // false lets each child animation keep its own interpolator instead of sharing the set's.
        animationSet = new AnimationSet(false);
    }

    private void parseIntentData() {
        gson = JsonUtils.getGson();
        Intent intent = getIntent();
        hadFinished = intent.getBooleanExtra("had_finished", true);
        questionInfo = intent.getStringExtra("question_info");
        needGoLoading = intent.getBooleanExtra("need_go_loading", true);
        // The two flags read above are copied onto the parsed bean so they travel with the rest of
        // the question data.
        packageInfo = gson.fromJson(questionInfo, InteractiveDialogueInfo.PackageInfoBean.class);
        packageInfo.INTENT_KEY_HAD_FINISHED = hadFinished;
        packageInfo.INTENT_KEY_NEED_GO_LOADING = needGoLoading;
    }

    private void bindRoles() {
        if (packageInfo != null && packageInfo.question_content != null && packageInfo.question_content.tip_of_choosing_roles != null) {
            titleText.setText(packageInfo.question_content.tip_of_choosing_roles);
        }
        if (packageInfo != null && packageInfo.question_content != null && packageInfo.question_content.roles != null) {
            // Only the first six roles get a slot; for three roles, children 0 to 2 of the
            // container are made visible and the others keep their layout visibility. Each slot is
            // expected to be a ViewGroup whose child 0 is the picture and child 1 the name.
            for (int i = 0; i < packageInfo.question_content.roles.size(); i++) {
                if (i < 6) {
                    ViewGroup roleView = (ViewGroup) roleContainer.getChildAt(i);
                    roleView.setVisibility(View.VISIBLE);
                    for (int j = 0; j < roleView.getChildCount(); j++) {
                        if (j == 0) {
                            ImageView roleImg = (ImageView) roleView.getChildAt(j);
                            if (packageInfo.question_content.roles.get(i).role_pic != null) {
                                ImageLoader.with(this).url(packageInfo.question_content.roles.get(i).role_pic).asCircle().asBorder(2, Color.parseColor("#eeedee")).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeHolder(R.drawable.load_head).error(R.drawable.error_head)
                                        .into(roleImg);
                            }
                            // The click listener is attached even when the role has no picture, so
                            // every shown slot can be chosen.
                            roleImg.setOnClickListener(new RoleClickListener(this, i));
                        } else if (j == 1) {
                            TextView roleName = (TextView) roleView.getChildAt(j);
                            if (packageInfo.question_content.roles.get(i).role_name != null) {
                                roleName.setText(packageInfo.question_content.roles.get(i).role_name);
                            }
                        }
                    }
                }
            }
        }
    }

    private void bindListeners() {
        backImage.setOnClickListener(this);
    }

    @Override public void onEvent(EventCenter.Event event) {
        // Null events and any code other than 11006 are ignored.
        if (event != null) {
            switch (event.code) {
                case 11006:
                    InteractiveRoleSecondActivity.this.finish();
                    break;
                default:
                    break;
            }
        }

    }

    @Override protected void onDestroy() {
        EventCenter.unregister(11006, this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // A new dialog is built on every press and replaces the previous reference; true is passed
        // as touchCanceled, and cancelling goes to RoleExitCancelListener.
        exitDialog = OralDialogUtils.createConfirmDialog(this, "口语交际还未完成，你确定要退出么？",
                new RoleExitPositiveCallback(this), new RoleExitNegativeCallback(this), true, "继续练习", "退出", new RoleExitCancelListener(this));
        exitDialog.show();
    }

    @Override public void onClick(View v) {
        // R.id.black is the back image, so tapping it follows the same path as the system back
        // key.
        if (v.getId() == R.id.black) {
            onBackPressed();
        }
    }

}
