/*
 * Drives the page where a teacher picks a textbook and a unit before setting primary homework.
 * handleIntent copies the launch extras into a UnitSelectModel, builds one of three list adapters
 * according to the key_type mode, and may show a guide. The book popup lets the teacher pick
 * another book, which reloads items through the model; onSuccess then rebuilds the adapter.
 * confirmSelection finishes at once if the book is unchanged. Otherwise it saves the new book
 * through the model, asking first when HomeworkDataStore already holds questions. After that,
 * onBookSaved broadcasts the chosen unit as event 1040 and closes the page.
 */
package com.sybelio.teacher.homework.normal.set.primary.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.PopupWindow;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.ModuleUnitAdapter;
import com.sybelio.teacher.adapter.PrimaryModuleListAdapter;
import com.sybelio.teacher.adapter.PrimaryUnitListAdapter;
import com.sybelio.teacher.api.NetworkErrorUtil;
import com.sybelio.teacher.bean.PrimaryBookItem;
import com.sybelio.teacher.bean.TeacherHomeworkUnitIntent;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.common.BasePresenter;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.homework.normal.set.primary.contract.UnitPickerContract;
import com.sybelio.teacher.homework.normal.set.primary.unitselect.UnitSelectModel;
import com.sybelio.teacher.view.BookSetPopupWindow;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.utils.PreferenceUtil;
import com.sybelio.utils.StringUtils;

/**
 * 布置作业选择教材单元的控制类，主要控制布置作业选择单元界面的显示以及逻辑处理。
 */
