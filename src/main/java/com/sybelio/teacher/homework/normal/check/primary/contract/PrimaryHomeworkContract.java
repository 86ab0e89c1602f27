/*
 * Contract for the primary homework list screen: the presenter takes positions, filter flags and
 * homework items from the view and opens pages by id, URL or item, while the view shows lists,
 * filter dialogs, a paging footer, error states and toasts and reports how many items it holds.
 */
package com.sybelio.teacher.homework.normal.check.primary.contract;

import android.os.Bundle;

import com.sybelio.dialog.DialogPriority;
import com.sybelio.library.dialog.AlertDialogFactory.OnButtonClickListener;
import com.sybelio.library.pulltorefresh.internal.LoadingLayoutConfig;
import com.sybelio.teacher.bean.NameAndId;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkInfo;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkTermReviewInfo;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherCustomFooterLoadMoreView;
import com.sybelio.teacher.view.checkbox.CheckItem;
import com.sybelio.teacher.view.checkbox.CheckboxDialog;

import java.util.ArrayList;
import java.util.List;

public class PrimaryHomeworkContract {

    public interface PrimaryHomeworkPresenter extends Presenter<PrimaryHomeworkView> {
        /**
         * Position of the chosen subject.
         */
        void loadSubjectClazzes(int position);

        void loadHomeworks(int loadType);

        void setClazzFilter(int flag);

        /**
         * Position of the chosen status; -1 for all.
         */
        void selectStatusAt(int position);

        void openOcrDetailPage(String url);

        void selectClazzAt(int position);

        void setSubjectAt(int index);

        void setStatusFilter(int flag);

        List<NameAndId> getNameList();

        /**
         * Both the list index and the item are passed, so the row position and the homework data
         * reach the presenter together.
         */
        void confirmDelete(int index, PrimaryTeacherHomeworkInfo info);

        String getSubject();

        String getSelectedStatus();

        void openOfflineHomeworkDetail(String offlineHomeworkId);

        void openSetOfflineHomework(PrimaryTeacherHomeworkInfo target);

        void openHomework(PrimaryTeacherHomeworkInfo target);

        /**
         * Takes an Android Bundle, so it can receive state saved across recreation of the screen.
         */
        void restoreState(Bundle state);

        void openRecommendPage(String url);

        void openTermReviewReport(String subject);
    }

    public interface PrimaryHomeworkView extends MvpView {

        /**
         * Filter dialog with a left and a right button, each with its own label and click
         * listener, plus a loading flag and an int status.
         */
        void showHomeworkFilter(String title, String str, OnButtonClickListener leftCall,
                                OnButtonClickListener rightCall,
                                boolean showCircleLoading, String leftText, String rightText, int status);

        void finishRefresh();

        void dismissLoadingDialog();

        void dismissFilterDialog();

        void markForRefresh();

        void showPullRefresh(LoadingLayoutConfig config);

        /**
         * Sets the paging footer's state through the footer view's LoadMoreStatus values.
         */
        void setFooterView(TeacherCustomFooterLoadMoreView.LoadMoreStatus status);

        /**
         * Shows an error view in the given state with a message and an int icon argument.
         */
        void showErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState errorInfoState, String message, int errorIcon);

        void removeHomeworkAt(int position);

        void showNameList(List<NameAndId> nameList);

        void showHomeworkItems(List<PrimaryTeacherHomeworkInfo> items);

        void appendHomeworkItems(List<PrimaryTeacherHomeworkInfo> item);

        void selectSubjectAt(int index);

        /**
         * Loads page pageNum with pageSize rows.
         */
        void requestPage(int pageNum, int pageSize);

        void showSubjectList(List<NameAndId> nameList);

        void showStateList(List<NameAndId> nameList);

        /**
         * Resets the chosen class and state selections to the two given type strings.
         */
        void resetSelections(String clazzType, String stateType);

        void showSubmitResult(boolean status, String info);

        void showToast(String message);

        void showLoadingDialog(String message);

        void showTermReviews(ArrayList<PrimaryTeacherHomeworkTermReviewInfo> termInfos);

        /**
         * Gives the presenter the number of homework items the view currently holds.
         */
        int getHomeworkCount();

        /**
         * Checkbox filter panel: the list supplies the CheckItem rows, the SelectionListener
         * reports choices, and priority is passed to the dialog along with the title and two
         * button listeners.
         */
        void showFilterPanel(OnButtonClickListener leftCall, OnButtonClickListener rightCall,
                             DialogPriority priority, ArrayList<CheckItem> list, String title,
                             CheckboxDialog.SelectionListener listener);
    }
}
