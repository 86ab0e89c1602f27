/*
 * Hosts the teacher app's three bottom tabs, each backed by one fragment kept in fragmentsByTabId
 * under the tab view's id, and switches between them by hiding and showing rather than replacing.
 * The selected tab comes from the launching intent, then from saved state, then defaults to the
 * learn tab. restoreFragments reuses fragments the FragmentManager recreated, tagged with the tab
 * id as a string, and creates the rest. onCreate also routes update-download intents through three
 * flags read by handleUpdateIntent, starts the version-check service, and listens to
 * NotificationCenter to show dialogs. onNewIntent repeats the tab and update handling for intents
 * delivered to the running activity.
 */
package com.sybelio.teacher.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.download.app.config.DownloadConfig;
import com.sybelio.download.app.config.DownloadDialogConfig;
import com.sybelio.download.update.config.UpdateConfig;
import com.sybelio.download.update.manager.UpdateVersionService;
import com.sybelio.log.Logger;
import com.sybelio.utils.PreferenceUtil;
import com.sybelio.utils.StringUtils;
import com.sybelio.widget.dialog.AlertDialogBuilder;
import com.sybelio.teacher.AppConfig;
import com.sybelio.teacher.MyBaseFragmentActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.common.NotificationDialogHelper;
import com.sybelio.teacher.common.StatisticsTracker;
import com.sybelio.teacher.common.UpdateCheckMode;
import com.sybelio.teacher.fragment.TeacherChatFragment;
import com.sybelio.teacher.fragment.TeacherFirstPageFragment;
import com.sybelio.teacher.fragment.TeacherPersonalCenterFragment;
import com.sybelio.teacher.notification.NotificationCenter;
import com.sybelio.teacher.notification.NotificationInfo;
import com.sybelio.teacher.share.ShareInfo;
import com.sybelio.teacher.user.TeacherInfoLoader;
import com.sybelio.teacher.user.UserInfoManager;
import com.sybelio.teacher.view.PullRefreshListener;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherNotificationTextView;
import com.sybelio.teacher.view.ToastUtils;
import com.sybelio.teacher.webkit.CommonWebView;

/**
 * 主界面
 */
