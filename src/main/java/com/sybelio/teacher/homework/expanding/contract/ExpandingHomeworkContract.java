package com.sybelio.teacher.homework.expanding.contract;

import android.os.Bundle;

import com.sybelio.library.dialog.AlertDialogFactory;
import com.sybelio.library.pulltorefresh.internal.LoadingLayoutConfig;
import com.sybelio.teacher.bean.TeacherExpandingHomeworkItem;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherCustomFooterLoadMoreView;

import java.util.List;

/**
 * Contract between the expanding homework list view and its presenter. The presenter drives every
 * list, footer, empty-state and dialog change through this view. It reads getItemCount after
 * setItems, appendItems or removeItem to choose between the empty state and the list, so the count
 * must reflect those calls at once. reloadPage(1, 1) means a refresh. In loadPage, 1 resets to
 * page one and 2 moves to the next page. Any other value requests the current page again.
 */
public class ExpandingHomeworkContract {

    /**
     * Description : 课外拓展作业view类
     */
    public interface ExpandingHomeworkView extends MvpView {
        /**
         * 显示提示
         *
         * @param message
         */
        void showToast(String message);

        /**
         * 显示加载视图或加载错误视图
         *
         * @param errorInfoState 显示错误样式或加载视图
         * @param strTitle       错误或缺省文案
         * @param imageResId     错误或缺省图片
         */
        void showErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState errorInfoState, String strTitle, int imageResId);

        /**
         * 显示footer显示状态
         *
         * @param status
         */
        void setFooterState(TeacherCustomFooterLoadMoreView.LoadMoreStatus status);

        /**
         * 设置空样式和文案文案
         *
         * @param hasTeach  是否已授课后
         * @param hintLabel 空样式文案
         */
        void setEmptyState(boolean hasTeach, String hintLabel);

        /**
         * 重新刷新页面
         *
         * @param opState
         * @param listState
         */
        void reloadPage(int opState, int listState);

        /**
         * 设置刷新模式
         *
         * @param mode
         */
        void setRefreshMode(LoadingLayoutConfig mode);

        /**
         * 停止刷新
         */
        void stopRefresh();

        /**
         * 获取listviewitem数量
         */
        int getItemCount();

        /**
         * listview设置数据项
         *
         * @param items
         */
        void setItems(List<TeacherExpandingHomeworkItem> items);

        /**
         * listview追加数据项
         *
         * @param items
         */
        void appendItems(List<TeacherExpandingHomeworkItem> items);

        /**
         * listview删除数据项
         *
         * @param position
         */
        void removeItem(int position);

        /**
         * 显示提示框对话框
         *
         * @param strTitle
         * @param strContent
         * @param confirmBtnCallback
         * @param showCancelBtn
         * @param confirmText
         * @param cancelText
         */
        void showConfirmDialog(String strTitle, String strContent, AlertDialogFactory.OnButtonClickListener confirmBtnCallback, AlertDialogFactory.OnButtonClickListener cancelBtnCallback, boolean showCancelBtn,
                               String confirmText, String cancelText, int showLayout);
    }

    /**
     * Description : 课外拓展作业presenter类
     */
    public interface ExpandingHomeworkPresenter extends Presenter<ExpandingHomeworkView> {

        /**
         * 初始化加载数据
         */
        void init(Bundle savedInstanceState);

        /**
         * 根据刷新列表样式加载页面数据
         *
         * @param opState 1：下拉刷新；2：上拉加载
         */
        void loadPage(int opState);

        /**
         * 打开作业报告页
         *
         * @param item 作业项
         */
        void openReport(TeacherExpandingHomeworkItem item);

        /**
         * 操作删除
         *
         * @param position
         * @param item
         */
        void deleteItem(int position, TeacherExpandingHomeworkItem item);
    }


}
