/*
 * Lets the teacher change a class's textbook in a dialog-like window. The class id, grade level,
 * current book id and term come from the intent, and the matching book list is fetched from the
 * server for the current subject. Grade and term choices reuse lists already fetched, kept in
 * booksByLevel by term and then by grade, and otherwise request them again. Picking a book enables
 * the confirm button. Confirming a book other than the default sends a change request, asking
 * first when questions are already selected; a "200" reply sets RESULT_OK and closes the window.
 */
package com.sybelio.teacher.primaryschool.sethomework;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.androidquery.callback.AjaxStatus;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.BookListAdapter;
import com.sybelio.teacher.adapter.ClazzLevelAdapter;
import com.sybelio.teacher.api.BaseParentResponse;
import com.sybelio.teacher.api.DefaultAjaxCallback;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.config.TeacherConfig;
import com.sybelio.teacher.manager.StatisticsTracker;
import com.sybelio.teacher.manager.TeacherDataManager;
import com.sybelio.teacher.primaryschool.sethomework.api.ChangeBookRequest;
import com.sybelio.teacher.primaryschool.sethomework.api.GetBookListRequest;
import com.sybelio.teacher.primaryschool.sethomework.model.BookItem;
import com.sybelio.teacher.primaryschool.sethomework.model.BooksList;
import com.sybelio.teacher.primaryschool.sethomework.parser.TeacherBooksParser;
import com.sybelio.teacher.view.DialogUtils;
import com.sybelio.teacher.view.TeacherBookTermView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView.ErrorInfoState;
import com.sybelio.teacher.view.ToastUtils;
import com.sybelio.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 修改教材
 * 
 * 
 */
