/*
 * About screen showing the app version, a customer-service phone number and links to two web
 * pages. onCreate picks the phone number from the teacher's school period before building the
 * views, since initViews writes that number into its text view. Tapping the number opens a confirm
 * dialog whose OK button dials it through DialPhoneListener. Each link opens the shared web view
 * activity with a page path, and analytics and push sessions are resumed and paused with the
 * activity.
 */
package com.sybelio.teacher.personal.functionmanage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.library.dialog.CountdownDialog;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewActivity;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.utils.StringUtils;

public class ProductInfoActivity extends MyBaseActivity implements View.OnClickListener,
        TeacherCommonHeaderView.HeaderClickListener {
    private CountdownDialog progressDialog;
    private TextView versionText;
    private TextView phoneText;
    private TeacherCommonHeaderView headerView;
    /**
     * Package-private so DialPhoneListener can read it when the user confirms the dial.
     */
    String servicePhoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_activity_product_info);
        // Must run before initViews, which copies this number into phoneText and the dial dialog
        // later reuses it.
        loadServicePhoneNumber();
        initViews();
        showVersionName();
    }

    /**
     * The body is empty and super is not called, so nothing is written into the saved state
     * bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    private void loadServicePhoneNumber() {
        // Uppercased before the compare so "junior_school" also matches; every other period gets
        // the primary-school number.
        String userSchoolPeriod = TeacherInfoData.getInstance().getTeacherInfoItem().ktwelve.toUpperCase();
        if (StringUtils.isEqual(userSchoolPeriod, "JUNIOR_SCHOOL")) {
            servicePhoneNumber = getResources().getString(R.string.junior_teacher_service_number);
        } else {
            servicePhoneNumber = getResources().getString(R.string.primary_teacher_service_number);
        }
    }

    private void initViews() {
        headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_product_info_title);
        headerView.setTitle(getString(R.string.teacher_set_product_info));
        headerView.setClickListener(this);

        versionText = (TextView) findViewById(R.id.user_version_name);
        phoneText = (TextView) findViewById(R.id.customer_phone);
        phoneText.setOnClickListener(this);
        phoneText.setText(servicePhoneNumber);

        findViewById(R.id.txt_service_protocol).setOnClickListener(this);
        findViewById(R.id.txt_personal_info).setOnClickListener(this);

        // Runs once versionText has been found, since showVersionName writes into it; onCreate
        // calls it again afterwards.
        this.showVersionName();
    }

    @Override
    public void onHeaderClick(int id) {
        switch (id) {
        // Header id 0 closes the screen; any other id is ignored.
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
        case R.id.customer_phone:
            showDialPhoneDialog();
            break;
        case R.id.txt_service_protocol: {
            Intent intent = new Intent();
            intent.setClass(this, TeacherCommonWebViewActivity.class);
            // Both links pass the same title flag and differ only in the page id inside the load
            // path.
            intent.putExtra("key_show_title", 0);
            intent.putExtra("key_load_url", "view/mobile/parent/information/promotview?id=5c2f2baa168fc6a55fbf25e3");
            startActivity(intent);
        }
            break;
        case R.id.txt_personal_info: {
            Intent intent = new Intent();
            intent.setClass(this, TeacherCommonWebViewActivity.class);
            intent.putExtra("key_show_title", 0);
            intent.putExtra("key_load_url", "view/mobile/parent/information/promotview?id=5c2f405daec7b0a6a4bacbfe");
            startActivity(intent);
        }
            break;
        default:
            break;
        }
    }

    public void showVersionName() {
        try {
            // getPackageInfo on the app's own package name; if it throws, the trace is printed and
            // the version text keeps its layout value.
            String versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            versionText.setText("示例应用v" + versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDialPhoneDialog() {
        // The dialog title is the phone number with an empty message; OK dials through
        // DialPhoneListener and cancel does nothing.
        TeacherDialogs.createConfirmDialogWithStyle(this, servicePhoneNumber, "",
                new DialPhoneListener(this), new NoopDialogListener(this), true, getString(R.string.teacher_ok_btn_text),
                getString(R.string.teacher_cancel_btn_text), R.layout.teacher_dialog_normal).show();
    }
}
