/*
 * Serves as the base for term-final error-review screens. It reads the type data and title from
 * the intent, binds the shared header, tabs, list, error and cart views, and then asks the
 * subclass to load data. Subclasses supply loadReviewData, which is called once during creation,
 * and reloadData, which is called when the screen resumes after the first time. The header's back
 * button and event 1023 both close the screen.
 */
package com.sybelio.teacher.homework.termfinal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.homework.termfinal.adapter.TermViewListAdapter;
import com.sybelio.teacher.homework.termfinal.bean.TermViewTypeIntentData;
import com.sybelio.teacher.view.TeacherCartView;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

/**
 * <p>标题 : 错题回顾 </p>
 */
public abstract class TeacherTerminalReviewActivity extends MyBaseActivity implements View.OnClickListener, TeacherCommonHeaderView.OnHeaderClickListener {

	/**
	 * A type value for other English reviews, kept beside the type constants used elsewhere.
	 */
	public static final String TYPE_TERM_VIEW_OTHER_ENGLISH = "OTHER_ENGLISH";

	/**
	 * Read from the intent before the layout is set, so it is available to subclasses when
	 * loadReviewData runs.
	 */
	protected TermViewTypeIntentData intentData;

	protected TeacherCustomErrorInfoView errorInfoView;

	protected TeacherCartView cartView;

	/**
	 * Not changed in this class; subclasses may set it.
	 */
	protected boolean initialized = false;

	/**
	 * Stays false until the first onResume completes, so reloadData runs only when the user comes
	 * back to the screen.
	 */
	protected boolean resumed = false;

	protected String title;

	protected TeacherCommonHeaderView headerView;

	protected LinearLayout listenWriteLayout;

	protected LinearLayout percentSelectLayout;
	protected RadioGroup tabGroup;

	protected TextView wrongDescView;

	protected RadioGroup subTabGroup;
	
	protected ListView reviewListView;

	/**
	 * Left for subclasses to create and attach to reviewListView.
	 */
	protected TermViewListAdapter listAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		intentData = (TermViewTypeIntentData)intent.getSerializableExtra("key_term_view_type_intent_data");
		title = intent.getStringExtra("key_title");
		setContentView(R.layout.teacher_terminal_review_error_activity);
		// initViews needs the layout from setContentView, and it ends by calling loadReviewData.
		// That call happens before the event is registered.
		initViews();
		EventCenter.registerEvent(1023, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (resumed){
			reloadData();
		}

		resumed = true;
	}

	/**
	 * Subclasses that override this must call super, or the view fields stay null and
	 * loadReviewData is never called.
	 */
	protected void initViews(){
		errorInfoView = (TeacherCustomErrorInfoView)findViewById(R.id.teacher_primary_common_error_view);
		cartView = (TeacherCartView)findViewById(R.id.teacher_cart_view);

		headerView = (TeacherCommonHeaderView)findViewById(R.id.teacher_review_error_title);
		wrongDescView = (TextView)findViewById(R.id.teacher_wrong_desc);
		listenWriteLayout = (LinearLayout)findViewById(R.id.teacher_listen_write);
		percentSelectLayout = (LinearLayout)findViewById(R.id.teacher_percent_select);

		tabGroup = (RadioGroup)findViewById(R.id.teacher_tab);
		subTabGroup = (RadioGroup)findViewById(R.id.teacher_sub_tab);
		reviewListView = (ListView)findViewById(R.id.teacher_review_error_data);

		headerView.setOnHeaderClickListener(this);
		// title comes from the "key_title" extra and may be null if the caller did not pass it.
		headerView.setTitle(title);

		loadReviewData();
	}

	@Override
	protected void onDestroy() {
		// Releases the cart view before the event listener is unregistered.
		cartView.release();
		EventCenter.unregisterEvent(1023, this);
		super.onDestroy();
	}

	@Override
	public void onHeaderButtonClick(int id) {
		switch (id) {
		// Header button id 0 closes the screen; other ids are ignored here.
		case 0:
			finish();
			break;
		}
	}

	@Override
	public void onEvent(EventCenter.Event message) {
		switch (message.code) {
			case 1023:
				// Event 1023 closes this screen, the same way it closes the web review activity.
				finish();
				break;
		}
	}

	public abstract void loadReviewData();

	protected abstract void reloadData();

}
