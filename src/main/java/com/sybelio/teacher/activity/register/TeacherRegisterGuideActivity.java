/*
 * Shows a recommendation tip built from the user id and a line built from subject name and real
 * name, and offers a share dialog fed by the ShareInfo singleton. loadUserInfo must run before
 * initViews because those texts are formatted from the fields it fills. The back key, header
 * action 1 and a finished share all start MainActivity as a fresh task and set the return-to-main
 * flag in SessionManager first.
 */
package com.sybelio.teacher.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.activity.MainActivity;
import com.sybelio.teacher.common.SessionManager;
import com.sybelio.teacher.common.StatisticsTracker;
import com.sybelio.teacher.share.ShareDialog;
import com.sybelio.teacher.share.ShareInfo;
import com.sybelio.teacher.manager.UserInfoManager;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherUnderLineTextView;

public class TeacherRegisterGuideActivity extends MyBaseActivity implements View.OnClickListener,
        ShareDialog.JsAudioCallback, TeacherCommonHeaderView.HeaderListener {
    /**
     * 用户ID
     */
    private String userId;
    private boolean ifBlocked = false;
    private TextView shareAlertView;
    private TeacherUnderLineTextView tipTextView;
    private TextView teacherNameView;
    private String realName;
    private ShareInfo shareManager;
    private ShareDialog shareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_activity_register_guide);
        loadUserInfo();
        initViews();
        shareManager = ShareInfo.getInstance();
        // load() runs after initViews; the loaded title, content and url are read only when the
        // share text is clicked.
        shareManager.load();

    }

    private void initViews() {
        TeacherCommonHeaderView headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_register_guide);
        headerView.setButtonVisibility(View.INVISIBLE, View.VISIBLE);
        headerView.setTitle(getResources().getString(R.string.teacher_register_guide_title));
        headerView.setTitleSize(20.0F);
        headerView.setRightButtonText("关闭");
        headerView.setHeaderListener(this);
        // Same rule as in TeacherRegisterCompleteInfo: only a String extra named if_blocked makes
        // this true. The flag picks the statistics category for the page and share events.
        if (getIntent().getStringExtra("if_blocked") != null) {
            ifBlocked = getIntent().getBooleanExtra("if_blocked", true);
        }
        if (ifBlocked) {
        StatisticsTracker.trackEvent("login", "page_add_students");
        } else {
            StatisticsTracker.trackEvent("register", "page_add_students");
        }
        tipTextView = (TeacherUnderLineTextView) findViewById(R.id.teacher_guide_tx_finish_alert);
        // Formatted with userId, which loadUserInfo has already filled.
        tipTextView.setText(getResources().getString(R.string.teacher_register_recommend_tip,
                userId));
        teacherNameView = (TextView) findViewById(R.id.teacher_guide_tx_teacher_name);
        String subName = UserInfoManager.getInstance().getUserInfo().getSubject_name();
        teacherNameView.setText(getResources().getString(R.string.teacher_register_teacher_name,
                subName, realName));
        shareAlertView = (TextView) findViewById(R.id.teacher_guide_tx_share_alert);
        shareAlertView.setOnClickListener(this);
    }

    private void loadUserInfo() {
        // Concatenation turns the id into text, e.g. 1024 becomes "1024".
        userId = UserInfoManager.getInstance().getUserInfo().getUser_id() + "";
        // An explicit real_name extra takes priority over the name stored in the shared user info.
        if (getIntent().getStringExtra("real_name") != null) {
            realName = getIntent().getStringExtra("real_name");
        } else {
            realName = UserInfoManager.getInstance().getUserInfo().getReal_name();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back works like goToMain: NEW_TASK together with CLEAR_TASK starts MainActivity in a
        // cleared task, removing the pages beneath it, and returning true marks the key as
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent;
            intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            SessionManager.setReturnToMain(true);
            startActivity(intent);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.teacher_guide_tx_share_alert:
            if (ifBlocked) {
            StatisticsTracker.trackEvent("login", "page_select_share");
            } else {
                StatisticsTracker.trackEvent("register", "page_select_share");
            }
            // A new dialog is built on each click and kept in shareDialog so that onActivityResult
            // can forward results to it; this activity receives onShareFinished from it.
            shareDialog = new ShareDialog(this);
            shareDialog.setJsAudioCallback(this);
            String shareUrl = shareManager.getUrl();
            shareDialog.show(shareManager.getTitle(), shareManager.getContent(), "", shareUrl,
                    R.layout.teacher_share_dialog_layout, R.layout.teacher_share_dialog_grid_item_view, true);
            break;
            
        default:
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // shareDialog stays null until the share text is first clicked, so results are forwarded
        // only after that.
        if (shareDialog != null) {
            shareDialog.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onShareFinished() {
        goToMain();
    }

    private void goToMain() {
        Intent intent;
        intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        SessionManager.setReturnToMain(true);
        startActivity(intent);
        finish();
    }

    /**
     * Exposes the flag that chooses the statistics category.
     */
    public boolean isIfBlocked() {
        return ifBlocked;
    }

    @Override
    public void onHeaderAction(int action) {
        switch (action) {
            // Only action 1 is handled, and it leads to the main screen.
            case 1:
                goToMain();
                break;
            default:
                break;
        }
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