public class MainActivity extends MyBaseFragmentActivity implements View.OnClickListener,
        NotificationCenter.OnNotificationListener, TeacherCommonHeaderView.HeaderListener {

    /**
     * Intent extra holding a fragment Class; getTabIdFromIntent maps it to the tab to open.
     */
    public static final String EXTRA_FRAGMENT_OPEN_TYPE = "fragment_open_type";

    /**
     * Intent extra whose non-empty string value is recorded as a statistics event when a screen is
     * opened from a notification; TeacherCommonWebViewActivity reads it too.
     */
    public static final String EXTRA_FROM_NOTIFICATION_RAWDATA = "from_noticefaction_rawdata";

    /**
     * Bundle key for the selected tab id, written in onSaveInstanceState and read by
     * restoreFragments only when the intent names no tab.
     */
    private static final String EXTRA_LAST_SELECT_FRAGMENT_TAG = "last_select_fragment_tag";

    private Logger logger = new Logger("MainActivity");

    /**
     * Tab view currently marked selected; selectTab uses it to clear the old selection and to
     * ignore a repeated selection of the same view.
     */
    private View selectedTabView = null;

    /**
     * View id of the selected tab, which is also the key into fragmentsByTabId and the fragment
     * tag; 0 means no tab has been chosen yet.
     */
    private int selectedTabId = 0;

    private TeacherNotificationTextView learnTab = null;

    private TeacherNotificationTextView meTab = null;

    private TeacherNotificationTextView chatTab = null;

    /**
     * Maps each tab view id to its fragment; restoreFragments fills all three entries before any
     * tab switch can happen.
     */
    private SparseArray<Fragment> fragmentsByTabId = new SparseArray<Fragment>();

    /**
     * Fragment now shown in the container; switchFragment hides it before showing another.
     */
    private Fragment currentFragment;

    /**
     * Time in milliseconds of the last back press that showed the exit toast, used for the
     * two-second double-press exit.
     */
    private long lastBackPressTime = 0;

    private AlertDialogBuilder updateManager;
    /**
     * Flags copied from the launching intent's update-download extras; handleUpdateIntent acts on
     * their combination.
     */
    private boolean isUpdateDownloadOpen = false;
    private boolean isUpdateDownloadFail = false;
    private boolean isUpdateDownloadOpenNotification = false;
    private boolean unusedFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger.e("onCreate");
        setContentView(R.layout.teacher_activity_main);
        // Must run before restoreFragments, which falls back to saved state or the learn tab only
        // when this returns 0.
        selectedTabId = getTabIdFromIntent(getIntent());
        restoreFragments(savedInstanceState);

        if (AppConfig.isDebug() && Build.VERSION.SDK_INT >= 19) {
            CommonWebView.setWebContentsDebuggingEnabled(true);
        }
        UpdateConfig.setLayouts(R.layout.teacher_dialog_update, R.layout.teacher_dialog_update_force,
                R.layout.update_progress_dialog, R.layout.update_error_dialog, 0);
        UpdateConfig.setTargetActivity(getClass());
        UpdateCheckMode.init();

        // Missing extras default to false, so an ordinary launch leaves all three flags false and
        // handleUpdateIntent does nothing.
        Intent launchIntent = getIntent();
        if (launchIntent != null) {
            isUpdateDownloadOpen = launchIntent.getBooleanExtra("is_update_download_open_activity", false);
            isUpdateDownloadFail = launchIntent.getBooleanExtra("is_update_download_fail", false);
            isUpdateDownloadOpenNotification = launchIntent.getBooleanExtra("is_update_download_open_notification", false);
        }
        handleUpdateIntent();
        startUpdateVersionService();
        registerStatusListener();
        initBottomTabs();
        handleNotificationIntent(getIntent());

        NotificationCenter.getInstance().addListener(this);
        ShareInfo.getInstance().load();
        StatisticsTracker.onEvent("main", "page_main");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        logger.e("onNewIntent");

        // Only a nonzero id that differs from the current tab triggers a switch, so re-sending the
        // current tab never reaches switchFragment's refresh path. Passing the tab view to onClick
        // gives the same selection, fragment switch and statistics as a user tap.
        int id = getTabIdFromIntent(intent);
        if (id != 0 && id != selectedTabId) {
            onClick(findViewById(id));
        }
        // The flags are overwritten for every new intent, so values from an earlier launch never
        // trigger handleUpdateIntent again.
        if (intent != null) {
            isUpdateDownloadOpen = intent.getBooleanExtra("is_update_download_open_activity", false);
            isUpdateDownloadFail = intent.getBooleanExtra("is_update_download_fail", false);
            isUpdateDownloadOpenNotification = intent.getBooleanExtra("is_update_download_open_notification", false);
            handleUpdateIntent();
        }
    }

    private void registerStatusListener() {
        TeacherInfoLoader.getInstance().load(this, new MainTeacherInfoListener(this));
    }

    /**
     * Records a notification-open event; an absent or empty raw-data extra records nothing.
     */
    private void handleNotificationIntent(Intent inIntent) {
        if (inIntent != null) {
            String rawData = inIntent.getStringExtra(EXTRA_FROM_NOTIFICATION_RAWDATA);
            if (!StringUtils.isEmpty(rawData)) {
                StatisticsTracker.onEvent("global", "notification_message_open", ""
                        + rawData);
            }
        }
    }

    private void handleUpdateIntent() {
        // Opened by an update download that neither failed nor came from its notification: show
        // the progress dialog.
        if (isUpdateDownloadOpen && !isUpdateDownloadFail && !isUpdateDownloadOpenNotification) {
            baseLogger.print("-------进度");
            com.sybelio.download.update.manager.UpdateDownloadManager.getInstance().showDownloadProgress(this, false);
        }
        // Opened from the notification of a successful download: complete the download handling,
        // cancel notification 7896 and record the click.
        if (isUpdateDownloadOpen && !isUpdateDownloadFail && isUpdateDownloadOpenNotification) {
            com.sybelio.download.update.manager.UpdateDownloadManager.getInstance().handleDownloadComplete(this);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(7896);
            com.sybelio.download.update.manager.UpdateDownloadManager.getInstance().trackEvent("update_notify_click");
        }
        // Opened after a failed download, not through the notification: cancel notification 7896
        // and let the download manager handle the failure. Any other combination of flags does
        // nothing.
        if (isUpdateDownloadOpen && isUpdateDownloadFail && !isUpdateDownloadOpenNotification) {
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(7896);
            com.sybelio.download.update.manager.UpdateDownloadManager.getInstance().handleDownloadFail((Context) this);
        }
    }

    private void startUpdateVersionService() {
        Intent i = new Intent(this, UpdateVersionService.class);
        i.putExtra("open_servie_type", 2);
        startService(i);
    }

    private void startAutoDownload() {
        DownloadDialogConfig.setLayouts(R.layout.teacher_dialog_normal_alert, R.layout.teacher_dialog_single_alert,
                R.layout.teacher_dialog_update_progress);
        DownloadConfig.init("com.sybelio.jzt", AppConfig.APP_VERSION_NAME, "家长端",
                AppConfig.APP_VERSION, PreferenceUtil.getString("shared_preferences_set", "login_session_key", ""),
                "200", AppConfig.API_BASE_URL + "v1/download/info.vpage");
        DownloadConfig.setNotifyTitle("领取你的星星奖励");
        com.sybelio.download.app.manager.AppDownloadManager.getInstance().start("auto_download");
    }

    private void restoreFragments(Bundle savedInstanceState) {
        // Priority is the intent's tab, then the saved id, then the learn tab; for example, a
        // fresh launch with no extra opens the learn tab.
        if (selectedTabId == 0) {
            if (savedInstanceState != null) {
                selectedTabId = savedInstanceState.getInt(EXTRA_LAST_SELECT_FRAGMENT_TAG);
            } else {
                selectedTabId = R.id.teacher_main_activity_bottom_tab_learn;
            }
        }

        // Tags are the tab ids as strings, the same tags used when fragments are added, so after
        // recreation the instances the FragmentManager already holds are picked up instead of
        // being duplicated.
        fragmentsByTabId.put(R.id.teacher_main_activity_bottom_tab_learn, getSupportFragmentManager()
                .findFragmentByTag(R.id.teacher_main_activity_bottom_tab_learn + ""));
        fragmentsByTabId.put(R.id.teacher_main_activity_bottom_tab_me, getSupportFragmentManager().findFragmentByTag(
                R.id.teacher_main_activity_bottom_tab_me + ""));
        fragmentsByTabId.put(R.id.teacher_main_activity_bottom_tab_chat, getSupportFragmentManager()
                .findFragmentByTag(R.id.teacher_main_activity_bottom_tab_chat + ""));
        // Each tab without a recreated fragment gets a new one; setValueAt leaves the size
        // unchanged, so iterating by index stays valid.
        for (int i = 0; i < fragmentsByTabId.size(); i++) {
            if (fragmentsByTabId.valueAt(i) == null) {
                int key = fragmentsByTabId.keyAt(i);
                if (key == R.id.teacher_main_activity_bottom_tab_me) {
                    fragmentsByTabId.setValueAt(i, new TeacherPersonalCenterFragment());
                } else if (key == R.id.teacher_main_activity_bottom_tab_learn) {
                    fragmentsByTabId.setValueAt(i, new TeacherFirstPageFragment());
                } else if (key == R.id.teacher_main_activity_bottom_tab_chat) {
                    fragmentsByTabId.setValueAt(i, new TeacherChatFragment());
                }
            }
        }

        currentFragment = fragmentsByTabId.get(selectedTabId);
        // On a fresh start only the selected fragment is added; switchFragment adds each of the
        // others on its first use.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.main_activity_fragment_container, currentFragment,
                            String.valueOf(selectedTabId)).commitAllowingStateLoss();
        } else {
            // After recreation the fragments are already attached, so only visibility is reset:
            // the selected one is shown and every other added one is hidden.
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < fragmentsByTabId.size(); i++) {
                if (fragmentsByTabId.keyAt(i) == selectedTabId) {
                    ft.show(fragmentsByTabId.valueAt(i));
                } else if (fragmentsByTabId.valueAt(i).isAdded()) {
                    ft.hide(fragmentsByTabId.valueAt(i));
                }
            }
            ft.commitAllowingStateLoss();
        }

        // Marks the tab view selected without going through onClick, so no statistics event or
        // fragment switch happens here.
        selectTab(findViewById(selectedTabId));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved so restoreFragments can reopen the same tab when the activity is recreated without
        // a tab in its intent.
        outState.putInt(EXTRA_LAST_SELECT_FRAGMENT_TAG, selectedTabId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(final View v) {
        // Null arrives when findViewById finds no view for a requested tab id.
        if (v == null) {
            return;
        }

        selectTab(v);
        // Updated before switchFragment because switchFragment uses it as the tag of a newly added
        // fragment.
        selectedTabId = v.getId();
        switchFragment(fragmentsByTabId.get(selectedTabId));
        if (selectedTabId == R.id.teacher_main_activity_bottom_tab_learn) {
            StatisticsTracker.onEvent("main", "tab_homepage");
        } else if (selectedTabId == R.id.teacher_main_activity_bottom_tab_me) {
            StatisticsTracker.onEvent("main", "tab_user");
        } else if (selectedTabId == R.id.teacher_main_activity_bottom_tab_chat) {
            StatisticsTracker.onEvent("main", "class_chat_tab");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.log("MainActivity", "requestCode = " + requestCode);
        Logger.log("MainActivity", "resultCode = " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Asks NotificationCenter to refresh each time the activity comes back from the stopped
        // state.
        NotificationCenter.getInstance().refresh(this);
    }

    /**
     * Returns the tab view id for the fragment class in the intent, or 0 when the intent, the
     * extra or a match is missing; for example, TeacherChatFragment.class yields the chat tab id.
     */
    private int getTabIdFromIntent(Intent intent) {
        int id = 0;
        if (intent == null) {
            return id;
        }
        Class<?> fragmentClass = (Class<?>) intent.getSerializableExtra(EXTRA_FRAGMENT_OPEN_TYPE);
        if (fragmentClass != null) {
            if (fragmentClass == TeacherFirstPageFragment.class) {
                id = R.id.teacher_main_activity_bottom_tab_learn;
            } else if (fragmentClass == TeacherPersonalCenterFragment.class) {
                id = R.id.teacher_main_activity_bottom_tab_me;
            } else if (fragmentClass == TeacherChatFragment.class) {
                id = R.id.teacher_main_activity_bottom_tab_chat;
            }
        }
        return id;
    }

    /**
     * Switches by hide and show so each fragment keeps its state. Tapping the tab already shown
     * instead calls onRefresh when that fragment implements PullRefreshListener; a null target
     * changes nothing.
     */
    private void switchFragment(Fragment to) {
        boolean isSameFragmetOnClicked = false;
        if (to == null) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (currentFragment != to) {
            isSameFragmetOnClicked = false;
            // A fragment created in restoreFragments is added here on first use, tagged with
            // selectedTabId so a later restore can find it.
            if (!to.isAdded()) { // 先判断是否被add过
                ft.hide(currentFragment)
                        .add(R.id.main_activity_fragment_container, to, String.valueOf(selectedTabId)).show(to)
                        .commitAllowingStateLoss(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                ft.hide(currentFragment).show(to).commitAllowingStateLoss(); // 隐藏当前的fragment，显示下一个
            }
            currentFragment = to;
        } else {
            isSameFragmetOnClicked = true;
        }
        if (isSameFragmetOnClicked && currentFragment instanceof PullRefreshListener) {
            ((PullRefreshListener) currentFragment).onRefresh(1, 1);
        }
    }

    /**
     * Clears the previous tab's selected state and marks the new one; passing null or the view
     * already selected changes nothing.
     */
    private void selectTab(View tab) {
        if (tab == null) {
            return;
        }
        if (selectedTabView != null) {
            if (selectedTabView == tab) {
                return;
            } else {
                selectedTabView.setSelected(false);
            }
        }
        tab.setSelected(true);
        selectedTabView = tab;
    }

    /**
     * Only the learn tab registers a notification id. The chat tab starts hidden and is shown by
     * updateJxtTabVisibility when its conditions hold.
     */
    private void initBottomTabs() {
        // 学习
        learnTab = (TeacherNotificationTextView) findViewById(R.id.teacher_main_activity_bottom_tab_learn);
        learnTab.setOnClickListener(this);
        learnTab.setDrawables(R.drawable.teacher_tabbar_learn, R.drawable.teacher_tabbar_learn_reddot);
        learnTab.registerNotification(2001);
        chatTab = (TeacherNotificationTextView) findViewById(R.id.teacher_main_activity_bottom_tab_chat);
        chatTab.setDrawables(R.drawable.teacher_tabbar_chat, R.drawable.teacher_tabbar_chat);
        chatTab.setOnClickListener(this);
        chatTab.setVisibility(View.GONE);
        updateJxtTabVisibility(true);
        // 我的
        meTab = (TeacherNotificationTextView) findViewById(R.id.teacher_main_activity_bottom_tab_me);
        meTab.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each tab view is released here; the null checks cover a destroy that happens before
        // initBottomTabs ran.
        if (meTab != null) {
            meTab.release();
        }
        if (learnTab != null) {
            learnTab.release();
        }
        if (chatTab != null) {
            chatTab.release();
        }
    }

    @Override
    public void onBackPressed() {
        // The first press, or any press more than 2000 ms after the last toast, shows the toast
        // and restarts the window; a second press within it finishes. Example: presses at 10000
        // and 11500 ms finish, while presses at 10000 and 12500 ms each show the toast.
        if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
            ToastUtils.makeText("再点一次退出程序！").show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    public void onNotification(NotificationInfo.Item notification) {
        // Ignores notifications that arrive while the activity is closing, so no dialog opens on a
        // finishing window.
        if (isFinishing()) {
            return;
        }
        NotificationDialogHelper.show(this, notification);
    }

    @Override
    public void onHeaderAction(int action) {
        switch (action) {
        default:
            break;
        }

    }

    /**
     * 友盟统计
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Analytics and push sessions are paired: each call here has its matching call in onPause.
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    /**
     * Shows the chat tab only for primary-school users whose stored show flag is true, and the
     * flag defaults to false. With the flag false, the tab is hidden only when isResume is true.
     * For any other school level the visibility is left as it is, which after initBottomTabs means
     * hidden.
     */
    private void updateJxtTabVisibility(boolean isResume) {
        boolean isShow = PreferenceUtil.getBoolean("shared_preferences_set",
                "shared_preferences_jxt_is_show", false);
        if (isShow && StringUtils.isEqual(UserInfoManager.getInstance().getUserInfo().getKtwelve(), "PRIMARY_SCHOOL")) {
            chatTab.setVisibility(View.VISIBLE);
        } else if (!isShow && isResume
                && StringUtils.isEqual(UserInfoManager.getInstance().getUserInfo().getKtwelve(), "PRIMARY_SCHOOL")) {
            chatTab.setVisibility(View.GONE);
        }
    }

}
