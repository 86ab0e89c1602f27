/*
 * Defines the view and presenter pair for choosing picture books as homework. The presenter reads
 * the screen's arguments, loads pages, applies filters and searches. It pushes results to the view
 * through its state, dialog, list, objective and filter methods.
 */
package com.sybelio.teacher.homework.normal.set.type.picturebooks.contract;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.sybelio.teacher.bean.NameAndId;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkObjectiveContent;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.view.TeacherCustomFooterLoadMoreView;

import java.util.ArrayList;

public interface PictureBookHomeworkContract {

    interface View extends MvpView {

        void showMessage(String message);

        void showLoadingState(String message);

        void showLoadError(String message, int errorCode);

        /**
         * Receives the adapter that getAdapter returns, so the view redraws the list from the data
         * the presenter holds.
         */
        void refreshList(BaseAdapter adapter);

        /**
         * Lets the presenter move the list footer between its load-more states as pages arrive.
         */
        void setLoadMoreStatus(TeacherCustomFooterLoadMoreView.LoadMoreStatus status);

        void showSuccessState(String message);

        void showLoadingDialog(String message);

        void dismissLoadingDialog(String message);

        /**
         * The view shows the dialog, and confirmAction is the Runnable the presenter supplies for
         * the confirm choice.
         */
        void showConfirmDialog(String title, String message, Runnable confirmAction);

        void showObjectives(ArrayList<PrimaryTeacherHomeworkObjectiveContent> epCon,
                            ArrayList<String> objectiveIds);

        /**
         * Takes the filter titles as plain strings, while selectFilter returns the chosen entry as
         * a NameAndId with a type.
         */
        void showFilterTitles(ArrayList<String> titles);
    }

    interface Presenter extends com.sybelio.teacher.common.Presenter<PictureBookHomeworkContract.View> {

        void handleArguments(Bundle arguments);

        void refresh();

        void loadMore();

        void selectFilter(NameAndId item, String type);

        /**
         * The presenter builds the adapter, and the view receives it through refreshList.
         */
        BaseAdapter getAdapter();

        void loadPage(int action);

        /**
         * Confirmation is a separate step from loadPage and from searchBooks.
         */
        void confirmSelection();

        void searchBooks();

        void handleBack();
    }
}
