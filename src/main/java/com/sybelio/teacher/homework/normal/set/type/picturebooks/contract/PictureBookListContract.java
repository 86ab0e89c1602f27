/*
 * Defines the view and presenter pair for one picture book's detail screen. The presenter pushes
 * each field of the book to a matching show or visibility method. The view forwards taps to the
 * presenter's open, toggle and back methods.
 */
package com.sybelio.teacher.homework.normal.set.type.picturebooks.contract;

import android.os.Bundle;

import com.sybelio.teacher.common.MvpView;

import java.util.ArrayList;

public interface PictureBookListContract {

    interface View extends MvpView {

        void showBookName(String name);

        void showCover(String imageUrl);

        void showTopics(String topics);

        void showNewWordCount(int count);

        void showSeries(String series);

        void showLevel(String level);

        void showSummary(String summary);

        void showWordCount(String wordCount);

        void setWordRowsHidden(boolean hidden);

        void setLevelTagVisible(boolean visible);

        void showSelected(boolean selected);

        /**
         * Takes a visibility int, unlike the boolean setters above, so the caller passes the
         * visibility value directly.
         */
        void setShowAllVisibility(int visibility);

        void setTopicsVisibility(int visibility);

        void showConfirmDialog(String title, String message, Runnable confirmAction);

        void showTimeLength(String timeLength);

        /**
         * The practices travel with the Chinese type info, which may be empty.
         */
        void showPractices(ArrayList<String> practices, String chineseTypeInfo);
    }

    interface Presenter extends com.sybelio.teacher.common.Presenter<PictureBookListContract.View> {

        void openNewWords();

        /**
         * restoreState and saveState pair with the host's saved-instance Bundle, so presenter
         * state can be carried across recreation.
         */
        void restoreState(Bundle savedInstanceState);

        void saveState(Bundle outState);

        void openTopicRecommend();

        void handleBack();

        void openSeriesRecommend();

        void openPreview();

        void openLevelIntroduce();

        void openAllBooks();

        /**
         * Selection changes go through the presenter, and the view learns the result through
         * showSelected.
         */
        void toggleSelection();
    }
}
