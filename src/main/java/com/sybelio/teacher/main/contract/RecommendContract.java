/*
 * Defines the presenter and view pair for the recommended picture book section: the presenter
 * loads recommendations and handles more and item clicks, and the view toggles the section and
 * renders the list.
 */
package com.sybelio.teacher.main.contract;

import com.sybelio.teacher.bean.ClazzListInfoBean;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;

import java.util.List;

public interface RecommendContract {

    interface RecommendPresenter extends Presenter<RecommendView> {
        void onMoreClick();

        void loadRecommendations();

        void onItemClick(int position);

    }

    interface RecommendView extends MvpView {
        void showRecommendEntry(boolean show);

        void showRecommendations(List<ClazzListInfoBean.RecommendPictureBooksBean> recommendPictureBooks);

    }

}