public class PrimaryBookSelectPresenter extends BasePresenter<UnitPickerContract.View2>
		implements PopupWindow.OnDismissListener, ModuleUnitAdapter.SelectionListener,
		UnitPickerContract.Presenter, UnitSelectModel.BookSaveListener, UnitSelectModel.UnitsListener,
		BookSetPopupWindow.BookSelectionListener {
	private BookSetPopupWindow bookPopup;
	/**
	 * Holds all page state (subject, class, book, unit, mode) and reports load and save results
	 * through the two listeners set in the constructor.
	 */
	private UnitSelectModel bookModel = new UnitSelectModel();
	private PrimaryModuleListAdapter moduleAdapter;
	private ModuleUnitAdapter bookAdapter;
	private PrimaryUnitListAdapter unitAdapter;
	private Dialog loadingDialog;

	public PrimaryBookSelectPresenter(Context context) {
		super(context);
		// Registering both listeners here sends loadBookItems results to onSuccess/onError and
		// saveBook results to onBookSaved/onBookSaveError.
		bookModel.setUnitsListener(this);
		bookModel.setBookSaveListener(this);
	}

	@Override
	public void attachView(@NonNull UnitPickerContract.View2 mvpView) {
		super.attachView(mvpView);

	}

	@Override
	public void detachView() {
		super.detachView();
	}

	@Override
	public void handleIntent(Intent intent) {
		bookModel.setSubject(intent
				.getStringExtra("key_subject"));
		// Subject falls back to the store's current section id when the extra is missing or empty.
		if(StringUtils.isEmpty(bookModel.getSubject())){
			bookModel.setSubject(HomeworkDataStore.getInstance().getCurrentSectionId());
		}
		bookModel.setClazzId(intent.getStringExtra(
				"key_clazz_id"));
		// Class level and term type come from the data store, not the intent; the book popup is
		// built from them.
		bookModel.setClazzLevel(HomeworkDataStore.getInstance().getPageIndex());
		bookModel.setBookId(intent.getStringExtra(
				"key_book_id"));
		bookModel.setTermType(HomeworkDataStore.getInstance().getPageCount());
		// getOriginalBookId starts equal to getBookId. checkBookUpdate compares the two to tell
		// whether a different book was picked.
		bookModel.setOriginalBookId(bookModel.getBookId());
		bookModel.setBookName(intent.getStringExtra(
				"key_book_name"));
		// The mode picks the adapter in setupAdapter: 0 builds a ModuleUnitAdapter from the unit
		// intent, 1 a unit list and 2 a module list; it is 0 when the extra is absent.
		bookModel.setSelectedUnitIndex(intent.getIntExtra(
				"key_type", 0));
		bookModel.setUnitId(intent
				.getStringExtra("key_unit_id"));
		// Modes 1 and 2 read mUnits or mModules from this item, so it must be present for them.
		bookModel.setBookItem((PrimaryBookItem) intent.getSerializableExtra(
				"key_book_item"));
		bookModel.setUnitIntent(
				(TeacherHomeworkUnitIntent)intent.getSerializableExtra("intent_unit_data"));
		// The down arrow marks the popup as closed; toggleBookPopup switches to the up arrow while
		// it is open.
		view.showBookName(bookModel.getBookName(), R.drawable.teacher_arrow_gray_down);
		setupAdapter();
		showGuideIfNeeded();
	}

	private void showGuideIfNeeded() {
		String spName = "set_book_and_unit_need_guide";
		// The flag is kept per teacher, e.g. user_id 123 gives key
		// set_book_and_unit_need_guide123; it defaults to true, and this class only reads it.
		String key = spName + TeacherInfoData.getInstance().getTeacherInfoItem().user_id;
		boolean needGuide = PreferenceUtil.getBoolean("shared_preferences_set",
				key,  true);
		if (needGuide) {
			view.showGuide();
		}
	}

	@Override
	public void toggleBookPopup(View anchor) {
		// A new popup is built on each open so it starts from the model's current subject, level,
		// term and book.
		if (bookPopup != null && bookPopup.isShowing()) {
			bookPopup.dismiss();
		} else {
			view.showBookName(bookModel.getBookName(),
					R.drawable.teacher_arrow_gray_up);
			bookPopup = new BookSetPopupWindow(context,
					bookModel.getSubject(),
					bookModel.getClazzLevel(),
					bookModel.getTermType(),
					bookModel.getBookId());
			bookPopup.setSelectionListener(this);
			bookPopup.setOnDismissListener(this);
			// Focusable only below KitKat and not closed by outside touches, so toggleBookPopup,
			// handleBack and onBookSelected dismiss it explicitly.
			bookPopup.setFocusable(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT);
			bookPopup.setOutsideTouchable(false);
			bookPopup.showAt(anchor, 0, 0);
		}
	}

	@Override
	public void onBookSelected(int levelIndex, int volumeIndex,
							   String sectionId, String sectionName) {
		// The picked book goes into the model before the reload; originalBookId is left alone, so
		// checkBookUpdate sees a change unless the same book was picked again.
		bookModel.setClazzLevel(levelIndex);
		bookModel.setTermType(volumeIndex);
		bookModel.setBookId(sectionId);
		bookModel.setBookName(sectionName);
		bookPopup.dismiss();
		loadBookItems();
	}

	@Override
	public void onDismiss() {
		view.showBookName(bookModel.getBookName(),
				R.drawable.teacher_arrow_gray_down);
	}

	@Override
	public void handleBack() {
		// Back first closes an open popup and only closes the page when none is showing.
		if (bookPopup != null && bookPopup.isShowing()) {
			bookPopup.dismiss();
		} else {
			view.closePage();
		}
	}

	@Override
	public void loadBookItems() {
		// The loading state stays until onSuccess or onError replaces it.
		view.showErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.LOADING, "");
		bookModel.loadBookItems();
	}

	@Override
	public void onSuccess() {
		if (view != null) {
			view.showErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS, "");
			// Rebuilds the list from the model after a reload, which also resets the mode's
			// adapter and scroll position.
			setupAdapter();
		}
	}

	@Override
	public void onError(int requestId, String errorInfo) {
		if (view != null) {
			String str = NetworkErrorUtil.getErrorMessage(context,
					requestId, errorInfo);
			view.showErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, str);
		}
	}

	private void setupAdapter() {
		// Confirm starts enabled on every rebuild; the module adapter's listener can later change
		// it through onSelectionChanged.
		onSelectionChanged(true);
		// Only the adapter field for the current mode is set, and onBookSaved reads the field for
		// the same index; a value outside 0–2 builds nothing and leaves the previous list in
		// place.
		switch (bookModel.getSelectedUnitIndex()) {
			case 0:
				bookAdapter = new ModuleUnitAdapter(context);
				bookAdapter.setListener(this);
				bookAdapter.bindIntent(bookModel.getUnitIntent());
				view.setUnitAdapter(bookAdapter);
				view.scrollToUnit(bookAdapter.getPosition());
				break;
			case 1:
				unitAdapter = new PrimaryUnitListAdapter(context);
				unitAdapter.setItems(bookModel.getBookItem().mUnits);
				unitAdapter.setSelectedId(bookModel.getUnitId());
				view.setUnitAdapter(unitAdapter);
				view.scrollToUnit(unitAdapter.findSelectedPosition());
				break;
			case 2:
				moduleAdapter = new PrimaryModuleListAdapter(context);
				moduleAdapter.setItems(bookModel.getBookItem().mModules);
				moduleAdapter.setUnitId(bookModel.getUnitId());
				view.setUnitAdapter(moduleAdapter);
				view.scrollToUnit(moduleAdapter.findUnitPosition());
				break;
		}
	}

	@Override
	public void confirmSelection() {
		checkBookUpdate();
	}

	@Override
	public void onBookSaved() {
		// loadingDialog is still null when the book was unchanged, because checkBookUpdate then
		// calls this directly without a save.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}

		// Event 1040 carries the chosen unit data to listeners such as
		// PrimaryHomeworkSetPresenter2; with a mode outside 0–2 nothing is sent and the page stays
		// open.
		switch (bookModel.getSelectedUnitIndex()) {
			case 0:
				EventCenter.dispatch(new EventCenter.Event(1040, bookAdapter.buildIntent()));
				if (view != null) {
					view.closePage();
				}
				break;
			case 1:
				EventCenter.dispatch(new EventCenter.Event(1040, unitAdapter.getSelectedUnit()));
				if (view != null) {
					view.closePage();
				}
				break;
			case 2:
				EventCenter.dispatch(new EventCenter.Event(1040, moduleAdapter.getSelectedUnit()));
				if (view != null) {
					view.closePage();
				}
				break;
		}
	}

	@Override
	public void onBookSaveError(int requestId, String errorInfo) {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		// On failure the page stays open after the toast, so the teacher can confirm again.
		if (context != null) {
			String str = NetworkErrorUtil.getErrorMessage(context, requestId, errorInfo);
			CustomToast.showToast(str).show();
		}
	}

	/**
	 * Both listeners reach back to confirmDialog, which is why that field is package-visible.
	 */
	private void showUpdateConfirm(String content, String ok, Runnable confirmed) {
		confirmDialog = TeacherDialogs.createConfirmDialog(context, "",
						content, new ConfirmClickListener(this, confirmed),
						new CancelClickListener(this),
						false, ok, "取消");
		confirmDialog.show();
	}

	Dialog confirmDialog;

	@Override
	public void onSelectionChanged(boolean selected) {
		view.setConfirmEnabled(selected);
	}


	private void checkBookUpdate() {
		// Example: the page opens with book A. If the teacher picks B, the ids differ: with
		// questions already in the store the teacher must confirm, otherwise the save starts at
		// once. If the teacher picks A again, no save runs and it goes straight to onBookSaved.
		if (!StringUtils.isEqual(bookModel.getBookId(),
				bookModel.getOriginalBookId())) {
			if (HomeworkDataStore.getInstance().hasAnyQuestion()) {
				String content = context.getString(R.string.primary_teacher_alert_for_updata_book);
				showUpdateConfirm(content,
						context.getString(R.string.teacher_ok_btn_text),
						new UpdateBookRunnable(this));
			} else {
				showSubmitDialog();
			}
		} else {
			onBookSaved();
		}
	}

	/**
	 * Package-visible so UpdateBookRunnable can call it; the loading dialog stays up until
	 * onBookSaved or onBookSaveError dismisses it.
	 */
	final void showSubmitDialog() {
		String content = "正在发送请求...";
		loadingDialog = TeacherDialogs.createLoadingDialog(context, content);
		loadingDialog.show();

		bookModel.saveBook();
	}
}
