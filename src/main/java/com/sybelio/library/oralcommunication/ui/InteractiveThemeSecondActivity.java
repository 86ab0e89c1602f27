/*
 * Shows the topic selection screen for one role. The question JSON from the intent is parsed, and
 * the current role becomes the one chosen on the role screen or, by default, the first role.
 * Topics whose role_name matches that role are collected and stamped with the role picture and the
 * bean's stone id and type. A four-slot or nine-slot grid is inflated and bound with a
 * TopicClickListener per slot, then the grid and role introduction are revealed either at once
 * with a fade or after an enter transition on the head image, with showTopics keeping the reveal
 * to a single run.
 */
package com.sybelio.library.oralcommunication.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.sybelio.library.oralcommunication.R;
import com.sybelio.library.oralcommunication.animation.ActivityTransition;
import com.sybelio.library.oralcommunication.bean.InteractiveDialogueInfo;
import com.sybelio.library.oralcommunication.contract.PromptDialogContract;
import com.sybelio.library.oralcommunication.customview.RoundCornerImageView;
import com.sybelio.library.oralcommunication.customview.glide.ImageLoader;
import com.sybelio.library.oralcommunication.manager.OralDialogUtils;
import com.sybelio.library.oralcommunication.presenter.ThemePresenter;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择Theme界面
 */
