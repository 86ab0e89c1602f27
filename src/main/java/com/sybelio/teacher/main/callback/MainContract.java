/*
 * Pairs the home page's view and presenter interfaces under one class. The presenter is given an
 * Intent, loads the page data, and reports taps as list positions or menu keys. The view receives
 * each home section to show, together with that section's data.
 */
package com.sybelio.teacher.main.callback;

import android.content.Intent;

import com.sybelio.teacher.adapter.TeacherCommonCardAdapter;
import com.sybelio.teacher.bean.ClazzListInfoBean;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.module.gridview.GridInfoItem;

import java.util.ArrayList;

public class MainContract {
    /**
     * Five methods take the visibility as an int, showRecommendList and showServerError take a
     * boolean flag instead, and hideCardList takes an index.
     */
    public interface View extends MvpView {
        void showHomeworkException(int visibility, String text, int count);

        void showNotice(int visibility, String title, String content);

        void showTools(int visibility, ArrayList<GridInfoItem> items);

        void showCardList(int visibility, TeacherCommonCardAdapter adapter);

        void showConfirmDialog(String message,
                               String title,
                               Runnable stateRunnable);

        void showBanner(ArrayList<String> imageUrls);

        void showRecommendList(boolean hasClass, ClazzListInfoBean clazzListInfoBean);
        void showServerError(boolean show, String message, String linkUrl);
        void hideCardList(int index);
        void showActivities(int visibility, ArrayList<GridInfoItem> items);
        void showMessageCount(int count);
    }

    /**
     * Positions refer to the lists of the home data the presenter loaded.
     */
    public interface Presenter extends com.sybelio.teacher.common.Presenter<MainContract.View> {
        void init(Intent intent);

        void loadPageData();

        void showTeachingTools();

        void onTeachingToolClick(int position);

        void onActivityToolClick(int position);

        void onBannerClick(int position);

        void onMenuAction(String key);

        void onTaskCardClick(int position);
    }
}
