/*
 * Defines the two sides of the page that confirms an assignment before it is published. The
 * presenter is set up by init, then takes taps to toggle a class (toggleClazz), to choose a
 * deadline (pickDate) and to publish (submit). In return it drives the view through setAdapter,
 * setDateText, showLoading and hideLoading, and ends with a toast or a result dialog whose two
 * buttons carry their own callbacks.
 */
package com.sybelio.teacher.homework.expanding.contract;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.sybelio.library.dialog.AlertDialogFactory;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;

/**
 * Only a holder for the nested view and presenter interfaces; it has no members of its own.
 */
public class HomeworkConfirmContract {

    /**
     * Description : 布置作业内容确认页面view类
     */
    public interface HomeworkConfirmView extends MvpView {
        /**
         * 显示结果弹框
         *
         * @param message
         * @param imageResId     弹框图片
         */
        void showResultDialog(String message, int imageResId, String positiveText, String negativeText, AlertDialogFactory.OnButtonClickListener positiveCallback, AlertDialogFactory.OnButtonClickListener negativeCallback);

        /**
         * 显示提示
         *
         * @param message
         */
        void showToast(String message);

        /**
         * 设置截止日期显示
         *
         * @param dateString
         */
        void setDateText(String dateString);

        /**
         * 设置布置班级显示
         * @param adapter
         */
        void setAdapter(BaseAdapter adapter);

        /**
         * 显示发布loading
         *
         * @param strTitle       loading文案
         */
        void showLoading(String strTitle);

        /**
         * 隐藏发布loading
         */
        void hideLoading();
    }

    /**
     * Description : 布置作业内容确认页面presenter类
     */
    public interface HomeworkConfirmPresenter extends Presenter<HomeworkConfirmView> {
        /**
         * 初始化加载数据
         */
        void init(Bundle savedInstanceState);

        /**
         * 操作提交
         */
        void submit();

        /**
         * 操作点击班级
         */
        void toggleClazz(int position);

        /**
         * 操作选择时间
         */
        void pickDate();
    }

}
