/*
 * Splash screen. On creation it quits at once if it was only brought to the front; otherwise it
 * shows the layout, queues a navigation message chosen by login state, starts a startup config
 * request, shows a saved welcome image if its file exists and reports the network state. On first
 * run it also adds a home-screen shortcut, and it reports the install or update state as an
 * analytics event. The queued message reaches the handler after 3000 ms. onDestroy drops anything
 * still queued. onResume and onPause forward to the analytics and JPush lifecycle calls.
 */
package com.sybelio.teacher.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.sybelio.activity.BaseActivity;
import com.sybelio.utils.AppContext;
import com.sybelio.utils.PreferenceUtil;
import com.sybelio.utils.StringUtils;
import com.sybelio.network.NetworkUtils;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.ConfigRequest;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.common.SessionManager;
import com.sybelio.teacher.common.StatisticsTracker;

import java.io.File;

public class TeacherWelcomeActivity extends BaseActivity {

    /**
     * Message codes sent to the handler. Which one is sent depends on SessionManager.isLoggedIn().
     */
    private static final int MSG_TO_LOGIN = 100;

    private static final int MSG_TO_MAIN = 200;

    /**
     * Base delay. The navigation messages use three times this value, 3000 ms.
     */
    private static final long DELAY_MILLIS = 1000;

    // 启动页图片
    private ImageView welcomeBg;

    /**
     * The handler is built with this activity, and it is the only target of the navigation
     * messages.
     */
    private Handler handler = new WelcomeHandler(this);

    private String welcomePath;

    private String welcomeLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 被带到前台时直接结束
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // Returning before setContentView keeps a second splash from being shown over a task
            // that is already running.
            finish();
            return;
        }

        setContentView(R.layout.teacher_activity_welcome);
        String umengChannel = StringUtils.getMetaData(AppContext.getContext(), "UMENG_CHANNEL");
        System.out.println("channel------>" + umengChannel);
        com.umeng.analytics.AnalyticsConfig.b(umengChannel);

        scheduleNavigation();

        initWelcomeImage();

        // 首次运行添加快捷方式，并统计安装状态
        handleFirstRunAndChannel();
    }

    private void scheduleNavigation() {
        com.umeng.analytics.AnalyticsConfig.b(StringUtils.getMetaData(AppContext.getContext(), "UMENG_CHANNEL"));
        // 根据登录状态延迟发送跳转消息
        if (SessionManager.isLoggedIn()) {
            // The wait is 3 × 1000 = 3000 ms. loadStartupConfig is started right after the message
            // is queued.
            handler.sendEmptyMessageDelayed(MSG_TO_MAIN, DELAY_MILLIS * 3);
        } else {
            handler.sendEmptyMessageDelayed(MSG_TO_LOGIN, DELAY_MILLIS * 3);
        }
        loadStartupConfig();
    }

    private void initWelcomeImage() {
        welcomeBg = (ImageView) findViewById(R.id.teacher_welcome_bg);

        // 读取图片
        String welcomePath = PreferenceUtil.getString("shared_preferences_set", "welcome_page_path",
                "");
        // An empty path or a missing file leaves the background exactly as the layout defines it.
        if (!StringUtils.isEmpty(welcomePath) && new File(welcomePath).exists()) {
            try {
                welcomeBg.setVisibility(View.VISIBLE);
                welcomeBg.setImageDrawable(Drawable.createFromPath(welcomePath));
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 网络状况统计
        reportNetworkState();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null clears every pending message. If the user leaves within the three seconds,
        // nothing navigates afterwards.
        handler.removeCallbacksAndMessages(null);
    }

    private void reportNetworkState() {
        // The event is "open_network_offline" when there is no connection. Otherwise it is
        // "open_network_" followed by the name NetworkUtils returns.
        StatisticsTracker.onEvent("global", !NetworkUtils.isConnected() ? "open_network_offline" : "open_network_"
                + NetworkUtils.getNetworkTypeName(this));
    }

    private void handleFirstRunAndChannel() {
        // 判断是否首次运行，如果是则添加快捷方式
        if (PreferenceUtil.getBoolean("shared_preferences_set", "shared_preferences_first_run", true)) {
            // A missing key reads as true, so a fresh install counts as the first run. The flag is
            // cleared before the shortcut is added, so later launches skip this branch.
            PreferenceUtil.putBoolean("shared_preferences_set", "shared_preferences_first_run", false);
            StringUtils.addShortcut(this, TeacherWelcomeActivity.class, getString(R.string.app_name), R.drawable.icon, true);
        }

        int checkNewReport = com.sybelio.utils.VersionChecker.getUpdateState(this);
        // -1 means there is nothing to report. Codes 0, 1 and 2 map to create, same and update
        // events. Any other code leaves eventId empty, and nothing is sent.
        if (checkNewReport != -1) {
            String eventId = "";
            switch (checkNewReport) {
                case 0:
                    eventId = "app_create";
                    break;
                case 1:
                    eventId = "app_same";
                    break;
                case 2:
                    eventId = "app_update";
                    break;
                default:
                    break;
            }

            if (!StringUtils.isEmpty(eventId)) {
                StatisticsTracker.onEvent("global", eventId);
            }
        }
    }

    private void loadStartupConfig() {
        ConfigRequest configRequest = new ConfigRequest();
        // The response goes to a ConfigLoadListener that is given this activity.
        RequestManager.execute(configRequest, new ConfigLoadListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.b(this);

        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.a(this);

        JPushInterface.onPause(this);
    }

}
