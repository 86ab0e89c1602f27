/*
 * Shows the homework notices of one class as a paged list with a load-more footer, with
 * pull-to-refresh turned off; the class's group id and name come from the intent extras. onRequest
 * stores the mode and page index, hands a date cursor and the group id to the presenter and asks
 * it to refresh. The presenter answers through showItems or showMessage. showList then replaces
 * the rows on the first page of a refresh or appends them on load-more, while showLoadError falls
 * back to a full-screen error only when no rows are shown. Event 3000 for this class scrolls the
 * list back to the top.
 */
package com.sybelio.teacher.main.chat;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.sybelio.app.EventCenter;
import com.sybelio.library.pulltorefresh.internal.LoadingLayoutConfig;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherHomeworkDynInfo;
import com.sybelio.teacher.main.chat.adapter.HomeworkNotifyAdapter;
import com.sybelio.teacher.main.chat.homeworkdyn.HomeworkDynPresenter;
import com.sybelio.teacher.main.chat.homeworkdyn.HomeworkDynPresenterImpl;
import com.sybelio.teacher.main.chat.homeworkdyn.HomeworkDynView;
import com.sybelio.teacher.view.LoadStateListener;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherCustomFooterLoadMoreView;
import com.sybelio.teacher.view.TeacherPullToRefrushFrameLayout;
import com.sybelio.toast.ToastUtils;
import com.sybelio.utils.PreferenceUtil;
import com.sybelio.utils.StringUtils;

import java.util.List;

public class TeacherHomeWorkNotifyActivity extends MyBaseActivity implements EventCenter.EventListener, HomeworkDynView, LoadStateListener {
    /**
     * Values of mLoadMode; onRequest and showList branch on them.
     */
    public static final int MODE_REFRESH = 1;
    public static final int MODE_LOAD_MORE = 2;

    public static final String EXTRA_GROUP_ID = "key_current_group_id";
    public static final String EXTRA_CLASS_NAME = "key_current_class_name";


    private TeacherCommonHeaderView mHeaderView;
    //列表提醒界面
    private TeacherPullToRefrushFrameLayout refreshLayout;
    //适配器
    private HomeworkNotifyAdapter adapter;

    private HomeworkDynPresenter presenter;


