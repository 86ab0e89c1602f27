/*
 * Defines the contract for the oral-communication list screen. ListPresenter restores from a
 * Bundle of arguments, loads pages by index, applies a grade and type selection and hands out the
 * adapter the list is drawn with. ListView renders everything the presenter pushes back: the
 * refreshed OralCommAdapter, the load-more footer state, the grade and type filter items,
 * objective contents, loading, success and error states, messages, loading dialogs and confirm
 * dialogs.
 */
package com.sybelio.teacher.homework.normal.set.type.oralcommunication.contract;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.sybelio.teacher.bean.NameAndId;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkObjectiveContent;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;
import com.sybelio.teacher.homework.normal.set.type.oralcommunication.adapter.OralCommAdapter;
import com.sybelio.teacher.view.TeacherCustomFooterLoadMoreView;

import java.util.ArrayList;

public interface OralCommunicationListContract {

    interface ListPresenter extends Presenter<ListView> {
        void handleBack();

        void loadPage(int nexIndex);

        void restoreState(Bundle arguments);

        void selectItem(NameAndId clazzLevel, String oralType);

        BaseAdapter getAdapter();
    }

    interface ListView extends MvpView {
        void refreshList(OralCommAdapter adapter);

        void setLoadMoreStatus(TeacherCustomFooterLoadMoreView.LoadMoreStatus status);

        void showMessage(String message);

        void showLoadError(String message, int errorCode);

        void showConfirmDialog(String message, String positionBtnStr, Runnable confirmRunnable);

        void showGradeItems(ArrayList<NameAndId> clazzLevels);

        void showFilterTitles(ArrayList<String> titles, String clazzLevel);

        /**
         * Receives the objective contents together with the book, unit, already selected ids and
         * objective id they belong to.
         */
        void showObjectiveContents(ArrayList<PrimaryTeacherHomeworkObjectiveContent> objectiveContents, String bookId,
                                   String unitId, ArrayList<String> selectedIds, String objectiveId);

        void showLoadingState(String message);

        void showTypeItems(ArrayList<NameAndId> oralTypes);

        void showSuccessState(String message);

        void showLoadingDialog(String message);

        void dismissLoadingDialog(String message);
    }
}
