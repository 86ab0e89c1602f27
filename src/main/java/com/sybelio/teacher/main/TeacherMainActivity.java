/*
 * Runs the teacher's main screen: a bottom bar of learn, chat and me tabs whose fragments share
 * one container. Tabs are switched by hide and show rather than replace, so each tab keeps its
 * state. onCreate picks the starting tab from the launching intent, the saved state or the learn
 * default, and builds or recovers the fragments. It then runs the update, deep-link, notice,
 * analytics and screenshot-share setup. onNewIntent reruns the tab choice, URI handling and
 * update-flag handling for later intents. Every tab change, from a tap, a new intent or a URI,
 * goes through onClick.
 */
package com.sybelio.teacher.main;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.download.update.manager.UpdateManager;
import com.sybelio.download.update.manager.UpdateVersionService;
import com.sybelio.download.update.ui.UpdateConfig;
import com.sybelio.log.Logger;
import com.sybelio.login.LogoutHelper;
import com.sybelio.teacher.AppConfig;
import com.sybelio.teacher.MyBaseFragmentActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.MessageListResult;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.data.AppJumpHelper;
import com.sybelio.teacher.data.LoginManager;
import com.sybelio.teacher.data.StatParams;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.data.TeacherInfoManager;
import com.sybelio.teacher.data.UpgradeLauncher;
import com.sybelio.teacher.homework.normal.check.primary.PrimaryTeacherHomeworkInfoActivity;
import com.sybelio.teacher.homework.normal.set.infant.InfantSelectClazzActivity;
import com.sybelio.teacher.homework.normal.set.primary.PrimarySelectClazzActivityNew;
import com.sybelio.teacher.main.chat.TeacherChatFragment;
import com.sybelio.teacher.module.datacollect.CollectConfigManager;
import com.sybelio.teacher.module.datacollect.CollectManager;
import com.sybelio.teacher.module.share.ScreenshotDetector;
import com.sybelio.teacher.module.share.ShareConfig;
import com.sybelio.teacher.module.util.CommonUtils;
import com.sybelio.teacher.module.webkit.CommonWebView;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewActivity;
import com.sybelio.teacher.notify.manager.NoticeManager;
import com.sybelio.teacher.notify.manager.PopupDialogHelper;
import com.sybelio.teacher.personal.clazzmanage.TeacherClassManageActivity;
import com.sybelio.teacher.register.TeacherRegisterShareActivity;
import com.sybelio.teacher.view.LoadStateListener;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.teacher.view.TeacherNotificationTextView;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.utils.ActivityUtil;
import com.sybelio.utils.PreferenceUtil;
import com.sybelio.utils.ScreenUtils;
import com.sybelio.utils.StringUtils;