    /**
     * The last page index and mode passed to onRequest; showList and showLoadError read them later
     * to decide how to apply the response.
     */
    private int pageIndex = 0;
    private int mLoadMode = MODE_REFRESH;
    private String groupId = "";
    private String className = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_activity_hw_notify_view);

        // getStringExtra returns null when the extra is missing, replacing the empty defaults
        // above.
        groupId = getIntent().getStringExtra(EXTRA_GROUP_ID);
        className = getIntent().getStringExtra(EXTRA_CLASS_NAME);


        initViews();
        initData();
        registerEventBus();

        // The presenter is built after initViews because onRequest uses both refreshLayout and the
        // presenter; the first load is a refresh of page 1.
        presenter = new HomeworkDynPresenterImpl(this);
        presenter.onResume();
        presenter.setParams("", groupId);
        onRequest(MODE_REFRESH, 1);
    }

    private void initData() {
    }

    private void initViews() {
        mHeaderView = (TeacherCommonHeaderView) findViewById(R.id.teacher_first_page_title);
        mHeaderView.setCenterText(className);
        mHeaderView.setButtonsVisibility(View.VISIBLE, View.GONE);
        mHeaderView.setLeftText("");
        mHeaderView.setClickListener(new HeaderBackListener(this));

        refreshLayout = (TeacherPullToRefrushFrameLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setRefreshListener(this);
        refreshLayout.addLoadMoreFooter();
        refreshLayout.setErrorType(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);
        adapter = new HomeworkNotifyAdapter(this);
        refreshLayout.setAdapter(adapter);
        // Pulling is turned off, so after the first load further pages come through the load-more
        // footer.
        refreshLayout.setPullEnabled(false);
    }

    @Override
    public void onRequest(int mode, int pageIndex) {
        this.pageIndex = pageIndex;
        mLoadMode = mode;
        switch (mode) {
            case MODE_REFRESH:
                refreshLayout.setRefreshMode(LoadingLayoutConfig.PULL_FROM_START);
                presenter.setParams("", groupId);
                presenter.refresh();
                break;
            case MODE_LOAD_MORE:
                // Load-more uses the create_date of the last shown item as the cursor, e.g. if the
                // last row was created at 1500 the next request passes 1500; with no items nothing
                // is requested and the footer stays as it was.
                if (adapter.getItems() != null && adapter.getItems().size() != 0) {
                    String lastDate = ((TeacherHomeworkDynInfo.TeacherHwDynItem) adapter.getItems().get(adapter.getItems().size() - 1)).create_date;
                    presenter.setParams(lastDate, groupId);
                    presenter.refresh();
                }
                break;
            default:
                break;
        }
    }

    public void registerEventBus() {
        // Registered in onCreate and removed in onDestroy, so the event center does not keep
        // calling a finished activity.
        EventCenter.register(3000, this);
    }

    public void unregisterEventBus() {
        EventCenter.unregister(3000, this);
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        if (null == event) {
            return;
        }
        switch (event.code) {
            case 3000:
                // Only events whose data is this screen's group id act; other events, and events
                // without data, are ignored.
                if (null == event.data || !StringUtils.isEqual((String) event.data, groupId)) {
                    return;
                }
                List<TeacherHomeworkDynInfo.TeacherHwDynItem> list = adapter.getItems();
                if (null != list && list.size() != 0) {
                    try {
                        // Scrolls back to the top; any failure getting or casting the list view is
                        // printed and ignored.
                        ListView listView = (ListView) refreshLayout.getPullListView().getRefreshableView();
                        listView.setSelection(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    @Override
    public void showError(TeacherCustomErrorInfoView.ErrorInfoState errState, String errTip) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public TeacherPullToRefrushFrameLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public void showItems(List<TeacherHomeworkDynInfo.TeacherHwDynItem> items) {
        showList(items);
    }

    @Override
    public void showMessage(String message) {
        showLoadError(message);
    }

    public void showList(List<TeacherHomeworkDynInfo.TeacherHwDynItem> items) {
        refreshLayout.completeRefresh();
        // A refresh only fills the list when pageIndex is 1; an empty first page shows the
        // no-messages error and returns before the success state. Fewer than 10 items hides the
        // load-more footer, e.g. 7 items are shown with no footer, while 10 leave the footer as it
        // was.
        if (mLoadMode == MODE_REFRESH) {
            if (pageIndex == 1) {
                if (items == null || items.size() == 0) {
                    refreshLayout.showErrorCode(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, "暂无消息", R.drawable.teacher_exception_image_0);
                    return;
                }
                //刷新成功，保存本地刷新时间
                saveLastRefreshTime(items.get(0).create_date);
                adapter.setItems(items);
                if (items.size() < 10) {
                    refreshLayout.setLoadMoreStatus(TeacherCustomFooterLoadMoreView.LoadMoreStatus.enLoadMoreStatusHide);
                }
            }
        } else if (mLoadMode == MODE_LOAD_MORE) {
            // An empty load-more page means there is no more data: a toast appears, the footer is
            // hidden and the old rows stay.
            if (null == items || items.size() == 0) {
                ToastUtils.getShortCustomToast("暂无消息").show();
                refreshLayout.setLoadMoreStatus(TeacherCustomFooterLoadMoreView.LoadMoreStatus.enLoadMoreStatusHide);
                return;
            }
            // New items are appended and the footer is made clickable again for the next page.
            adapter.addItems(items);
            refreshLayout.setLoadMoreStatus(TeacherCustomFooterLoadMoreView.LoadMoreStatus.enLoadMoreStatusClick);
        }
        // Reached after any non-empty load, and also after a refresh with a page index other than
        // 1, which changes no items.
        refreshLayout.setErrorType(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS);
        adapter.notifyDataSetChanged();
        refreshLayout.requestFocus();
        refreshLayout.isFocusable();
    }

    public void showLoadError(String errMsg) {
        // With no rows shown, the whole list area becomes an error view; with rows present they
        // stay, and only a non-empty message is toasted.
        if (adapter.getItems().size() == 0) {
            refreshLayout.showError(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, errMsg);
            refreshLayout.setBackgroundDrawable(null);
        } else {
            if (!StringUtils.isEmpty(errMsg)) {
                ToastUtils.getShortCustomToast(errMsg).show();
            }
        }
        refreshLayout.completeRefresh();

        // A failed load-more makes the footer clickable again so the user can retry.
        if (mLoadMode == MODE_LOAD_MORE) {
            refreshLayout.setLoadMoreStatus(TeacherCustomFooterLoadMoreView.LoadMoreStatus.enLoadMoreStatusClick);
        }
    }

    /**
     * Keeps only the newest time, and time must be a number string, since Long.parseLong throws
     * NumberFormatException otherwise. E.g. with 200 stored, a new 150 keeps 200 and a new 250
     * replaces it; when nothing is stored, any non-empty time is written.
     */
    public void saveLastRefreshTime(String time) {
        if (StringUtils.isEmpty(time)) {
            return;
        }
        long always = getLastRefreshTime();
        if (always > 0) {
            long newTime = Long.parseLong(time);
            //保存最近刷新时间
            if (newTime > always) {
                //刷新成功，保存本地刷新时间
                PreferenceUtil.putString("shared_preferences_set", "sp_hw_dyma_tab_time_info", time);
            }
        } else {
            //刷新成功，保存本地刷新时间
            PreferenceUtil.putString("shared_preferences_set", "sp_hw_dyma_tab_time_info", time);
        }
    }

    /**
     * Returns 0 when no time has been saved; a saved value is parsed as a long.
     */
    public static long getLastRefreshTime() {
        String alwaysLast = PreferenceUtil.getString("shared_preferences_set", "sp_hw_dyma_tab_time_info", "");
        long always = 0;
        if (!StringUtils.isEmpty(alwaysLast)) {
            always = Long.parseLong(alwaysLast);
        }
        return always;
    }
}