public class InteractiveThemeSecondActivity extends OralMVPActivity<PromptDialogContract.View2, PromptDialogContract.Presenter>
        implements View.OnClickListener, PromptDialogContract.View2 {

    public static final String THEME_DATA_EXTRA = "INTERACTIVE_THEME_DATA";
    public static final String THEME_IMG_URL_NAME = "INTERACTIVE_THEME_IMG_URL.png";

    AlphaAnimation fadeInAnim;
    Dialog exitDialog;
    Gson gson;
    private ImageView backImage, headImage;
    private LinearLayout flowLayout;
    ViewGroup themeContainer;
    TextView titleText;
    InteractiveDialogueInfo.PackageInfoBean packageInfo;
    private InteractiveDialogueInfo.PackageInfoBean.QuestionContentBean.RolesBean currentRole;

    private boolean isRoleFlow = false;
    List<InteractiveDialogueInfo.PackageInfoBean.QuestionContentBean.TopicsBean> topics;

    @Override
    @android.support.annotation.NonNull
    protected PromptDialogContract.Presenter createPresenter() {
        return new ThemePresenter(this);
    }

    @Override @android.support.annotation.NonNull protected PromptDialogContract.View2 createView() {
        return this;
    }

    @Override protected boolean isHeaderVisible() {
        return false;
    }

    @Override protected int getContentLayoutId() {
        return R.layout.layout_view_role_theme;
    }

    @Override protected void initContent() {
        backImage = findView(R.id.theme_back);
        headImage = findView(R.id.theme_img_head);
        flowLayout = findView(R.id.theme_fl_layout);
        titleText = findView(R.id.theme_title);
        // One 800 ms fade instance is shared by the grid and the title, here and in showTopics.
        fadeInAnim = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnim.setDuration(800);
        gson = JsonUtils.getGson();
        // topics has to be filled before the grid is chosen below, because its size picks the
        // layout.
        topics = new ArrayList<>();
        parseIntentData();
        initBackgroundAndTopics();
        // More than four matching topics selects the nine-slot layout: five topics use
        // layout_view_theme_9, four use layout_view_theme_4. The grid starts hidden either way.
        if (topics.size() > 4) {
            themeContainer = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_view_theme_9, null);
            themeContainer.setVisibility(View.GONE);
        } else {
            themeContainer = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_view_theme_4, null);
            themeContainer.setVisibility(View.GONE);
        }
        // The grid is added before bindTopicItems so its slots exist when the topics are bound.
        flowLayout.addView(themeContainer);
        bindTopicItems();
        bindListeners();
        // isRoleFlow is true only when the role screen was skipped; then the topics fade in at
        // once, otherwise a 500 ms enter transition runs on the head image with a
        // ShowTopicsAnimatorListener.
        if (!isRoleFlow) {
            ActivityTransition.playEnterTransition(this, 500, new ShowTopicsAnimatorListener(this), headImage);
        } else {
            themeContainer.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.VISIBLE);
            themeContainer.startAnimation(fadeInAnim);
            titleText.startAnimation(fadeInAnim);
        }
    }

    @Override public void showPrompt() {
    }

    /**
     * Fades in the topics and the role's introduction, once.
     */
    final void showTopics() {
        // The visibility check makes the reveal happen once even if more than one caller reaches
        // it.
        if (themeContainer.getVisibility() != View.VISIBLE) {
            themeContainer.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.VISIBLE);
            themeContainer.startAnimation(fadeInAnim);
            titleText.startAnimation(fadeInAnim);
        }
    }

    private void parseIntentData() {
        String questionInfo = getIntent().getStringExtra("question_info");
        packageInfo = gson.fromJson(questionInfo, InteractiveDialogueInfo.PackageInfoBean.class);
    }

    private void initBackgroundAndTopics() {
        if (packageInfo != null) {
            // Counts as reached from the role screen only when isFromActivity holds the string
            // "InteractiveRoleSecondActivity"; the head then shows locality_img_url, or the
            // default head picture when it is null.
            if (packageInfo.isFromActivity != null && packageInfo.isFromActivity.equals("InteractiveRoleSecondActivity")) {
                if (packageInfo.locality_img_url != null) {
                    ImageLoader.with(this).url(packageInfo.locality_img_url).asCircle().asBorder(2, Color.parseColor("#eeedee")).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeHolder(R.drawable.load_head).error(R.drawable.error_head)
                            .into(headImage);
                } else {
                    ImageLoader.with(this).res(R.drawable.default_head).asCircle().asBorder(2, Color.parseColor("#eeedee")).into(headImage);
                }
            } else {
                // 未经过角色选择时默认使用第一个角色
                packageInfo.interactive_theme_index = 0;
                isRoleFlow = true;
                // This path expects question_content and a non-empty roles list, since it reads
                // the first role without checks.
                if (packageInfo.question_content.roles.get(0).role_pic != null) {
                    ImageLoader.with(this).url(packageInfo.question_content.roles.get(0).role_pic).asCircle().asBorder(2, Color.parseColor("#eeedee")).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeHolder(R.drawable.load_head).error(R.drawable.error_head)
                            .into(headImage);
                } else {
                    ImageLoader.with(this).res(R.drawable.default_head).asCircle().asBorder(2, Color.parseColor("#eeedee")).into(headImage);
                }
            }
        }
        if (packageInfo != null && packageInfo.question_content != null) {
            // An index of -1 leaves currentRole null, which also leaves topics empty below. With
            // index 1 the second role is used and its role_intro becomes the title.
            if (packageInfo.interactive_theme_index != -1 && packageInfo.question_content.roles != null) {
                currentRole = packageInfo.question_content.roles.get(packageInfo.interactive_theme_index);
                if (currentRole != null) {
                    titleText.setText(currentRole.role_intro);
                }
            }
            if (packageInfo.question_content.topics != null && currentRole != null && currentRole.role_name != null) {
                // Keeps topics whose role_name equals the current role's: for roles A and B with
                // index 1 and topics named A, B, B, two are kept. Kept topics are changed in
                // place, so the bean's own topic list sees the new fields too.
                for (InteractiveDialogueInfo.PackageInfoBean.QuestionContentBean.TopicsBean topicInfo : packageInfo.question_content.topics) {
                    if (StringUtils.isEqual(topicInfo.role_name, currentRole.role_name)) {
                        topicInfo.role_pic = currentRole.role_pic;
                        topicInfo.stone_id = packageInfo.stone_id;
                        topicInfo.stone_type = packageInfo.stone_type;
                        topics.add(topicInfo);
                    }
                }
            }
        }
    }

    private void bindTopicItems() {
        if (topics != null) {
            // Binds only as many topics as the grid has slots, so with nine slots a tenth topic is
            // left out.
            for (int i = 0; i < topics.size() && i < themeContainer.getChildCount(); i++) {
                ViewGroup themeView = (ViewGroup) themeContainer.getChildAt(i);
                themeView.setOnClickListener(new TopicClickListener(this, i));
                // Reset for each topic; it records that the topic had no image so its name is
                // shown instead.
                boolean noName = false;
                for (int j = 0; j < themeView.getChildCount(); j++) {
                    // Child 0 is handled before child 1, so the flag is set before the name is
                    // decided; the name is made visible only for topics without an image.
                    if (j == 0) {
                        if (topics.get(i).img_url != null) {
                            RoundCornerImageView themeImg = (RoundCornerImageView) themeView.getChildAt(j);
                            // Topics with an image get a picture with radius 30 and a white tint,
                            // loaded into child 0.
                            themeImg.setRadius(30);
                            themeImg.setTintColor(Color.parseColor("#FFFFFF"));
                            themeImg.setVisibility(View.VISIBLE);
                            ImageLoader.with(this).url(topics.get(i).img_url).placeHolder(R.drawable.them_load_img).error(R.drawable.them_error_img).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(themeImg);
                        } else {
                            noName = true;
                        }
                    } else if (j == 1) {
                        if (topics.get(i).topic_name != null && noName) {
                            TextView themeNameTx = (TextView) themeView.getChildAt(j);
                            themeNameTx.setVisibility(View.VISIBLE);
                            themeNameTx.setText(topics.get(i).topic_name);
                        }
                    }
                }
            }
        }
    }

    private void bindListeners() {
        backImage.setOnClickListener(this);
    }

    @Override protected void onResume() {
        super.onResume();
        // A Handler on the main thread posts the runnable one second after each resume, so it runs
        // again every time the screen returns.
        new Handler().postDelayed(new CloseRoleAndShowTopicsRunnable(this), 1000);
    }

    @Override
    public void onBackPressed() {
        // Same exit confirmation as the role screen, built anew on each press with this screen's
        // own callbacks.
        exitDialog = OralDialogUtils.createConfirmDialog(this, "口语交际还未完成，你确定要退出么？",
                new ExitPositiveCallback(this), new ExitNegativeCallback(this), true, "继续练习", "退出", new ExitCancelListener(this));
        exitDialog.show();
    }

    @Override public void onClick(View v) {
        if (v.getId() == R.id.theme_back) {
            onBackPressed();
        }
    }
}
