/*
 * Shows the vacation homework list and serves as the view for HomeworkListPresenter. initData
 * builds the presenter and passes it the launch intent, and the presenter then calls back into the
 * setters here to fill the title, list adapter, bottom bar and error state. A stored preference
 * flag decides whether a loading animation covers the page. While the animation is visible,
 * bottom-bar requests are held in pendingBottomVisibility instead of being applied.
 * updateLoadingProgress or showError ends the animation, and resetFirstVisit stores the flag so
 * later visits skip it.
 */
package com.sybelio.teacher.homework.middlevacation;

import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.base.PageView;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.homework.middlevacation.presenter.HomeworkListPresenter;
import com.sybelio.teacher.homework.middlevacation.view.BottomControlView;
import com.sybelio.teacher.homework.middlevacation.view.ErrorInfoView;
import com.sybelio.teacher.homework.middlevacation.view.HomeworkListView;
import com.sybelio.teacher.homework.middlevacation.view.HomeworkTitleView;
import com.sybelio.teacher.view.MiddleVacationLoadingProgressView;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView.ErrorState;
import com.sybelio.teacher.view.TeacherScrollDisableListView;
import com.sybelio.utils.PreferenceUtil;
import com.sybelio.utils.StringUtils;

/**
 * 假期作业列表Activity
 */
