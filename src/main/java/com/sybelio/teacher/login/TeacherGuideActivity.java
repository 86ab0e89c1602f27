/*
 * Entry screen offering registration and login, with a staged intro animation and an optional
 * server-environment button. onCreate finds the views, builds the animations in initAnimations and
 * then posts timed messages to a Handler whose GuideMessageCallback handles each MSG_ constant.
 * The view and animation fields are package-visible, so code in the same package, such as that
 * callback, can use them. onClick maps the register, login and server-set ids to their target
 * pages and slides the new page in from the right.
 */
package com.sybelio.teacher.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.app.UtilsHolder;
import com.sybelio.teacher.AppConfig;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.personal.functionmanage.TeacherChooseEnvironmentActivity;
import com.sybelio.teacher.register.TeacherRegisterBaseInfoActivity;
import com.sybelio.utils.PreferenceUtil;
import com.sybelio.utils.ScreenUtils;
import com.sybelio.utils.StringUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 引导页：注册、登录入口
 */
public class TeacherGuideActivity extends MyBaseActivity implements View.OnClickListener {
    // 按钮
    TextView registerButton;
    TextView loginButton;
    private TextView serverSetButton;
    // 头像和名称的Image
    ImageView headImage;
    ImageView appNameImage;
    // 动画
    AnimationSet headAnimation;
    AlphaAnimation fadeAnimation;
    AnimationSet registerButtonAnimation;
    AnimationSet loginButtonAnimation;
    // 消息相应机制
    private Handler animationHandler = new Handler(new GuideMessageCallback(this));

