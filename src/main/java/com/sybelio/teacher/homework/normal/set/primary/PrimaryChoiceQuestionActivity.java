/*
 * Shows a question-choice fragment below a cart view and passes this activity's intent extras on
 * to that fragment as its arguments. After recreation it reuses the fragment the fragment manager
 * restored, so a second copy is not added. Event 1023 closes the screen, and the back button goes
 * to the fragment.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import android.os.Bundle;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.MyBaseFragmentActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.view.PrimaryTeacherNormalCartView;

public class PrimaryChoiceQuestionActivity extends MyBaseFragmentActivity {

	private PrimaryTeacherNormalCartView cartView;

	private PrimaryTeacherQuestionChoiceFragment questionFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_add_fragment_id_activity);

		cartView = (PrimaryTeacherNormalCartView) findViewById(R.id.teacher_cart_view);
		cartView.setAddMoreVisible(true);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// The "add more" control stays enabled unless the intent sets need_quick_jump to
			// false.
			cartView.setAddMoreEnabled(bundle.getBoolean("need_quick_jump", true));
		}

		questionFragment = new PrimaryTeacherQuestionChoiceFragment();
		if (bundle == null) {
			bundle = new Bundle();
		}
		// Before the bundle is handed to the fragment, key_show_title is forced to 0, whatever the
		// caller sent.
		bundle.putInt("key_show_title", 0);
		questionFragment.setArguments(bundle);
		PrimaryTeacherQuestionChoiceFragment restored = (PrimaryTeacherQuestionChoiceFragment) getSupportFragmentManager()
				.findFragmentById(R.id.teacher_fragment_group);
		// On a recreated activity the manager already holds the old fragment, so the new instance
		// built above is dropped.
		if (restored != null) {
			questionFragment = restored;
		} else {
			getSupportFragmentManager().beginTransaction().add(R.id.teacher_fragment_group, questionFragment)
					.commitAllowingStateLoss();
		}

		registerEvent();
	}

	@Override
	protected void onDestroy() {
		cartView.release();
		unregisterEvent();
		super.onDestroy();
	}

	private void registerEvent() {
		EventCenter.register(1023, this);
	}

	private void unregisterEvent() {
		EventCenter.unregister(1023, this);
	}

	@Override
	public void onEvent(EventCenter.Event event) {
		switch (event.code) {
		case 1023:
			finish();
			break;
		default:
			super.onEvent(event);
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is never called, so the default finish on back is skipped and
		// handleBack decides what back does.
		questionFragment.handleBack();
	}
}
