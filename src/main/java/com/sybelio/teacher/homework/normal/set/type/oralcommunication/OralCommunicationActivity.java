/*
 * Hosts OralCommunicationFragment under a blue oral-communication header and a cart view, and
 * hands its intent extras to the fragment as arguments. Back presses are passed to the fragment
 * instead of the default handling.
 */
package com.sybelio.teacher.homework.normal.set.type.oralcommunication;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.sybelio.teacher.R;
import com.sybelio.teacher.common.BaseActivity;
import com.sybelio.teacher.view.PrimaryTeacherNormalCartView;
import com.sybelio.teacher.view.TeacherCommonHeaderView;

public class OralCommunicationActivity extends BaseActivity {

	OralCommunicationFragment contentFragment;
	private PrimaryTeacherNormalCartView cartView;
	private TeacherCommonHeaderView headerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.empty_layout);
		cartView = (PrimaryTeacherNormalCartView) findViewById(R.id.teacher_cart_view);
		cartView.setAddMoreVisible(true);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// need_quick_jump defaults to true. With no extras at all, setAddMoreEnabled is never
			// called and the cart keeps its own default.
			boolean enable = bundle.getBoolean("need_quick_jump", true);
			cartView.setAddMoreEnabled(enable);
		}
		contentFragment = new OralCommunicationFragment();
		// The fragment receives the same bundle, which may be null.
		contentFragment.setArguments(bundle);
		headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_common_header);
		headerView.setTitle("口语交际");
		headerView.setClickListener(new ActivityHeaderListener(this));
		headerView.setLeftIcon(R.drawable.teacher_arrow_back_white);
		headerView.setBackgroundColor(0xff2384ff);
		headerView.setCenterTextColor(0xFFFFFFFF);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.empty_view, contentFragment);
		ft.commit();
	}

	

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so whether the screen closes depends entirely on the
		// fragment's handler.
		contentFragment.onBack();
	}
}
