/*
 * Settings screen whose rows open the phone, password, network-check, about and, in debug builds
 * only, server-selection screens. Cache clearing, logout and update checks each run through a
 * confirmation dialog or listener. An update check starts as soon as the screen is created and is
 * cancelled in onPause, and update states are shown through showUpdateState. Cache size is read
 * from H5UrlHelper and shown in megabytes by refreshCacheSize.
 */
package com.sybelio.teacher.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.download.update.manager.UpdateDownloadManager;
import com.sybelio.utils.PreferenceUtil;
import com.sybelio.utils.StringUtils;
import com.sybelio.teacher.AppConfig;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.personal.functionmanage.TeacherChooseEnvironmentActivity;
import com.sybelio.teacher.activity.user.ProductInfoActivity;
import com.sybelio.teacher.activity.user.TeacherMotifyPhoneActivity;
import com.sybelio.teacher.activity.user.TeacherMotifyPwdActivity;
import com.sybelio.teacher.checknetwork.CheckNetWorkActivity;
import com.sybelio.teacher.common.StatisticsTracker;
import com.sybelio.teacher.common.UpdateCheckMode;
import com.sybelio.teacher.util.H5UrlHelper;
import com.sybelio.teacher.view.DialogUtils;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.ToastUtils;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

/**
 * 设置页面
 */
