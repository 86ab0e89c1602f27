/*
 * Shows a confirmation screen for assigning homework and sends the assignment to the server. On
 * creation it lists class names from the shared TeacherDataManager in a grid, sets up the
 * bean-award controls as disabled, and requests homework info. Tapping save checks that the end
 * time is after the start time, builds a JSON body from the time selector, award controls and
 * TeacherDataManager, and sends it with a loading dialog shown. The request result comes back
 * through onApiCompleted or onApiError, which close the dialog, show a toast and log an analytics
 * event. On success the activity opens a success page and finishes itself.
 */
package com.sybelio.teacher.primaryschool.sethomework;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.sybelio.app.EventCenter;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.utils.StringUtils;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.HomeworkInfoRequest;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.data.StatisticsTracker;
import com.sybelio.teacher.data.TeacherDataManager;
import com.sybelio.teacher.primaryschool.sethomework.api.SaveHomeworkRequest;
import com.sybelio.teacher.utils.DateUtil;
import com.sybelio.teacher.view.DialogUtils;
import com.sybelio.teacher.view.PrimaryConfirmTimeSelectView;
import com.sybelio.teacher.view.SoftKeyBoardSatusView;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.ToastUtils;

import java.util.List;

import org.json.JSONObject;

public class PrimarySaveHomeworkActivity extends MyBaseActivity implements OnClickListener, RequestCallback {

	private TeacherCommonHeaderView headerView;
	private SoftKeyBoardSatusView rootView;
	private TeacherCustomErrorInfoView errorInfoView;
	private PrimaryConfirmTimeSelectView timeSelectView;
	private GridView clazzGrid;
	private TextView percentText;
	private View saveButton;
	private Dialog loadingDialog;
	ScrollView scrollView;
	private View beansControlLayout;
	TextView beansControlText;
	View awardsAddButton;
	View awardsMinusButton;
	private TextView awardsNumberText;

	/**
	 * Upper bound for the award count in adjustAwards; while it is 0, any positive count is
	 * clamped back to 0.
	 */
	int awardsMax = 0;

	private ItemAdapter adapter;

	private class ItemViewHolder {
		public TextView nameText;
	}

	/**
	 * Read-only adapter that shows one name per cell in a plain text layout.
	 */
	private class ItemAdapter extends BaseAdapter {

		private List<String> items;

