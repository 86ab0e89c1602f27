package com.sybelio.teacher.main.callback;

import android.content.Intent;

import com.sybelio.teacher.adapter.TeacherCommonCardAdapter;
import com.sybelio.teacher.bean.ClazzListInfoBean;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.module.gridview.GridInfoItem;

import java.util.ArrayList;

/**
 * Pairs the main screen's view with its presenter. Presenter is typed to MainContract.View.
 */
public class MainContract {
    public interface View extends MvpView {
        /**
         * Here the second argument is a String and the third an int, unlike MainListView's name
         * and count.
         */
        void showClassItemCount(int index, String count, int total);

        void showClassItemText(int stateType, String className, String subject);

        void showClassItemList(int usedHomeworkType, ArrayList<GridInfoItem> gridInfoItems);

        void showClassAdapter(int index, TeacherCommonCardAdapter classListAdapter);

        void showConfirmDialog(String message,
                               String title,
                               Runnable stateRunnable);

        void showTopicList(ArrayList<String> topicList);

        void showRecommendList(boolean hasClass, ClazzListInfoBean clazzListInfoBean);
        void showStatusMessage(boolean success, String message, String data);
        void removeClassItem(int index);
        void appendClassItems(int index, ArrayList<GridInfoItem> gridInfoItems);
        void updateClassItem(int index);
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