public class PrimaryTeacherSetBookActivity extends MyBaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private ListView clazzList;
    private ListView bookList;
    TeacherCustomErrorInfoView errorView;
    TeacherBookTermView termView;
    ClazzLevelAdapter clazzAdapter;
    BookListAdapter bookAdapter;
    TextView okButton;
    /**
     * One-based grade level; list positions are this value minus one.
     */
    int clazzLevel;
    private String clazzId;
    String bookId;
    Dialog dialog;
    /**
     * Term type, used as the key of booksByLevel; defaults to 1 when absent from the intent.
     */
    int termType;

    /**
     * Maps a term type to a list of six slots. Slot level-1 holds that grade's books, or null if
     * not yet loaded. For example, term 2, grade 3 is booksByLevel.get(2).get(2).
     */
    HashMap<Integer, List<BookItem>> booksByLevel = new HashMap<Integer, List<BookItem>>();
    HashMap<Integer, List<BookItem>> booksByTerm = new HashMap<Integer, List<BookItem>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	setContentView(R.layout.primary_teacher_layout_set_book);
	// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the window spans the full width and fits its
	// content's height.
	getWindow().setLayout(-1, -2);
	setFinishOnTouchOutside(true);

	clazzId = getIntent().getStringExtra("key_clazz_id");
	clazzLevel = getIntent().getIntExtra("book_clazz_level", 1);
	bookId = getIntent().getStringExtra("key_book_id");
	termType = getIntent().getIntExtra("key_term_type", 1);

	// Without a class id nothing can be submitted, so the window closes before any view is set up.
	if (StringUtils.isEmpty(clazzId)) {
	    finish();
	} else {
	    initViews();
	    // Converts the one-based level to the adapter's zero-based position, so level 1 highlights
	    // the first row.
	    clazzAdapter.setSelectedPosition(clazzLevel - 1);
	    termView.setTermType(termType);
	    loadBooks(clazzLevel, termType);

	}

    }

    private void initViews() {

	backButton = (ImageView) findViewById(R.id.primary_teacher_set_back);
	backButton.setOnClickListener(this);

	clazzList = (ListView) findViewById(R.id.primary_teacher_clazz_list);
	bookList = (ListView) findViewById(R.id.primary_teacher_set_book);

	errorView = (TeacherCustomErrorInfoView) findViewById(R.id.primary_teacher_error_book_view);
	clazzAdapter = new ClazzLevelAdapter(this);

	clazzAdapter.setLevels(TeacherConfig.CLAZZ_LEVELS);
	clazzList.setAdapter(clazzAdapter);

	okButton = (TextView) findViewById(R.id.primary_set_book_ok);
	// A book id from the intent enables confirm at first, but the first successful load goes
	// through showBooks, which clears it again.
	if (StringUtils.isEmpty(bookId)) {
	    okButton.setEnabled(false);
	} else {
	    okButton.setEnabled(true);
	}
	okButton.setOnClickListener(this);

	clazzList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	    @Override
	    public void onItemClick(AdapterView<?> parent, View v, int p, long id) {
		v.setSelected(true);
		// Row position p is grade p+1, and the current term's cache is checked at index p. A
		// missing term list or an empty slot triggers a fetch.
		clazzLevel = p + 1;

		if (booksByLevel.get(termType) == null) {
		    loadBooks(clazzLevel, termType);
		} else if (booksByLevel.get(termType).get(p) == null) {
		    loadBooks(clazzLevel, termType);
		} else {
		    showBooks(booksByLevel.get(termType).get(p), termType);
		}

	    }
	});

	bookAdapter = new BookListAdapter(this);

	bookList.setAdapter(bookAdapter);

	bookList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	    @Override
	    public void onItemClick(AdapterView<?> parent, View v, int p, long id) {
		// The chosen book stays in bookId until showBooks clears it on the next list change.
		okButton.setEnabled(true);
		BookItem book = bookAdapter.getItem(p);
		bookId = book.getBookId();
		bookAdapter.setSelectedBookId(bookId);
	    }
	});

	termView = (TeacherBookTermView) findViewById(R.id.lin_book_term);

	termView.setOnTermClickListener(new TeacherBookTermView.TermCallback() {

	    @Override
	    public void onClick(int type) {
		// Switching term keeps the current grade and looks up that grade's slot in the new term's
		// cache.
		termType = type;
		if (booksByLevel.get(termType) == null) {
		    loadBooks(clazzLevel, termType);
		} else {

		    if (booksByLevel.get(termType).get(clazzLevel - 1) == null) {
			loadBooks(clazzLevel, termType);
		    } else {
			showBooks(booksByLevel.get(termType).get(clazzLevel - 1), termType);
		    }

		}

	    }
	});

	// Tapping the root view outside the content also closes the window.
	findViewById(R.id.root_view).setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		finish();
	    }
	});

    }

    private void showBooks(List<BookItem> books, int termType) {

	// Every displayed list starts with nothing selected, so confirm stays disabled until a book in
	// it is tapped.
	bookId = "";
	bookAdapter.setSelectedBookId(bookId);
	okButton.setEnabled(false);
	// A null list falls back to a fetch for the current grade and the given term.
	if (books == null) {
	    loadBooks(clazzLevel, termType);
	} else {
	    bookAdapter.setBooks(books);
	}

    }

    private void loadBooks(final int clazzLevel, final int type) {

	String subject = TeacherDataManager.getInstance().getSubject();

	// The error view stays in its loading state until the callback reports success or failure.
	errorView.setState(ErrorInfoState.LOADING);
	GetBookListRequest request = new GetBookListRequest(clazzLevel, type, subject);
	// The callback uses the captured level and type, so the result is cached in the slot that was
	// requested even if the teacher has moved on. It is still shown at once.
	RequestManager.sendRequest(request, new DefaultAjaxCallback() {

	    @Override
	    public void callback(String url, Object object, AjaxStatus status) {

		// A null response, a missing or unparsable result, or an empty book list all end in the
		// error state with a retry action.
		if (object == null) {
		    showLoadResult(false, null);
		    return;
		}

		BooksList booksList = null;
		try {
		    JSONObject object2 = new JSONObject(object.toString());

		    booksList = TeacherBooksParser.parse(object2.optJSONObject("result"));

		    if (booksList != null) {

			List<BookItem> books = booksList.getBooks();
			if (books == null || books.size() <= 0) {
			    showLoadResult(false, null);
			    return;
			}

			// The first result for a term creates its six null slots, covering grades 1 to 6; the
			// set at level-1 needs that slot to exist.
			if (booksByLevel.get(type) == null) {

			    List<BookItem> newLevelBooks = new ArrayList<BookItem>();
			    newLevelBooks.add(null);
			    newLevelBooks.add(null);
			    newLevelBooks.add(null);
			    newLevelBooks.add(null);
			    newLevelBooks.add(null);
			    newLevelBooks.add(null);
			    booksByLevel.put(type, newLevelBooks);
			}

			booksByLevel.get(type).set(clazzLevel - 1, books);
			showBooks(books, type);

			showLoadResult(true, null);
		    } else {
			showLoadResult(false, null);
		    }

		} catch (JSONException e) {
		    e.printStackTrace();
		    showLoadResult(false, null);
		}
	    }
	});
    }

    private void showLoadResult(boolean result, String error) {
	if (result) {

	    errorView.setState(ErrorInfoState.SUCCESS);
	    errorView.setOnClickListener(null);
	} else {

	    errorView.setStateWithMessage(ErrorInfoState.ERROR, error);
	    // Retry reloads using the current clazzLevel and termType fields, which may differ from
	    // those of the request that failed.
	    errorView.setOnRetryListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
		    loadBooks(clazzLevel, termType);
		}
	    });

	}
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.primary_set_book_ok:
	    // Both ids must be non-empty; otherwise the tap does nothing.
	    if (!StringUtils.isEmpty(bookId) && !StringUtils.isEmpty(clazzId)) {

		StatisticsTracker.onEvent("m_IqGVA7ha", "float_change_book_confirm_click",
			new String[] { TeacherDataManager.getInstance().getSubject() });

		// Choosing the default book sends no request and closes with a toast, leaving the result
		// unset.
		if (!StringUtils.isEqual(bookId, TeacherDataManager.getInstance().getDefaultBookId())) {
		    // If questions are already picked, the change is confirmed in a dialog first; if not,
		    // it is sent straight away.
		    if (TeacherDataManager.getInstance().hasSelectedQuestions()) {
			showConfirmDialog(getString(R.string.primary_teacher_alert_for_updata_book),
				getString(R.string.teacher_ok_btn_text), new Runnable() {
				    @Override
				    public void run() {
					submitBook();
				    }
				});
		    } else {
			submitBook();
		    }
		} else {

		    ToastUtils.makeText("已是默认教材！").show();
		    finish();
		}
	    }
	    break;
	case R.id.primary_teacher_set_back:

	    StatisticsTracker.onEvent("m_IqGVA7ha", "float_change_book_close_click",
		    new String[] { TeacherDataManager.getInstance().getSubject() });

	    finish();
	    break;
	}
    }

    /**
     * The okButton parameter is the confirm label and shadows the field of the same name.
     */
    private void showConfirmDialog(String msg, String okButton, final Runnable okRunnable) {
	// A dialog still showing from an earlier call is dismissed before a new one replaces the
	// field.
	if (dialog != null && dialog.isShowing()) {
	    dialog.dismiss();
	}
	dialog = DialogUtils.createConfirmDialog(PrimaryTeacherSetBookActivity.this, "", msg, new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		// The dialog is dismissed before the confirm action runs.
		dialog.dismiss();
		if (okRunnable != null) {
		    okRunnable.run();
		}

	    }
	}, new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		dialog.dismiss();
	    }
	}, false, okButton, "取消");
	dialog.show();
    }

    /**
     * 提交所选教材
     */
    final void submitBook() {
	// Each submission creates a new loading dialog, and the callback dismisses it before handling
	// any outcome.
	final Dialog d = DialogUtils.createLoadingDialog(PrimaryTeacherSetBookActivity.this, "正在发送请求...");
	if (!d.isShowing()) {
	    d.show();
	}
	String subject = TeacherDataManager.getInstance().getSubject();

	ChangeBookRequest request = new ChangeBookRequest(bookId, clazzId, subject);
	RequestManager.sendRequest(request, new DefaultAjaxCallback() {

	    @Override
	    public void callback(String url, Object object, AjaxStatus status) {
		if (d != null && d.isShowing()) {
		    d.dismiss();
		}
		if (object == null) {
		    ToastUtils.makeText("暂时无法获取网络数据，网络异常").show();
		    return;
		}
		BaseParentResponse response = new BaseParentResponse(object.toString());

		if (response == null) {
		    ToastUtils.makeText("暂时无法获取网络数据，网络异常").show();
		    return;
		}

		// Only the code "200" counts as success. Any other code shows the server message and
		// leaves the window open for another try.
		if (response.getCode().equals("200")) {
		    ToastUtils.makeText("已成功设置替换教材").show();

		    // RESULT_OK tells the caller the book changed; closing any other way leaves the
		    // default result.
		    setResult(RESULT_OK);
		    finish();
		} else {
		    ToastUtils.makeText(response.getMsg()).show();
		}

	    }
	});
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
}
