/*
 * Assigns an existing homework to more of the teacher's classes. On create, the homework id and
 * subject from the intent are used to request the class list, which ClazzInfoRequestCallback
 * handles. The list shows which classes can be chosen, and the deadline defaults to today at
 * 23:59:59 until the picker changes it. Confirm is enabled only once a class is selected. Confirm
 * sends the homework id, the selected group ids and the deadline, and this activity receives the
 * result through onSuccess or onError. One loadingDialog field is shared by the load and the
 * submit.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.dialog.DialogPriority;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.SubjectHomeworkDataRequest;
import com.sybelio.teacher.api.SubjectHomeworkParams;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.bean.PrimaryTeacherSimilarHomeworkInfo;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.normal.check.primary.PrimaryTeacherHomeworkResultDetailActivity;
import com.sybelio.teacher.module.util.DateTimePickerDialog;
import com.sybelio.teacher.module.util.DateUtils;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.teacher.view.TeacherScrollDisableListView;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class PrimarySaveSimilarHomeworkActivity extends MyBaseActivity implements View.OnClickListener, RequestCallback {

	private TeacherCommonHeaderView header;
	/**
	 * Each request dismisses any earlier dialog before replacing this field, so at most one
	 * spinner belongs to the activity.
	 */
	Dialog loadingDialog;
	private TeacherScrollDisableListView clazzList;
	private View confirmButton;

	TextView endTimeText;

	/**
	 * Null until the class request fills it. The adapter and updateConfirmEnabled both treat null
	 * as an empty list.
	 */
	ArrayList<PrimaryTeacherSimilarHomeworkInfo> clazzInfos;

	ClazzAdapter adapter;
	/**
	 * endTime carries seconds and is what gets submitted. endTimeShort has minute precision and
	 * seeds the date picker.
	 */
	String endTime;
	String endTimeShort;
	private String homeworkId;
	private String subject;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.primary_teacher_activity_set_similar_homework);
		readIntent();
		initViews();
		StatisticsHelper.logWithArgs("m_wZiG7ZB0", "confirm_arrangement_load",
				new String[] { PrimaryTeacherHomeworkResultDetailActivity.subject });
	}

	private void readIntent() {
		Intent intent = getIntent();
		this.homeworkId = intent.getStringExtra("key_homework_id");
		this.subject = intent.getStringExtra("key_subject");
		// The request starts here, after setContentView but before initViews has built the list
		// and the confirm button.
		loadClazzData();
	}

	private void initViews() {
		header = (TeacherCommonHeaderView) findViewById(R.id.primary_save_homework_title);
		header.setButtonsVisibility(View.VISIBLE, View.GONE);
		header.setTitle("布置作业给其他班级");
		header.setClickListener(new SimilarSaveHeaderListener(this));
		header.setBackgroundColor(0xff2384ff);
		header.setCenterTextColor(0xffffffff);
		header.setRightTextColor(0xffffffff);
		header.setLeftIcon(R.drawable.teacher_arrow_back_white);
		endTimeText = (TextView) findViewById(R.id.primary_homework_time_endLine);
		endTimeText.setOnClickListener(this);
		String currentDate = DateUtils.formatMillis(System.currentTimeMillis(), DateUtils.DATE_FORMAT);
		// For a formatted date D, endTime becomes "D 23:59:59" and endTimeShort becomes "D 23:59",
		// so the default deadline is the end of today.
		endTime = currentDate.concat(" 23:59:59");
		endTimeShort = currentDate.concat(" 23:59");
		// The label shows the date, then its weekday in parentheses, then 23:59.
		String dateText = currentDate.concat(" (").concat(DateUtils.getWeekday(currentDate, DateUtils.DATE_FORMAT)).concat(") 23:59");
		endTimeText.setText(dateText);

		clazzList = (TeacherScrollDisableListView) findViewById(R.id.primary_homework_select_clazzlist_grid);
		confirmButton = findViewById(R.id.confirm_text);
		confirmButton.setOnClickListener(this);
		adapter = new ClazzAdapter();
		clazzList.setAdapter(adapter);
		// Called once here with clazzInfos still null, so confirm starts disabled.
		updateConfirmEnabled();

	}

	private void loadClazzData() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		loadingDialog = TeacherDialogs.createLoadingDialog(this, "获取练习数据...");
		loadingDialog.show();
		TeacherApiDispatcher.dispatch(new SubjectHomeworkParams(subject, homeworkId), new ClazzInfoRequestCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_text:
			StatisticsHelper.logWithArgs("m_wZiG7ZB0", "confirm_arrangement_button_click",
					new String[] { PrimaryTeacherHomeworkResultDetailActivity.subject });
			submitHomework(buildSubmitParams());
			break;
		case R.id.primary_homework_time_endLine:
			// The picker opens at the current endTimeShort, and its result goes to
			// endTimeListener.
			DateTimePickerDialog endTimePickerDialog = new DateTimePickerDialog(this, endTimeShort, true);
			endTimePickerDialog.show(endTimeListener);
			break;
		}
	}

	private void submitHomework(JSONObject params) {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		loadingDialog = TeacherDialogs.createLoadingDialog(PrimarySaveSimilarHomeworkActivity.this, "正在提交数据...");
		loadingDialog.show();
		TeacherApiDispatcher.dispatch(new SubjectHomeworkDataRequest(subject, params), this);
	}

	@Override
	public void onSuccess(BaseResponse response) {
		// The activity may be closing by the time the response arrives. The guard keeps dialogs
		// and toasts off a finishing window.
		if (!isFinishing()) {
			loadingDialog.dismiss();
			// The "查看报告" button is handled by SimilarSaveSuccessListener, and "返回" by
			// FinishPopupListener.
			Dialog dialog = TeacherDialogs.createCustomDialog(PrimarySaveSimilarHomeworkActivity.this, new SimilarSaveSuccessListener(this),
					new FinishPopupListener(this), DialogPriority.MEDIUM, "查看报告", "返回", "布置作业成功啦~", -1);
			dialog.show();
		}
	}

	@Override
	public void onError(int errorCode, String error) {
		if (!isFinishing()) {
			loadingDialog.dismiss();
			CustomToast.showToast(error).show();
		}
	}

	/**
	 * Joins the group ids of selected classes with commas and drops the trailing comma. If groups
	 * 11 and 12 are selected, the buffer holds "11,12,", and subSequence(0, 5) gives "11,12". The
	 * code expects at least one selection, which holds when confirm was enabled through
	 * updateConfirmEnabled.
	 */
	private JSONObject buildSubmitParams() {
		JSONObject params = new JSONObject();
		try {
			params.put("homeworkId", homeworkId);
			StringBuffer buffer = new StringBuffer();
			for (PrimaryTeacherSimilarHomeworkInfo clazzInfo : this.clazzInfos) {
				if (clazzInfo.isSelect) {
					buffer.append(clazzInfo.groupId).append(",");
				}
			}

			params.put("groupIds", buffer.subSequence(0, buffer.length() - 1));
			params.put("endTime", endTime);
		} catch (Exception e) {
		}
		return params;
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

	// 结束时间选择
	private DateTimePickerDialog.OnResultListener endTimeListener = new SimilarDateSelectListener(this);

	/**
	 * getView shows classes that still have unchecked homework as greyed text with a disabled
	 * selector and no click listener. Only the other rows can be toggled.
	 */
	class ClazzAdapter extends BaseAdapter {

		final PrimarySaveSimilarHomeworkActivity outer = PrimarySaveSimilarHomeworkActivity.this;

		@Override
		public Object getItem(int position) {
			return getClazzAt(position);
		}

		@Override
		public int getCount() {
			return clazzInfos == null ? 0 : clazzInfos.size();
		}

		public PrimaryTeacherSimilarHomeworkInfo getClazzAt(int position) {
			if (position < 0 || position >= getCount()) {
				return null;
			}
			return clazzInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				ItemHolder viewHolder = new ItemHolder();
				convertView = LayoutInflater.from(PrimarySaveSimilarHomeworkActivity.this).inflate(
						R.layout.teacher_primary_set_similar_homework_clazz_item, null, false);
				viewHolder.nameText = (TextView) convertView.findViewById(R.id.priamry_clazz_name);
				viewHolder.selectImage = (ImageView) convertView.findViewById(R.id.priamry_section_select_img);
				convertView.setTag(viewHolder);
			}
			ItemHolder viewHolder = (ItemHolder) convertView.getTag();
			PrimaryTeacherSimilarHomeworkInfo clazzInfo = getClazzAt(position);
			if (clazzInfo.hasUncheckedHomework) {
				// 有练习待检查
				SpannableStringBuilder text = new SpannableStringBuilder(clazzInfo.clazzName + " 有练习待检查 检查后可布置");
				// The smaller 10dp size covers everything after the class name. For a
				// two-character name, the span runs from index 2 to the end, so only the appended
				// note shrinks.
				text.setSpan(new AbsoluteSizeSpan(StringUtils.dp2px(10)), clazzInfo.clazzName.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				viewHolder.nameText.setText(text);
				viewHolder.nameText.setTextColor(0x70333333);
				viewHolder.selectImage.setEnabled(false);
			} else {
				viewHolder.nameText.setText(clazzInfo.clazzName);
				viewHolder.nameText.setTextColor(0xff595757);
				viewHolder.selectImage.setEnabled(true);
				// Each bind creates a listener holding this row's info and holder, so a recycled
				// view toggles the class it currently shows.
				viewHolder.selectImage.setOnClickListener(new SimilarItemCheckListener(this, clazzInfo, viewHolder));
			}
			return convertView;
		}

	}

	class ItemHolder {
		public TextView nameText;
		public ImageView selectImage;
	}

	/**
	 * Stops at the first selected class. A null or empty list, or no selection, disables confirm.
	 * Package-private and final, so classes in this package can call it.
	 */
	final void updateConfirmEnabled() {
		boolean hasSelected = false;
		if (clazzInfos != null) {
			for (PrimaryTeacherSimilarHomeworkInfo clazzInfo : clazzInfos) {
				if (clazzInfo.isSelect) {
					hasSelected = true;
					break;
				}
			}
		}
		confirmButton.setEnabled(hasSelected);
	}

}
