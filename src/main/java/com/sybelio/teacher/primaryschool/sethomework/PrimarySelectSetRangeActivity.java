/*
 * Shows the default textbook and unit range for the classes chosen on the previous screen, then
 * leads on to question selection. onCreate reads the id strings, class level and term type from
 * the intent, stores the ids in TeacherDataManager, embeds a PrimaryDefaultBookView and requests
 * the default book. The activity is its own request callback. A returned book is bound into the
 * view and the bottom button goes on to questions; with no book, that button opens the textbook
 * picker. A book-picker result (1001) reloads the book, and a unit-picker result (1002) selects
 * the returned unit in the view.
 */
package com.sybelio.teacher.primaryschool.sethomework;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.sybelio.app.EventCenter;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.manager.StatisticsTracker;
import com.sybelio.teacher.manager.TeacherDataManager;
import com.sybelio.teacher.primaryschool.sethomework.api.DefaultBookRequest;
import com.sybelio.teacher.primaryschool.sethomework.api.DefaultBookResponse;
import com.sybelio.teacher.primaryschool.sethomework.model.BookInfo;
import com.sybelio.teacher.view.PrimaryDefaultBookView;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherHeaderBtnClickListener;
import com.sybelio.utils.StringUtils;

import java.io.Serializable;

public class PrimarySelectSetRangeActivity extends MyBaseActivity implements
		View.OnClickListener, RequestCallback,
		PrimaryDefaultBookView.SelectionListener,
		PrimaryDefaultBookView.ViewClickListener {

	private TeacherCommonHeaderView headerView;
	private TeacherCustomErrorInfoView errorView;

	private LinearLayout contentLayout;
	private View goNextView;
	private TextView confirmText;

	private BookInfo bookInfo;

	private PrimaryDefaultBookView bookView;

	private String clazzAndGroupIds = "";
	private String clazzId = "";
	private int clazzLevel;
	private int termType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		clazzAndGroupIds = getIntent().getStringExtra("key_clazz_and_group_id");
		clazzId = getIntent().getStringExtra("key_clazz_id");
		// Both ints default to 1 when the extra is missing.
		clazzLevel = getIntent().getIntExtra("key_clazz_level", 1);
		termType = getIntent().getIntExtra("key_term_type", 1);

		setContentView(R.layout.teacher_activity_primary_select_array);

		errorView = (TeacherCustomErrorInfoView) findViewById(R.id.teacher_common_error_view);

		headerView = (TeacherCommonHeaderView) findViewById(R.id.primary_select_clazz);
		headerView.setButtonVisibility(0, 8);
		headerView.setTitle("选择布置范围");
		headerView.setOnButtonClickListener(new TeacherHeaderBtnClickListener() {
			@Override
			public void onClick(int id) {
				finish();
			}
		});

		contentLayout = (LinearLayout) findViewById(R.id.primary_group_body);
		confirmText = (TextView) findViewById(R.id.confirm_text);

		bookView = (PrimaryDefaultBookView) LayoutInflater.from(this).inflate(
				R.layout.teacher_primary_book_unit_list, null, false);
		bookView.setViewClickListener(this);
		bookView.setSelectionListener(this);

		contentLayout.addView(bookView);

		goNextView = findViewById(R.id.go_next);
		goNextView.setOnClickListener(this);

		// Stored in the shared manager so that later screens can read the chosen classes.
		TeacherDataManager.getInstance().setClazzAndGroupIds(clazzAndGroupIds);
		TeacherDataManager.getInstance().setClazzIds(clazzId);

		loadDefaultBook();
		// Same event id as the class screen, so one post of 1029 closes both screens.
		EventCenter.register(1029, this);

		trackPageLoad();
	}

	/**
	 * Called from onCreate, from the error-view retry and after the book picker returns OK.
	 */
	final void loadDefaultBook() {
		String subject = TeacherDataManager.getInstance().getSubject();
		errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);
		RequestManager.send(new DefaultBookRequest(clazzAndGroupIds, subject),
				this);
	}

	@Override
	public void onDataLoaded(BaseResponse response) {

		// Responses that arrive after the screen starts finishing, or that have another type, are
		// dropped.
		if (isFinishing() || !(response instanceof DefaultBookResponse)) {
			return;
		}
		DefaultBookResponse res = (DefaultBookResponse) response;
		bookInfo = res.getBookInfo();
		if (bookInfo != null) {
			errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS);
			bookView.bindBook(bookInfo);
			confirmText.setText("下一步 选择题目");
		} else {
			errorView.setErrorImage(R.drawable.teacher_exception_image_0);
			errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.ERROR,
					"暂无默认教材");
			// With no default book the retry button is hidden and the bottom button is relabelled;
			// onClick then routes it to the book picker, because bookInfo stays null.
			errorView.setRetryButton(false, "");
			confirmText.setText("选择教材");
			goNextView.bringToFront();
		}
	}

	@Override
	public void onRequestFailed(int status, String errorMessage) {
		errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.ERROR,
				errorMessage);
		// Tapping the error view reloads the default book.
		errorView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadDefaultBook();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventCenter.unregister(1029, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_next:
			// The book, unit and section ids come from the view's current state when the button is
			// tapped.
			if (bookInfo != null) {// 选择题目
				String bookId = bookView.saveBookInfo();
				String unitId = bookView.saveUnitInfo();
				String sectionId = bookView.getSelectedIds();

				Intent intent = new Intent(this,
						PrimaryChoiceQuestionActivity.class);
				intent.putExtra("key_book_id", bookId);
				intent.putExtra("key_unit_id", unitId);
				intent.putExtra("key_section_id", sectionId);
				startActivity(intent);

				StatisticsTracker
						.track("m_IqGVA7ha",
								"next_select_title_click",
								new String[] { TeacherDataManager.getInstance().getSubject() });
			} else {// 选择教材
				openBookSelect();
			}
			break;

		}
	}

	@Override
	public void onViewClicked(int id) {
		Intent intent = null;
		switch (id) {
		case R.id.primary_default_book_layout:// 更换教材
			openBookSelect();
			break;
		case R.id.primary_unit_layout:// 选择单元
			// Ignored when no book or no units are loaded. Books with modules open the module-unit
			// picker with the module list; otherwise the unit picker gets the unit list. Both
			// receive the current unit id.
			if (bookInfo == null || bookInfo.getUnitList() == null
					|| bookInfo.getUnitList().size() == 0) {
				return;
			}
			if (bookInfo.getModuleList() != null && bookInfo.getModuleList().size() > 0) {
				intent = new Intent(this,
						PrimaryTeacherSetModuleUnitActivity.class);
				intent.putExtra("key_unit_list",
						(Serializable) bookInfo.getModuleList());
			} else {
				intent = new Intent(this,
						PrimaryTeacherSetUnitActivity.class);
				intent.putExtra("key_unit_list",
						(Serializable) bookInfo.getUnitList());
			}
			intent.putExtra("key_unit_id", bookView.saveUnitInfo());
			startActivityForResult(intent, 1002);

			StatisticsTracker
					.track("m_IqGVA7ha",
							"page_selectRange_selectUnit_click",
							new String[] { TeacherDataManager.getInstance().getSubject() });
			break;
		}

	}

	private void openBookSelect() {
		// Does nothing when no class id was passed. The level, book id and term type are added
		// only when a book is loaded.
		if (!StringUtils.isEmpty(clazzId)) {
			Intent intent = new Intent(this, PrimaryTeacherSetBookActivity.class);
			intent.putExtra("key_clazz_id", clazzId);
			// 如果有教材信息
			if(bookInfo != null) {
				intent.putExtra("book_clazz_level", clazzLevel);
				intent.putExtra("key_book_id", bookInfo.getBookId());
				intent.putExtra("key_term_type", termType);
			}
			startActivityForResult(intent, 1001);

			StatisticsTracker
					.track("m_IqGVA7ha",
							"page_selectRange_selectBook_click",
							new String[] { TeacherDataManager.getInstance().getSubject() });
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled. 1001 reloads the book; 1002 passes the returned unit id to
		// the view when it is non-empty.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1001) {// 刷新教材
				loadDefaultBook();
			} else if (requestCode == 1002) {// 刷新单元
				String unitId = data.getStringExtra("key_unit_id");
				if (bookView != null && !StringUtils.isEmpty(unitId)) {
					bookView.selectUnitByName(unitId);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 事件处理中心
	 */
	@Override
	public void onEventReceived(EventCenter.Event event) {
		super.onEventReceived(event);
		switch (event.eventId) {
		case 1029:
			// 结束选择年级
			finish();
			break;
		}
	}

	@Override
	public void onSelectionChanged(boolean changed) {
		confirmText.setEnabled(changed);
		goNextView.setEnabled(changed);
	}

	private void trackPageLoad() {
		StatisticsTracker.track("m_IqGVA7ha",
				"page_selectRange_load",
				new String[] { TeacherDataManager.getInstance().getSubject() });
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
	}

}
