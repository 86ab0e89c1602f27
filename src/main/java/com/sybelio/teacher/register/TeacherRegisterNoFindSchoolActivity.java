/*
 * Screen for a teacher who cannot find their school. It shows a service hotline chosen by the
 * ktwelve extra, and tapping the number opens the dialer once CALL_PHONE is granted. The header
 * shows only the back button, and permission denial shows the number in a toast instead.
 */
package com.sybelio.teacher.register;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.teacher.MyBaseFragmentActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.utils.ActivityUtil;
import com.sybelio.utils.StringUtils;

public class TeacherRegisterNoFindSchoolActivity extends
		MyBaseFragmentActivity implements View.OnClickListener,
		TeacherCommonHeaderView.HeaderClickListener {
	
	private TextView hotLineText;
	private String serviceNumber;
	private String ktwelveType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatisticsHelper.logWithArgs("m_DEUlH3Ki","add_school_load", new String[0]);
		setContentView(R.layout.teacher_activity_register_no_find_school);
		initHeader();
		loadServiceNumber();
	}

	private void initHeader() {
		TeacherCommonHeaderView header = (TeacherCommonHeaderView) findViewById(R.id.teacher_register_near_school_header);
		// The right button is hidden, so onHeaderClick handles only button 0.
		header.setButtonsVisibility(View.VISIBLE,
				View.INVISIBLE);
		header.setTitle("添加学校");
		header.setTitleSize(17.0F);
		header.setClickListener(this);
		header.setLeftIcon(R.drawable.teacher_arrow_back_white);
		header.setBackgroundColor(0xFF2384FF);
		header.setCenterTextColor(0xFFFFFFFF);
        
        hotLineText = (TextView) findViewById(R.id.teacher_register_hot_line);
		hotLineText.setOnClickListener(this);
	}
	
	private void loadServiceNumber() {
		
		ktwelveType = getIntent().getStringExtra("ktwelve");
		// "JUNIOR_SCHOOL" selects the junior number; any other value, including a missing extra,
		// selects the primary number.
		if 	( StringUtils.isEqual(ktwelveType, "JUNIOR_SCHOOL") ) {
			
			serviceNumber = getString(R.string.junior_teacher_service_number);
		} else {
			
			serviceNumber = getString(R.string.primary_teacher_service_number);
		}
        hotLineText.setText(serviceNumber);
	}

	@Override
	public void onHeaderClick(int buttonID) {

		if (0 == buttonID) {

			finish();
		}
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

	@Override
	public void onClick(View v) {
		
		switch( v.getId() ){
		case R.id.teacher_register_hot_line:
			StatisticsHelper.logWithArgs("m_DEUlH3Ki","add_school_dial_number_button_click",new String[0]);
			checkCallPermission();
			break;
		}
	}
	
	private void checkCallPermission() {

		String[] permissions = new String[]{
				Manifest.permission.CALL_PHONE
		};
		// When permission is already held the dialer opens at once; otherwise it opens only from
		// onRequestPermissionsResult.
		if( ActivityUtil.checkPermissions(this, permissions, 1) ) {
			
			dialServiceNumber();
		}
	}

	private void dialServiceNumber() {
		try {
			// ACTION_DIAL opens the dialer with the number filled in but places no call. Any
			// exception, such as having no dialer app, is printed instead of crashing the tap.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + serviceNumber));
			startActivity(intent);
		} catch (Exception e) {

			e.printStackTrace();
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if( null != grantResults && 
				grantResults.length > 0 && 
				grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
			
			dialServiceNumber();
		} else {
			
			// Without the permission, the number is shown in a long toast so the user can dial it
			// by hand.
			CustomToast.showToast("未获得拨打电话权限，请您手动输入" + serviceNumber, Toast.LENGTH_LONG).show();
		}
	}
}
