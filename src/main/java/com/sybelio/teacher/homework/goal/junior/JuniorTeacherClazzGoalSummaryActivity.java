/*
 * Shows a class's teaching-goal summary for one catalog. The ids come from the launching intent
 * and are sent in a GoalSummaryRequest. onSuccess parses the response body into
 * JuniorTeacherGoalSummaryInfo and fills the risk row, the awards row, a coloured ring chart and a
 * styled total line. The two URLs from that response are kept in fields and forwarded when the
 * risk row or the capture text opens JuniorTeacherSetGoalHomeworkActivity. EventCenter listeners
 * added in onCreate are removed in both finish and onDestroy. Loading progress and errors share
 * one TeacherCustomErrorInfoView.
 */
package com.sybelio.teacher.homework.goal.junior;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.app.EventCenter;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.NetworkErrorUtil;
import com.sybelio.teacher.api.GoalHomeworkRequest;
import com.sybelio.teacher.api.GoalSummaryRequest;
import com.sybelio.teacher.api.GoalSummaryResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.bean.JuniorTeacherGoalSummaryInfo;
import com.sybelio.teacher.bean.JuniorTeacherGoalValueItem;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.common.Analytics;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView.ErrorState;
import com.sybelio.teacher.view.TeacherPercentView.TeacherGoalCirclePercentView;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

/**
 * Description:总共知识点界面
 */
