/*
 * Defines the view and presenter pair for the picture-book category screen. The presenter reads
 * arguments, shows items through an adapter passed to setAdapter, and sets the title.
 */
package com.sybelio.teacher.homework.normal.set.type.picturebooks.contract;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.sybelio.teacher.common.MvpView;

public interface PictureBookSeriesContract {

    interface View extends MvpView {

        void showMessage(String message);

        void showLoadingState(String message);

        void showLoadError(String message, int errorCode);

        void showSuccessState(String message);

        void setAdapter(BaseAdapter adapter);

        void showTitle(String title);
    }

    interface Presenter extends com.sybelio.teacher.common.Presenter<PictureBookSeriesContract.View> {

        void handleArguments(Bundle arguments);

        void refresh();

        void openSearch();

        /**
         * position is the list index of the category the view reports as chosen.
         */
        void openCategory(int position);
    }
}