		public ItemAdapter(List<String> names) {
			items = names;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		/**
		 * Returns null for positions outside the list instead of throwing, so getItem and getView
		 * tolerate bad indexes.
		 */
		public String itemAt(int position) {
			return position >= 0 && position < getCount() ? items.get(position) : null;
		}

		@Override
		public Object getItem(int position) {
			return itemAt(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates and styles a cell only when no recycled view is given, and stores the
			// holder as the view's tag so recycled cells skip findViewById and restyling.
			ItemViewHolder holder;
			if (convertView == null) {
				holder = new ItemViewHolder();
				convertView = LayoutInflater.from(PrimarySaveHomeworkActivity.this).inflate(R.layout.simple_text_view, null, false);
				holder.nameText = (TextView) convertView.findViewById(R.id.name);
				holder.nameText.setGravity(Gravity.LEFT);
				holder.nameText.setPadding(0, 0, 0, 0);
				holder.nameText.setTextSize(14);
				holder.nameText.setTextColor(0xff7a7f8e);
				convertView.setTag(holder);
			} else {
				holder = (ItemViewHolder) convertView.getTag();
			}

			final String item = this.itemAt(position);
			holder.nameText.setText(item);

			return convertView;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_activity_primary_save_homework);

		errorInfoView = (TeacherCustomErrorInfoView) findViewById(R.id.primary_teacher_common_error_view);
		headerView = (TeacherCommonHeaderView) findViewById(R.id.primary_save_homework_title);
		headerView.setButtonVisibility(0, 8);
		headerView.setTitle("布置作业");
		headerView.setHeaderClickListener(new h(this));

		rootView = (SoftKeyBoardSatusView) findViewById(R.id.root_view);
		scrollView = (ScrollView) findViewById(R.id.scroll_view);
		clazzGrid = (GridView) findViewById(R.id.primary_homework_select_clazzlist_grid);
		timeSelectView = (PrimaryConfirmTimeSelectView) findViewById(R.id.primary_confirm_time_select);
		saveButton = findViewById(R.id.primary_save_btn);
		saveButton.setOnClickListener(this);
		// The grid shows names only; the class ids sent on save come separately from
		// dataManager.getClazzIds().
		adapter = new ItemAdapter(TeacherDataManager.getInstance().getClazzNames());
		clazzGrid.setAdapter(adapter);

		rootView.setSoftKeyBoardListener(new i(this));

		initAwardViews();
		loadHomeworkInfo();

		StatisticsTracker.onEvent("m_IqGVA7ha", "page_assignHomework_confirmcontent_load", TeacherDataManager.getInstance().getSubject());
	}

	/**
	 * Leaves the award toggle visible but disabled, with both step buttons disabled, so no award
	 * can be edited before these controls are enabled.
	 */
	private void initAwardViews() {
		percentText = (TextView) findViewById(R.id.teacher_right_percent_text);
		beansControlLayout = findViewById(R.id.teacher_beans_control_layout);
		beansControlText = (TextView) findViewById(R.id.teacher_beans_control_text);
		awardsAddButton = findViewById(R.id.teacher_awards_add);
		awardsMinusButton = findViewById(R.id.teacher_awards_minus);
		awardsNumberText = (TextView) findViewById(R.id.teacher_awards_number);

		beansControlText.setOnClickListener(this);
		awardsMinusButton.setOnClickListener(this);
		awardsAddButton.setOnClickListener(this);

		percentText.setText("给每个班级奖励学豆");
		beansControlText.setVisibility(View.VISIBLE);
		beansControlText.setEnabled(false);
		awardsAddButton.setEnabled(false);
		awardsMinusButton.setEnabled(false);
	}

	private void loadHomeworkInfo() {
		String type = TeacherDataManager.getInstance().getContentType();
		String subject = TeacherDataManager.getInstance().getSubject();
		HomeworkInfoRequest homeworkRequest = new HomeworkInfoRequest(type, subject);
		RequestManager.request(homeworkRequest, new k(this));
	}

	/**
	 * Enables the award toggle and shows total in both branches; the toggle is selected and the
	 * step buttons enabled only when total and awardsMax are both positive.
	 */
	private void updateAwardState(int total) {
		beansControlText.setEnabled(true);

		if (total > 0 && awardsMax > 0) {
			awardsAddButton.setEnabled(true);
			awardsMinusButton.setEnabled(true);
			beansControlText.setSelected(true);
			awardsNumberText.setText("" + total);
		} else {
			beansControlText.setSelected(false);
			awardsAddButton.setEnabled(false);
			awardsMinusButton.setEnabled(false);
			awardsNumberText.setText("" + total);
		}
	}

	/**
	 * Steps the shown count by one and clamps it to 0..awardsMax, setting each button's state for
	 * the new value. Example with awardsMax 5: "4" plus one gives 5, which hits the last branch,
	 * so add is disabled. "1" minus one gives 0, so minus is disabled. Empty text changes nothing.
	 */
	private void adjustAwards(boolean increase) {
		String totalText = awardsNumberText.getText().toString();
		if (StringUtils.isEmpty(totalText)) {
			return;
		}
		int total = 0;
		// If the text is not a number, total stays 0 and the step is skipped, so the display is
		// reset to "0".
		try {
			total = Integer.valueOf(totalText);
			if (increase) {
				total += 1;
			} else {
				total -= 1;
			}
		} catch (Exception e) {
		}

		// Checked first, so a step down to zero disables minus even when awardsMax is 0.
		if (total <= 0) {
			awardsAddButton.setEnabled(true);
			awardsMinusButton.setEnabled(false);
			total = 0;
		} else if (total > 0 && total < awardsMax) {
			awardsAddButton.setEnabled(true);
			awardsMinusButton.setEnabled(true);
		} else if (total >= awardsMax) {
			total = awardsMax;
			awardsAddButton.setEnabled(false);
			awardsMinusButton.setEnabled(true);
		}
		awardsNumberText.setText("" + total);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.primary_save_btn:
			// Both values are parsed in the same format, so they compare as plain longs. An end
			// time equal to the start time is also rejected.
			long saveTime = DateUtil.parseTime(timeSelectView.getSaveTimeValue(), DateUtil.DEFAULT_TIME_FORMAT);
			long endTime = DateUtil.parseTime(timeSelectView.getEndTimeValue(), DateUtil.DEFAULT_TIME_FORMAT);
			if (endTime <= saveTime) {
				ToastUtils.makeText(getString(R.string.primary_save_homework_time_notice)).show();
				return;
			}
			JSONObject jsonObject = buildSubmitJson();
			submitHomework(jsonObject);
			break;
		case R.id.teacher_beans_control_text:
			// Both step buttons follow the toggle regardless of the current count; adjustAwards
			// sets their exact states on the next step.
			beansControlText.setSelected(beansControlText.isSelected() ? false : true);
			awardsMinusButton.setEnabled(beansControlText.isSelected());
			awardsAddButton.setEnabled(beansControlText.isSelected());
			break;
		case R.id.teacher_awards_add:
			adjustAwards(true);
			break;
		case R.id.teacher_awards_minus:
			adjustAwards(false);
			break;
		default:
			break;
		}
	}

