/*
 * Activity for choosing a textbook for one class, with a list of kindergarten levels, a book list
 * for the chosen level and term, and a term switch. Book lists are fetched per level and term and
 * cached in bookMap for the current term. Any change of level or term clears the chosen book.
 * Confirming a new book either sends it to the server with BookClazzSubjectRequest or, when
 * need_upload_book_info is false, returns it to the caller as a result. Without a class id the
 * screen finishes at once.
 */
package com.sybelio.teacher.homework.normal.set.infant;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.library.dialog.AlertDialogFactory;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.BookAdapter2;
import com.sybelio.teacher.adapter.SeriesAdapter;
import com.sybelio.teacher.api.BookClazzSubjectRequest;
import com.sybelio.teacher.api.ClazzLevelBookTermRequest;
import com.sybelio.teacher.api.BookListResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.bean.PrimaryHomeWorkBookItem;
import com.sybelio.teacher.constants.TeacherConstants;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.TeacherBookTermView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.utils.StringUtils;

import java.util.HashMap;
import java.util.List;

public class InfantTeacherSelectBookActivity extends MyBaseActivity implements View.OnClickListener {
    private ImageView backView;
    private ListView clazzListView;
    private ListView bookListView;
    TeacherCustomErrorInfoView errorView;

    SeriesAdapter clazzAdapter;
    BookAdapter2 bookAdapter;
    TextView okView;
    TeacherBookTermView termView;
    /**
     * clazzLevel and termType are the level and term currently on screen; loadBooks checks each
     * answer against them.
     */
    int clazzLevel;
    int termType;
    private String clazzId;
    /**
     * The chosen book id; an empty value means no book is chosen and keeps the OK button disabled.
     */
    String bookId;
    Dialog dialog;

    String bookName;
    /**
     * Book lists keyed by class level. They are valid only for the current term, because a term
     * change clears the map.
     */
    HashMap<Integer, List<PrimaryHomeWorkBookItem>> bookMap = new HashMap<Integer, List<PrimaryHomeWorkBookItem>>();

    HashMap<Integer, List<PrimaryHomeWorkBookItem>> bookCache = new HashMap<Integer, List<PrimaryHomeWorkBookItem>>();

    String subject = "";

