/*
 * MVP contract for the dubbing selection screen. The view receives the DubbingListAdapter to
 * redraw the list and shows objectives with their course and unit text and statuses. It also shows
 * four filter lists of NameAndId entries, the filter titles with a class level, dialogs and load
 * states. The presenter is set up from a Bundle and handles back, tab selection and objective
 * selection. It also hands out the list adapter.
 */
package com.sybelio.teacher.homework.normal.set.type.dubbing.contract;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.sybelio.teacher.bean.NameAndId;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkObjectiveContent;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;
import com.sybelio.teacher.homework.normal.set.type.dubbing.adapter.DubbingListAdapter;
import com.sybelio.teacher.view.TeacherCustomFooterLoadMoreView;

import java.util.ArrayList;

public interface DubbingSelectionContract {
    interface DubbingSelectionView extends MvpView {

        /**
         * Takes the concrete adapter type, while getAdapter returns only BaseAdapter.
         */
        void refreshDubbingList(DubbingListAdapter adapter);

        /**
         * The status list and subType are passed together with the objectives and the course and
         * unit labels.
         */
        void showObjectives(ArrayList<PrimaryTeacherHomeworkObjectiveContent> objectives,
                            String courseText, String unitText,
                            ArrayList<String> statuses,
                            String subType);

        void showLoadingDialog(String message);

        void showLoadingState(String message);

        void setLoadMoreStatus(TeacherCustomFooterLoadMoreView.LoadMoreStatus status);

        void dismissLoadingDialog(String message);

        void showMessage(String message);

        /**
         * This and the other three filter-list methods each take an ArrayList of NameAndId
         * entries; they differ only in which filter they fill.
         */
        void showTypeItems(ArrayList<NameAndId> gradeList);

        void showAlbumItems(ArrayList<NameAndId> unitList);

        void showSuccessState(String message);

        void showLoadError(String message, int errorCode);

        void showGradeItems(ArrayList<NameAndId> clazzList);

        void showConfirmDialog(String title, String message, Runnable confirmAction);

        void showThemeItems(ArrayList<NameAndId> teacherList);

        /**
         * Shows the four filter titles and the class level.
         */
        void showFilterTitles(ArrayList<String> titles, int clazzLevel);

    }

    interface DubbingSelectionPresenter extends Presenter<DubbingSelectionView> {
        void initialize(Bundle arguments);

        void handleBack();

        void selectTab(int position);

        /**
         * Passes the chosen objective together with the name of the group it belongs to.
         */
        void selectObjective(NameAndId objectiveItem, String groupName);

        /**
         * Returned as a plain BaseAdapter, while the view receives the adapter through
         * refreshDubbingList.
         */
        BaseAdapter getAdapter();
    }
}