public class TeacherMainActivity extends MyBaseFragmentActivity implements
                                                               View.OnClickListener,NoticeManager.NoticeCallback,TeacherCommonHeaderView.HeaderClickListener {
    /**
     * Bundle key under which onSaveInstanceState stores selectedTabId, so initFragments can bring
     * back the same tab after the activity is recreated.
     */
    private static final String LAST_SELECT_FRAGMENT_TAG = "last_select_fragment_tag";

    // 在Intent中携带一个键值，用来表明主页需要展示哪个Fragment，如果找不到则走默认流程。
    public static final String FRAGMENT_OPEN_TYPE = "fragment_open_type";

    /**
     * Intent extra holding the raw push payload; when it is present and non-empty,
     * reportNotificationOpen logs it as a notification-open event.
     */
    public static final String NOTICE_RAW_DATA = "from_noticefaction_rawdata";

    private Logger logger4 = new Logger("TeacherMainActivity");

    /**
     * Tab view currently marked selected; setTabSelected uses it to clear the previous selection
     * and to ignore a repeat selection of the same view.
     */
    private View selectedTabView = null;

    // 当前选中的tab id
    private int selectedTabId = 0;

    // 底部一级菜单
    private TeacherNotificationTextView learnTab = null, meTab = null,
            chatTab = null;

    /**
     * Fragment now shown in the container; switchFragment hides it before showing another and
     * compares against it to detect a repeat tap.
     */
    private Fragment currentFragment;

    // 缓存TabID和对应的Fragment
    private SparseArray<Fragment> fragmentMap = new SparseArray<Fragment>();

    /**
     * Starts at 0, so the very first back press always shows the exit toast.
     */
    private long lastBackPressTime = 0;

    /**
     * Update-download flags read from the current intent; handleUpdateIntent acts on only three of
     * their combinations.
     */
    private boolean isUpdateDownloadOpen = false;
    private boolean isUpdateDownloadFail = false;
    private boolean isUpdateDownloadNotification = false;

    /**
     * Third-party package and download URL from the launching intent; onCreate opens that app or
     * URL once, on first creation only.
     */
    private String thirdPackageName;
    private String thirdDownloadUrl;
    private String stage; //学部
    // 截屏后打开分享
    private ScreenshotDetector screenshotDetector;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        logger4.debug("onCreate");
        setContentView(R.layout.teacher_activity_main);

        // Without teacher info the user is logged out, but creation still goes on with stage left
        // null, so the learn tab later gets TeacherFirstPageFragment.
        if (TeacherInfoData.getInstance().getTeacherInfoItem() != null) {
            stage = TeacherInfoData.getInstance().getTeacherInfoItem().ktwelve;
        } else {
            CustomToast.showToast("请您重新登录").show();
            LoginManager.logout(TeacherMainActivity.this);
        }



        thirdPackageName = getIntent().getStringExtra("key_third_package_name");
        thirdDownloadUrl = getIntent().getStringExtra("key_third_download_url");


        // 0 means the intent named no tab; initFragments then falls back to the saved tab or the
        // learn tab.
        selectedTabId = getFragmentIdFromIntent(getIntent());

        // Must run after stage is set, because stage decides which fragment class the learn tab
        // gets.
        initFragments(savedInstanceState);

        // 调试模式下开启WebView调试
        if (AppConfig.isEnvSwitchOn() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            CommonWebView.setWebContentsDebuggingEnabled(true);
        }

        // Requiring savedInstanceState to be null keeps a recreated activity from opening the
        // third-party app or link a second time.
        if (getIntent() != null && savedInstanceState == null && !StringUtils.isEmpty(thirdPackageName)) {
            CommonUtils.launchAppOrUrl(this, thirdPackageName, thirdDownloadUrl);
        }


        // 初始化更新弹出框
        UpdateConfig.setTypes(R.layout.teacher_dialog_update_new,
                              R.layout.teacher_dialog_update_new,
                              R.layout.framework_update_progress_dialog,
                              R.layout.framework_update_error_dialog, 0);
        // Registers this activity class with the update module, alongside the dialog layouts set
        // just above.
        UpdateConfig.setActivityClass(TeacherMainActivity.this.getClass());

        StatParams.buildStatParams();

        // Missing extras read as false; onNewIntent rereads the same three, so flags left over
        // from an earlier intent are replaced before handleUpdateIntent runs again.
        isUpdateDownloadOpen = getIntent().getBooleanExtra(
                "is_update_download_open_activity", false);
        isUpdateDownloadFail = getIntent().getBooleanExtra(
                "is_update_download_fail", false);
        isUpdateDownloadNotification = getIntent().getBooleanExtra(
                "is_update_download_open_notification", false);
        handleUpdateIntent();

        startUpdateService();

        AppJumpHelper.handleIntent(this, getIntent());

        subscribeEvents();

        loadAppData();

        // initFragments has already marked the starting tab view selected by id; this step only
        // attaches listeners, drawables, the red dot and the chat tab's visibility.
        initBottomTabs();

        reportNotificationOpen(getIntent());

        NoticeManager.getInstance().fetchNotice(TeacherMainActivity.this);

        ShareConfig.getInstance().requestShareConfig();

        StatisticsHelper.logSimple("main", "page_main");

        CollectManager.getInstance().requestHeartBeat(this);
        CollectManager.getInstance().collectLocation(
                this,
                CollectConfigManager.getInstance().openAppType);

        new UpgradeLauncher().start(TeacherMainActivity.this);

        ScreenUtils.adaptScreen(this);

        // Runs after the fragments and tabs exist, because a "tab" link switches tabs through
        // onClick.
        handleUriIntent(getIntent());

        // Message 1 reaches TeacherMainHandler one second after creation.
        handler.sendEmptyMessageDelayed(1,1000);

        // Stopped again in onDestroy.
        screenshotDetector = new ScreenshotDetector(this);
        screenshotDetector.startObserving();

    }


    /**
     * Reads getIntent(), which onNewIntent never replaces, so only the intent that created the
     * activity is checked. When need_share_clazz is true, all of its extras are copied to the
     * share page.
     */
    final void openShareClazzPage() {
        Bundle bundle = getIntent().getExtras();

        if (bundle != null && bundle.getBoolean("need_share_clazz", false)) {

            Intent shareIntent = new Intent(this, TeacherRegisterShareActivity.class);

            shareIntent.putExtras(bundle);

            startActivity(shareIntent);
        }

    }

    /**
     * ActivityUtil is asked about write-external-storage with request code 1. When it reports
     * false, a confirm dialog opens with TeacherMainDialogCallback and TeacherMainEmptyCallback as
     * its two callbacks.
     */
    final void checkStoragePermission() {

        // 如果没有存储权限，弹窗提示
        if (!ActivityUtil.checkPermissions(this,
                new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },1)) {

            TeacherDialogs.createConfirmDialogSafe(this,"权限提醒","老师端的手机内存读写权限已经被禁止，会影响您的正常使用，请开启该权限，谢谢",new TeacherMainDialogCallback(this),
                    new TeacherMainEmptyCallback(this),false,"去开启","本次忽略").show();

        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        logger4.debug("onNewIntent");

        // Switches only when the intent names a tab different from the current one. A 0 result or
        // the same tab leaves the screen alone, so a repeat intent does not trigger the refresh
        // path in switchFragment.
        int newTabId = getFragmentIdFromIntent(intent);

        if (newTabId != 0 && newTabId != selectedTabId) {
            onClick(findViewById(newTabId));
        }

        if (intent != null) {

            handleUriIntent(intent);

            isUpdateDownloadOpen = intent.getBooleanExtra(
                    "is_update_download_open_activity", false);
            isUpdateDownloadFail = intent.getBooleanExtra(
                    "is_update_download_fail", false);
            isUpdateDownloadNotification = intent.getBooleanExtra(
                    "is_update_download_open_notification", false);
            handleUpdateIntent();

            AppJumpHelper.handleIntent(this, intent);
        }
    }

    /**
     * Starts the teacher-info load; its result arrives through TeacherMainInfoCallback, which
     * holds this activity.
     */
    private void subscribeEvents() {

        // 更新老师信息
        TeacherInfoManager.getInstance().loadTeacherInfo(
                TeacherMainActivity.this, new TeacherMainInfoCallback(this));
    }




    /**
     * Logs only when the extra is present and non-empty, passing the payload as given.
     */
    private void reportNotificationOpen(Intent intent) {
        if (intent != null) {
            String noticeRawData = intent.getStringExtra(NOTICE_RAW_DATA);
            if (!StringUtils.isEmpty(noticeRawData)) {
                StatisticsHelper.logWithEtc("global",
                                            "notification_message_open",
                                            "" + noticeRawData);
            }
        }
    }

    /**
     * Created during field initialization, before onCreate, holding this activity; onCreate posts
     * message 1 to it.
     */
    Handler handler = new TeacherMainHandler(TeacherMainActivity.this);

    /**
     * Only three flag combinations do anything. Open without fail or notification shows download
     * progress. Open with notification but no fail shows the update dialog, cancels notification
     * 7896 and logs the click. Open with fail but no notification cancels that notification and
     * starts the download service again. Any other combination, including fail together with
     * notification, does nothing. For example open=true, fail=false, notification=true takes only
     * the second branch.
     */
    private void handleUpdateIntent() {
        if (isUpdateDownloadOpen && !isUpdateDownloadFail
                && !isUpdateDownloadNotification) {
            baseLogger.info("-------进度");
            UpdateManager.getInstance().showDownloadProgress(this, false);
        }

        if (isUpdateDownloadOpen && !isUpdateDownloadFail
                && isUpdateDownloadNotification) {
            UpdateManager.getInstance().showUpdateDialog(this);
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancel(7896);

            UpdateManager.getInstance().logEventSimple(
                    "update_notify_click");
        }

        if (isUpdateDownloadOpen && isUpdateDownloadFail
                && !isUpdateDownloadNotification) {

            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancel(7896);

            UpdateManager.getInstance().startDownloadService((Context) this);

        }

    }

    /**
     * Starts UpdateVersionService with both extras set to 2. Any exception from building or
     * starting the intent is swallowed, so the main screen still opens.
     */
    private void startUpdateService() {
        try {
            Intent downloadService = new Intent(TeacherMainActivity.this,
                    UpdateVersionService.class);
            downloadService.putExtra("open_servie_type", 2);
            downloadService.putExtra("open_servie_log_time", 2);
            startService(downloadService);
        } catch (Exception e) {
            // 启动服务失败时忽略
        }
    }

    /**
     * Fills fragmentMap for all three tabs, reusing fragments the fragment manager kept by tag and
     * creating the rest. It then attaches or reveals only the selected one and marks its tab view
     * selected.
     */
    private void initFragments(Bundle savedInstanceState) {

        // 优先使用Intent指定的，如果没有则使用保存的或默认的
        if (selectedTabId == 0) {
            if (savedInstanceState != null) {
                selectedTabId = savedInstanceState.getInt(LAST_SELECT_FRAGMENT_TAG);
            } else {
                selectedTabId = R.id.teacher_main_activity_bottom_tab_learn;
            }

        }

        // 尝试从保存的Fragment中拿到曾经创建的实例，在activity被回收后，下面的方法可以重新拿到原来的Fragment实例，而不需要新new一个。
        fragmentMap
                .put(R.id.teacher_main_activity_bottom_tab_learn,
                        getSupportFragmentManager()
                                .findFragmentByTag(
                                        String.valueOf(R.id.teacher_main_activity_bottom_tab_learn)));
        fragmentMap
                .put(R.id.teacher_main_activity_bottom_tab_me,
                        getSupportFragmentManager()
                                .findFragmentByTag(
                                        String.valueOf(R.id.teacher_main_activity_bottom_tab_me)));


        fragmentMap
                .put(R.id.teacher_main_activity_bottom_tab_chat,
                        getSupportFragmentManager()
                                .findFragmentByTag(
                                        String.valueOf(R.id.teacher_main_activity_bottom_tab_chat)));

        // SparseArray keeps keys sorted, so this walks the tabs in id order; setValueAt fills only
        // empty slots and leaves recovered instances untouched.
        for (int i = 0; i < fragmentMap.size(); i++) {
            Fragment fragment = fragmentMap.valueAt(i);

            // 如果找不到Fragment，自己新建一个
            if (fragment == null) {
                int key = fragmentMap.keyAt(i);

                if (key == R.id.teacher_main_activity_bottom_tab_me) {
                    fragmentMap.setValueAt(i, new TeacherPersonalCenterFragmentNew());
                } else if (key == R.id.teacher_main_activity_bottom_tab_learn) {

                    // Primary-school teachers get the web-view home page; any other stage, null
                    // included, gets TeacherFirstPageFragment.
                    if (StringUtils.isEqual(stage, "PRIMARY_SCHOOL")) { //小学使用webview
                        fragmentMap.setValueAt(i, new PrimaryTeacherFirstPageWebviewFragment());
                    } else {
                        fragmentMap.setValueAt(i, new TeacherFirstPageFragment());
                    }

                } else if (key == R.id.teacher_main_activity_bottom_tab_chat) {
                    fragmentMap.setValueAt(i, new TeacherChatFragment());
                }
            }
        }

        currentFragment = fragmentMap.get(selectedTabId);

        // On first creation only the selected fragment is added; the others join the container the
        // first time switchFragment shows them.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.main_activity_fragment_container,
                            currentFragment, String.valueOf(selectedTabId))
                    .commitAllowingStateLoss();
        } else {
            // After recreation the fragment manager has already re-added the tagged fragments.
            // This transaction only shows the selected one and hides every other one that is
            // attached.
            FragmentTransaction ft = getSupportFragmentManager()
                    .beginTransaction();

            for (int i = 0; i < fragmentMap.size(); i++) {
                if (fragmentMap.keyAt(i) == selectedTabId) {
                    ft.show(fragmentMap.valueAt(i));
                } else {
                    if (fragmentMap.valueAt(i).isAdded())
                        ft.hide(fragmentMap.valueAt(i));
                }
            }
            // commitAllowingStateLoss lets the commit go through even after state was saved, at
            // the cost of the transaction not being kept in that saved state.
            ft.commitAllowingStateLoss();
        }

        // selectedTabView starts null, so this marks the starting tab without a previous one to
        // clear.
        setTabSelected(findViewById(selectedTabId));
    }

    // Activity状态保存时保存当前正在显示的fragment id号
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(LAST_SELECT_FRAGMENT_TAG, selectedTabId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        // Callers pass findViewById results, so a null view is simply ignored.
        if (v != null) {
            // 设置按钮选中状态.
            setTabSelected(v);
            // 当前显示的fragment
            selectedTabId = v.getId();

            // 用hide和show的方式切换fragment
            switchFragment(fragmentMap.get(selectedTabId));

            // The statistics event is logged on every selection, including a repeat tap on the
            // current tab.
            if (selectedTabId == R.id.teacher_main_activity_bottom_tab_learn) {
                // 统计 - 页面进入
                StatisticsHelper.logSimple("main","tab_homepage");
            } else if (selectedTabId == R.id.teacher_main_activity_bottom_tab_me) {
                // 统计 - 页面进入
                StatisticsHelper.logSimple("main","tab_user");
            } else if (selectedTabId == R.id.teacher_main_activity_bottom_tab_chat) {
                StatisticsHelper.logSimple("main","class_chat_tab");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only logs the codes; super then handles the result, which in FragmentActivity includes
        // passing it on to fragments.
        Logger.debugWithTag("TeacherMainActivity", "requestCode = " + requestCode);
        Logger.debugWithTag("TeacherMainActivity", "resultCode = " + resultCode);
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Gives NoticeManager this activity each time it comes back from being stopped.
        NoticeManager.getInstance().consumeNotice(this);
    }

    /**
     * Maps the FRAGMENT_OPEN_TYPE class extra to a tab id. Either home-page class gives the learn
     * tab, TeacherPersonalCenterFragmentNew gives me, and TeacherChatFragment gives chat. Any
     * other class, a missing extra or a null intent gives 0.
     */
    private int getFragmentIdFromIntent(Intent intent) {
        if (intent != null) {
            Class<?> openClass = (Class<?>) intent.getSerializableExtra(FRAGMENT_OPEN_TYPE);

            if (openClass != null) {
                if (openClass == TeacherFirstPageFragment.class || openClass == PrimaryTeacherFirstPageWebviewFragment.class) {
                    return R.id.teacher_main_activity_bottom_tab_learn;
                } else if (openClass == TeacherPersonalCenterFragmentNew.class) {
                    return R.id.teacher_main_activity_bottom_tab_me;
                } else if (openClass == TeacherChatFragment.class) {
                    return R.id.teacher_main_activity_bottom_tab_chat;
                }
            }
        }

        return 0;
    }

    /**
     * For a different target, hides the current fragment and shows the target, first adding it
     * under its tab-id tag if it is not attached. For the same target nothing is moved; if it
     * implements LoadStateListener, onRequest(1, 1) asks it to reload, so a second tap on the
     * active tab refreshes it.
     */
    private void switchFragment(Fragment targe) {

        if (targe != null) {
            boolean needRefresh = false;
            FragmentTransaction ft = getSupportFragmentManager()
                    .beginTransaction();
            if (currentFragment != targe) {
                if (!targe.isAdded()) {
                    ft.hide(currentFragment)
                            .add(R.id.main_activity_fragment_container, targe,
                                    String.valueOf(selectedTabId)).show(targe)
                            .commitAllowingStateLoss();
                } else {
                    ft.hide(currentFragment).show(targe)
                            .commitAllowingStateLoss();
                }
                // Updated only after the transaction is built, so the hide above still targets the
                // old fragment.
                currentFragment = targe;
            } else {
                needRefresh = true;
            }
            // 一级tab页重复点击，刷新页面
            if (needRefresh && currentFragment instanceof LoadStateListener) {
                ((LoadStateListener) currentFragment).onRequest(1, 1);
            }
        }
    }

    /**
     * Returns early for the view already selected; otherwise it clears the previous tab's selected
     * state and marks this one.
     */
    private void setTabSelected(View v) {

        if (v != null) {

            if (selectedTabView != null) {

                if (selectedTabView == v) {
                    return;
                }
                selectedTabView.setSelected(false);
            }
            v.setSelected(true);
            selectedTabView = v;

        }
    }


    /**
     * The learn tab gets a normal and a red-dot drawable and registers red dot 2001. The chat tab
     * uses the same drawable for both and starts hidden until updateChatTabVisibility decides. The
     * me tab only gets the click listener.
     */
    private void initBottomTabs() {


        learnTab = (TeacherNotificationTextView) findViewById(R.id.teacher_main_activity_bottom_tab_learn);

        learnTab.setOnClickListener(this);
        learnTab.setNormalDrawables(R.drawable.teacher_tabbar_learn,
                R.drawable.teacher_tabbar_learn_reddot);

        learnTab.registerRedDot(2001);

        chatTab = (TeacherNotificationTextView) findViewById(R.id.teacher_main_activity_bottom_tab_chat);
        chatTab.setNormalDrawables(R.drawable.teacher_tabbar_chat,R.drawable.teacher_tabbar_chat);
        chatTab.setOnClickListener(this);
        chatTab.setVisibility(View.GONE);
        updateChatTabVisibility();


        meTab = (TeacherNotificationTextView) findViewById(R.id.teacher_main_activity_bottom_tab_me);
        meTab.setOnClickListener(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the observer started in onCreate; each tab then drops its registrations, with null
        // checks in case initBottomTabs never ran.
        screenshotDetector.stopObserving();

        if (meTab != null) {
            meTab.unregisterAll();
        }
        if (learnTab != null) {
            learnTab.unregisterAll();
        }
        if (chatTab != null) {
            chatTab.unregisterAll();
        }
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit. A press at 10,000 ms shows the toast and stores 10,000;
        // a press at 11,500 gives 1,500, not over 2000, so finish() runs. A press at 12,500
        // instead gives 2,500, so the toast shows again and the time resets.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            CustomToast.showToast("再点一次退出程序！").show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // 退出
            finish();
        }
    }

    @Override
    public void onNoticeReady(MessageListResult.MessageItem item) {
        // A notice can arrive after the activity has started finishing; no popup is shown then.
        if (!isFinishing()) {
            PopupDialogHelper.showPopup(this, item);
        }
    }

    @Override
    public void onHeaderClick(int id) {


        switch (id) {
            default:
                break;
        }

    }

    @Override
    protected void onResume() {
        // Analytics and push sessions are resumed here and paused in onPause, each before the
        // matching super call.
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
        super.onPause();
    }


    /**
     * The chat tab shows only when the stored jxt flag is true and the current teacher's ktwelve
     * is PRIMARY_SCHOOL; with no teacher info it stays hidden. It uses chatTab, so initBottomTabs
     * must have run first.
     */
    final void updateChatTabVisibility() {

         if (PreferenceUtil.getBoolean("shared_preferences_set","shared_preferences_jxt_is_show",false) && TeacherInfoData.getInstance().getTeacherInfoItem() != null && StringUtils.isEqual(TeacherInfoData.getInstance().getTeacherInfoItem().ktwelve, "PRIMARY_SCHOOL")) {
           chatTab.setVisibility(View.VISIBLE);
        } else {
            chatTab.setVisibility(View.GONE);
        }



    }

    private void loadAppData() {
        // Registers TeacherMainLogoutCallback with LogoutHelper for this activity.
        LogoutHelper.subscribe(TeacherMainActivity.this,new TeacherMainLogoutCallback(this));
    }


    /**
     * Reads the type and url query parameters from the intent's data URI; an empty type ends the
     * method. Type "tab" maps url "0", "1" and "2" to the learn, chat and me tabs through onClick.
     * "webview" opens TeacherCommonWebViewActivity at url, and "nativePage" opens the native
     * screen named by url. Any other type, or an empty url, does nothing. Example: type=tab and
     * url=2 selects the me tab.
     */
    private void handleUriIntent(Intent intent) {



        if (intent != null) {
            Uri intentData = intent.getData();
            if (intentData != null) {
                String jumpFrom = intentData.getQueryParameter("from");
                String jumpType = intentData.getQueryParameter("type");
                String jumpUrl = intentData.getQueryParameter("url");

                if (StringUtils.isEmpty(jumpType)) {
                    return;
                }

                if (!StringUtils.isEmpty(jumpUrl) && jumpType.equals("tab")) {
                    if (StringUtils.isEmpty(jumpUrl)) {
                        return;
                    }

                    if (StringUtils.isEqual(jumpUrl, "0")) {
                        onClick(findViewById(R.id.teacher_main_activity_bottom_tab_learn));
                    } else if (StringUtils.isEqual(jumpUrl, "1")) {
                        onClick(findViewById(R.id.teacher_main_activity_bottom_tab_chat));
                    } else if (StringUtils.isEqual(jumpUrl, "2")) {
                        onClick(findViewById(R.id.teacher_main_activity_bottom_tab_me));
                    }

                } else if (!StringUtils.isEmpty(jumpUrl) && jumpType.equals("webview")) {
                    Intent commonIntent = new Intent(TeacherMainActivity.this, TeacherCommonWebViewActivity.class);
                    Bundle bundle = new Bundle();
                    // The link travels in key_load_url, with key_show_title set to 0.
                    bundle.putString("key_load_url", jumpUrl);
                    bundle.putInt("key_show_title", 0);
                    commonIntent.putExtras(bundle);
                    startActivity(commonIntent);
                }  else if (!StringUtils.isEmpty(jumpUrl) && jumpType.equals("nativePage")) {


                    if (StringUtils.isEqual(jumpUrl, "goSetHomework")) {  //去布置作业
                        // Infant-stage teachers go to InfantSelectClazzActivity with is_termreview
                        // false; every other stage, null included, goes to
                        // PrimarySelectClazzActivityNew.
                        if (StringUtils.isEqual(stage, "INFANT")) {
                            Intent infantIntent = new Intent(this, InfantSelectClazzActivity.class);
                            infantIntent.putExtra("is_termreview", false);
                            startActivity(infantIntent);
                        } else {
                            startActivity(new Intent(this, PrimarySelectClazzActivityNew.class));
                        }

                    } else if (StringUtils.isEqual(jumpUrl, "goCheckHomework")) { //去检查作业
                        // Only primary-school and infant teachers are sent to homework checking;
                        // for other stages this link does nothing.
                        if (StringUtils.isEqual(stage, "PRIMARY_SCHOOL")
                                || StringUtils.isEqual(stage, "INFANT")) {
                            Intent primaryHomeWorkCheckIntent = new Intent(this, PrimaryTeacherHomeworkInfoActivity.class);
                            primaryHomeWorkCheckIntent.putExtra("teacher_check_homework_from", 3);
                            primaryHomeWorkCheckIntent.putExtra("primary_teacher_check_homework_tab", 0);
                            startActivity(primaryHomeWorkCheckIntent);

                        }
                    } else if (StringUtils.isEqual(jumpUrl,"goClazzManager")) {//去班级管理

                        startActivity(new Intent(this, TeacherClassManageActivity.class));

                    }

                }
            }

        }
    }

}
