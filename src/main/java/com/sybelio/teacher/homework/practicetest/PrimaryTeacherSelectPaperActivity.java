/*
 * Paper selection step: onCreate builds a PaperSelectPresenter and gives it the launch intent. The
 * presenter drives the screen through the PaperSelectView callbacks that set the book name, the
 * paper modules, the error view and the loading dialog. Input flows back the other way: a module
 * tap goes to openPaperPreview, and a book result from onActivityResult goes to selectBook. The
 * header, the retry area and the book row use small listener classes that hold this activity.
 * handleIntent runs before initViews, so the callbacks check that the views they need are bound.
 */
package com.sybelio.teacher.homework.practicetest;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.PrimaryTeacherPracticeTestPaperModuleInfo;
import com.sybelio.teacher.homework.practicetest.contract.PaperSelectView;
import com.sybelio.teacher.homework.practicetest.paperflow.PaperSelectPresenter;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.PrimaryTeacherPaperInfoLayout;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

/**
 * Paper selection screen. The error view also serves as the click area whose label and enabled
 * state come from showErrorButton.
 */
public class PrimaryTeacherSelectPaperActivity extends MyBaseActivity
        implements PaperSelectView, PrimaryTeacherPaperInfoLayout.OnModuleClickListener {

    private TeacherCommonHeaderView header;
    private TextView bookNameView;
    private PrimaryTeacherPaperInfoLayout paperInfoLayout;
    private TeacherCustomErrorInfoView errorInfoView;
	private Dialog loadingDialog;
    PaperSelectPresenter presenter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.priamry_teacher_layout_select_paper);
        presenter = new PaperSelectPresenter(this);
        presenter.handleIntent(getIntent());
        initViews();
    }

    private void initViews() {
        header = (TeacherCommonHeaderView) findViewById(R.id.primary_teacher_select_paper_title);
        header.setTitle("选择试卷");
        header.setClickListener(new SelectPaperHeaderListener(this));
        bookNameView = (TextView) findViewById(R.id.primary_teacher_paper_book_name);
        paperInfoLayout = (PrimaryTeacherPaperInfoLayout) findViewById(R.id.primary_teacher_paper_list);
        paperInfoLayout.setModuleListener(this);

        errorInfoView = (TeacherCustomErrorInfoView) findViewById(R.id.teacher_select_array_common_error);
        errorInfoView.setRootClickListener(new SelectPaperRetryClickListener(this));

        findViewById(R.id.primary_teacher_homework_book_layout).setOnClickListener(new SelectPaperBookClickListener(this));
    }

	@Override public void showError(TeacherCustomErrorInfoView.ErrorInfoState state, int imgId, String info) {
		if (isFinishing() || errorInfoView == null) return;
		errorInfoView.setVisibility(View.VISIBLE);
		errorInfoView.setState(state);
		// An ERROR state hides the module list so only the error view is seen; every other state
		// shows the list alongside it.
		if (state == TeacherCustomErrorInfoView.ErrorInfoState.ERROR) {
			paperInfoLayout.setVisibility(View.GONE);
		} else {
			paperInfoLayout.setVisibility(View.VISIBLE);
		}
		// An imgId of -1 keeps the current icon, and an empty info keeps the current text.
		if (imgId != -1) {
			errorInfoView.setIconBackgroundResource(imgId);
		}
		if (!StringUtils.isEmpty(info)) {
			errorInfoView.setInfo(info);
		}
	}

	@Override public void showToast(String info) {
		if (isFinishing() || StringUtils.isEmpty(info)) return;
		CustomToast.showToast(info, Toast.LENGTH_SHORT).show();
	}

	@Override public void showLoading() {
		if (isFinishing()) return;
		// The loading dialog is created once and reused across calls.
		if (loadingDialog == null) {
			loadingDialog = TeacherDialogs.createLoadingDialog(PrimaryTeacherSelectPaperActivity.this, "数据加载中...");
		}
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	@Override public void hideLoading() {
		// This callback has no isFinishing check, so it also dismisses a showing dialog while the
		// activity finishes.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override public void setBookName(String bookName) {
		if (isFinishing() || bookNameView == null) return;
		bookNameView.setText(bookName);
	}

	@Override public void showPaperModules(ArrayList<PrimaryTeacherPracticeTestPaperModuleInfo> moduleInfos) {
		if (isFinishing() || paperInfoLayout == null) return;
		paperInfoLayout.setPaperModules(moduleInfos);
	}

	@Override public void showErrorButton(boolean isEnagle, String clickInfo) {
		if (isFinishing() || errorInfoView == null) return;
		// Sets the label and enabled state of the click area on the error view that
		// SelectPaperRetryClickListener is attached to.
		errorInfoView.setClickableWithTitle(isEnagle, clickInfo);
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (isFinishing() || presenter == null) return;
		// Only RESULT_OK is acted on; the book id and name are read from the key_book_id and
		// key_book_name extras and passed to selectBook. Other results are ignored, and
		// requestCode is not checked.
		if (resultCode == RESULT_OK) {
			presenter.selectBook(data.getStringExtra("key_book_id"),
					data.getStringExtra("key_book_name"));
		}
	}

	@Override public void onModuleClick(int type, int paperId) {
		if (isFinishing() || presenter == null) return;
		// The module type and paper id go to openPaperPreview unchanged.
		presenter.openPaperPreview(type, paperId);
	}

	/**
	 * The isFinishing check makes repeat calls no-ops; onDestroy unregisters again for a destroy
	 * without finish. While presenter is null, finish does nothing.
	 */
	@Override public void finish() {
		if (isFinishing() || presenter == null) return;
		presenter.unregisterEvents();
		super.finish();
	}

	@Override protected void onDestroy() {
		if (presenter != null) presenter.unregisterEvents();
		super.onDestroy();
	}
}
