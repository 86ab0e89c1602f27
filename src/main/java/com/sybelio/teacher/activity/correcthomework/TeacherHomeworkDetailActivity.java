/*
 * Shows one question's detail inside a TeacherCheckQuestionDetailFragment. It reads the URL, ids,
 * small-unit position, number type and practice info from the intent. It loads the fragment with
 * that URL and a hidden title, then registers itself as the fragment's listener. When the fragment
 * reports the page is ready, it asks the fragment to load the question detail; the small-unit
 * position is passed only when number type is 1. Header result 0 closes the screen.
 */
package com.sybelio.teacher.activity.correcthomework;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.sybelio.teacher.MyBaseFragmentActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.CorrectQuestionInfo;
import com.sybelio.teacher.fragment.TeacherCheckQuestionDetailFragment;
import com.sybelio.teacher.fragment.TeacherCheckQuestionDetailFragment.QuestionDetailListener;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCommonHeaderView.HeaderListener;

public class TeacherHomeworkDetailActivity extends MyBaseFragmentActivity implements QuestionDetailListener,
        HeaderListener {

    private TeacherCommonHeaderView headerView;

    private TeacherCheckQuestionDetailFragment detailFragment;

    private String homeworkUrl;

    private String homeworkId;

    private String questionId;

    private int smallUnitPos;

    private int numberType;

    private String practiceInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.teacher_activity_layout_homework_detail);
        
        initViews();
        loadDetailFragment();
    }
    
    private void initViews(){
    	headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_homework_detail_title);
    	headerView.setTitle("题目详情");
        headerView.setTitleBarColor(getResources().getColor(R.color.teacher_todo_title_color));
        headerView.setButtonVisibility(0, View.GONE);
        headerView.setHeaderListener(this);
    }
    
    private void loadDetailFragment(){
    	Intent intent = getIntent();
        homeworkUrl = intent.getStringExtra("key_homework_url");
        homeworkId = intent.getStringExtra("key_homework_id");
        questionId = intent.getStringExtra("key_question_id");
        // Both values default to -1 when the extra is missing.
        smallUnitPos = intent.getIntExtra("key_small_unit_pos", -1);
        numberType = intent.getIntExtra("key_number_type", -1);
        practiceInfo = intent.getStringExtra("key_practice_info");

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        detailFragment = new TeacherCheckQuestionDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_load_url", homeworkUrl);
        // The fragment's own title is hidden with View.GONE, since this activity's header already
        // shows the title.
        bundle.putInt("key_show_title", View.GONE);
        detailFragment.setArguments(bundle);
        transaction.replace(R.id.teahcer_homework_info_webview, detailFragment);
        transaction.commit();
        // The listener is set on the instance right after commit. The transaction runs later, so
        // the listener is in place before the fragment's page can report ready.
        detailFragment.setQuestionListener(TeacherHomeworkDetailActivity.this);
    }
    
    @Override
    public void onQuestionInfoLoaded(CorrectQuestionInfo questionInfo) {
        
    }

    @Override
    public void onPageReady() {
        // For example, numberType 1 with smallUnitPos 2 passes 2. Any other numberType passes -1.
        int smallUnitPosInfo = numberType == 1 ? smallUnitPos
                : -1;
        detailFragment.loadQuestionDetail(homeworkId, practiceInfo,
                questionId, smallUnitPosInfo);
    }

    @Override
    public void onBackResult(int result) {
        // Header result 0 closes the screen; other results are ignored.
        switch (result) {
            case 0:
                finish();
                break;
            default:
                break;
        }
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