public class TeacherVacationHomeworkListActivity extends MyBaseActivity implements View.OnClickListener, PageView,
        HomeworkTitleView, BottomControlView, HomeworkListView, ErrorInfoView {
    /**
     * Prefix of a per-teacher preference key; the current user id is appended so each account sees
     * the notice once.
     */
    private static final String noticeInfoShownKey = "had_show_noticeinfo";

    /**
     * 是否已经展示过加载动画
     */
    private boolean firstVisit;

    /**
     * Bottom-bar visibility requested while the loading animation is up, or -1 if none.
     * setLoadingState only checks it against GONE, so a pending INVISIBLE or -1 still leaves the
     * bar VISIBLE once loading ends.
     */
    private int pendingBottomVisibility = -1;

    /**
     * postDelayedLoad and updateLoadingProgress queue message 1 here; onDestroy empties the queue.
     */
    private Handler handler = new MessageHandler(this);
    /**
     * 作业列表
     */
    private TeacherScrollDisableListView listView;
    /**
     * 顶部标题
     */
    private TeacherCommonHeaderView header;
    /**
     * 标题
     */
    private TextView homeworkTitle;

    /**
     * 底部布局
     */
    private LinearLayout bottomControl;

    /**
     * Clicks on this layout go to ActionClickListener, attached in initListeners.
     */
    private LinearLayout homeworkLayout;
    /**
     * 错误页面
     */
    private TeacherCustomErrorInfoView errorView;
    /**
     * Its visibility is how setBottomVisibility, showError and updateLoadingProgress tell whether
     * the first-visit animation is still running.
     */
    private MiddleVacationLoadingProgressView loadingView;

    HomeworkListPresenter presenter;

    private ScrollView scrollView;

    private LinearLayout bottomLayout;

    private Button actionButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_layout_middle_vacation_homework_info);
        // initViews must run first because initData writes to header and loadingView; listeners
        // are attached last, once the presenter exists.
        initViews();
        initData();
        initListeners();
    }

    private void initListeners() {
        header.setOnHeaderClickListener(new HeaderClickListener(this));
        listView.setOnItemClickListener(new ListItemClickListener(this));
        homeworkLayout.setOnClickListener(new ActionClickListener(this));
    }

    /**
     * 显示加载框统一界面
     * 
     * @param show 是否显示加载动画
     */
    private void setLoadingState(boolean show) {
        // The loading view and the content are exclusive: true hides the scroll view and bottom
        // bar, and false shows the scroll view and also the bottom bar, unless a GONE was
        // deferred.
        loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
        scrollView.setVisibility(show ? View.GONE : View.VISIBLE);
        bottomLayout.setVisibility(show || pendingBottomVisibility == View.GONE ? View.GONE : View.VISIBLE);
    }

    private void initData() {
        header.setCenterText("\u5047\u671f\u4f5c\u4e1a");
        // The stored value is false until resetFirstVisit writes true, so only those visits start
        // the animation.
        firstVisit = PreferenceUtil.getBoolean("shared_preferences_set", "middle_vacation_first", false);
        if (!firstVisit) {
            setLoadingState(true);
            loadingView.onStatusChanged(loadingView.START_ACTION);
        }
        presenter = new HomeworkListPresenter(this);
        presenter.initialize();
        presenter.parseIntent(getIntent());
        // On the first visit for this user id the presenter is asked to show the notice, and the
        // flag is written straight away, so the notice is not repeated even if the page is left
        // early.
        if (!PreferenceUtil.getBoolean("shared_preferences_set", noticeInfoShownKey + TeacherInfoData.getInstance().getTeacherInfoItem().user_id, false)) {
            presenter.setShowNoticeInfo(true);
            PreferenceUtil.putBoolean("shared_preferences_set", noticeInfoShownKey + TeacherInfoData.getInstance().getTeacherInfoItem().user_id, true);
        }
    }

    private void initViews() {
        header = (TeacherCommonHeaderView) findViewById(R.id.teacher_wv_homework_list_title);
        listView = (TeacherScrollDisableListView) findViewById(R.id.teacher_wv_homework_list);
        bottomControl = (LinearLayout) findViewById(R.id.teacher_wv_bottom_control);
        homeworkTitle = (TextView) findViewById(R.id.teacher_set_wv_homework_title);
        homeworkLayout = (LinearLayout) findViewById(R.id.teacher_set_wv_homework_layout);

        loadingView = (MiddleVacationLoadingProgressView) findViewById(R.id.loading_progress_view);
        errorView = (TeacherCustomErrorInfoView) findViewById(R.id.teacher_vacation_homework_error_view);
        scrollView = (ScrollView) findViewById(R.id.teacher_wv_homework_list_scroll_view);
        // Same id as bottomControl, so both fields hold the same view.
        bottomLayout = (LinearLayout) findViewById(R.id.teacher_wv_bottom_control);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        default:
            break;
        }
    }

    @Override
    public void setTitleText(SpannableString reportTitle) {
        // Presenter callbacks can arrive after finish(); returning early leaves the closing
        // activity's views untouched.
        if (isFinishing()) {
            return;
        }
        if (homeworkTitle != null) {
            // A null or empty title hides the text view instead of leaving the previous text
            // shown.
            if (reportTitle != null && reportTitle.length() != 0) {
                homeworkTitle.setText(reportTitle);
                homeworkTitle.setVisibility(View.VISIBLE);
            } else {
                homeworkTitle.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setBottomVisibility(int visable) {
        if (isFinishing()) {
            return;
        }
        if (bottomControl != null) {
            // Applied at once if the animation was shown on an earlier visit or is already hidden;
            // otherwise saved for setLoadingState to apply.
            if (firstVisit || loadingView.getVisibility() != View.VISIBLE) {
                bottomControl.setVisibility(visable);
            } else {
                pendingBottomVisibility = visable;
            }
        }
    }

    @Override
    public void setAdapter(BaseAdapter arg0) {
        if (isFinishing()) {
            return;
        }
        // A null adapter is ignored; otherwise the list is refreshed immediately after being
        // attached.
        if (listView != null && arg0 != null) {
            listView.setAdapter(arg0);
            arg0.notifyDataSetChanged();
        }
    }

    @Override
    public void setReportTitle(SpannableString title) {
    }

    @Override
    public void showError(ErrorState state, int resId, String retryString) {
        if (isFinishing()) {
            return;
        }
        if (errorView != null) {
            // 首次加载出错时停止加载动画
            if (loadingView.getVisibility() == View.VISIBLE && !ErrorState.SUCCESS.equals(state)) {
                loadingView.onStatusChanged(loadingView.STOP_ACTION);
                resetFirstVisit();
            }

            // -1 means no message resource is given.
            if (resId != -1) {
                errorView.setErrorInfo(resId);
            }

            // Only a non-empty retry text installs a retry listener; otherwise the error view
            // keeps whatever listener it already had.
            if (!StringUtils.isEmpty(retryString)) {
                errorView.setErrorInfo(retryString);
                errorView.setOnRetryClickListener(new RetryClickListener(this));
            }
            errorView.setState(state);
        }
    }

    @Override
    public void finish() {
        // The presenter is released in finish(), before the activity is torn down.
        if (presenter != null) {
            presenter.release();
        }
        super.finish();
    }

    @Override
    public void updateLoadingProgress(boolean success, int totalCount) {
        // 根据进度条的进度和数据加载情况更新加载进度
        if (!firstVisit && loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setSuccess(true);
            loadingView.onStatusChanged(totalCount);
            if (!loadingView.isCompleted()) {
                // When progress reaches exactly 99 and the view is not yet complete, it jumps to
                // 100 and message 1 is posted 1500 ms later. For example, 99 becomes 100 and
                // message 1 fires after 1.5 s.
                if (loadingView.getProgressValue() == 99) {
                    loadingView.showSuccess(100);
                    handler.sendEmptyMessageDelayed(1, 1500L);
                }
            }
        }
    }

    @Override
    public void postDelayedLoad(long delayMillis) {
        handler.sendEmptyMessageDelayed(1, delayMillis);
    }

    final void resetFirstVisit() {
        // The stored flag becomes true, but the firstVisit field keeps its value for the rest of
        // this instance.
        setLoadingState(false);
        PreferenceUtil.putBoolean("shared_preferences_set", "middle_vacation_first", true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // A null token removes every pending message and callback, including delayed message
            // 1.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
