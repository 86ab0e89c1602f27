/*
 * Shows a question preview whose fragment and presenter depend on the school stage. The primary
 * stage uses PrimaryPreViewPresenter with a TeacherTermViewWebViewFragment, and other stages use
 * MiddlePreViewPresenter with a MiddleTeacherTermFinalHomeworkFragment. The presenter reads the
 * intent through initData and then supplies the question JSON and load URL for the fragment's
 * arguments. Event code 1023 finishes the screen, and the cart view is released on destroy.
 */
package com.sybelio.teacher.homework.termfinal;

import android.os.Bundle;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.MyBaseFragmentActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.homework.termfinal.presenter.MiddlePreViewPresenter;
import com.sybelio.teacher.homework.termfinal.presenter.PrimaryPreViewPresenter;
import com.sybelio.teacher.homework.termfinal.presenter.QuestionPreViewPresenter;
import com.sybelio.teacher.view.TeacherCartView;
import com.sybelio.utils.StringUtils;

public class TeacherTermFinalQuestionPreViewActivity extends MyBaseFragmentActivity {
	private TeacherCartView cartView;

	private QuestionPreViewPresenter questionPresenter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_term_view_question_detail_activity);
		String schoolStage = TeacherInfoData.getInstance().getTeacherInfoItem().ktwelve.toUpperCase();
		// The cart view is looked up here so onDestroy can release it.
		initCartView();
		// A fragment restored after a recreate is kept rather than stacked under a new one.
		boolean restored = getSupportFragmentManager().findFragmentById(R.id.teacher_set_hm_fragment_id) != null;
		if(StringUtils.equals(schoolStage, "PRIMARY_SCHOOL")) {
			questionPresenter = new PrimaryPreViewPresenter();
			// initData runs on every create, including restores, and before the show methods,
			// which read the question JSON and load URL from the presenter.
			questionPresenter.initData(getIntent());
			if (!restored) {
				showWebViewFragment();
			}
		} else {
			questionPresenter = new MiddlePreViewPresenter();
			questionPresenter.initData(getIntent());
			if (!restored) {
				showHomeworkFragment();
			}
		}
		
		EventCenter.register(1023, this);
	}

	private void initCartView() {
		cartView = (TeacherCartView) findViewById(R.id.teacher_cart_view);
	}

	private void showHomeworkFragment() {
		MiddleTeacherTermFinalHomeworkFragment homeworkFragment = new MiddleTeacherTermFinalHomeworkFragment();
		Bundle bundle = new Bundle();
		bundle.putString("key_load_question_json", questionPresenter.getQuestionJson());
		// Only the homework fragment gets the "term_final" set type; both fragments get a fixed
		// title with key_show_title set to 0.
		bundle.putString("key_set_homework_type", "term_final");
		bundle.putString("key_load_url", questionPresenter.getLoadUrl());
		bundle.putString("key_load_title", "题目详情");
		bundle.putInt("key_show_title", 0);
		homeworkFragment.setArguments(bundle);
		// commitAllowingStateLoss lets the add proceed after state was saved, at the risk of the
		// fragment missing on restore.
		getSupportFragmentManager().beginTransaction().add(R.id.teacher_set_hm_fragment_id, homeworkFragment).commitAllowingStateLoss();
	}

	private void showWebViewFragment() {
		TeacherTermViewWebViewFragment webViewFragment = new TeacherTermViewWebViewFragment();
		Bundle bundle = new Bundle();
		bundle.putString("key_load_question_json", questionPresenter.getQuestionJson());
		bundle.putString("key_load_url", questionPresenter.getLoadUrl());
		bundle.putString("key_load_title", "题目详情");
		bundle.putInt("key_show_title", 0);
		webViewFragment.setArguments(bundle);
		getSupportFragmentManager().beginTransaction().add(R.id.teacher_set_hm_fragment_id, webViewFragment).commitAllowingStateLoss();
	}

    @Override
    public void onEvent(EventCenter.Event event) {
    	// Only code 1023 is handled, and it closes the preview; other codes are ignored.
    	switch (event.code) {
			case 1023:
				finish();
				break;
			default:
				break;
		}
    }


	@Override
	protected void onDestroy() {
		// The cart view is released and the 1023 listener removed before the superclass destroy.
		cartView.release();
		EventCenter.unregister(1023, this);
		super.onDestroy();
	}
}
