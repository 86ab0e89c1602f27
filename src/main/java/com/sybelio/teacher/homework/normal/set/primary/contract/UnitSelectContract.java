/*
 * Declares the view and presenter interfaces for a unit selection screen. View2 covers showing the
 * title, book name and objective list, refreshing the list, and opening or dismissing a checkbox
 * selection page. Presenter extends MvpPresenter, not the common Presenter base that
 * UnitPickerContract uses. It declares loading, refreshing, unregistering events, opening book or
 * unit screens and closing the page.
 */
package com.sybelio.teacher.homework.normal.set.primary.contract;

import com.sybelio.dialog.DialogPriority;
import com.sybelio.library.dialog.AlertDialogFactory;
import com.sybelio.teacher.bean.TeacherHomeworObjectListBean;
import com.sybelio.teacher.bean.TeacherHomeworkBookName;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.view.checkbox.CheckItem;
import com.sybelio.teacher.view.checkbox.CheckboxDialog;

import java.util.ArrayList;
import java.util.List;

public interface UnitSelectContract {

    interface View2 extends MvpView {
        void dismissSelectionPage();
        void refreshList();
        void showBookName(TeacherHomeworkBookName bookName);
        void showObjectives(List<TeacherHomeworObjectListBean> objectiveBeans);
        /**
         * The page is built from two button callbacks, a dialog priority, the check items, a title
         * and a listener that receives the selection.
         */
        void showSelectionPage(
                AlertDialogFactory.OnButtonClickListener callback0,
                AlertDialogFactory.OnButtonClickListener callback1,
                DialogPriority priority,
                ArrayList<CheckItem> items,
                String title,
                CheckboxDialog.SelectionListener listener);
        void showTitle(String msg);
    }

    interface Presenter extends com.sybelio.teacher.common.MvpPresenter<View2> {
        void refresh();
        void unregisterEvents();
        void openBookSelect();
        void openBookAndUnit();
        void closePage();
        void openUnitDetail();
        void loadData();
    }
}
