/*
 * Lets a registering teacher pick a school, starting from the device location. onCreate prepares
 * the views, reads the level and ktwelve extras, checks location permission and then listens for
 * three event codes. Once permission is granted, LocationUtils is asked for a fix through a
 * NearSchoolLocationCallback. showLocationInfo, searchNearSchools, showNearSchoolFragment and
 * showErrorState are not called inside this class; they are package-visible entry points for code
 * outside it, such as that callback and the NearSchoolResponseListener, which are both handed this
 * activity. One fragment container switches between the near-school list and the choose-school
 * list, and currentFragment is kept in step by the show methods and by onBackStackChanged.
 */
package com.sybelio.teacher.register;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.app.EventCenter;
import com.sybelio.teacher.MyBaseFragmentActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.SchoolLocationApiParameter;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.bean.NearSchoolInfo;
import com.sybelio.teacher.bean.RegionItem;
import com.sybelio.teacher.bean.SchoolItem;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.module.datacollect.GeoPoint;
import com.sybelio.teacher.module.datacollect.LocationInfo;
import com.sybelio.teacher.module.datacollect.LocationUtils;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.utils.ActivityUtil;
import com.sybelio.utils.StringUtils;

public class TeacherRegisterNearSchoolActivity extends MyBaseFragmentActivity
		                                       implements FragmentManager.OnBackStackChangedListener, View.OnClickListener, 
		                                                   TeacherCommonHeaderView.HeaderClickListener {
	
	/**
	 * Type codes for showErrorState; ERROR_NONE only hides the error layout.
	 */
	private static final int ERROR_NO_LOCATION = 1;
	private static final int ERROR_NETWORK = 2;
	private static final int ERROR_NONE = 3;
	
	/**
	 * Read from the "school_leve" extra, defaulting to 0, and sent with each nearby-school
	 * request.
	 */
	private int schoolLevel;
	/**
	 * Forwarded to the choose-school fragment, the no-find screen and the address picker.
	 */
	private String ktwelveType;
	
	private View errorLayout;
	private ImageView errorImage;
	private TextView errorTitle;
	private TextView retryButton;  
	private TextView manualSelectButton;
	
	/**
	 * Starts empty, so if the back stack returns to the near-school list before any fix, the
	 * location bar shows blank text.
	 */
	private String currentAddress = "";
	private TextView currentLocName;
	private TextView currentLocLabel;
	
	private FragmentManager fragmentManager;
	/**
	 * Null until a fragment is first shown; showChooseSchoolFragment uses it to choose between
	 * reloading, replacing and adding.
	 */
	private Fragment currentFragment;
	private TeacherRegisterChooseSchoolFragment chooseSchoolFragment;
	private TeacherRegisterNearSchoolFragment nearSchoolFragment;
	
	/**
	 * Read by event 1084 for its countyCode, so it must be set before that event arrives or the
	 * handler throws NullPointerException.
	 */
	NearSchoolInfo.NearSchoolItem nearSchoolItem;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.teacher_activity_register_near_school_select);
		
		initViews();
		readIntentExtras();
		// Views and extras are set up first because this call can start the location request at
		// once, and the follow-up methods use the views and schoolLevel.
		checkLocationPermission();
		registerEventListeners();
	}
	
	// 1084: show all schools, 1085: region picked, 1086: school picked
	private void registerEventListeners() {
		EventCenter.register(1084, this);
		EventCenter.register(1085, this);
		EventCenter.register(1086, this);
	}
	
	private void initViews() {
		TeacherCommonHeaderView header = (TeacherCommonHeaderView) findViewById(R.id.teacher_register_near_school_header);
		header.setButtonsVisibility(View.VISIBLE, 
				                    View.VISIBLE);
		header.setTitle("选择学校");
		header.setTitleSize(17.0F);
		header.setClickListener(this);
		header.setLeftIcon(R.drawable.teacher_arrow_back_white);
		header.setBackgroundColor(0xFF2384FF);
		header.setCenterTextColor(0xFFFFFFFF);
		header.setRightText("没找到？");
		header.setRightTextColor(0xFFFFFFFF);
		currentLocName = (TextView) findViewById(R.id.teacher_current_loc_name);
		View modifyLocation = findViewById(R.id.teacher_current_modify_loc);
		modifyLocation.setOnClickListener(this);
		
		errorLayout = findViewById(R.id.teacher_register_near_school_error_layout);
		errorTitle = (TextView) findViewById(R.id.error_title);
		errorImage = (ImageView) findViewById(R.id.error_img);
		manualSelectButton = (TextView) findViewById(R.id.error_btn_0);
		manualSelectButton.setOnClickListener(this);
		retryButton = (TextView) findViewById(R.id.error_btn_1);
		retryButton.setOnClickListener(this);
		currentLocLabel = (TextView) findViewById(R.id.teacher_current_loc_text);
		
		// Both fragments are created once and reused; the back-stack listener keeps the label and
		// currentFragment in step when the user pops entries.
		fragmentManager = getSupportFragmentManager();
		fragmentManager.addOnBackStackChangedListener(this);
		chooseSchoolFragment = new TeacherRegisterChooseSchoolFragment();
		nearSchoolFragment = new TeacherRegisterNearSchoolFragment();
	}
	
	private void readIntentExtras() {
		Intent intent = getIntent();
		schoolLevel = intent.getIntExtra("school_leve", 0);
		ktwelveType = intent.getStringExtra("ktwelve");
	}
	
	private void checkLocationPermission() {
		
		String[] permissions = new String[]{
				Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION
		};
		// When checkPermissions returns true, location is requested right away; otherwise location
		// starts only from onRequestPermissionsResult below.
		if( ActivityUtil.checkPermissions(this, permissions, 1) ) {
			
			requestLocation();
		}
	}

	@Override
	public void onEvent(EventCenter.Event event) {
		// Listeners are removed only in onDestroy, so events can still arrive after finish(); they
		// are ignored here.
		if (isFinishing()) {
			
			return;
		}
		
		super.onEvent(event);
		
		switch (event.code) {
		// A picked region reloads or shows the school list for its code, and the location bar
		// switches to the region name.
		case 1085: {
			RegionItem regionItem = (RegionItem) event.data;
			showChooseSchoolFragment(regionItem.getRegion_code());
			currentLocName.setText(regionItem.getRegion_name());
		}
			break;
		case 1086:
			SchoolItem info = (SchoolItem) event.data;
			returnSelectedSchool(info);
			break;
		
		case 1084:
			
			// This is the last case, so it needs no break.
			showChooseSchoolFragment(String.valueOf(nearSchoolItem.countyCode));
		}
	}
	
	private void requestLocation() {
		
		LocationUtils.requestLocationByListener(this, new NearSchoolLocationCallback(this));
	}
	
	final void showLocationInfo(LocationInfo info) {
		
		if (null == info) {
			
			return;
		}
		// Municipalities: the province name is left out
		if( info.getProvince().contains("北京") ||
			info.getProvince().contains("天津") ||
			info.getProvince().contains("上海") ||
			info.getProvince().contains("重庆")) {
			
			// For a municipality only city and district are joined, e.g. city "A" and district "B"
			// give "AB". For other provinces the province comes first, giving "PAB".
			currentAddress = info.getCity().concat(info.getDistrict());
		} else {
			
			currentAddress = info.getProvince().concat(info.getCity()).concat(info.getDistrict());
		}
		
		currentLocName.setText(currentAddress);
	} 
	
	final void searchNearSchools(GeoPoint point) {
		if (null == point) {
			
			return;
		}
		
		// The request carries the school level from the intent and the located point; the listener
		// gets this activity so it can report back.
		SchoolLocationApiParameter parameter = new SchoolLocationApiParameter(schoolLevel, point);
		NearSchoolResponseListener listener = new NearSchoolResponseListener(this);
		TeacherApiDispatcher.dispatch(parameter, listener);
	}

	@Override
	public void onHeaderClick(int buttonID) {
		// Button 0 is the back arrow. Button 1 is the right-hand text, which opens the no-find
		// screen with ktwelve so that screen can pick the matching hotline.
		if (0 == buttonID) {
			
			finish();
		} else if (1 == buttonID) {
			
			StatisticsHelper.logWithArgs("m_DEUlH3Ki","select_school_no_finding_button_click",new String[0]);
			Intent intent = new Intent(this, TeacherRegisterNoFindSchoolActivity.class);
			intent.putExtra("ktwelve", ktwelveType);
			startActivity(intent);
		}
	}
	
	final void showNearSchoolFragment(NearSchoolInfo info) {
		
		if( isFinishing() ) {
			
			return;
		}
		
		// The reused fragment gets fresh arguments before it is added.
		Bundle args = new Bundle();
		args.putSerializable("show_near_school_info", info);
		nearSchoolFragment.setArguments(args);
		FragmentTransaction transaction =  fragmentManager.beginTransaction();
		// The fragment is added and pushed under its class name, which onBackStackChanged matches.
		// commitAllowingStateLoss lets the commit go through even after state is saved, for
		// example when a response arrives in the background, but the transaction may then be lost
		// on restore.
		transaction.add(R.id.teacher_register_choose_school_fragment, nearSchoolFragment);
		transaction.addToBackStack(TeacherRegisterNearSchoolFragment.class.getName());
		transaction.commitAllowingStateLoss();
		currentFragment = nearSchoolFragment;
	}
	
	public void showChooseSchoolFragment(String regionCode) {
		
		if( isFinishing() ) {
			
			return;
		}
		
		// Three cases. If the choose-school list is already on top, it just reloads for the new
		// region and no new back-stack entry is made. If the near-school list is on top, it is
		// replaced and pushed, so back returns to it. If nothing is shown yet, the list is added.
		if( null != currentFragment &&
		    currentFragment instanceof TeacherRegisterChooseSchoolFragment  ) {
			
			chooseSchoolFragment.setRegionCode(regionCode);
			chooseSchoolFragment.loadSchools();
		} else if (null != currentFragment && currentFragment instanceof TeacherRegisterNearSchoolFragment ) {
			
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			Bundle args = new Bundle();
			args.putString("region_code", regionCode);
			args.putString("ktwelve", ktwelveType);
			chooseSchoolFragment.setArguments(args);
			transaction.replace(R.id.teacher_register_choose_school_fragment, chooseSchoolFragment);
			transaction.addToBackStack(TeacherRegisterChooseSchoolFragment.class.getName());
			transaction.commitAllowingStateLoss();
			currentFragment = chooseSchoolFragment;
		} else if (null == currentFragment) {
			
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			Bundle args = new Bundle();
			args.putString("region_code", regionCode);
			args.putString("ktwelve", ktwelveType);
			chooseSchoolFragment.setArguments(args);
			transaction.add(R.id.teacher_register_choose_school_fragment, chooseSchoolFragment);
			transaction.addToBackStack(TeacherRegisterChooseSchoolFragment.class.getName());
			transaction.commitAllowingStateLoss();
			currentFragment = chooseSchoolFragment;
		}
		// Set in every case, including a reload.
		currentLocLabel.setText("学校位置");
			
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
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Fine and coarse location are asked for together, but only the first result decides
		// whether to locate or show the permission error.
		if( null != grantResults && 
				grantResults.length > 0 && 
				grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
			
			requestLocation();
		} else {
			
			showErrorState(ERROR_NO_LOCATION, "未获得定位权限，请在设置中开启");
		}
	}
	
	/**
	 * A network error shows both buttons. A missing location hides error_btn_0 and leaves only
	 * error_btn_1, which opens the address picker. Other type values change nothing.
	 */
	final void showErrorState(int type, String errorMessage) {    
		  		
		switch (type) {    
			
			case ERROR_NETWORK:
				StatisticsHelper.logWithArgs("m_DEUlH3Ki","select_school_net_problem_load",new String[0]);
				errorLayout.setVisibility(View.VISIBLE);
				errorTitle.setText(errorMessage);
				errorImage.setImageResource(R.drawable.teacher_custom_error_info_icon);
				manualSelectButton.setVisibility(View.VISIBLE);
				retryButton.setVisibility(View.VISIBLE);
				break;
			case ERROR_NONE:
				errorLayout.setVisibility(View.GONE);
				break;
			case ERROR_NO_LOCATION:
				StatisticsHelper.logWithArgs("m_DEUlH3Ki","select_school_no_position_permission_load",new String[0]);
				errorLayout.setVisibility(View.VISIBLE);
				errorImage.setImageResource(R.drawable.teacher_custom_error_info_location);
				errorTitle.setText(errorMessage);
				manualSelectButton.setVisibility(View.GONE);
				retryButton.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}
	
	/**
	 * The caller receives the school under the "school" key with RESULT_OK, and this screen
	 * closes.
	 */
	public void returnSelectedSchool(SchoolItem schoolItem) {

		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("school", schoolItem);
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		
		switch( v.getId() ) {
		// error_btn_0 runs the location request again, while error_btn_1 and the modify-location
		// view both open the address picker.
		case R.id.error_btn_0:
			StatisticsHelper.logWithArgs("m_DEUlH3Ki","select_school_manually_select_school_location_button_click",new String[0]);
			requestLocation();
			break;
		case R.id.error_btn_1:
			StatisticsHelper.logWithArgs("m_DEUlH3Ki","select_school_net_problem_retargeting_button_click",new String[0]);
			openChangeAddress();
			break;
		case R.id.teacher_current_modify_loc:
			StatisticsHelper.logWithArgs("m_DEUlH3Ki","select_school_change_address_button_click",new String[0]);
			openChangeAddress();
			break;
		}
		
	}
	
	private void openChangeAddress() {
		Intent intent = new Intent(this, TeacherRegisterChooseAddressActivity.class);
		intent.putExtra("ktwelve", ktwelveType);
		intent.putExtra("region_code", "0");
		startActivity(intent);
		overridePendingTransition(R.anim.teacher_push_bottom_in, R.anim.anim_do_nothing);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterEventListeners();
	}
	
	private void unregisterEventListeners() {
		EventCenter.unregister(1084, this);
		EventCenter.unregister(1085, this);
		EventCenter.unregister(1086, this);
	}
	
	@Override
	public void onBackStackChanged() {
		// The name of the top entry decides the label and currentFragment. For example, after near
		// list → choose list, a back press leaves the near entry on top, so "当前位置" returns and
		// currentAddress overwrites any region name set by event 1085.
		if (fragmentManager.getBackStackEntryCount() > 0) {
			FragmentManager.BackStackEntry current = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1);
			if (StringUtils.isEqual(current.getName(), TeacherRegisterChooseSchoolFragment.class.getName())) {
				currentLocLabel.setText("学校位置");
				currentFragment = chooseSchoolFragment;
				
			} else if( StringUtils.isEqual(current.getName(), TeacherRegisterNearSchoolFragment.class.getName()) ) {
				
				currentLocLabel.setText("当前位置");
				currentLocName.setText(currentAddress);
				currentFragment = nearSchoolFragment;
			}
		} else {
			
			// Popping the last entry closes the activity, so the user never sees an empty
			// container.
			finish();
		}
	}

}
