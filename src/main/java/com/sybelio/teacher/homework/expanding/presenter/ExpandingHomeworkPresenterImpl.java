/*
 * Drives a paged list of assigned homework items. init registers for event 1021 and loads page 1;
 * loadPage sets pageNo and sends a page request with this presenter as callback, and onSuccess and
 * onError read loadMode from the latest loadPage to replace or append rows and to show errors.
 * Deletion spans several calls: deleteItem stores the row position and opens a dialog whose
 * confirm listener sends the request and whose response callback removes that stored row.
 */
package com.sybelio.teacher.homework.expanding.presenter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.sybelio.app.EventCenter;
import com.sybelio.library.pulltorefresh.internal.LoadingLayoutConfig;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.ExpandingHomeworkResponse;
import com.sybelio.teacher.api.PageNumberParameter;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.bean.TeacherExpandingHomeworkInfo;
import com.sybelio.teacher.bean.TeacherExpandingHomeworkItem;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.expanding.contract.ExpandingHomeworkContract;
import com.sybelio.teacher.homework.expanding.report.ui.TeacherExpandingReportActivity;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherCustomFooterLoadMoreView;
import com.sybelio.utils.StringUtils;

import java.util.List;

public class ExpandingHomeworkPresenterImpl implements EventCenter.EventListener, RequestCallback, ExpandingHomeworkContract.ExpandingHomeworkPresenter {
    @Override
    public void attachView(@NonNull ExpandingHomeworkContract.ExpandingHomeworkView view) {
        this.view = view;
    }

    Context context;
    /**
     * Page last requested, starting at 1; loadPage moves it and onError steps it back after a
     * failed append on a non-empty list.
     */
    int pageNo = 1;
    /**
     * Position of the row chosen for deletion; -1 until deleteItem sets it, and
     * DeleteResponseCallback ignores a success while it is -1.
     */
    int deletePosition = -1;
    /**
     * Mode of the most recent loadPage call, read by onSuccess and onError to tell a refresh reply
     * from an append reply.
     */
    private int loadMode = LOAD_FROM_REFRESH;
    private static final int LOAD_FROM_REFRESH = 1;
    private static final int LOAD_FROM_APPEND = 2;
    private String domain;
    private String reportUrl;
    ExpandingHomeworkContract.ExpandingHomeworkView view;

    public ExpandingHomeworkPresenterImpl(Context context) {
        this.context = context;
    }

    @Override
    public void detachView() {
        unregisterEvents();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        StatisticsHelper.logWithEtc("m_GE1tB3eZ", "ExtraHW_reprtlist_load", "ENGLISH");
        registerEvents();
        loadPage(LOAD_FROM_REFRESH);
    }

    @Override
    public void loadPage(int opState) {
        // Other opState values keep pageNo and re-request that page. E.g. after pages 1 and 2, an
        // append asks for page 3 and a refresh for page 1.
        loadMode = opState;
        switch (loadMode) {
            case LOAD_FROM_REFRESH:
                view.setRefreshMode(LoadingLayoutConfig.PULL_FROM_START);
                pageNo = 1;
                break;
            case LOAD_FROM_APPEND:
                pageNo += 1;
                break;
            default:
                break;
        }
        TeacherApiDispatcher.dispatch(new PageNumberParameter(pageNo), this);
    }

    @Override
    public void openReport(TeacherExpandingHomeworkItem item) {
        if (null == item) {
            return;
        }
        TeacherExpandingReportActivity.start(context, item.homeworkId, item.groupId, item.groupName);
    }

    @Override
    public void deleteItem(int position, TeacherExpandingHomeworkItem item) {
        deletePosition = position;
        // Only items flagged showDelete get the confirm dialog; others only get a toast, and
        // deletePosition is overwritten either way.
        if (item.showDelete) {
            view.showConfirmDialog("", context.getString(R.string.teacher_homework_delete_checked), new DeleteConfirmListener(this, item), new DeleteCancelListener(this), true,
                    context.getString(R.string.teacher_ok_btn_text), context.getString(R.string.teacher_cancel_btn_text), R.layout.teacher_dialog_normal);
        } else {
            view.showToast("已到期的任务不能删除哦");
        }
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (null == response || !(response instanceof ExpandingHomeworkResponse)) {
            return;
        }
        TeacherExpandingHomeworkInfo info = ((ExpandingHomeworkResponse) response).getExpandingHomeworkInfo();
        List<TeacherExpandingHomeworkItem> expandingHomeworkList = info.hw_list.content;
        domain = info.domain;
        reportUrl = info.report_url;
        view.stopRefresh();
        switch (loadMode) {
            case LOAD_FROM_REFRESH:
                view.setItems(expandingHomeworkList);
                view.setFooterState(TeacherCustomFooterLoadMoreView.LoadMoreStatus.enLoadMoreStatusHide);
                break;
            case LOAD_FROM_APPEND:
                // An empty append page ends the list: a toast and hidden footer, and the early
                // return skips the empty-list check below.
                if (null == expandingHomeworkList || expandingHomeworkList.size() == 0) {
                    view.showToast(context.getString(R.string.teacher_homework_no_more_data));
                    view.setFooterState(TeacherCustomFooterLoadMoreView.LoadMoreStatus.enLoadMoreStatusHide);
                    return;
                } else {
                    view.appendItems(expandingHomeworkList);
                }
                break;
            default:
                break;
        }
        // Uses the row count after the update, so a refresh returning no rows shows the empty
        // placeholder.
        if (view.getItemCount() == 0) {
            view.showErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, "你还没有给学生布置课外拓展\n快去布置吧！", R.drawable.teacher_exception_image_0);
            view.setEmptyState(false, "");
        } else {
            view.showErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS, "", -1);
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        // With no rows the error view replaces the list; with rows shown, the error goes to the
        // footer or a toast.
        if (view.getItemCount() == 0) {
            view.showErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, errorMessage, -1);
        } else {
            // 区分上拉刷新情况
            if (loadMode == LOAD_FROM_APPEND) {
                // Undoes the increment from loadPage so tapping the footer retries the same page;
                // e.g. a failed request for page 3 leaves pageNo at 2.
                pageNo -= 1;
                view.setFooterState(TeacherCustomFooterLoadMoreView.LoadMoreStatus.enLoadMoreStatusClick);
            } else if (loadMode == LOAD_FROM_REFRESH) {
                view.showErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, "", -1);
            }
            if (!StringUtils.isEmpty(errorMessage)) {
                view.showToast(errorMessage);
            }
        }
    }


    /**
     * 注册通知
     */
    private void registerEvents() {
        EventCenter.register(1021, this);
    }

    /**
     * 注销通知
     */
    private void unregisterEvents() {
        EventCenter.unregister(1021, this);
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        // Event 1021 makes the view reload the list as a refresh; other codes are ignored.
        switch (event.code) {
            case 1021:
                view.reloadPage(LOAD_FROM_REFRESH, LOAD_FROM_REFRESH);
                break;
            default:
                break;
        }
    }
}
