/*
 * Shows the teacher's assigned agent, with name, mobile number and avatar, and lets the user dial
 * that number. Agent data is read once from the cached teacher info before the views are bound, so
 * loadTeacherInfo must run before initViews. Tapping call opens a confirm dialog whose confirm
 * action goes through requestCallPermission. Dialing happens there if the permission check passes,
 * or later in onRequestPermissionsResult after a grant. The dialer is opened with ACTION_DIAL, and
 * JPush is told about resume and pause.
 */
package com.sybelio.teacher.personal.help;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherInfo;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.utils.ActivityUtil;
import com.sybelio.utils.StringUtils;

public class TeacherServiceActivity extends MyBaseActivity implements View.OnClickListener {

    private TextView nameView, idView;
    private Button callButton;
    private String mobile, userName, avatar;
    private AutoDownloadImgView avatarView;
    private ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_service);
        loadTeacherInfo();
        initViews();
    }

    /**
     * Reads teacher_agent from the cached teacher info; a null info or agent leaves the fields
     * empty, so the layout defaults stay in place.
     */
    private void loadTeacherInfo() {
        TeacherInfo teacherInfo = TeacherInfoData.getInstance().getTeacherInfoItem();
        if (teacherInfo == null || teacherInfo.teacher_agent == null) {
            return;
        }
        mobile = teacherInfo.teacher_agent.mobile;
        userName = teacherInfo.teacher_agent.userName;
        avatar = teacherInfo.teacher_agent.avatar;
    }

    private void initViews() {
        nameView = (TextView) findViewById(R.id.server_name);
        idView = (TextView) findViewById(R.id.server_id);
        callButton = (Button) findViewById(R.id.server_call);
        avatarView = (AutoDownloadImgView) findViewById(R.id.server_head_icon);

        callButton.setOnClickListener(this);

        // An empty or missing value leaves the layout's own text in place; the mobile label gets
        // the same treatment below.
        if (!StringUtils.isEmpty(userName)) {
            nameView.setText(userName);
        }
        idView = (TextView) findViewById(R.id.server_id);
        if (!StringUtils.isEmpty(mobile)) {
            idView.setText("手机号:" + mobile);
        }
        callButton = (Button) findViewById(R.id.server_call);
        avatarView = (AutoDownloadImgView) findViewById(R.id.server_head_icon);

        if (!StringUtils.isEmpty(avatar)) {
            // The default head icon resource is passed as the fallback image for the avatar view.
            avatarView.loadImageWithFallback(avatar, R.drawable.teacher_default_head_icon);
        }
        callButton.setOnClickListener(this);
        backButton = (ImageView) findViewById(R.id.server_back);
        backButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        // JPush is paused before super.onPause, the reverse of onResume, where it resumes after
        // super.
        JPushInterface.onPause(this);
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.server_back:
            finish();
            break;

        case R.id.server_call:
            // The dialog shows the mobile number as its message, with call and cancel labels;
            // mobile can be null when no agent was cached.
            TeacherDialogs.createConfirmDialogSafe(this, "", mobile, new CallConfirmListener(this), new EmptyCallListener(this), false, "呼叫", "取消")
                    .show();
            break;
        }
    }

    final void requestCallPermission() {
        String[] premissionArr = new String[] {
                Manifest.permission.CALL_PHONE
        };
        // Request code 1 goes to the permission check; a false result or an empty mobile means no
        // dial happens here.
        if (ActivityUtil.checkPermissions(this, premissionArr, 1) && !StringUtils.isEmpty(mobile)) {
            callTeacher();
        }
    }

    public void callTeacher() {
        try {
            // ACTION_DIAL opens the dialer with the number filled in rather than placing the call;
            // if no app handles it, startActivity throws, and the catch prints the error and
            // ignores it.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
            this.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, which matches the single CALL_PHONE request;
        // requestCode is not compared.
        if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callTeacher();
        }
        else {
            // On denial the toast shows the number so the user can dial it by hand.
            CustomToast.showToast("未获得拨打电话权限，请您手动输入" + mobile, 1).show();
        }
    }
}