    // 下面的事件State
    final static int MSG_ANIMATE_HEAD = 1;
    final static int MSG_ANIMATE_APP_NAME = 2;
    final static int MSG_SHOW_REGISTER = 3;
    final static int MSG_SHOW_LOGIN = 4;
    final static int MSG_SHOW_SERVER_SET = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_activity_guide);

        initViews();
        initAnimations();
        startAnimations();

        StatisticsHelper.logWithArgs("m_DEUlH3Ki", "page_main_load");
    }

    private void initViews() {
        registerButton = (TextView) findViewById(R.id.teacher_guide_btn_register);
        loginButton = (TextView) findViewById(R.id.teacher_guide_btn_login);
        // 设置监听
        registerButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        // 头像和名称的Image初始化
        headImage = (ImageView) findViewById(R.id.teacher_guide_image_head);
        appNameImage = (ImageView) findViewById(R.id.teacher_guide_image_app_name);
    }


    @Override
    public void onClick(View view) {
        int viewID = view.getId();
        Intent intent = null; // 若没有找到对应的View,intent为NULL
        switch (viewID) {
        case R.id.teacher_guide_btn_register:
            intent = new Intent(this, TeacherRegisterBaseInfoActivity.class);
            StatisticsHelper.logWithArgs("m_DEUlH3Ki", "page_main_button_click", "注册");
            break;
        case R.id.teacher_guide_btn_login:
            intent = new Intent(this, TeacherLoginActivity.class);
            StatisticsHelper.logWithArgs("m_DEUlH3Ki", "page_main_button_click", "登录");
            break;
        // serverSetButton gets this activity as its listener only inside initServerSetButton, so
        // this case is reached only after that method has run with the switch on.
        case R.id.teacher_server_set:
            intent = new Intent(this, TeacherChooseEnvironmentActivity.class);
            break;
        }
        if (null != intent) {
            startActivity(intent);
            overridePendingTransition(R.anim.teacher_slide_in_from_right, R.anim.teacher_slide_out_to_left);
        }

    }

    final void initServerSetButton() {
        serverSetButton = (TextView) findViewById(R.id.teacher_server_set);
        if (AppConfig.isEnvSwitchOn()) {
            serverSetButton.setVisibility(View.VISIBLE);
            serverSetButton.setOnClickListener(this);
            // The stored index selects an entry of the servers_setting array. With no stored value
            // it is 0, the first entry, whose name goes into the label.
            int curIndex = PreferenceUtil.getInt("shared_preferences_set", "setting_server", 0);
            List<String> servers = Arrays.asList(getResources().getStringArray(R.array.servers_setting));
            serverSetButton.setText("服务器配置(" + servers.get(curIndex) + ")");
        } else {
            serverSetButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this); // 友盟统计
        JPushInterface.onResume(this); // 极光推送
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    private void initAnimations() {
        UtilsHolder.getHelper();
        int screenWidth = ScreenUtils.getScreenWidth();
        // 掉下动画 + 缩放动画
        headAnimation = new AnimationSet(true);
        headAnimation.setInterpolator(new LinearInterpolator());
        // Start offset in pixels, relative to the head's final position. Example: a 1080 px wide
        // screen where dip2px(80) is 240 and dip2px(20) is 60 gives 540 - 240 - 300 - 60 = -60, so
        // the head starts 60 px above and drops into place.
        int startYOffset = screenWidth / 2 - StringUtils.dip2px(80) - 300 - StringUtils.dip2px(20);
        headAnimation.addAnimation(new TranslateAnimation(0, 0, startYOffset, 0));
        // Shrinks to 70% around the view's centre while it moves.
        headAnimation.addAnimation(new ScaleAnimation(1.0f, 0.7f, 1.0f, 0.7f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        headAnimation.setFillAfter(true);
        headAnimation.setDuration(400);
        // A repeat count of 1 plays the drop twice; fillAfter keeps the final, shrunk state.
        headAnimation.setRepeatCount(1);
        // 淡入动画
        fadeAnimation = new AlphaAnimation(0f, 1f);
        fadeAnimation.setDuration(100); // 时间毫秒数
        fadeAnimation.setRepeatMode(Animation.RESTART);
        fadeAnimation.setFillAfter(true);
        fadeAnimation.setInterpolator(new LinearInterpolator());
        // 上划按钮动画
        registerButtonAnimation = new AnimationSet(true);
        registerButtonAnimation.setInterpolator(new LinearInterpolator());
        loginButtonAnimation = new AnimationSet(true);
        loginButtonAnimation.setInterpolator(new LinearInterpolator());
        // Both buttons rise from 80 px below to 5 px above their layout position while fading in.
        // With fillAfter false they jump back to the layout position when it ends.
        registerButtonAnimation.addAnimation(new TranslateAnimation(0, 0, 80, -5));
        registerButtonAnimation.addAnimation(new AlphaAnimation(0, 1.0f));
        registerButtonAnimation.setRepeatMode(Animation.RESTART);
        registerButtonAnimation.setFillAfter(false);// false初始状态，true为结束状态
        registerButtonAnimation.setDuration(500);// 动画持续时间
        loginButtonAnimation.addAnimation(new TranslateAnimation(0, 0, 80, -5));
        loginButtonAnimation.addAnimation(new AlphaAnimation(0, 1.0f));
        loginButtonAnimation.setRepeatMode(Animation.RESTART);
        loginButtonAnimation.setFillAfter(false);
        loginButtonAnimation.setDuration(500);
    }

    /**
     * 启动动画
     */
    public void startAnimations() {
        // The posted delays give this order: head at once, name at 300 ms, register at 400, login
        // at 600 and the server button at 1000. All are measured from this call, which onCreate
        // makes before the activity is shown.
        animationHandler.sendEmptyMessage(MSG_ANIMATE_HEAD);
        animationHandler.sendEmptyMessageDelayed(MSG_ANIMATE_APP_NAME, 300);
        animationHandler.sendEmptyMessageDelayed(MSG_SHOW_REGISTER, 400);
        animationHandler.sendEmptyMessageDelayed(MSG_SHOW_LOGIN, 600);
        animationHandler.sendEmptyMessageDelayed(MSG_SHOW_SERVER_SET, 1000);
    }

}
