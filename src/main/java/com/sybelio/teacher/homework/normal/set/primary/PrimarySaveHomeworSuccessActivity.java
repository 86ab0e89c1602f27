/*
 * Confirmation screen shown after homework is saved. It offers three ways out: set more homework,
 * view the homework list, or go home. Each button logs a statistic where one is defined, starts
 * the matching screen if there is one, and then finishes. Finishing through finish() clears the
 * shared HomeworkDataStore, so the next homework flow starts from empty data.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.normal.check.primary.PrimaryTeacherHomeworkInfoActivity;
import com.sybelio.teacher.homework.normal.set.infant.InfantSelectClazzActivity;
import com.sybelio.teacher.homework.termfinal.TeacherTermReviewFirstActivity;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.utils.StringUtils;

public class PrimarySaveHomeworSuccessActivity extends MyBaseActivity implements View.OnClickListener {

	private TeacherCommonHeaderView header;
	private View goOnSetButton;
	private View checkListButton;
	private View goHomeButton;
	private String subject;
	private String fromType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_primary_save_homework_success);

		header = (TeacherCommonHeaderView) findViewById(R.id.primary_save_homework_title);
		header.setButtonsVisibility(View.VISIBLE, View.GONE);
		header.setTitle("布置作业");
		header.setClickListener(new SaveSuccessHeaderListener(this));
		goOnSetButton = findViewById(R.id.priamry_go_on_set_home);
		checkListButton = findViewById(R.id.primary_check_home_list);
		goHomeButton = findViewById(R.id.primary_go_home);

		goOnSetButton.setOnClickListener(this);
		checkListButton.setOnClickListener(this);
		goHomeButton.setOnClickListener(this);

		// Subject and fromType are only read on click, so reading them after the listeners are
		// attached is enough.
		readIntent();
	}

	private void readIntent() {
		Intent intent = getIntent();
		subject = intent.getStringExtra("homework_subject");
		fromType = intent.getStringExtra("homework_from_type");
	}

	/**
	 * The "set more" target depends first on fromType and then on the teacher's ktwelve level. For
	 * "winter_vacation" it opens the term review screen. For "PRIMARY_SCHOOL" or "INFANT" it opens
	 * that level's class picker. Any other level leaves intent null, and the screen just closes.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.priamry_go_on_set_home:
			// 寒假作业
			if (StringUtils.equals(fromType, "winter_vacation")) {
				intent = new Intent(this, TeacherTermReviewFirstActivity.class);
			} else {
				// 继续布置作业
				String ktwelve = TeacherInfoData.getInstance().getTeacherInfoItem().ktwelve;
				if (StringUtils.equals(ktwelve, "PRIMARY_SCHOOL")) {
					intent = new Intent(this, PrimarySelectClazzActivityNew.class);
					StatisticsHelper.logSimple("arrangement", "continue_to_work");
				} else if (StringUtils.equals(ktwelve, "INFANT")) {
					intent = new Intent(this, InfantSelectClazzActivity.class);
				}
			}
			break;
		case R.id.primary_check_home_list:
			intent = new Intent(this, PrimaryTeacherHomeworkInfoActivity.class);
			intent.putExtra("key_subject", subject);
			StatisticsHelper.logSimple("arrangement", "view_job_listing");
			break;
		// No screen is started, so finishing reveals whatever activity is below in the back stack.
		case R.id.primary_go_home:
			StatisticsHelper.logSimple("arrangement", "back_to_the_home_page");
			break;
		}
		if (intent != null) {
			startActivity(intent);
		}
		// Runs on every button, so this screen never stays in the back stack after a choice.
		finish();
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
	 * The reset happens before super.finish, so any path that calls finish() drops the saved
	 * homework state.
	 */
	@Override
	public void finish() {
		HomeworkDataStore.getInstance().resetAll();
		super.finish();
	}
}
