/*
 * Lets a teacher pick a grade, a term and a textbook for one class and subject, then either saves
 * the choice to the server or returns it to the caller. Intent extras supply the starting class
 * level, term, book and flags, and a missing class id closes the screen at once. A change of grade
 * or term clears the selection and requests the book list again, and a response for a grade or
 * term that is no longer current is dropped. Confirming a different book first asks for
 * confirmation when the data store already holds questions; submitBookChange then either posts the
 * book change or returns the id and name as a RESULT_OK result.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.library.dialog.AlertDialogFactory;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.BookAdapter2;
import com.sybelio.teacher.adapter.SeriesAdapter;
import com.sybelio.teacher.api.ApiDataStateListener;
import com.sybelio.teacher.api.BookClazzSubjectRequest;
import com.sybelio.teacher.api.ClassLevelTermRequest;
import com.sybelio.teacher.api.ClazzLevelBookTermRequest;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.bean.PrimaryHomeWorkBookItem;
import com.sybelio.teacher.constants.TeacherConstants;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.TeacherBookTermView;
import com.sybelio.teacher.view.TeacherBookTermView.OnChooseTermCallback;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView.ErrorInfoState;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.utils.StringUtils;

import java.util.HashMap;
import java.util.List;

public class PrimaryTeacherSetBookActivity extends MyBaseActivity implements OnClickListener {

	private ImageView backButton;
	private ListView clazzListView;
	private ListView bookListView;
	TeacherCustomErrorInfoView errorInfoView;
	SeriesAdapter clazzAdapter;
	BookAdapter2 bookAdapter;
	TextView okButton;
	TeacherBookTermView termView;
	/**
	 * One-based grade; the grade list index is clazzLevel - 1, so grade 3 selects row 2.
	 */
	int clazzLevel;
	/**
	 * Term sent with each book request and kept in step with the term view; defaults to 1.
	 */
	int termType;
	String clazzId;
	String bookId;
	Dialog dialog;
	String bookName;
	HashMap<Integer, List<PrimaryHomeWorkBookItem>> termBooks = new HashMap<Integer, List<PrimaryHomeWorkBookItem>>();
	HashMap<Integer, List<PrimaryHomeWorkBookItem>> reviewBooks = new HashMap<Integer, List<PrimaryHomeWorkBookItem>>();
	// 当前学科
	String subject = "";
	// 选择教材之前的教材
	private String initialBookId = "";
	// 是否更新教材，module内用为false
	private boolean needUploadBookInfo = true;

	/**
	 * Picks ClassLevelTermRequest instead of ClazzLevelBookTermRequest when loading books.
	 */
	private boolean isTermReview = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.primary_teacher_layout_set_book);
		// Tapping outside the window closes the screen without saving.
		setFinishOnTouchOutside(true);
		Intent intent = getIntent();
		subject = intent.getStringExtra("key_subject");
		clazzId = intent.getStringExtra("key_clazz_id");
		clazzLevel = intent.getIntExtra("book_clazz_level", 1);
		bookId = intent.getStringExtra("key_book_id");
		needUploadBookInfo = intent.getBooleanExtra("need_upload_book_info", true);
		// Captured before any change, so the confirm button can tell whether the chosen book
		// differs from the one on entry.
		initialBookId = bookId;

		termType = intent.getIntExtra("key_term_type", 1);
		isTermReview = intent.getBooleanExtra("is_termreview", false);

		if (StringUtils.isEmpty(subject)) {
			// Falls back to the data store's current section id when the caller passes no subject.
			subject = HomeworkDataStore.getInstance().getCurrentSectionId();
		}
		if (StringUtils.isEmpty(clazzId)) {
			// Without a class id nothing can be saved, so the screen closes without building its
			// views.
			finish();
		} else {
			initViews();
			clazzAdapter.setSelectedIndex(clazzLevel - 1);
			termView.setTermType(termType);
			requestBooks(clazzLevel, termType);
		}

	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.primary_teacher_set_back);
		backButton.setOnClickListener(this);

		clazzListView = (ListView) findViewById(R.id.primary_teacher_clazz_list);
		bookListView = (ListView) findViewById(R.id.primary_teacher_set_book);
		errorInfoView = (TeacherCustomErrorInfoView) findViewById(R.id.primary_teacher_error_book_view);

		clazzAdapter = new SeriesAdapter(this);
		clazzAdapter.setItems(TeacherConstants.primaryGrades);
		clazzListView.setAdapter(clazzAdapter);

		okButton = (TextView) findViewById(R.id.primary_set_book_ok);
		// OK starts enabled only when the caller preselected a book.
		if (StringUtils.isEmpty(bookId)) {
			okButton.setEnabled(false);
		} else {
			okButton.setEnabled(true);
		}
		okButton.setOnClickListener(this);

		clazzListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tapping the current grade does nothing; a new grade sets clazzLevel to position
				// + 1 and reloads through showBooks.
				if (position != clazzAdapter.getSelectedIndex()) {
					clazzAdapter.setSelectedIndex(position);
					clazzLevel = position + 1;
					showBooks(null, termType);
				}
			}
		});

		bookAdapter = new BookAdapter2(this);
		bookListView.setAdapter(bookAdapter);
		bookListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PrimaryHomeWorkBookItem book = (PrimaryHomeWorkBookItem) bookAdapter.getItem(position);
				// Only a different book changes state; bookName is set only here, so it stays null
				// until a book is tapped.
				if (!StringUtils.isEqual(bookId, book.bookId)) {
					bookId = book.bookId;
					bookAdapter.setSelectedId(bookId);
					if (!StringUtils.isEmpty(bookId)) {
						okButton.setEnabled(true);
					}
					bookName = book.bookName;
				}
			}
		});

		termView = (TeacherBookTermView) findViewById(R.id.lin_book_term);
		termView.setOnChooseTermCallback(new OnChooseTermCallback() {

			@Override
			public void onSelected(int selectedTermType) {
				termType = selectedTermType;
				showBooks(null, selectedTermType);
			}
		});
		findViewById(R.id.root_view).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
			}
		});
	}

	/**
	 * Every call, including the one that shows loaded data, resets bookId to empty and disables
	 * OK, so a book passed in the intent is deselected once its list arrives; a null list means
	 * fetch, otherwise display.
	 */
	final void showBooks(List<PrimaryHomeWorkBookItem> books, int termType) {
		bookId = "";
		bookAdapter.setSelectedId(bookId);
		okButton.setEnabled(false);
		if (books == null) {
			requestBooks(clazzLevel, termType);
		} else {
			bookAdapter.setItems(books);
		}
	}

	final void requestBooks(final int clazzLevel, final int termType) {
		String subject = this.subject;
		errorInfoView.setState(ErrorInfoState.LOADING);
		// Both request types take the same grade, term and subject; only isTermReview decides
		// which one is sent.
		TeacherApiDispatcher.dispatch(isTermReview ? new ClassLevelTermRequest(clazzLevel, termType, subject)
				: new ClazzLevelBookTermRequest(clazzLevel, termType, subject),
				new ApiDataStateListener<List<PrimaryHomeWorkBookItem>>() {

			@Override
			public void onPresentSuccess(List<PrimaryHomeWorkBookItem> data, Object tag) {
				// Compares the captured grade and term with the current fields; a grade 2 reply
				// arriving after the user picked grade 3 is ignored.
				if (clazzLevel != PrimaryTeacherSetBookActivity.this.clazzLevel
						|| termType != PrimaryTeacherSetBookActivity.this.termType) {
					return;
				}
				showLoadResult(true, "success");
				showBooks(data, termType);
			}

			@Override
			public void onPresentTagSuccess(int state, List<PrimaryHomeWorkBookItem> data, Object tag) {

			}

			@Override
			public void onPresentError(int errorCode, String message, Object tag) {
				showLoadResult(false, message);
			}
		});
	}

	/**
	 * Success hides the loading or error state; failure shows the message and retries on tap using
	 * the current grade and term fields, not the ones that failed.
	 */
	final void showLoadResult(boolean success, String message) {
		if (success) {
			errorInfoView.setState(ErrorInfoState.SUCCESS);
			errorInfoView.setOnClickListener(null);
		} else {
			errorInfoView.setStateWithMessage(ErrorInfoState.ERROR, message);
			errorInfoView.setRootClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					requestBooks(clazzLevel, termType);
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.primary_set_book_ok:
			// Confirming does nothing until both a book and a class are set.
			if (!StringUtils.isEmpty(bookId) && !StringUtils.isEmpty(clazzId)) {
				StatisticsHelper.logWithArgs("m_IqGVA7ha",
						"float_change_book_confirm_click",
						new String[] { subject });
				// 当前更新的教材如果和之前选择的教材不一样，选择题目时弹出提示框
				if (!StringUtils.isEqual(bookId, initialBookId)) {
					// 当前有题目 进行提示
					if (HomeworkDataStore.getInstance().hasAnyQuestion()) {
						// The dialog's confirm button runs submitBookChange; cancel only closes
						// the dialog.
						showConfirmDialog(getString(R.string.primary_teacher_alert_for_updata_book),
								getString(R.string.teacher_ok_btn_text), new Runnable() {

									@Override
									public void run() {
										// 更新教材
										submitBookChange();
									}
								});
					}
					// 当前没题目 直接更新教材
					else {
						submitBookChange();
					}
				} else {
					// The chosen book equals the one on entry, so the screen shows a toast and
					// closes with no request.
					CustomToast.showToast("已是默认教材！").show();
					finish();
				}
			}
			break;
		case R.id.primary_teacher_set_back:
			StatisticsHelper.logWithArgs("m_IqGVA7ha",
					"float_change_book_close_click",
					new String[] { subject });
			finish();
			break;
		default:
			break;
		}
	}

	private void showConfirmDialog(String alertMsg, String commandName, final Runnable ok) {
		// Dismisses any dialog still showing so that only the newest one stays open in the field.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = TeacherDialogs.createConfirmDialog(this, "", alertMsg, new AlertDialogFactory.OnButtonClickListener() {

			@Override
			public void onClick() {
				ok.run();
			}
		}, new AlertDialogFactory.OnButtonClickListener() {
			@Override
			public void onClick() {
			}
		}, false, commandName, "取消");

		dialog.show();
	}

	/**
	 * @descrip 保存教材信息，带此activity不在module内用
	 * **/
	final void submitBookChange() {
		if (needUploadBookInfo) {
			// This local loading dialog shadows the confirm dialog field and lives only for this
			// request.
			final Dialog dialog = TeacherDialogs.createLoadingDialog(PrimaryTeacherSetBookActivity.this, "正在发送请求...");
			if (!dialog.isShowing()) {
				dialog.show();
			}
			TeacherApiDispatcher.dispatch(new BookClazzSubjectRequest(bookId, clazzId, this.subject),
					new ApiDataStateListener<Integer>() {
						@Override
						public void onPresentSuccess(Integer data, Object tag) {
							// Success closes the loading dialog and the screen; on error only the
							// dialog closes, leaving the screen open to try again.
							dialog.dismiss();
							finish();
						}

						@Override
						public void onPresentTagSuccess(int state, Integer data, Object tag) {

						}

						@Override
						public void onPresentError(int errorCode, String message, Object tag) {
							dialog.dismiss();
						}
					});
		} else {
			// Caller-side path: nothing is sent to the server, and the caller receives the book id
			// and the name of the last tapped book.
			Intent intent = new Intent();
			intent.putExtra("key_book_id", bookId);
			intent.putExtra("key_book_name", bookName);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics and push SDK session hooks are kept paired with onPause.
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
