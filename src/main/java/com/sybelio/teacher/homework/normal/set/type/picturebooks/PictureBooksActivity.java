/*
 * Hosts PictureBooksFragment inside an empty layout, below a styled header and above a cart bar,
 * and passes the launching intent's extras straight through as the fragment's arguments. The
 * need_quick_jump extra turns the cart's add-more action on or off, and it defaults to on. Back
 * presses go to the fragment instead of closing the activity.
 */
package com.sybelio.teacher.homework.normal.set.type.picturebooks;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.sybelio.teacher.MyBaseFragmentActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.view.PrimaryTeacherNormalCartView;
import com.sybelio.teacher.view.TeacherCommonHeaderView;

public class PictureBooksActivity extends MyBaseFragmentActivity {

	private TeacherCommonHeaderView header;
	private PrimaryTeacherNormalCartView cartView;
	PictureBooksFragment booksFragment ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.empty_layout);
		cartView = (PrimaryTeacherNormalCartView) findViewById(R.id.teacher_cart_view);
		cartView.setAddMoreVisible(true);
		Bundle bundle = getIntent().getExtras() ;
		// With no extras, the add-more enabled state is left as the cart has it, and the fragment
		// receives null arguments.
		if (bundle != null) {
			cartView.setAddMoreEnabled(bundle.getBoolean("need_quick_jump", true));
		}
		booksFragment = new PictureBooksFragment() ;
		booksFragment.setArguments(bundle);
		header = (TeacherCommonHeaderView) findViewById(R.id.teacher_common_header);
		header.setTitle("新绘本阅读");
		header.setSegmentLineVisible(false);
		header.setBackgroundColor(0xff2384ff);
		header.setCenterTextColor(0xffffffff);
		header.setLeftIcon(R.drawable.teacher_arrow_back_white);
		header.setClickListener(new PictureBooksHeaderActionListener(this));
		FragmentManager manager = getSupportFragmentManager() ;
		FragmentTransaction transaction = manager.beginTransaction() ;
		transaction.replace(R.id.empty_view , booksFragment) ;
		transaction.commit() ;
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so whether the screen closes depends on the
		// fragment's presenter.
		booksFragment.handleBack();
	}
}
