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

/**
 * Contract between the oral communication list screen and its presenter: the presenter loads
 * content, pages and selects, and the view renders filters, search history, counts and the
 * load-more footer.
 */
public interface OralCommunicationListContract {

    /**
     * Presenter side; getAdapter hands the view the adapter whose rows the presenter fills.
     */
    interface ListPresenter extends Presenter<ListView> {
        void loadList();

        void loadPage(int nexIndex);

        void restoreState(Bundle arguments);

        void selectItem(NameAndId clazzLevel, String oralType);

        BaseAdapter getAdapter();
    }

    /**
     * View side; every method only renders state that the presenter has already computed.
     */
    interface ListView extends MvpView {
        void setAdapter(OralCommAdapter adapter);

        void setLoadMoreStatus(TeacherCustomFooterLoadMoreView.LoadMoreStatus status);

        void setHintText(String hint);

        void setCountText(String countText, int color);

        void showConfirmDialog(String message, String positionBtnStr, Runnable confirmRunnable);

        /**
         * Receives the class levels the presenter built from the "all" module of the objective
         * content.
         */
        void showClazzLevels(ArrayList<NameAndId> clazzLevels);

        void showSearchHistory(ArrayList<String> searchHistory, String searchKeyword);

        void showObjectiveContents(ArrayList<PrimaryTeacherHomeworkObjectiveContent> objectiveContents, String bookId,
                                   String unitId, ArrayList<String> selectedIds, String objectiveId);

        void showToast(String msg);

        void showTypeList(ArrayList<NameAndId> oralTypes);

        void setTypeName(String typeName);

        void setBookName(String bookName);

        void setUnitName(String unitName);
    }
}