    /**
     * The book id the screen opened with; confirming that same book again saves nothing.
     */
    private String originalBookId = "";
    /**
     * When false, the choice is returned to the caller instead of being sent to the server.
     */
    private boolean needUploadBookInfo = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.primary_teacher_layout_set_book);
        // Together with the root view's click listener, a touch outside the content closes the
        // screen.
        setFinishOnTouchOutside(true);
        Intent intent = getIntent();
        subject = intent.getStringExtra("key_subject");
        clazzId = intent.getStringExtra("key_clazz_id");
        // Missing extras default to level 1 and term 1.
        clazzLevel = intent.getIntExtra("book_clazz_level", 1);
        bookId = intent.getStringExtra("key_book_id");
        needUploadBookInfo = intent.getBooleanExtra("need_upload_book_info", true);
        originalBookId = bookId;
        termType = getIntent().getIntExtra("key_term_type", 1);
        // If the intent has no subject, the current section from HomeworkDataStore is used.
        if (StringUtils.isEmpty(subject)) {
            subject = HomeworkDataStore.getInstance().getCurrentSectionId();
        }
        // A class id is required; without one the screen closes before any view is set up.
        if (StringUtils.isEmpty(clazzId)) {
            finish();
        } else {
            initViews();
            // The kindergarten classes run from the highest level down, so the adapter index is
            // the distance below the first one. For example, 54 first and clazzLevel 53 give
            // index 1.
            clazzAdapter.setSelectedIndex(TeacherConstants.kindergartenClasses.get(0).getClazzLevel() - clazzLevel);
            termView.setTermType(termType);
            loadBooks(clazzLevel, termType);
        }
    }

    private void initViews() {
        backView = (ImageView) findViewById(R.id.primary_teacher_set_back);
        backView.setOnClickListener(this);
        clazzListView = (ListView) findViewById(R.id.primary_teacher_clazz_list);
        bookListView = (ListView) findViewById(R.id.primary_teacher_set_book);
        errorView = (TeacherCustomErrorInfoView) findViewById(R.id.primary_teacher_error_book_view);
        clazzAdapter = new SeriesAdapter(this);
        clazzAdapter.setItems(TeacherConstants.kindergartenClasses);
        clazzListView.setAdapter(clazzAdapter);
        okView = (TextView) findViewById(R.id.primary_set_book_ok);
        // OK starts enabled only when the caller passed a book id.
        if (StringUtils.isEmpty(bookId)) {
            okView.setEnabled(false);
        } else {
            okView.setEnabled(true);
        }
        okView.setOnClickListener(this);
        clazzListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int selectedIndex = clazzAdapter.getSelectedIndex();
                // A tap on the already selected level is ignored. Otherwise the level is the one
                // of the tapped class, the inverse of the mapping in onCreate.
                if (selectedIndex != position) {
                    clazzAdapter.setSelectedIndex(position);
                    clazzLevel = TeacherConstants.kindergartenClasses.get(position).getClazzLevel();
                    // A level with no cached list gives null, which makes onBookListLoaded fetch
                    // it.
                    List<PrimaryHomeWorkBookItem> bookList = bookMap.get(clazzLevel);
                    onBookListLoaded(bookList, termType);
                }

            }
        });
        bookAdapter = new BookAdapter2(this);
        bookListView.setAdapter(bookAdapter);
        bookListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a book marks it in the adapter and enables OK only when the book has a
                // non-empty id.
                PrimaryHomeWorkBookItem item = (PrimaryHomeWorkBookItem) bookAdapter.getItem(position);
                if (item != null) {
                    bookId = item.bookId;
                    bookAdapter.setSelectedId(bookId);
                    bookName = item.bookName;
                    if (StringUtils.isEmpty(bookId)) {
                        okView.setEnabled(false);
                    } else {
                        okView.setEnabled(true);
                    }
                }
            }
        });
        termView = (TeacherBookTermView) findViewById(R.id.lin_book_term);
        termView.setOnChooseTermCallback(new TeacherBookTermView.OnChooseTermCallback() {
            @Override
            public void onSelected(int term) {
                termType = term;
                // cached lists belong to the previous term
                bookMap.clear();
                onBookListLoaded(null, termType);
            }
        });
        findViewById(R.id.root_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Entry point after any level or term change. It always clears the chosen book, then fetches
     * when bookList is null or shows the given list otherwise. loadBooks calls it again with the
     * fetched list, which then takes the showing branch.
     */
    final void onBookListLoaded(List<PrimaryHomeWorkBookItem> bookList, int termType) {
        bookId = "";
        bookAdapter.setSelectedId(bookId);
        okView.setEnabled(false);
        if (bookList == null) {
            loadBooks(clazzLevel, termType);
        } else {
            bookAdapter.setItems(bookList);
            // Ends the loading of a request for a level left meanwhile, whose answer is dropped.
            showLoadResult(true, null);
        }
    }

    /**
     * The level and term are captured as parameters, and each answer is compared with the fields
     * when it arrives. If the teacher moved from level 53 to 52 before the answer for 53 came
     * back, that answer is dropped.
     */
    final void loadBooks(final int clazzLevel, final int termType) {
        String sub = subject;
        errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);
        // Each call sends a new request; bookMap is not consulted here.
        TeacherApiDispatcher.dispatch(new ClazzLevelBookTermRequest(clazzLevel, termType, sub), new RequestCallback() {

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (clazzLevel != InfantTeacherSelectBookActivity.this.clazzLevel
                        || termType != InfantTeacherSelectBookActivity.this.termType) {
                    return;
                }
                // The answer is cast to BookListResponse, so this request must reply with that
                // type.
                BookListResponse response = (BookListResponse) baseResponse;
                List<PrimaryHomeWorkBookItem> bookList = response.getBookList();
                // A null or empty list shows the empty-data error and is not cached, so returning
                // to this level fetches again.
                if (bookList == null || bookList.size() == 0) {
                    errorView.setIconBackgroundResource(R.drawable.teacher_set_book_null);
                    showLoadResult(false, "数据为空。");
                } else {
                    showLoadResult(true, null);
                    // The list is cached before it is shown, so switching back to this level
                    // within the same term needs no request.
                    bookMap.put(clazzLevel, bookList);
                    onBookListLoaded(bookList, termType);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                if (clazzLevel != InfantTeacherSelectBookActivity.this.clazzLevel
                        || termType != InfantTeacherSelectBookActivity.this.termType) {
                    return;
                }
                showLoadResult(false, message);
            }
        });
    }

    /**
     * On failure, the retry tap reloads with clazzLevel and termType as they are when tapped, not
     * as they were when the error was shown.
     */
    final void showLoadResult(boolean success, String message) {
        if (success) {
            errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS);
            errorView.setOnClickListener(null);
        } else {
            errorView.setStateWithMessage(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, message);
            errorView.setRootClickListener(new View.OnClickListener() {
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
        // Closing logs a statistics event with the subject and leaves without a result.
        case R.id.primary_teacher_set_back:
            StatisticsHelper.logWithArgs("m_IqGVA7ha", "float_change_book_close_click", new String[] { subject });
            finish();
            break;
        case R.id.primary_set_book_ok:
            // OK does nothing unless there is both a book id and a class id.
            if (StringUtils.isEmpty(bookId) || StringUtils.isEmpty(clazzId)) {
                break;
            }
            StatisticsHelper.logWithArgs("m_IqGVA7ha", "float_change_book_confirm_click", new String[] { subject });
            if (!StringUtils.equals(bookId, originalBookId)) {
                // When homework questions are already collected in HomeworkDataStore, a confirm
                // dialog warns before the book is saved; otherwise the book is saved at once.
                if (HomeworkDataStore.getInstance().hasAnyQuestion()) {
                    showConfirmDialog(getString(R.string.primary_teacher_alert_for_updata_book),
                            getString(R.string.teacher_ok_btn_text), new Runnable() {
                                @Override
                                public void run() {
                                    saveBookSelection();
                                }
                            });
                } else {
                    saveBookSelection();
                }
            } else {
                // Choosing the book the screen opened with shows a toast and closes without saving
                // or setting a result.
                CustomToast.showToast("已是默认教材！").show();
                finish();
            }
            break;
        default:
            break;
        }
    }

    /**
     * A showing dialog is dismissed before a new one replaces the field, which the cancel listener
     * reads when clicked.
     */
    private void showConfirmDialog(String message, String leftButton, final Runnable runnable) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = TeacherDialogs.createConfirmDialog(this, "", message, new AlertDialogFactory.OnButtonClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
                if (runnable != null) {
                    runnable.run();
                }
            }
        }, new InfantSelectBookDismissListener(this), false, leftButton, "取消");
        dialog.show();
    }

    final void saveBookSelection() {
        // With upload on, a loading dialog shows while BookClazzSubjectRequest runs, and
        // InfantSelectBookChangeCallback is given that dialog along with the answer.
        if (needUploadBookInfo) {
            final Dialog loadingDialog = TeacherDialogs.createLoadingDialog(this, "正在发送请求...");
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            TeacherApiDispatcher.dispatch(new BookClazzSubjectRequest(bookId, clazzId, subject), new InfantSelectBookChangeCallback(this, loadingDialog));
        } else {
            // Without upload, the caller gets the id and the name under key_book_id and
            // key_book_name with RESULT_OK.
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
        // The Umeng analytics and JPush SDKs are told of each resume and pause of this screen.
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
