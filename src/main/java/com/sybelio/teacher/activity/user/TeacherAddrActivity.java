/*
 * Lets a teacher view and edit a shipping address. The form is filled from the teacher info cached
 * by UserInfoManager, the region comes back as JSON from a picker screen, and the submit button
 * validates the fields before sending an AddressUpdateRequest. Province, city and county codes and
 * names, plus the shipping type, are kept in fields separate from the text views. Validation, the
 * request and saveToTeacherInfo all read those fields. Phone changes made elsewhere arrive through
 * event 1016, which is registered in onCreate and removed in onDestroy.
 */
package com.sybelio.teacher.activity.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.app.EventCenter;
import com.sybelio.utils.StringUtils;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.AddressUpdateRequest;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.activity.register.TeacherRegisterChooseSchoolActivity;
import com.sybelio.teacher.bean.TeacherInfo;
import com.sybelio.teacher.manager.UserInfoManager;
import com.sybelio.teacher.view.DialogUtils;
import com.sybelio.teacher.view.ShipTypeView;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.ToastUtils;

import org.json.JSONObject;

/**
 * 我的收货地址填写
 * 
 */
public class TeacherAddrActivity extends MyBaseActivity implements View.OnClickListener,
		TeacherCommonHeaderView.HeaderActionListener {

	/**
	 * Request code for the region picker. onActivityResult compares the returned result code with
	 * this same value, so the picker has to finish with result code 2 for its region to be read.
	 */
	public static int regionRequestCode = 2;

	/**
	 * Extra key under which the picker returns the region as a JSON string with keys
	 * province_code, province_name, city_code, city_name, county_code and county_name.
	 */
	public static String regionExtraKey = "region";

	/**
	 * 名字
	 */
	private TextView nameText;
	/**
	 * 手机号
	 */
	private TextView phoneText;
	/**
	 * 学校名字
	 */
	private TextView schoolText;
	/**
	 * 地址
	 */
	private TextView addrText;
	/**
	 * 地址细节
	 */
	private TextView detailAddrText;
	/**
	 * 邮编
	 */
	private TextView postText;

	/**
	 * Label of the row that opens the phone-change screen. Its text is set only when teacher info
	 * is cached.
	 */
	private TextView modifyPhoneText;

	/**
	 * 省node
	 */
	private int provinceCode;

	/**
	 * 省名字
	 */
	private String provinceName;

	/**
	 * 城市node
	 */
	private int cityCode;

	/**
	 * 城市名字
	 */
	private String cityName;

	/**
	 * 区县node
	 */
	private int countyCode;

	/**
	 * 区县名字
	 */
	private String countyName;

	/**
	 * After loading, this is either "express" or "ems". submitAddress rejects any other value.
	 */
	private String shippingType;

	private TeacherCommonHeaderView header;

	/**
	 * Created once in initViews and shown while the address request is being sent.
	 */
	Dialog progressDialog;

	private ShipTypeView expressView;

	private ShipTypeView emsView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_activity_addr_info);
		// Views must be bound before loadTeacherInfo writes into them, so initViews has to run
		// first.
		initViews();
		loadTeacherInfo();
		registerEventListeners();
	}

	public void initViews() {
		header = (TeacherCommonHeaderView) findViewById(R.id.teacher_addr_title);
		header.setTitle("我的地址");
		header.setOnHeaderActionListener(this);
		nameText = (TextView) findViewById(R.id.teacher_name);
		phoneText = (TextView) findViewById(R.id.teacher_phone);
		schoolText = (TextView) findViewById(R.id.teacher_school);
		addrText = (TextView) findViewById(R.id.teacher_addr);
		detailAddrText = (TextView) findViewById(R.id.teacher_detail_addr);
		postText = (TextView) findViewById(R.id.teacher_post);
		expressView = (ShipTypeView) findViewById(R.id.ship_express);
		emsView = (ShipTypeView) findViewById(R.id.ship_ems);
		modifyPhoneText = (TextView) findViewById(R.id.teacher_phone_motify);

		findViewById(R.id.rel_teacher_addr).setOnClickListener(this);
		findViewById(R.id.rel_motify_phone).setOnClickListener(this);
		findViewById(R.id.btn_commite).setOnClickListener(this);
		expressView.setOnClickListener(this);
		emsView.setOnClickListener(this);

		expressView.setShipInfo("普通快递", "市、县可到达");
		emsView.setShipInfo("邮局邮递", "乡、镇、村可到达");

		// One progress dialog serves the whole activity; sendAddressRequest only shows it.
		progressDialog = DialogUtils.createProgressDialog(this, "正在发送请求...");
	}

	/**
	 * 初始化用户信息
	 */
	private void loadTeacherInfo() {
		// When no teacher info is cached, every field stays empty and the region codes stay 0, so
		// submitting asks for an address first.
		TeacherInfo teacherInfo = UserInfoManager.getInstance().getTeacherInfo();
		if (null != teacherInfo) {
			nameText.setText(teacherInfo.getReal_name());
			schoolText.setText(teacherInfo.getSchool_name());
			detailAddrText.setText(teacherInfo.getDetail_address());
			modifyPhoneText.setText("修改绑定手机");

			phoneText.setText(teacherInfo.getUser_mobile());

			provinceCode = teacherInfo.getProvince_code();
			provinceName = teacherInfo.getProvince_name();
			cityCode = teacherInfo.getCity_code();
			cityName = teacherInfo.getCity_name();
			countyCode = teacherInfo.getCounty_code();
			countyName = teacherInfo.getCounty_name();
			// Shows the three region names joined by single spaces.
			addrText.setText(provinceName + " " + cityName + " " + countyName);

			postText.setText(teacherInfo.getPost_code());

			shippingType = teacherInfo.getShipping_type();

			// Any stored value other than "express" or "ems", including null, falls back to
			// "express". As a result, one of the two options is checked after loading.
			if (!(StringUtils.isEqual(shippingType, "express") || StringUtils.isEqual(shippingType, "ems"))) {
				shippingType = "express";
			}

			if (StringUtils.isEqual(shippingType, "express")) {
				expressView.setChecked(true);
				emsView.setChecked(false);
			} else if (StringUtils.isEqual(shippingType, "ems")) {
				emsView.setChecked(true);
				expressView.setChecked(false);
			} else {
				emsView.setChecked(false);
				expressView.setChecked(false);
			}
		}
	}

	@Override
	public void onHeaderAction(int action) {
		// Only action 0 is handled, and it closes the screen; other header actions are ignored.
		switch (action) {
		case 0:
			finish();
			break;
		}

	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		// Choosing a shipping option updates the field and unchecks the other view, so at most one
		// option is checked at a time.
		case R.id.ship_express:
			shippingType = "express";
			expressView.setChecked(true);
			emsView.setChecked(false);
			break;
		case R.id.ship_ems:
			shippingType = "ems";
			emsView.setChecked(true);
			expressView.setChecked(false);
			break;
		case R.id.btn_commite:
			submitAddress();
			break;
		case R.id.rel_teacher_addr:
			// Reuses the school chooser in area-only mode through key_is_sele_area. The chosen
			// region comes back through onActivityResult.
			intent = new Intent(TeacherAddrActivity.this, TeacherRegisterChooseSchoolActivity.class);
			intent.putExtra("key_is_sele_area", true);
			startActivityForResult(intent, regionRequestCode);
			break;
		case R.id.rel_motify_phone:
			// The phone screen is started without asking for a result; the new number reaches this
			// screen through event 1016.
			intent = new Intent(TeacherAddrActivity.this, TeacherMotifyPhoneActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterEventListeners();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	public void registerEventListeners() {
		EventCenter.addListener(1016, this);
	}

	public void unregisterEventListeners() {
		EventCenter.removeListener(1016, this);
	}

	@Override
	public void onEvent(EventCenter.Event event) {
		switch (event.eventType) {
		case 1016:
			// Re-reads the cached teacher info rather than the event itself, and refreshes only
			// the phone label.
			TeacherInfo teacherInfo = UserInfoManager.getInstance().getTeacherInfo();
			if (null != teacherInfo) {
				phoneText.setText(teacherInfo.getUser_mobile());
			}
			break;
		}
	}

	/**
	 * 提交地址编辑
	 */
	private void submitAddress() {
		// Checks run in order, and only the first failing one shows a toast. A code of 0 or an
		// empty name at any region level counts as no region chosen.
		if (provinceCode == 0 || StringUtils.isEmpty(provinceName) || cityCode == 0 || StringUtils.isEmpty(cityName)
				|| countyCode == 0 || StringUtils.isEmpty(countyName)) {
			ToastUtils.makeText("请先选择地址").show();
		} else if (StringUtils.isEmpty(detailAddrText.getText().toString())) {
			ToastUtils.makeText("请填写详细地址").show();
		} else if (StringUtils.containsIllegalChars(detailAddrText.getText().toString())) {
			ToastUtils.makeText("详细地址格式不正确").show();
		} else if (StringUtils.isEmpty(postText.getText().toString())) {
			ToastUtils.makeText("请填写邮政编码").show();
		} else if (postText.getText().toString().length() != 6) {
			ToastUtils.makeText("邮政编码只能是6位").show();
		} else if (!(StringUtils.isEqual(shippingType, "express") || StringUtils.isEqual(shippingType, "ems"))) {
			ToastUtils.makeText("请选择配送方式").show();
		} else {
			sendAddressRequest();
		}
	}

	/**
	 * 更新地址
	 */
	private void sendAddressRequest() {

		// The guard avoids calling show on a dialog that is already visible, for example after a
		// repeated tap.
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
		// The name sent is read from the name label, which loadTeacherInfo filled with the cached
		// real name.
		AddressUpdateRequest updatePaymentsRequest = new AddressUpdateRequest(provinceCode, provinceName, cityCode,
				cityName, countyCode, countyName, detailAddrText.getText().toString(), postText.getText().toString(),
				nameText.getText().toString(), shippingType);
		RequestManager.sendRequest(updatePaymentsRequest, new AddressUpdateListener(this));
	}

	/**
	 * 更新地址成功
	 */
	final void saveToTeacherInfo() {
		// Writes the form state into the cached TeacherInfo in place, so later getTeacherInfo
		// calls see the new address. Does nothing when no teacher info is cached.
		TeacherInfo teacherInfo = UserInfoManager.getInstance().getTeacherInfo();
		if (null != teacherInfo) {
			teacherInfo.setProvince_code(provinceCode);
			teacherInfo.setProvince_name(provinceName);
			teacherInfo.setCity_code(cityCode);
			teacherInfo.setCity_name(cityName);
			teacherInfo.setCounty_code(countyCode);
			teacherInfo.setCounty_name(countyName);
			teacherInfo.setDetail_address(detailAddrText.getText().toString());
			teacherInfo.setPost_code(postText.getText().toString());
			teacherInfo.setShipping_type(shippingType);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The picker's reply is recognised by its result code, not by requestCode.
		if (resultCode == regionRequestCode) {
			String region = data.getStringExtra(regionExtraKey);
			if (!StringUtils.isEmpty(region)) {
				try {
					// Missing keys become 0 or an empty string through optInt and optString. If
					// the string is not valid JSON, the fields keep their previous values and the
					// label is redrawn from them.
					JSONObject obj = new JSONObject(region);
					provinceCode = obj.optInt("province_code");
					provinceName = obj.optString("province_name");
					cityCode = obj.optInt("city_code");
					cityName = obj.optString("city_name");
					countyCode = obj.optInt("county_code");
					countyName = obj.optString("county_name");
				} catch (Exception e) {
				}
				addrText.setText(provinceName + " " + cityName + " " + countyName);
			}
		}
	}

	@Override
	protected void onResume() {
		// Analytics and push sessions are paired: resumed here and paused in onPause below.
		super.onResume();

		// 友盟
		MobclickAgent.onResume(this);

		// 极光推送
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

		// 极光推送
		JPushInterface.onPause(this);
	}
}
