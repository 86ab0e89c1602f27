/*
 * Shows the teacher profile screen and sends taps on its rows to the name, avatar, verification,
 * points and address screens. onCreate binds the views, starts a load through TeacherInfoLoader
 * with errorView in its loading state, and subscribes to three EventCenter ids, any of which
 * triggers another load. The loader callback fills the views through showTeacherInfo, saves the
 * raw data in UserInfoManager, then sets errorView to success, or to an error with a tap-to-retry
 * listener. The authState and realName values set while filling the views later decide what the
 * verify and name rows do.
 */
package com.sybelio.teacher.activity.user;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.sybelio.app.EventCenter;
import com.sybelio.app.EventCenter.Event;
import com.sybelio.utils.PreferenceUtil;
import com.sybelio.utils.StringUtils;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.SubjectItem;
import com.sybelio.teacher.bean.TeacherInfo;
import com.sybelio.teacher.manager.TeacherInfoLoader;
import com.sybelio.teacher.manager.TeacherInfoLoaderCallback;
import com.sybelio.teacher.manager.UserInfoManager;
import com.sybelio.teacher.view.DialogUtils;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCommonHeaderView.HeaderListener;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView.ErrorInfoState;
import com.sybelio.views.AutoDownloadImgView;

import java.util.List;

/**
 * 教师个人信息Activity
 * 
 */

