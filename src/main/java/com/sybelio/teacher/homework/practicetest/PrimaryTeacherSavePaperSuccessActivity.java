/*
 * Offers three exits from the paper flow, each of which dispatches an EventCenter event and then
 * closes the screen. Going home and moving on to the final review also clear HomeworkDataStore.
 * Their events, 1048 and 1049, are the two that PrimaryTeacherSelectClazzActivity registers for in
 * order to close itself. Back dispatches 1048 and clears the store the same way. onResume and
 * onPause pair the MobclickAgent and JPushInterface lifecycle calls with the activity's own.
 */
package com.sybelio.teacher.homework.practicetest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.app.EventCenter;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.termfinal.TeacherTermReviewFirstActivity;
import com.sybelio.teacher.view.TeacherCommonHeaderView;

public class PrimaryTeacherSavePaperSuccessActivity extends MyBaseActivity implements View.OnClickListener {
	private TeacherCommonHeaderView header;
	private View resetButton;
	private View finalExamButton;
    private View goHomeButton;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.primary_teacher_layout_save_paper_success);

        header = (TeacherCommonHeaderView) findViewById(R.id.primary_teacher_save_paper_title);
        // Shows the first header button and hides the second.
        header.setButtonsVisibility(View.VISIBLE, View.GONE);
        header.setTitle("布置专项测试");
        header.setClickListener(new SavePaperSuccessHeaderListener(this));

        resetButton = findViewById(R.id.primary_teacher_paper_reset);
        finalExamButton = findViewById(R.id.primary_teacher_set_final_exam);
        goHomeButton = findViewById(R.id.primary_teacher_set_paper_go_home);

        resetButton.setOnClickListener(this);
        finalExamButton.setOnClickListener(this);
        goHomeButton.setOnClickListener(this);

        StatisticsHelper.logWithArgs("m_aUChNB5W", "page_exam_success",
                new String[] {HomeworkDataStore.getInstance().getCurrentSectionId()});
    }

	@Override public void onClick(View v) {
		switch (v.getId()) {
			case R.id.primary_teacher_paper_reset:
				// The reset exit dispatches 1047 only and leaves HomeworkDataStore as it is.
				EventCenter.dispatch(new EventCenter.Event(1047));
				break;
			case R.id.primary_teacher_set_paper_go_home:
				EventCenter.dispatch(new EventCenter.Event(1048));
                HomeworkDataStore.getInstance().resetAll();
				break;
			case R.id.primary_teacher_set_final_exam:
                StatisticsHelper.logWithArgs("m_aUChNB5W", "btn_final_review",
                        new String[] {HomeworkDataStore.getInstance().getCurrentSectionId()});
				// The review activity is started before the 1049 event goes out and before the
				// store is reset.
				startActivity(new Intent(this, TeacherTermReviewFirstActivity.class));
				EventCenter.dispatch(new EventCenter.Event(1049));
                HomeworkDataStore.getInstance().resetAll();
				break;
		}
		// Every click on a bound button ends here, so each exit closes this screen after sending
		// its event.
		finish();
	}

    @Override public void onBackPressed() {
        // super.onBackPressed is not called, so the key itself does not finish this activity; it
        // dispatches 1048 and resets the store as the go-home button does.
        EventCenter.dispatch(new EventCenter.Event(1048));
        HomeworkDataStore.getInstance().resetAll();
    }

    @Override protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    @Override public void finish() {
        super.finish();
    }


}
