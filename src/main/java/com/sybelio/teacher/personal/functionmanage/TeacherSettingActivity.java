/*
 * Settings screen for teachers: logout, phone and password changes, profile, cache clearing,
 * update check, network check, about page and, when enabled, server selection. Every click goes
 * through one onClick switch; logout and cache clearing first show a confirm dialog whose
 * listeners call back into LoginManager or clearCache. An update check runs on create without a
 * toast, and again with results reported when the update row is tapped; UpdateCheckListener passes
 * each result to updateStatus. clearCache runs ClearCacheTask, which calls refreshCacheSize after
 * a successful clear.
 */
package com.sybelio.teacher.personal.functionmanage;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.download.update.manager.UpdateManager;
import com.sybelio.teacher.AppConfig;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.data.StatParams;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.module.util.CommonUtils;
import com.sybelio.teacher.personal.TeacherMotifyPhoneActivity;
import com.sybelio.teacher.personal.TeacherMotifyPwdActivity;
import com.sybelio.teacher.personal.UserInfoActivity;
import com.sybelio.teacher.personal.functionmanage.checknetwork.TeacherCheckNetWorkToolActivity;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.utils.PreferenceUtil;
import com.sybelio.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

/**
 * 老师设置界面
 */
public class TeacherSettingActivity extends MyBaseActivity implements View.OnClickListener,
        TeacherCommonHeaderView.HeaderClickListener {

    private TeacherCommonHeaderView headerView;
    private TextView cacheText;
    private TextView updateText;
    private TextView serverNameText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_activity_setting);
        initViews();
        // Needs updateText from initViews; the row starts as up to date with no toast, and a later
        // result of flag 3 replaces it.
        updateStatus(4, null, false);
        // false: the result updates the row but shows no up-to-date toast and no update prompt.
        checkUpdate(false);
        initServerSetting();
        StatisticsHelper.logSimple("user", "page_set");
    }

    /**
     * 初始化页面元素
     */
    public void initViews() {
        headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_set_title);
        headerView.setTitle(getString(R.string.teacher_set));
        headerView.setClickListener(this);
        headerView.setSegmentLineVisible(true);
        cacheText = (TextView) findViewById(R.id.txt_cache);
        updateText = (TextView) findViewById(R.id.teacher_update_image);
        findViewById(R.id.rel_logout).setOnClickListener(this);
        findViewById(R.id.rel_motify_phone).setOnClickListener(this);
        findViewById(R.id.rel_motify_pwd).setOnClickListener(this);
        findViewById(R.id.rel_cache_clear).setOnClickListener(this);
        findViewById(R.id.rel_teacher_about).setOnClickListener(this);
        findViewById(R.id.rel_updata).setOnClickListener(this);
        findViewById(R.id.rel_server_config_setting).setOnClickListener(this);
        findViewById(R.id.rel_teacher_check_network).setOnClickListener(this);
        findViewById(R.id.rel_user_info).setOnClickListener(this);
        // The cache size is shown as soon as the views are found, before any clearing.
        refreshCacheSize();
    }

    @Override
    public void onHeaderClick(int id) {
        switch (id) {
        case 0:
            finish();
            break;
        default:
            break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rel_logout:
            showLogoutDialog();
            break;
        case R.id.rel_motify_phone:
            startActivity(new Intent(this, TeacherMotifyPhoneActivity.class));
            break;
        case R.id.rel_motify_pwd:
            startActivity(new Intent(this, TeacherMotifyPwdActivity.class));
            break;
        case R.id.rel_user_info:
            // The stats event carries the subjects joined with "," and the school period.
            String period = TeacherInfoData.getInstance().getTeacherInfoItem().ktwelve;
            StatisticsHelper.logWithArgs("m_2bLy3bla", "about_click", new String[] {
                    TeacherInfoData.getInstance().getTeacherInfoItem().getAllSubjectInfo(","), period });
            startActivity(new Intent(this, UserInfoActivity.class));
            break;
        case R.id.rel_cache_clear:
            showClearCacheDialog();
            break;
        // teacher_update_image is the updateText row, which only gets this listener after a flag-3
        // result; both ids run a check that reports its outcome.
        case R.id.teacher_update_image:
        case R.id.rel_updata:
            checkUpdate(true);
            break;
        case R.id.rel_teacher_check_network:
            startActivity(new Intent(this, TeacherCheckNetWorkToolActivity.class));
            break;
        case R.id.rel_teacher_about:
            startActivity(new Intent(this, ProductInfoActivity.class));
            break;
        case R.id.rel_server_config_setting:
            startActivity(new Intent(this, TeacherChooseEnvironmentActivity.class));
            break;
        default:
            break;
        }
    }

    /**
     * Flag 2 toasts desc if it is not empty; flag 3 turns updateText into a clickable row of icon
     * and arrow; flag 4 shows the up-to-date text and toasts it only when showToast is set; other
     * flags do nothing.
     */
    final void updateStatus(int flag, String desc, boolean showToast) {
        switch (flag) {
        case 2: {
            if (!StringUtils.isEmpty(desc)) {
                CustomToast.showToast(desc).show();
            }
            break;
        }
        case 3: {
            updateText.setOnClickListener(this);
            // A single space keeps the row's text blank so only the drawables show.
            updateText.setText(" ");
            updateText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.update_icon_new, 0, R.drawable.teacher_arrow_right, 0);
            break;
        }
        case 4: {
            updateText.setText("已是最新版本");
            if (showToast) {
                CustomToast.showToast("已是最新版本").show();
            }
            break;
        }

        default: {

        }

        }
    }

    private void checkUpdate(boolean showFailReason) {
        // Set to true before each request; UpdateCheckListener sets it back to false after any
        // result.
        StatParams.updateAutoFlag(true);
        UpdateManager.getInstance().requestUpdate(new UpdateCheckListener(this,showFailReason));
    }
 
    private void showClearCacheDialog() {
        TeacherDialogs.createConfirmDialogWithStyle(this, "",
                getString(R.string.teacher_set_cache_tip), new ClearCacheConfirmListener(this),
                new ClearCacheCancelListener(this), true, getString(R.string.teacher_ok_btn_text),
                getString(R.string.teacher_cancel_btn_text), R.layout.teacher_dialog_normal).show();
    }

    private void showLogoutDialog() {
        TeacherDialogs.createConfirmDialogWithStyle(this, "",
                getString(R.string.teacher_set_exit_tip), new LogoutConfirmListener(this),
                new LogoutCancelListener(this), true, getString(R.string.teacher_ok_btn_text),
                getString(R.string.teacher_cancel_btn_text), R.layout.teacher_dialog_normal).show();
    }

    /**
     * The loading dialog is shown before the task starts and handed to it, so the task can dismiss
     * it when done.
     */
    final void clearCache() {
        Dialog dialog = TeacherDialogs.createLoadingDialog(this, getString(R.string.teacher_set_is_clearing_cache));
        dialog.show();
        ClearCacheTask task = new ClearCacheTask(this, dialog);
        task.execute();
    }

    /**
     * Bytes are shown as megabytes with at most two decimals and no trailing zeros: 3,670,016
     * bytes / 1024 / 1024 = 3.5 gives "3.5M", 1,048,576 gives "1M", and a negative count shows as
     * "0M".
     */
    final void refreshCacheSize() {
        long cacheSize = CommonUtils.getDownloadedBytes();
        if (cacheSize < 0) {
            cacheSize = 0;
        }
        double cacheMBSize = (double) cacheSize / 1024 / 1024;
        DecimalFormat df = new DecimalFormat("#.##");
        cacheText.setText(df.format(cacheMBSize) + "M");
    }

    private void initServerSetting() {
        serverNameText = (TextView) findViewById(R.id.server_name);
        // The server row shows only when the environment switch is on; otherwise it is hidden.
        if (AppConfig.isEnvSwitchOn()) {
            findViewById(R.id.rel_server_config_setting).setVisibility(View.VISIBLE);
            findViewById(R.id.rel_server_config_setting).setOnClickListener(this);
            // The stored server index defaults to 0 and picks the display name from the
            // servers_setting array.
            int serverIndex = PreferenceUtil
                    .getInt("shared_preferences_set", "setting_server", 0);
            List<String> serversArray = Arrays.asList(getResources().getStringArray(R.array.servers_setting));
            serverNameText.setText("服务器配置(" + serversArray.get(serverIndex) + ")");
        } else {
            findViewById(R.id.rel_server_config_setting).setVisibility(View.GONE);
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
        // Cached update info is dropped on every pause, and here super.onPause runs last, after
        // analytics and push are paused.
        UpdateManager.getInstance().clearUpdateInfo();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
        super.onPause();
    }

}
