/*
 * View side of the homework feed screen: it shows feed cards, error states and messages. It
 * exposes its Context, which HomeworkDynLoadCallback uses to build error text, and its
 * pull-to-refresh layout.
 */
package com.sybelio.teacher.main.chat.homeworkdyn;

import android.content.Context;

import com.sybelio.teacher.bean.TeacherHomeworkDynInfo;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherPullToRefrushFrameLayout;

import java.util.List;

public interface HomeworkDynView {

        void showError(TeacherCustomErrorInfoView.ErrorInfoState errorState, String errorDesc);

        void showMessage(String msg);

        void showItems(List<TeacherHomeworkDynInfo.TeacherHwDynItem> items);

        Context getContext();

        TeacherPullToRefrushFrameLayout getRefreshLayout();     // 刷新
}