public class UserInfoActivity extends MyBaseActivity implements View.OnClickListener, HeaderListener {
	private TeacherCommonHeaderView headerView;
	TeacherCustomErrorInfoView errorView;
	private AutoDownloadImgView headIcon;
	private TextView nameView;
	private TextView numView;
	private TextView subjectView;
	private TextView schoolView;
	private TextView vertifyView;
	private TextView integralView;
	private TextView integralTypeView;
	private TextView addrView;
	/**
	 * Set from the last loaded info and passed to the name editing screen as its "name" extra.
	 */
	private String realName;
	/**
	 * Stays false until a load succeeds, so before that a tap on the verify row opens the
	 * verification dialog.
	 */
	private boolean authState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_activity_user_info);
		// initViews must run before loadData, because loadData uses errorView at once.
		initViews();
		loadData();

		// The matching unregisterMessages call is in onDestroy.
		registerMessages();
	}

	public void initViews() {
		headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_user_info_title);
		headerView.setTitle(getString(R.string.teacher_personal_info));
		headerView.setHeaderListener(this);

		errorView = (TeacherCustomErrorInfoView) findViewById(R.id.teacher_user_info_error_view);

		headIcon = (AutoDownloadImgView) findViewById(R.id.teacher_head_icon);
		nameView = (TextView) findViewById(R.id.teacher_name);
		numView = (TextView) findViewById(R.id.teacher_num);
		subjectView = (TextView) findViewById(R.id.teacher_subject);
		schoolView = (TextView) findViewById(R.id.teacher_school);
		vertifyView = (TextView) findViewById(R.id.teacher_vertify);
		integralView = (TextView) findViewById(R.id.teacher_integral);
		integralTypeView = (TextView) findViewById(R.id.integral_type);

		addrView = (TextView) findViewById(R.id.teacher_addr);

		findViewById(R.id.rel_motify_name).setOnClickListener(this);
		findViewById(R.id.rel_motify_head).setOnClickListener(this);
		findViewById(R.id.rel_teacher_vertify).setOnClickListener(this);
		findViewById(R.id.rel_teacher_integral).setOnClickListener(this);
		findViewById(R.id.rel_teacher_addr).setOnClickListener(this);
	}

	/**
	 * Called from onCreate, from onMessage and from the retry listener; the result comes back
	 * through TeacherInfoCallback.
	 */
	final void loadData() {
		errorView.setState(ErrorInfoState.LOADING);
		TeacherInfoLoader.getInstance().loadTeacherInfo(this, new TeacherInfoCallback(UserInfoActivity.this));

	}

	/**
	 * The callback passes only non-null info here, since loadSuccess handles null as a failure
	 * before calling this.
	 */
	private void showTeacherInfo(TeacherInfo info) {
		if (null != info) {

			headIcon.setUrl(info.getAvatar_url());
			nameView.setText(info.getReal_name());
			schoolView.setText(info.getSchool_name());

			authState = info.isAuth_state();
			// A verified row has no arrow and 25dp of right padding; an unverified row shows the
			// arrow, matching that onClick opens the dialog only while unverified.
			if (authState) {
				vertifyView.setText("已认证");
				vertifyView.setCompoundDrawables(null, null, null, null);
				vertifyView.setPadding(0, 0, StringUtils.dip2px(this, 25.0F), 0);
			} else {
				Drawable next = getResources().getDrawable(R.drawable.teacher_icon_next);
				// setCompoundDrawables draws a drawable only within its bounds, so the bounds are
				// set from its minimum size first.
				next.setBounds(0, 0, next.getMinimumWidth(), next.getMinimumHeight());
				vertifyView.setText("未认证");
				vertifyView.setCompoundDrawables(null, null, next, null);
				vertifyView.setPadding(0, 0, 0, 0);
			}

			// The unit comes from the loaded info itself.
			integralTypeView.setText("我的" + info.getIntegral_unit());
			// Concatenating with an empty string gives setText text instead of a raw number.
			integralView.setText("" + info.getIntegral());
			addrView.setText("");

			List<SubjectItem> subjectList = info.getSubjectList();
			// Joins subject names with commas and no trailing comma: for [Math, English], i=0
			// appends "Math" and then "," since 0 < 1, while i=1 appends "English" and no comma,
			// giving "Math,English".
			StringBuffer subjectBuffer = new StringBuffer("");
			if (null != subjectList) {
				for (int i = 0; i < subjectList.size(); i++) {
					subjectBuffer.append(subjectList.get(i).getSubject_name());
					if (i < (subjectList.size() - 1)) {
						subjectBuffer.append(",");
					}

				}
			}
			String showSubejct = subjectBuffer.toString();
			// Falls back to the single subject name when the list is null or empty or the joined
			// names are empty.
			if (!StringUtils.isEmpty(showSubejct)) {
				subjectView.setText(showSubejct);
			} else {
				subjectView.setText(info.getSubject_name());
			}
			numView.setText("" + info.getUser_id());
			realName = info.getReal_name();
			// The raw data is saved under the stored login user id, or under "" when none is
			// stored; the points row in onClick reads teacher info back from UserInfoManager.
			String loginUserId = PreferenceUtil.getString("shared_preferences_set", "login_user_id", "");
			UserInfoManager.getInstance().saveTeacherInfo(loginUserId + "", info.getRawData());
			
			//积分功能是否隐藏
			if(info.isIntegral_hit()){
				findViewById(R.id.rel_teacher_integral).setVisibility(View.VISIBLE);
				findViewById(R.id.line_segment).setVisibility(View.VISIBLE);
			}else{
				findViewById(R.id.rel_teacher_integral).setVisibility(View.GONE);
				findViewById(R.id.line_segment).setVisibility(View.GONE);
			}
		}

	}

	@Override
	public void onHeaderAction(int action) {
		switch (action) {
		// Header action 0 closes the screen; any other action is ignored.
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
		case R.id.rel_teacher_addr:
			intent = new Intent(this, TeacherAddrActivity.class);
			startActivity(intent);
			break;
		case R.id.rel_teacher_vertify:
			// Taps on the verify row do nothing for a verified teacher.
			if (!authState) {
				showVertifyDialog();
			}
			break;
		case R.id.rel_teacher_integral:
			TeacherInfo teacherInfo = UserInfoManager.getInstance().getTeacherInfo();
			// Nothing opens when no teacher info is stored or it has no points URL.
			if(teacherInfo != null && !StringUtils.isEmpty(teacherInfo.getIntegral_url())){
				intent = new Intent(this,TeacherCommonWebViewWithAuxActivity.class);
				intent.putExtra("key_load_url",teacherInfo.getIntegral_url());
				// The page title is the points unit followed by "记录".
				intent.putExtra("key_title", UserInfoManager.getInstance().getTeacherInfo().getIntegral_unit()+"记录");
				intent.putExtra("load_aux_url", teacherInfo.getIntegral_explain_url());
				intent.putExtra("key_aux_icon", R.drawable.icon_integral_instructions);
				startActivity(intent);
			}
			
			break;
		case R.id.rel_motify_head:
			intent = new Intent(this, TeacherHeadIconSettingActivity.class);
			startActivity(intent);
			break;
		case R.id.rel_motify_name:
			intent = new Intent(this, TeacherMotifyNameActivity.class);
			intent.putExtra("name", realName);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	/**
	 * Success removes the retry listener so a tap on errorView no longer reloads; failure shows
	 * the message and makes a tap on errorView call loadData again.
	 */
	private void showLoadResult(boolean result, String errorStr) {
		if (result) {
			errorView.setState(ErrorInfoState.SUCCESS);
			errorView.setOnClickListener(null);

		} else {
			errorView.setStateWithMessage(ErrorInfoState.ERROR, errorStr);
			errorView.setOnClickListener(new RetryClickListener(UserInfoActivity.this));
		}

	}

	private void showVertifyDialog() {
		// The dialog's listener opens the verification screen when its right button is tapped.
		Dialog dialog = DialogUtils.createDialog(UserInfoActivity.this, getString(R.string.teacher_vertify_condition),
				getString(R.string.teacher_vertify_detail), new VertifyDialogListener(UserInfoActivity.this), null, false,
				R.layout.teacher_dialog_vertify_alert);
		dialog.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the same three ids as registerMessages; the two lists must stay in step.
		unregisterMessages();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * 消息订阅
	 */
	public void registerMessages() {
		EventCenter.register(1014, this);
		EventCenter.register(1015, this);
		EventCenter.register(1017, this);
	}

	public void unregisterMessages() {
		EventCenter.unregister(1014, this);
		EventCenter.unregister(1015, this);
		EventCenter.unregister(1017, this);
	}

	@Override
	public void onMessage(Event event) {
		// Any registered event, whatever its id, reloads the whole profile.
		loadData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.b(this);
		// Paired with JPushInterface.onPause in onPause.
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.a(this);
		JPushInterface.onPause(this);
	}

	private class TeacherInfoCallback implements TeacherInfoLoaderCallback {

		public TeacherInfoCallback(Context context) {
		}

		@Override
		public void loadSuccess(TeacherInfo data) {
			// Null data counts as a failure and shows the empty-data message.
			if (null == data) {
				showLoadResult(false, getString(R.string.teacher_data_empty));
				return;
			} else {
				showTeacherInfo(data);
				// The views are filled before errorView switches to success.
				showLoadResult(true, null);
			}

		}

		@Override
		public void loadError(String errorStr) {
			showLoadResult(false, errorStr);
		}

	}

	private class VertifyDialogListener implements View.OnClickListener {
		
		Context mContext;
		
		public VertifyDialogListener(Context context) {
			super();
			mContext = context;
		}
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Only the right button opens the verification screen; taps on other dialog views are
			// ignored.
			case R.id.teacher_dialog_btn_right:
				Intent intent = new Intent(mContext, TeacherVertifyActivity.class);
				startActivity(intent);

			default:
				break;
			}
		}

	}

	private class RetryClickListener implements View.OnClickListener{
		
		public RetryClickListener(Context context) {
			super();
		}
		@Override
		public void onClick(View v) {
			// Repeats the full load, including the loading state on errorView.
			loadData();
		}
		
	}
}
