/*
 * Shows the screen that follows a saved homework, with three choices: set another homework, open
 * the homework list for the current subject, or go back home. Each choice logs an analytics event,
 * starts the next activity when there is one, and then finishes this screen. finish is overridden
 * so the homework data in TeacherDataManager is cleared whenever this screen is finished.
 */
package com.sybelio.teacher.primaryschool.sethomework;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.manager.StatisticsTracker;
import com.sybelio.teacher.manager.TeacherDataManager;
import com.sybelio.teacher.primaryschool.correcthomework.PrimaryTeacherHomeworkInfoActivity;
import com.sybelio.teacher.view.TeacherCommonHeaderView;

public class PrimarySaveHomeworSuccessActivity extends MyBaseActivity implements View.OnClickListener{

    private TeacherCommonHeaderView headerView;
    private View goOnSetView;
    private View checkListView;
    private View goHomeView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_primary_save_homework_success);
        headerView = (TeacherCommonHeaderView) findViewById(R.id.primary_save_homework_title);
        headerView.setButtonVisibility(0, 8);
        headerView.setTitle("布置作业");
        headerView.setHeaderClickListener(new SaveSuccessHeaderClickListener(this));
        goOnSetView = findViewById(R.id.priamry_go_on_set_home);
        checkListView = findViewById(R.id.primary_check_home_list);
        goHomeView = findViewById(R.id.primary_go_home);
        goOnSetView.setOnClickListener(this);
        checkListView.setOnClickListener(this);
        goHomeView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Stays null for the home choice and for any unmatched id, so no activity is started and
        // the screen just closes.
        Intent intent = null;
        switch (v.getId()){
            case R.id.priamry_go_on_set_home:
                intent = new Intent(this,PrimarySelectClazzActivity.class);
                StatisticsTracker.onEvent("arrangement", "continue_to_work");
                break;
            case R.id.primary_check_home_list:
                intent = new Intent(this,PrimaryTeacherHomeworkInfoActivity.class);
                // Passes the current subject along so the list opens for it.
                intent.putExtra("key_subject", TeacherDataManager.getInstance().getSubject());
                StatisticsTracker.onEvent("arrangement", "view_job_listing");
                break;
            case R.id.primary_go_home:
                StatisticsTracker.onEvent("arrangement", "back_to_the_home_page");
                break;
        }
        if(intent != null){
            startActivity(intent);
        }
        // Runs after every click, matched or not, so each click also clears the homework data
        // through the overridden finish.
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
    @Override
    public void finish() {
        // Clearing here rather than in onClick covers every path that calls finish on this
        // activity, and runs before the base class finishes it.
        TeacherDataManager.getInstance().clearHomeworkData();
        super.finish();
    }
}
