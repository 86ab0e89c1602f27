/*
 * Shows product information: the app name with the installed version, and a customer-service entry
 * that opens a call confirmation dialog. The header's back action finishes the activity, and the
 * analytics and push sessions are resumed and paused with the activity.
 */
package com.sybelio.teacher.activity.user;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.widget.dialog.AlertDialogBuilder;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.view.DialogUtils;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCommonHeaderView.HeaderActionListener;

public class ProductInfoActivity extends MyBaseActivity implements
		View.OnClickListener, HeaderActionListener {

	private TeacherCommonHeaderView headerView;
	private TextView versionText;
	private AlertDialogBuilder statusHolder;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_activity_product_info);
		initViews();
		showVersionName();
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
	
	/**
	 * Without a call to super, nothing is written to outState, so view state is not carried into a
	 * recreated activity.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	private void initViews() {
		headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_product_info_title);
		headerView.setTitle(getString(R.string.teacher_set_product_info));
		headerView.setRightButtonVisible(false);
		headerView.setHeaderActionListener(this);
		versionText = (TextView)findViewById(R.id.user_version_name);
		
		findViewById(R.id.customer_phone).setOnClickListener(this);
		
		// versionText must be assigned before showVersionName runs, which is why it is looked up
		// first.
		showVersionName();
	}
	
	@Override
	public void onHeaderAction(int action) {
		switch (action) {
		case 0: // back
			finish();
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.customer_phone:
			callCustomerService();
			break;

		}
	}

	/**
	 * 显示版本信息
	 */
	public void showVersionName() {
		// With a versionName of "2.3.1" the text reads as the app name followed by "v2.3.1".
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);
		
			String versionName = packageInfo.versionName;
			versionText.setText(getString(R.string.sybelio) + "v" +  versionName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void callCustomerService(){
		  	// Builds the dialog with the OK and cancel labels, the normal dialog layout, a
		  	// CallConfirmListener and a DelayedLoadTask, and shows it at once.
		  	Dialog normalCallPhoneDialog = DialogUtils.createDialog(this, "400-555-0100", "", 
					new CallConfirmListener(this), new DelayedLoadTask(this), true, 
					getString(R.string.teacher_ok_btn_text), getString(R.string.teacher_cancel_btn_text),
					R.layout.teacher_dialog_normal); 
			normalCallPhoneDialog.show();
	}

}