public class JuniorTeacherClazzGoalSummaryActivity extends MyBaseActivity
		implements View.OnClickListener, RequestCallback {

	private TeacherCommonHeaderView headerView;

	private String clazzId;

	String catalogId;

	private LinearLayout targetLayout;

	private String clazzName;

	private String moduleName;

	private TextView moduleText;

	private TeacherGoalCirclePercentView goalCirclePercentView;

	private TextView totalText;

	/**
	 * Screen size in pixels, read in onCreate; only the width is used in this class, to size the
	 * ring chart.
	 */
	private int screenWidth = 0;
	private int screenHeight = 0;

	private TextView awardsInfoText;

	private TextView awardsGetText;

	private TextView showCaptureText;

	private RelativeLayout setRiskLayout;

	private TextView setRiskTitleText;

	private TextView setRiskDetailText;

	RelativeLayout awardsLayout;

	TeacherCustomErrorInfoView errorInfoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_junior_teacher_clazz_goal_summary);

		Analytics.onEvent("m_X88ZBSz6","page_goal_unit_list",TeacherInfoData.getInstance().getTeacherInfoItem().subject);

        // Both fields start at 0 on a new instance, so this block runs on every creation;
        // Display.getWidth and getHeight give the default display's size in pixels.
        if (screenWidth == 0 || screenHeight == 0) {
            WindowManager wm = getWindowManager();
            Display display = wm.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            screenWidth = display.getWidth();
            screenHeight = display.getHeight();
        }

		// Order matters: initViews must bind errorInfoView before initData calls loadGoalSummary,
		// which sets its loading state, and registration comes after the first request is sent.
		initViews();
		initData();
		registerEvents();
	}
	private void initViews() {
		headerView = (TeacherCommonHeaderView) findViewById(R.id.junior_teacher_clazz_summary_title);
		headerView.setClickListener(new HeaderBackListener(this));
		headerView.setTitle("教学目标设置");
		headerView.setButtonsVisibility(View.VISIBLE, View.GONE);
		errorInfoView = (TeacherCustomErrorInfoView) findViewById(R.id.junior_teacher_error_view);
		moduleText = (TextView) findViewById(R.id.junior_teacher_clazz_summary_module);

		// The ring gets screenWidth for both dimensions, so it is sized as a square as wide as the
		// screen.
		goalCirclePercentView = (TeacherGoalCirclePercentView) findViewById(R.id.junior_teacher_goal_summary_view);
		goalCirclePercentView.setRoundBarSize(screenWidth, screenWidth);
		goalCirclePercentView.setProgressColor(0xffffffff);
		goalCirclePercentView.setLabelColor(0xff595757);
		awardsInfoText = (TextView) findViewById(R.id.junior_teacher_awards_info);
		awardsGetText = (TextView) findViewById(R.id.junior_teacher_awards_get);
		showCaptureText = (TextView) findViewById(R.id.junior_teacher_show_capture);
		setRiskLayout = (RelativeLayout) findViewById(R.id.junior_teacher_set_risk_layout);
		setRiskTitleText = (TextView) findViewById(R.id.junior_teacher_set_risk_title);
		setRiskDetailText = (TextView) findViewById(R.id.junior_teacher_set_risk_detail);
		awardsLayout = (RelativeLayout) findViewById(R.id.junior_teacher_awards_layout);
		totalText = (TextView) findViewById(R.id.teacher_goal_center_total_text);
		targetLayout = (LinearLayout) findViewById(R.id.teacher_target_layout);
		awardsGetText.setOnClickListener(this);
		setRiskLayout.setOnClickListener(this);
		showCaptureText.setOnClickListener(this);
	}

	/**
	 * Missing extras come back as null. clazzId and catalogId are passed unchanged to every
	 * request this page sends and to both pages it opens.
	 */
	final void initData() {
		Intent intent = getIntent();
		clazzId = intent.getStringExtra("clazz_id");
		catalogId = intent.getStringExtra("catalog_id");
		clazzName = intent.getStringExtra("clazz_name");
		moduleName = intent.getStringExtra("module_name");
		if (headerView != null) {
			headerView.setSubTitle(clazzName);
		}
		if (moduleText != null) {
			moduleText.setText(moduleName);
		}
		loadGoalSummary();
	}

	void loadGoalSummary() {
		// Shows the loading state first; the result arrives through onSuccess or onError on this
		// activity. Event 1033 calls this again, so it runs on every refresh.
		errorInfoView.setState(ErrorState.LOADING);
		RequestManager.sendRequest(
				new GoalSummaryRequest(clazzId, catalogId), this);
	}

	@Override
	public void onSuccess(final BaseResponse response) {
		// Responses that arrive after the page has begun finishing are dropped. A response of any
		// class other than GoalSummaryResponse leaves the loading state in place.
		if (response != null && !this.isFinishing()) {
			if (response instanceof GoalSummaryResponse) {
				GoalSummaryResponse summaryResponse = (GoalSummaryResponse) response;
				// The typed parser reads the primary form; the junior summary is read from the body kept as data.
				JuniorTeacherGoalSummaryInfo info = JsonUtils.getGson().fromJson(summaryResponse.getData(), JuniorTeacherGoalSummaryInfo.class);
				// A body that parses but has no goal_summary is handled like a failed load and
				// shows the retry message.
				if (info != null && info.goal_summary != null) {
					showLoadState(true, "");
					// A positive selected_question_count shows the formatted count under the
					// title. Otherwise the line is hidden and cleared, so text from an earlier
					// load cannot remain after a refresh.
					if (info.selected_question_count > 0) {
						setRiskDetailText.setVisibility(View.VISIBLE);
						setRiskDetailText
								.setText(String
										.format(getResources()
												.getString(
														R.string.junior_teacher_risk_point_select),
												info.selected_question_count));
						setRiskTitleText.setTextSize(16);
						setRiskDetailText.setTextSize(12);
					} else {
						setRiskDetailText.setVisibility(View.GONE);
						setRiskDetailText.setText("");
						setRiskTitleText.setTextSize(16);
					}
					// The awards row is hidden only when no points can be earned. Otherwise it
					// shows new_pass_knowledge_count and integral_gettable_total through the
					// format resource.
					if (info.goal_summary.integral_gettable_total == 0) {
						awardsLayout.setVisibility(View.GONE);
					} else {
						awardsLayout.setVisibility(View.VISIBLE);
						awardsInfoText
								.setText(String
										.format(getResources()
												.getString(
														R.string.junior_teacehr_awards_info),
												info.goal_summary.new_pass_knowledge_count,
												info.goal_summary.integral_gettable_total));
					}
					// With at least one item the chart, bottom controls and extra view are shown.
					// When items_total is 0 the empty placeholder replaces them.
					if (info.goal_summary.items_total != 0) {
						targetLayout.removeAllViews();
						findViewById(R.id.junior_teacher_no_kp).setVisibility(
								View.GONE);
						findViewById(R.id.junior_teacher_bottom_control)
								.setVisibility(View.VISIBLE);
						findViewById(R.id.junior_teacher_extra_view)
								.setVisibility(View.VISIBLE);
						// Segments are coloured by key before the chart reads them. Items with any
						// other key keep the paintColor they already had.
						for (JuniorTeacherGoalValueItem valueItem : info.goal_summary.summary) {
							if (StringUtils.isEqual(valueItem.key, "great")) {
								valueItem.paintColor = 0xff15a6ee;
							} else if (StringUtils.isEqual(valueItem.key,
									"pass")) {
								valueItem.paintColor = 0xff87de49;
							} else if (StringUtils.isEqual(valueItem.key,
									"none")) {
								valueItem.paintColor = 0xffc5cdd1;
							} else if (StringUtils
									.isEqual(valueItem.key, "low")) {
								valueItem.paintColor = 0xffff6600;
							}

						}
						goalCirclePercentView.setRing(true, 0xFFF6C680);
						goalCirclePercentView.setTargets(info.goal_summary
								.getCircleValueModes(),
								info.goal_summary.items_total);
					} else {
						findViewById(R.id.junior_teacher_no_kp).setVisibility(
								View.VISIBLE);
						findViewById(R.id.junior_teacher_bottom_control)
								.setVisibility(View.GONE);
						findViewById(R.id.junior_teacher_extra_view)
								.setVisibility(View.GONE);
					}
					// The cast truncates: completion 0.756 gives 75.6, which becomes 75 and the
					// text "75%"; 0.999 shows "99%".
					String completionText = (int) (info.goal_summary.completion * 100)
							+ "%";
					SpannableString text = new SpannableString(String.format(
							getString(R.string.junior_teacher_summary_total_info),
							info.goal_summary.items_total, completionText));
					// Colours from index 1 up to the count's length plus one, so the format string
					// must put the count right after one leading character. For items_total 12 the
					// span covers indices 1 to 3.
					text.setSpan(new ForegroundColorSpan(0xFFF39377), 1, String
							.valueOf(info.goal_summary.items_total).length() + 1,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					// These two spans colour and enlarge the last completionText.length()
					// characters, which is the percentage only when it ends the formatted string;
					// for "75%" they cover the final three characters. The size is 24 dip
					// converted to pixels.
					text.setSpan(new ForegroundColorSpan(0xFFF39377),
							text.length() - completionText.length(),
							text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					text.setSpan(
							new AbsoluteSizeSpan(StringUtils.dipToPx(this, 24)),
							text.length() - completionText.length(),
							text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					totalText.setText(text);
					// These are set only here, so before the first successful load the click
					// handlers forward null URLs.
					htmlUrl = info.html_url;
					htmlAssignUrl = info.html_assign_url;
				} else {
					showLoadState(false, "数据获取失败，请重试");
				}
			}
		}
	}

	@Override
	public void onError(final int errorCode, final String message) {
		// The error code and message go through NetworkErrorUtil to build the text shown with the
		// retry option.
		showLoadState(
				false,
				NetworkErrorUtil
						.getErrorMessage(
								JuniorTeacherClazzGoalSummaryActivity.this,
								errorCode, message));
	}

	/**
	 * On success the error view's click listener is cleared. On failure the message is shown and a
	 * new ErrorRetryListener is attached each time.
	 */
	private void showLoadState(boolean success, String errorMessage) {
		if (success) {
			errorInfoView.setState(ErrorState.SUCCESS);
			errorInfoView.setOnClickListener(null);
		} else {
			errorInfoView.setStateWithMessage(ErrorState.ERROR, errorMessage);
			errorInfoView.setRetryListener(new ErrorRetryListener(this));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both SDKs get matching onResume and onPause calls from this page.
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
	 * Listeners are also removed here because an activity can be destroyed without going through
	 * finish.
	 */
	@Override
	protected void onDestroy() {
		unregisterEvents();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Sends the same class and catalog ids; the reply goes to AwardsGetCallback, not to this
		// activity's onSuccess.
		case R.id.junior_teacher_awards_get:
			RequestManager.sendRequest(
					new GoalHomeworkRequest(clazzId, catalogId),
					new AwardsGetCallback(this));
			break;
		case R.id.junior_teacher_set_risk_layout:
			// Both entries open the same page with the same extras; only goal_go_type differs, 1
			// here and 2 for the capture text.
			Intent intent1 = new Intent(this, JuniorTeacherSetGoalHomeworkActivity.class);
			intent1.putExtra("key_load_url", htmlUrl);
			intent1.putExtra("catalog_id", catalogId);
			intent1.putExtra("clazz_id", clazzId);
			intent1.putExtra("goal_go_type", 1);
			intent1.putExtra("goal_homework_url_preview", htmlAssignUrl);
			startActivity(intent1);
			break;
		case R.id.junior_teacher_show_capture:
			Intent intent2 = new Intent(JuniorTeacherClazzGoalSummaryActivity.this,
					JuniorTeacherSetGoalHomeworkActivity.class);
			intent2.putExtra("key_load_url", htmlUrl);
			intent2.putExtra("catalog_id", catalogId);
			intent2.putExtra("clazz_id", clazzId);
			intent2.putExtra("goal_go_type", 2);
			intent2.putExtra("goal_homework_url_preview", htmlAssignUrl);
			startActivity(intent2);
			break;
		default:
			break;
		}
	}

	/**
	 * Unregistering before super.finish keeps an event such as 1033 from starting a reload on a
	 * page that is already closing.
	 */
	@Override
	public void finish() {
		unregisterEvents();
		super.finish();
	}

	// 1033: refresh the summary, 1023: close this page
	private void registerEvents() {
		EventCenter.addListener(1033, this);
		EventCenter.addListener(1023, this);
	}

	private void unregisterEvents() {
		EventCenter.removeListener(1033, this);
		EventCenter.removeListener(1023, this);
	}

	/**
	 * Code 1023 closes the page through finish, which also unregisters. Code 1033 reloads and
	 * shows the loading state again. Other codes are ignored.
	 */
	@Override
	public void onEvent(EventCenter.Event event) {
		switch (event.code) {
		case 1023:
			finish();
			break;
		case 1033:
			loadGoalSummary();
			break;
		default:
			break;
		}
	}

	private String htmlUrl;
	private String htmlAssignUrl;

}
