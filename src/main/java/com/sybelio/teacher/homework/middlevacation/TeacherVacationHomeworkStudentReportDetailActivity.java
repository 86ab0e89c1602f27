/*
 * Shows one student's report detail inside a web fragment. StudentReportDetailPresenter reads the
 * intent, then calls setReportTitle for the header and showWebPage with the address to load. The
 * comments button is the only click handled in onClick, and it is forwarded to the presenter's
 * onCommentsClick.
 */
package com.sybelio.teacher.homework.middlevacation;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.sybelio.teacher.MyBaseFragmentActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.homework.middlevacation.presenter.StudentReportDetailPresenter;
import com.sybelio.teacher.homework.middlevacation.view.ErrorInfoView;
import com.sybelio.teacher.homework.middlevacation.view.StudentReportDetailView;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewFragment;
import com.sybelio.teacher.view.TeacherCommonHeaderView;

public class TeacherVacationHomeworkStudentReportDetailActivity extends MyBaseFragmentActivity implements
		View.OnClickListener, StudentReportDetailView, ErrorInfoView {

	private StudentReportDetailPresenter presenter;

	private TeacherCommonHeaderView header;
	private TextView commentsButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		presenter = new StudentReportDetailPresenter(this);
		// Created after initViews so the header exists when the presenter sets the title.
		presenter.parseIntent(getIntent());
	}

	private void initViews() {
		setContentView(R.layout.junior_teacher_layout_vacation_homework_student_detail_activity);
		header = (TeacherCommonHeaderView) findViewById(R.id.teacher_vacation_homework_student_detail_title);
		header.setOnHeaderClickListener(new DetailBackListener(this));
		
		commentsButton = (TextView) findViewById(R.id.teacher_vacation_homework_student_detail_comments);
		commentsButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.teacher_vacation_homework_student_detail_comments:
			// A click that arrives before the presenter is assigned is ignored.
			if(presenter != null){
				presenter.onCommentsClick();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void setReportTitle(SpannableString title) {
		if (isFinishing()) {
			return;
		}
		if (header != null) {
			header.setCenterText(title);
		}
	}

	@Override
	public void showWebPage(String url) {
		if (isFinishing()) {
			return;
		}
		// Each call puts a new web fragment in the container in place of the current one; the
		// transaction is not added to the back stack, so Back does not return to the earlier page.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		TeacherCommonWebViewFragment detailFragment = new TeacherCommonWebViewFragment();
		Bundle args = new Bundle();
		args.putInt("key_show_title", 8);
		// The fragment receives its address through arguments under the key_load_url key.
		args.putString("key_load_url", url);
		detailFragment.setArguments(args);
		transaction.replace(R.id.teacher_vacation_homework_student_detail_view, detailFragment);
		transaction.commit();
	}

}