public class SettingActivity extends MyBaseActivity implements View.OnClickListener,
        TeacherCommonHeaderView.HeaderListener {

    private TeacherCommonHeaderView headerView;
    /**
     * Shows the update state; it becomes clickable only once showUpdateState reports state 3.
     */
    private TextView updateStatusView;
    private TextView cacheSizeView;

    private TextView serverNameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow(false);
        setContentView(R.layout.teacher_activity_setting);
        initViews();
        // Starts with the up-to-date text and no toast, before any check result is known.
        showUpdateState(4, null, false);
        // 检查版本更新
        checkForUpdate(false);
        // 初始化服务器选择相关
        initServerConfig();
        // 统计打点
        StatisticsTracker.onEvent("user", "page_set");
    }

    /**
     * Binds every row to onClick; initServerConfig later shows or hides the server-setting row.
     */
    public void initViews() {
        headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_set_title);
        headerView.setTitle(getString(R.string.teacher_set));
        headerView.setHeaderListener(this);
        cacheSizeView = (TextView) findViewById(R.id.txt_cache);
        updateStatusView = (TextView) findViewById(R.id.teacher_update_image);
        findViewById(R.id.rel_logout).setOnClickListener(this);
        findViewById(R.id.rel_motify_phone).setOnClickListener(this);
        findViewById(R.id.rel_motify_pwd).setOnClickListener(this);
        findViewById(R.id.rel_cache_clear).setOnClickListener(this);
        findViewById(R.id.rel_teacher_about).setOnClickListener(this);
        findViewById(R.id.rel_updata).setOnClickListener(this);
        findViewById(R.id.rel_server_config_setting).setOnClickListener(this);
        findViewById(R.id.rel_teacher_check_network).setOnClickListener(this);
        // 刷新缓存大小显示
        refreshCacheSize();
    }

    /**
     * Action 0 closes the screen; other actions are ignored.
     */
    @Override
    public void onHeaderAction(int action) {
        switch (action) {
        case 0:
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
        case R.id.rel_motify_phone:
            intent = new Intent(this, TeacherMotifyPhoneActivity.class);
            startActivity(intent);
            break;
        case R.id.rel_motify_pwd:
            intent = new Intent(this, TeacherMotifyPwdActivity.class);
            startActivity(intent);
            break;
        case R.id.rel_cache_clear:
            showClearCacheDialog();
            break;
        // The status text is wired to onClick only in state 3, and a tap then starts a manual
        // check just like the update row.
        case R.id.teacher_update_image:
        case R.id.rel_updata:
            checkForUpdate(true);
            break;
        case R.id.rel_teacher_check_network:
            intent = new Intent(SettingActivity.this, CheckNetWorkActivity.class);
            startActivity(intent);
            break;
        case R.id.rel_teacher_about:
            intent = new Intent(this, ProductInfoActivity.class);
            startActivity(intent);
            break;
        case R.id.rel_logout:
            showLogoutDialog();
            break;
        case R.id.rel_server_config_setting:
            Intent serverConfigIntent = new Intent(this, TeacherChooseEnvironmentActivity.class);
            startActivity(serverConfigIntent);
            break;
        default:
            break;
        }
    }

    /**
     * 版本更新状态
     */
    final void showUpdateState(int type, String hintStr, boolean showToast) {
        // Type 2 shows a non-empty hint as a toast; 3 marks a new version and makes the status
        // clickable; 4 shows the up-to-date text, with a toast only when showToast is set; any
        // other type does nothing.
        switch (type) {
        case 2:
            if (!StringUtils.isEmpty(hintStr)) {
                ToastUtils.makeText(hintStr).show();
            }
            break;
        case 3:
            updateStatusView.setOnClickListener(this);
            updateStatusView.setText(" ");
            updateStatusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.update_icon_new, 0,
                    R.drawable.teacher_icon_next, 0);
            break;
        case 4:
            updateStatusView.setText("已是最新版本");
            if (showToast)
                ToastUtils.makeText("已是最新版本").show();
            break;
        default:
            break;
        }
    }

    /**
     * 检查是否需要更新
     */
    private void checkForUpdate(boolean isManual) {
        // Enables UpdateCheckMode before every check; isManual goes to the listener, so a tap and
        // the automatic check on creation reach it with different values.
        UpdateCheckMode.setEnabled(true);
        UpdateDownloadManager.getInstance().checkUpdate(new SettingUpdateCheckListener(this, isManual));
    }

    /**
     * 清理缓存弹框
     */
    private void showClearCacheDialog() {
        // The confirm and cancel listeners receive this activity; clearCache and refreshCacheSize
        // are package-private, so classes in this package can call them.
        DialogUtils.createAlertDialog(this, "", getString(R.string.teacher_set_cache_tip),
                new SettingClearCacheConfirmListener(this), new SettingClearCacheCancelListener(this), true,
                getString(R.string.teacher_ok_btn_text), getString(R.string.teacher_cancel_btn_text),
                R.layout.teacher_dialog_normal).show();
    }

    /**
     * 退出登录
     */
    private void showLogoutDialog() {
        // Logout runs only through this dialog's confirm listener.
        DialogUtils.createAlertDialog(this, "", getString(R.string.teacher_set_exit_tip),
                new SettingLogoutConfirmListener(this), new SettingLogoutCancelListener(this), true,
                getString(R.string.teacher_ok_btn_text), getString(R.string.teacher_cancel_btn_text),
                R.layout.teacher_dialog_normal).show();
    }

    final void clearCache() {
        // The progress dialog is handed to SettingClearCacheTask together with this activity;
        // nothing in this method dismisses it.
        final Dialog signOutProgressDialog = DialogUtils.createProgressDialog(this,
                getString(R.string.teacher_set_is_clearing_cache));
        signOutProgressDialog.show(); // 显示等待圈
        new SettingClearCacheTask(this, signOutProgressDialog).execute();
    }

    final void refreshCacheSize() {
        long thirdPartySize = H5UrlHelper.getCacheSize();

        // A negative size is shown as 0.
        thirdPartySize = thirdPartySize > 0 ? thirdPartySize : 0;

        DecimalFormat df = new DecimalFormat("#.##");
        // Dividing bytes by 1048576 gives megabytes, printed with at most two decimals; for
        // example, 1572864 bytes shows "1.5M" and 0 bytes shows "0M".
        cacheSizeView.setText(df.format((double) thirdPartySize / 1048576) + "M");
    }

    /**
     * 服务器配置相关
     */
    private void initServerConfig() {
        serverNameView = (TextView) findViewById(R.id.server_name);
        if (AppConfig.isDebug()) {
            findViewById(R.id.rel_server_config_setting).setVisibility(View.VISIBLE);
            findViewById(R.id.server_config_setting_underline).setVisibility(View.VISIBLE);
            findViewById(R.id.rel_server_config_setting).setOnClickListener(this);

            // The stored index, default 0, selects the label from the servers_setting array and
            // must lie within that array's bounds.
            int serverByIndex = PreferenceUtil.getInt("shared_preferences_set", "setting_server", 0);
            List<String> servers = Arrays.asList(getResources().getStringArray(R.array.servers_setting));
            serverNameView.setText("服务器配置(" + servers.get(serverByIndex) + ")");
        } else {
            findViewById(R.id.rel_server_config_setting).setVisibility(View.GONE);
            findViewById(R.id.server_config_setting_underline).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        // Any update check still pending is cancelled when the screen pauses; onResume does not
        // start a new one.
        UpdateDownloadManager.getInstance().cancelCheck();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
        super.onPause();
    }

}
