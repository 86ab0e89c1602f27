package com.sybelio.teacher.homework.normal.set.type.picturebooks.contract;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.sybelio.teacher.common.MvpView;

/**
 * MVP contract for the series listing. Adapter, title and empty text all come from the presenter.
 */
public interface PictureBookSeriesContract {

    interface View extends MvpView {

        void showTitle(String title);

        void showSubtitle(String subtitle);

        /**
         * Title and count are set together, so the view shows them as one heading.
         */
        void showTitleAndCount(String title, int count);

        void showEmptyText(String emptyText);

        void setAdapter(BaseAdapter adapter);

        void showError(String message);
    }

    interface Presenter extends com.sybelio.teacher.common.Presenter<PictureBookSeriesContract.View> {

        void handleArguments(Bundle arguments);

        void refresh();

        void loadMore();

        void loadSeries(int count);
    }
}