	private void submitHomework(JSONObject object) {
		// Closes any dialog still showing before the field is replaced, so an earlier dialog is
		// not left on screen without a reference.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		loadingDialog = DialogUtils.createLoadingDialog(this, "正在提交数据...");
		loadingDialog.show();
		// Passes this activity as the callback, so the response goes to onApiCompleted or
		// onApiError.
		RequestManager.request(new SaveHomeworkRequest(object), this);
	}

	@Override
	public void onApiCompleted(BaseResponse response) {
		// The isFinishing check skips the UI work if the activity is already closing when the
		// response arrives.
		if (!isFinishing()) {
			loadingDialog.dismiss();
			EventCenter.sendEvent(new EventCenter.Event(1029));

			ToastUtils.makeText("作业布置成功！").show();
			// openSuccessPage finishes this activity, but the analytics logging below still runs
			// in the same call.
			openSuccessPage();
			
			if (StringUtils.equals(TeacherDataManager.getInstance().getHomeworkType(), "Similar")) {
				
				StatisticsTracker.onEvent("m_wZiG7ZB0", "page_assignHomework_confirm_click", TeacherDataManager.getInstance().getSubject(), TeacherDataManager.getInstance().getSourceHomeworkId(),
						"SUCCESS");
				
			} else {
				// The award count is logged only when the award toggle is selected; otherwise an
				// empty string is logged.
				String awardText = "";
				if (beansControlText.isSelected()) {
					awardText = awardsNumberText.getText().toString();
				}
				String endTime = timeSelectView.getEndTimeValue();
				StatisticsTracker.onEvent("m_IqGVA7ha", "page_assignHomework_confirmcontent_confirm_click", TeacherDataManager.getInstance().getSubject(),
						awardText, endTime, "SUCCESS");
			}
			
			
		}
	}

	@Override
	public void onApiError(int errorCode, String errorMessage) {
		if (!isFinishing()) {
			loadingDialog.dismiss();

			ToastUtils.makeText(errorMessage).show();
			
			if (StringUtils.equals(TeacherDataManager.getInstance().getHomeworkType(), "Similar")) {
				
				StatisticsTracker.onEvent("m_wZiG7ZB0", "page_assignHomework_confirm_click", TeacherDataManager.getInstance().getSubject(), TeacherDataManager.getInstance().getSourceHomeworkId(),
						"FAILURE", errorMessage);
				
			} else {
				String awardText = "";
				if (beansControlText.isSelected()) {
					awardText = awardsNumberText.getText().toString();
				}
				String endTime = timeSelectView.getEndTimeValue();
				// The error code and message are joined with an underscore, so code 500 with
				// message "busy" is logged as "500_busy".
				StatisticsTracker.onEvent("m_IqGVA7ha", "page_assignHomework_confirmcontent_confirm_click", TeacherDataManager.getInstance().getSubject(),
						awardText, endTime, "FAILURE", errorCode + "_" + errorMessage);
			}
			
			
		}
	}

	private void openSuccessPage() {
		Intent intent = new Intent(this, PrimarySaveHomeworSuccessActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Builds the save request body. prize is 0 unless the award toggle is selected and its text
	 * parses as a number. subject is left out when empty, and sourceHomeworkId is added only for
	 * the "Similar" type. If any step throws, the remaining keys are skipped and the partly filled
	 * object is still returned.
	 */
	private JSONObject buildSubmitJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			int awardAmount = 0;
			if (beansControlText.isSelected()) {
				try {
					awardAmount = Integer.valueOf(awardsNumberText.getText().toString());
				} catch (Exception e) {
					awardAmount = 0;
				}
			} else {
				awardAmount = 0;
			}

			TeacherDataManager dataManager = TeacherDataManager.getInstance();
			String subject = dataManager.getSubject();
			jsonObject.put("title", "");
			jsonObject.put("prize", awardAmount);
			if (!StringUtils.isEmpty(subject)) {
				jsonObject.put("subject", subject);
			}
			String type = dataManager.getHomeworkType();
			jsonObject.put("homeworkType", type);

			if (StringUtils.equals(type, "Similar")) {
				jsonObject.put("sourceHomeworkId", dataManager.getSourceHomeworkId());
			}
			// desc and remark both take the same description text.
			jsonObject.put("desc", timeSelectView.getDescription());
			jsonObject.put("startTime", timeSelectView.getSaveTimeValue());
			jsonObject.put("endTime", timeSelectView.getEndTimeValue());
			jsonObject.put("clazzIds", dataManager.getClazzIds());
			jsonObject.put("remark", timeSelectView.getDescription());
			jsonObject.put("duration", dataManager.getDuration());
			jsonObject.put("practices", dataManager.getPractices());
			jsonObject.put("books", dataManager.getBooks());
		} catch (Exception e) {
		}
		return jsonObject;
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
