/*
 * Shows one homework question on a full web page. The intent supplies the page URL and the
 * question's ids, the hosted JuniorTeacherCheckQuestionDetailFragment loads the URL, and once the
 * page reports ready the activity tells it which question to open.
 */
package com.sybelio.teacher.homework.normal.check.junior;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.teacher.MyBaseFragmentActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.CorrectQuestionInfo;
import com.sybelio.teacher.view.TeacherCommonHeaderView;

/**
 * 
 * 题目详情Activity
 * 
 */
public class JuniorTeacherHomeworkDetailActivity extends MyBaseFragmentActivity implements
		JuniorTeacherCheckQuestionDetailFragment.QuestionDetailCallback, TeacherCommonHeaderView.HeaderActionListener {

	private String homeworkUrl;
	
	private String homeworkId;
	
	private String questionId;
	
	private String practiceInfo;
	
	private int smallUnitPos;
	
	private int numberType;

	private TeacherCommonHeaderView header;

	private JuniorTeacherCheckQuestionDetailFragment detailFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_activity_layout_homework_detail);
		initViews();
		initFragment();		
	}

	private void initViews() {
		header = (TeacherCommonHeaderView) findViewById(R.id.teacher_homework_detail_title);
		header.setTitle("题目详情");
		header.setTitleColor(getResources().getColor(R.color.teacher_todo_title_color));
		header.setButtonsVisibility(View.VISIBLE, View.GONE);
		header.setActionListener(this);
	}

	private void initFragment() {
		Intent intent = getIntent();
		homeworkUrl = intent.getStringExtra("key_homework_url");
		homeworkId = intent.getStringExtra("key_homework_id");
		questionId = intent.getStringExtra("key_question_id");
		// Both ints default to -1 when the extra is missing; with a numberType other than 1,
		// smallUnitPos is never sent.
		smallUnitPos = intent.getIntExtra("key_small_unit_pos", -1);
		numberType = intent.getIntExtra("key_number_type", -1);
		practiceInfo = intent.getStringExtra("key_practice_info");
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction trans = fragmentManager.beginTransaction();
		detailFragment = new JuniorTeacherCheckQuestionDetailFragment();
		Bundle arg = new Bundle();
		arg.putString("key_load_url", homeworkUrl);
		// Tells the fragment through its arguments to hide its own title; this screen shows its
		// own header above it.
		arg.putInt("key_show_title", View.GONE);
		detailFragment.setArguments(arg);
		trans.replace(R.id.teahcer_homework_info_webview, detailFragment);
		trans.commit();
		detailFragment.setListener(this);
	}

	@Override
	public void onQuestionInfoLoaded(CorrectQuestionInfo info) {
	}

	@Override
	public void onPageReady() {
		// sc_index reaches the page only for numberType 1. With numberType 1 and smallUnitPos 3,
		// the fragment sends sc_index 3; with any other type it receives -1 and leaves the key
		// out.
		detailFragment.notifyHomeworkOpened(homeworkId, practiceInfo, questionId, (numberType == 1 ? smallUnitPos : -1));
	}
	
	/**
	 * Action 0 closes the page; other ids are ignored.
	 */
	@Override
	public void onHeaderAction(int actionId) {
		switch (actionId) {
		case 0:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
    protected void onResume() {
        // Paired with onPause so the Umeng and JPush SDKs track this page's foreground time.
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
}
