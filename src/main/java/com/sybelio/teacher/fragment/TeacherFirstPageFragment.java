package com.sybelio.teacher.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.app.EventCenter;
import com.sybelio.event.EventDispatcher;
import com.sybelio.utils.StringUtils;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.ApplicationRequest;
import com.sybelio.teacher.api.JuniorHomeworkRequest;
import com.sybelio.teacher.api.NewTaskRequest;
import com.sybelio.teacher.api.PrimaryHomeworkRequest;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewActivity;
import com.sybelio.teacher.homework.normal.set.junior.JuniorTeacherSetHomeworkActivity;
import com.sybelio.teacher.activity.user.TeacherListAddOrTransforActivity;
import com.sybelio.teacher.notify.TeacherMessageListActivity;
import com.sybelio.teacher.adapter.JuniorHomeworkAdapter;
import com.sybelio.teacher.adapter.NewTaskAdapter;
import com.sybelio.teacher.adapter.PrimaryHomeworkAdapter;
import com.sybelio.teacher.adapter.TodoAdapter;
import com.sybelio.teacher.banner.ConvenientBanner;
import com.sybelio.teacher.banner.listener.OnItemClickListener;
import com.sybelio.teacher.bean.BannerInfo;
import com.sybelio.teacher.bean.NewTaskInfo;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkInfo;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkResult;
import com.sybelio.teacher.bean.TeacherJuniorHomeworkInfo;
import com.sybelio.teacher.bean.TeacherScheduleItem;
import com.sybelio.teacher.common.AppConfigManager;
import com.sybelio.teacher.common.StatisticsTracker;
import com.sybelio.teacher.manager.UserInfoManager;
import com.sybelio.teacher.juniorschool.JuniorTeacherHomeworkInfoActivity;
import com.sybelio.teacher.juniorschool.JuniorTeacherHomeworkResultDetailActivity;
import com.sybelio.teacher.homework.normal.check.primary.PrimaryTeacherHomeworkInfoActivity;
import com.sybelio.teacher.homework.normal.check.primary.PrimaryTeacherHomeworkResultDetailActivity;
import com.sybelio.teacher.homework.normal.set.primary.PrimarySelectClazzActivity;
import com.sybelio.teacher.view.DialogUtils;
import com.sybelio.teacher.view.PullRefreshListener;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherNotificationTextView;
import com.sybelio.teacher.view.TeacherRedDotMessage;
import com.sybelio.teacher.view.TeacherScrollDisableListView;
import com.sybelio.teacher.view.ToastUtils;
import com.sybelio.views.AutoDownloadImgView;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师首页
 */
public class TeacherFirstPageFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, EventCenter.EventListener, EventDispatcher.DataEventListener,
        TodoAdapter.ItemListener, OnItemClickListener, PullRefreshListener {

    private TeacherCommonHeaderView headerView;
    private LinearLayout homeworkInfoLayout;
    private TextView homeworkExceptionInfo;
    private RelativeLayout homeworkExceptionLayout;
    private AutoDownloadImgView defaultBannerView;
    private RelativeLayout checkHomeworkLayout;
    private RelativeLayout setHomeworkLayout;
    private PrimaryHomeworkAdapter primaryHomeworkAdapter;
    private JuniorHomeworkAdapter juniorHomeworkAdapter;
    private TeacherScrollDisableListView homeworkListView;
    private View divideLine;
    private LinearLayout newTaskLayout;
    private NewTaskAdapter newTaskAdapter;
    private TeacherScrollDisableListView newTaskListView;
    TeacherScrollDisableListView todoListView;
    TodoAdapter todoAdapter;
    /**
     * The to-do position last clicked in onTodoItemClick.
     */
    private int selectedIndex = 0;
    private ConvenientBanner banner;

    private static final int UNSET = -1;
    private static final int STATE_NONE = 0;
    private static final int STATE_LOADED = 1;

    /**
     * Upper-cased in initAdapters. Comparisons test for "PRIMARY_SCHOOL" or "JUNIOR_SCHOOL".
     */
    private String schoolType;

    int todoState = UNSET;
    int homeworkState = UNSET;
    Dialog loadingDialog;
    LinearLayout todoInfoLayout;

    List<BannerInfo> bannerList;

    List<TeacherScheduleItem> scheduleList;
    List<NewTaskInfo> newTaskList;
    List<PrimaryTeacherHomeworkInfo> primaryHomeworkList;
    List<TeacherJuniorHomeworkInfo> juniorHomeworkList;

    /**
     * Supplies the domain and report path joined into the detail URL when a primary homework row
     * is tapped.
     */
    PrimaryTeacherHomeworkResult primaryHomeworkResult;

    TeacherRedDotMessage redMessage;

    /**
     * Shown in the homework exception area only when a load did not succeed and no rows are
     * displayed, and cleared right after use.
     */
    String exceptionMessage = "";

    private TeacherNotificationTextView notificationText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Listeners are added before the view exists, so events can arrive before initViews runs.
        // onEventReceived checks isAdded before acting.
        registerListeners();
        View contentView = inflater.inflate(R.layout.teacher_fragment_first_page, container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        initAdapters();
    }

    private void initViews(View view) {

        headerView = (TeacherCommonHeaderView) view.findViewById(R.id.teacher_first_page_title);
        headerView.setTitle(getString(R.string.sybelio));
        headerView.setTitleColor(getResources().getColor(R.color.teacher_todo_title_color));
        headerView.setButtonVisibility(View.GONE, View.VISIBLE);

        banner = (ConvenientBanner) view.findViewById(R.id.convenientBanner);
        todoListView = (TeacherScrollDisableListView) view.findViewById(R.id.teacher_todo_list);
        todoListView.setOnItemClickListener(this);
        todoInfoLayout = (LinearLayout) view.findViewById(R.id.teacher_todo_info_layout);

        newTaskListView = (TeacherScrollDisableListView) view.findViewById(R.id.teacher_new_task_list);
        newTaskListView.setOnItemClickListener(this);
        newTaskLayout = (LinearLayout) view.findViewById(R.id.teacher_new_task_layout);

        homeworkListView = (TeacherScrollDisableListView) view.findViewById(R.id.teacher_homework_info_list);
        homeworkListView.setOnItemClickListener(this);
        setHomeworkLayout = (RelativeLayout) view.findViewById(R.id.teacher_set_homework_layout);
        setHomeworkLayout.setOnClickListener(this);
        checkHomeworkLayout = (RelativeLayout) view.findViewById(R.id.teacher_check_homework_layout);
        checkHomeworkLayout.setOnClickListener(this);

        defaultBannerView = (AutoDownloadImgView) view.findViewById(R.id.default_banner_view);

        homeworkExceptionLayout = (RelativeLayout) view.findViewById(R.id.teache_homework_exception_layout);
        homeworkExceptionInfo = (TextView) view.findViewById(R.id.teacher_homework_exception_info);
        homeworkInfoLayout = (LinearLayout) view.findViewById(R.id.teacher_homework_info_layout);
        divideLine = (View) view.findViewById(R.id.teacher_homework_divide_line);

        // Created once here and reused by submitApplication, which shows it only if it is not
        // already showing.
        loadingDialog = DialogUtils.showLoadingDialog(getActivity(), "数据上传中");
        redMessage = (TeacherRedDotMessage) view.findViewById(R.id.red_message);
        // The badge reports to this fragment. Unread counts arrive separately through
        // onDataEventReceived.
        redMessage.setMessageListener(this);

    }

    /**
     * Sizes the list to fit every row. Each row is built through the adapter and measured with
     * unspecified width and height. The heights are summed, and one divider is added between each
     * pair of rows. For example, three rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304
     * px. With no adapter the layout is left as it is.
     */
    public void setListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {

            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            View listItem = (View) listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    private void loadData() {
        // schoolType must already be set by initAdapters. Any value other than PRIMARY_SCHOOL
        // loads junior homework.
        if (schoolType.equals("PRIMARY_SCHOOL")) {
            loadPrimaryData();
        } else {
            loadJuniorData();
        }
        // New tasks and app config load on every call, whatever the school type.
        loadNewTasks();
        loadAppConfig();
    }

    private void loadPrimaryData() {
        PrimaryHomeworkRequest request = new PrimaryHomeworkRequest();
        RequestManager.request(request, new PrimaryHomeworkCallback(this));
    }

    private void loadJuniorData() {
        JuniorHomeworkRequest request = new JuniorHomeworkRequest();
        RequestManager.request(request, new JuniorHomeworkCallback(this));
    }

    private void loadNewTasks() {
        NewTaskRequest request = new NewTaskRequest();
        RequestManager.request(request, new NewTaskCallback(this));
    }

    final void refreshHomework() {
        if (todoState == UNSET || homeworkState == UNSET) {
            return;
        }
        // Matches the branch initAdapters used. Only the adapter for that school type exists, and
        // the other stays null.
        if (StringUtils.isEqual(schoolType, "PRIMARY_SCHOOL")) {
            updatePrimaryHomework();
        } else {
            updateJuniorHomework();
        }
        updateTodoLists();
    }

    private void updatePrimaryHomework() {
        // On a successful load, an empty or null list shows the "no homework" text instead of the
        // list. A non-empty list replaces the adapter data and resizes the list view.
        if (homeworkState == STATE_LOADED) {
            if (primaryHomeworkList == null || primaryHomeworkList.size() == 0) {
                homeworkInfoLayout.setVisibility(View.GONE);
                homeworkExceptionLayout.setVisibility(View.VISIBLE);
                homeworkExceptionInfo.setText(getString(R.string.teacher_exception_no_homework));
            } else {
                homeworkInfoLayout.setVisibility(View.VISIBLE);
                homeworkExceptionLayout.setVisibility(View.GONE);
                primaryHomeworkAdapter.setData(primaryHomeworkList);
                primaryHomeworkAdapter.notifyDataSetChanged();
                setListViewHeight(homeworkListView);
            }
        } else {
            // After a failed load, earlier rows stay visible. The error text appears only when
            // nothing has been shown yet, and it is then cleared so it is not shown again.
            if (primaryHomeworkAdapter.getCount() == 0) {
                homeworkInfoLayout.setVisibility(View.GONE);
                homeworkExceptionLayout.setVisibility(View.VISIBLE);
                homeworkExceptionInfo.setText(exceptionMessage);
                exceptionMessage = "";
            }
        }
        // The divider shows only when there are schedule items or new tasks to separate from the
        // homework block.
        if ((scheduleList != null && scheduleList.size() != 0)
                || (newTaskList != null && newTaskList.size() != 0)) {
            divideLine.setVisibility(View.VISIBLE);
        } else {
            divideLine.setVisibility(View.GONE);
        }

        homeworkState = UNSET;
    }

    private void updateJuniorHomework() {
        // Same rules as updatePrimaryHomework, but for the junior list and adapter.
        if (homeworkState == STATE_LOADED) {
            if (juniorHomeworkList == null || juniorHomeworkList.size() == 0) {
                homeworkInfoLayout.setVisibility(View.GONE);
                homeworkExceptionLayout.setVisibility(View.VISIBLE);
                homeworkExceptionInfo.setText(getString(R.string.teacher_exception_no_homework));
            } else {
                homeworkInfoLayout.setVisibility(View.VISIBLE);
                homeworkExceptionLayout.setVisibility(View.GONE);
                juniorHomeworkAdapter.setData(juniorHomeworkList);
                juniorHomeworkAdapter.notifyDataSetChanged();
                setListViewHeight(homeworkListView);
            }
        } else {
            if (juniorHomeworkAdapter.getCount() == 0) {
                homeworkInfoLayout.setVisibility(View.GONE);
                homeworkExceptionLayout.setVisibility(View.VISIBLE);
                homeworkExceptionInfo.setText(exceptionMessage);
                exceptionMessage = "";
            }
        }

        if ((scheduleList != null && scheduleList.size() != 0)
                || (newTaskList != null && newTaskList.size() != 0)) {
            divideLine.setVisibility(View.VISIBLE);
        } else {
            divideLine.setVisibility(View.GONE);
        }
        homeworkState = UNSET;
    }

    private void updateTodoLists() {
        // After a successful load, each of the two sections is hidden when its list is null or
        // empty. Otherwise it gets fresh data and a recomputed height.
        if (todoState == STATE_LOADED) {
            if (scheduleList == null || scheduleList.size() == 0) {
                todoInfoLayout.setVisibility(View.GONE);
            } else {
                todoInfoLayout.setVisibility(View.VISIBLE);
                todoAdapter.setData(scheduleList);
                todoAdapter.notifyDataSetChanged();
                setListViewHeight(todoListView);
            }

            if (newTaskList == null || newTaskList.size() == 0) {
                newTaskLayout.setVisibility(View.GONE);
            } else {
                newTaskLayout.setVisibility(View.VISIBLE);
                newTaskAdapter.setData(newTaskList);
                newTaskAdapter.notifyDataSetChanged();
                setListViewHeight(newTaskListView);
            }
        } else {
            // After a failed load, a section is hidden only if it has no rows, so earlier data
            // stays on screen.
            if (todoAdapter.getCount() == 0) {
                todoInfoLayout.setVisibility(View.GONE);
            }
            if (newTaskAdapter.getCount() == 0) {
                newTaskLayout.setVisibility(View.GONE);
            }
        }
        todoState = UNSET;
    }

    private void initAdapters() {
        // Upper-casing makes the later string tests independent of the case in the stored user
        // info.
        schoolType = UserInfoManager.getInstance().getUserInfo().getKtwelve().toUpperCase();
        todoAdapter = new TodoAdapter(getActivity());
        todoAdapter.setItemListener(this);
        todoListView.setAdapter(todoAdapter);
        newTaskAdapter = new NewTaskAdapter(getActivity());
        newTaskListView.setAdapter(newTaskAdapter);
        // Only one homework adapter is created, and the homework list view shows that one.
        if (StringUtils.isEqual(schoolType, "PRIMARY_SCHOOL")) {
            primaryHomeworkAdapter = new PrimaryHomeworkAdapter(getActivity());
            homeworkListView.setAdapter(primaryHomeworkAdapter);
        } else {
            juniorHomeworkAdapter = new JuniorHomeworkAdapter(getActivity());
            homeworkListView.setAdapter(juniorHomeworkAdapter);
        }
        // The first load starts only after every adapter exists, because the update methods write
        // into them.
        loadData();
    }

    /**
     * Builds the URL list for the carousel. An empty or null banner list becomes a single ""
     * entry. One entry, whether real or empty, uses the static default view with the placeholder
     * image. Two or more entries use the paging carousel.
     */
    final void updateBanner() {
        List<String> bannerUrlList = new ArrayList<String>();
        if (bannerList == null || bannerList.size() == 0) {
            bannerUrlList.add("");
        } else {
            int size = bannerList.size();
            for (int i = 0; i < size; i++) {
                bannerUrlList.add(bannerList.get(i).getImg());
            }
        }
        if (bannerUrlList.size() == 1) {
            defaultBannerView.setVisibility(View.VISIBLE);
            banner.setVisibility(View.GONE);
            defaultBannerView.setOnClickListener(this);
            // With the empty entry, the view falls back to the placeholder drawable. A click on it
            // is handled in onClick against bannerList index 0.
            defaultBannerView.loadImageResource(bannerUrlList.get(0), R.drawable.ic_default_adimage);
        } else {
            defaultBannerView.setVisibility(View.GONE);
            banner.setVisibility(View.VISIBLE);
            // Each page index maps back to bannerList through onBannerClick, so the URL list must
            // stay in bannerList order.
            banner.setPages(new BannerHolderCreator(this), bannerUrlList)
                    .setPageIndicator(
                            new int[] { R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused })
                    .setOnItemClickListener(this);
        }
    }

    private void readScreenWidth() {
        getActivity().getWindowManager().getDefaultDisplay().getWidth();

    }

    @Override
    public void onResume() {
        super.onResume();
        // 开始自动翻页
        banner.startTurning(5000L);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 停止自动翻页
        banner.stopTurning();
    }

    @Override
    public void onBannerClick(int index) {
        // The click is tracked even when the banner has no link to open.
        StatisticsTracker.track("main", "main_ad");
        if (!StringUtils.isEmpty(bannerList.get(index).getResourceUrl())) {
            Intent intent = new Intent(getActivity(), TeacherCommonWebViewActivity.class);
            intent.putExtra("key_load_url", bannerList.get(index).getResourceUrl());
            intent.putExtra("key_show_title", 0);
            startActivity(intent);

        }
    }

    @Override
    public void onTodoItemClick(String action, int position) {
        selectedIndex = position;
        // position indexes scheduleList directly, so the adapter rows must be in scheduleList
        // order.
        TeacherScheduleItem item = scheduleList.get(position);
        if (item.getApplication_type().equals("EXITCLAZZ")) {
            // A fake account gets an explanatory dialog and never reaches the class screen.
            if(UserInfoManager.getInstance().getUserInfo().is_fake()) {
                DialogUtils.showSingleButtonDialog(getResources().getString(R.string.primary_teacher_is_fake),
                        "确定", new FakeTeacherConfirmListener(this));
                return;
            }
            Intent intent = new Intent(getActivity(), TeacherListAddOrTransforActivity.class);
            // Passes operation type 1 with the group, class name and subject of the class being
            // exited.
            intent.putExtra("key_op_clazz_type", 1);
            intent.putExtra("key_group_id", item.getApplication_exit_group_id());
            intent.putExtra("key_clazz_name", item.getApplication_exit_clazz_name());
            intent.putExtra("key_subject", item.getSubject());
            startActivity(intent);
        } else {
            ApplicationRequest request = new ApplicationRequest(item.getApplication_id(), item.getApplication_type(),
                    action);
            // Only "approve" asks for confirmation first. The confirm listener receives the
            // prepared request and position to submit later. Any other action is submitted at
            // once.
            if (action.equals("approve")) {
                DialogUtils.showConfirmDialog(getActivity(), "", item.getApplication_confirm_text(),
                        new ApproveConfirmListener(this, request, position), new ApproveCancelListener(this), true,
                        getString(R.string.teacher_ok_btn_text), getString(R.string.teacher_cancel_btn_text),
                        R.layout.teacher_dialog_normal).show();
            } else {
                submitApplication(request, position);
            }

        }

    }

    private void submitApplication(ApplicationRequest request, int index) {
        // The check stops a second submission from re-showing a dialog that is already visible.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // The callback receives the row index and the request so it can relate the result to the
        // tapped item.
        RequestManager.request(request, new SubmitApplicationCallback(this, index, request));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.red_message:
            Intent intent = new Intent(getActivity(), TeacherMessageListActivity.class);
            startActivity(intent);
            break;
        case R.id.default_banner_view:
            // With no banner data the click does nothing, not even tracking.
            if (bannerList == null || bannerList.size() == 0) {
                break;
            }
            // An empty link is still counted as an ad click, but no page opens.
            if (StringUtils.isEmpty(bannerList.get(0).getResourceUrl())) {
                StatisticsTracker.track("main", "main_ad");
                break;
            } else {
                StatisticsTracker.track("main", "main_ad");
                Intent i = new Intent(getActivity(), TeacherCommonWebViewActivity.class);
                i.putExtra("key_show_title", 0);
                i.putExtra("key_load_url", bannerList.get(0).getResourceUrl());
                startActivity(i);
            }
            break;
        case R.id.teacher_set_homework_layout:
            UserInfoManager.getInstance().getUserInfo();
            // Primary teachers go to class selection, with their subject info attached to the
            // event. Everyone else goes to the junior homework screen.
            if (schoolType.equals("PRIMARY_SCHOOL")) {
                StatisticsTracker.track(
                        "m_IqGVA7ha",
                        "mainpage_assignHomework_click",
                        new String[] { UserInfoManager.getInstance().getUserInfo().getAllSubjectInfo() });
                Intent i = new Intent(getActivity(), PrimarySelectClazzActivity.class);
                startActivity(i);
            } else {
                StatisticsTracker.track("main", "main_setting_homework");

                Intent i = new Intent(getActivity(), JuniorTeacherSetHomeworkActivity.class);
                startActivity(i);

            }
            break;
        case R.id.teacher_check_homework_layout:
            StatisticsTracker.track("main", "main_checking_homework");
            // The generic click event is tracked for every school type. Primary teachers also get
            // a second event carrying subject info.
            if (schoolType.equals("PRIMARY_SCHOOL")) {
                Intent check = new Intent(getActivity(), PrimaryTeacherHomeworkInfoActivity.class);
                startActivity(check);
                StatisticsTracker.track(
                        "m_wZiG7ZB0",
                        "mainpage_checkup_click",
                        new String[] { UserInfoManager.getInstance().getUserInfo().getAllSubjectInfo() });
            } else {
                Intent check = new Intent(getActivity(), JuniorTeacherHomeworkInfoActivity.class);
                startActivity(check);
            }
            break;
        }
    }

    private void loadAppConfig() {
        AppConfigManager.loadConfig(new AppConfigCallback(this));
    }

    @Override
    public void onDataChanged(int status, int arg2) {
        loadData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // All three list views share this listener, and the row's view tag tells them apart.
        if (view.getTag() instanceof TodoAdapter.ViewHolder) { // 待办事项由按钮处理
        } else if (view.getTag() instanceof NewTaskAdapter.ViewHolder) {
            if (!StringUtils.isEmpty(newTaskList.get(position).getLinkUrl())) {
                Intent intent = new Intent(getActivity(), TeacherCommonWebViewActivity.class);
                intent.putExtra("key_load_url", newTaskList.get(position).getLinkUrl());
                intent.putExtra("key_show_title", 0);
                startActivity(intent);
            }
        } else {
            // Homework rows open a detail screen for the tapped item. Out-of-range positions or an
            // empty list return silently.
            if (StringUtils.isEqual(schoolType, "JUNIOR_SCHOOL")) {
                if (juniorHomeworkList == null || juniorHomeworkList.size() == 0
                        || juniorHomeworkList.size() <= position) {
                    return;
                }

                Intent i = new Intent(getActivity(), JuniorTeacherHomeworkResultDetailActivity.class);
                i.putExtra("key_homework_id",
                        juniorHomeworkList.get(position).get_id());
                i.putExtra("key_homework_name",
                        juniorHomeworkList.get(position).getName());
                startActivity(i);
            } else {
                if (primaryHomeworkList == null || primaryHomeworkList.size() == 0
                        || position >= primaryHomeworkList.size()) {
                    return;
                }
                PrimaryTeacherHomeworkInfo homeworkInfo = primaryHomeworkList.get(position);
                UserInfoManager.getInstance().getUserInfo();
                Intent i = new Intent(getActivity(), PrimaryTeacherHomeworkResultDetailActivity.class);
                // 根据作业的检查状态决定底部按钮
                if (homeworkInfo.isChecked()) {
                    i.putExtra("key_bottom_function", 0x02);
                } else if (homeworkInfo.isShowCheck()) {
                    i.putExtra("key_bottom_function", 0x01);
                } else {
                    i.putExtra("key_bottom_function", 0x03);
                }
                // Both URL parts must be present. Otherwise a toast appears and the detail screen
                // does not open.
                if (StringUtils.isEmpty(primaryHomeworkResult.getDomain())
                        || StringUtils.isEmpty(primaryHomeworkResult.getReport_url())) {
                    ToastUtils.showToast(getString(R.string.primary_teacher_homework_url_null)).show();
                    return;
                }
                // The report URL is the domain followed directly by the path, with no separator
                // added. For example, "A" and "/b" give "A/b".
                String reportUrl = primaryHomeworkResult.getDomain().concat(primaryHomeworkResult.getReport_url());
                i.putExtra("key_load_url", reportUrl);
                i.putExtra("key_primary_homework_info", homeworkInfo);
                startActivity(i);
            }
        }
    }

    private void registerListeners() {
        // Every id added here has a matching removal in unregisterListeners. Adding an id means
        // adding both.
        EventCenter.addListener(1026, this);
        EventCenter.addListener(1004, this);
        EventCenter.addListener(1021, this);
        EventCenter.addListener(1003, this);
        EventCenter.addListener(1020, this);
        EventDispatcher.addListener(2001, this);
    }

    private void unregisterListeners() {
        EventCenter.removeListener(1026, this);
        EventCenter.removeListener(1004, this);
        EventCenter.removeListener(1021, this);
        EventCenter.removeListener(1003, this);
        EventCenter.removeListener(1020, this);
        EventDispatcher.removeListener(2001, this);
    }

    @Override
    public void onDestroy() {
        unregisterListeners();
        super.onDestroy();
    }

    @Override
    public void onEventReceived(EventCenter.Event arg0) {
        // Events that arrive while the fragment is not attached are dropped, so no views are
        // touched after detach.
        if (isAdded()) {
            if (arg0.id == 1026 || arg0.id == 1021) {
                loadData();
            } else if (arg0.id == 1004) {
                loadData();
            } else if (arg0.id == 1003) {
                loadData();
            } else if (arg0.id == 1020) {
                loadData();
            }
        }
    }

    @Override
    public void onDataEventReceived(EventDispatcher.DataEvent dataEvent) {
        if (dataEvent != null) {
            switch (dataEvent.id) {
            case 2001: {
                // A New status with Integer data sets the badge count. A New status with any other
                // data leaves the badge as it is.
                if (dataEvent.status == EventDispatcher.ResultStatus.New) {
                    if (dataEvent.data != null && dataEvent.data instanceof Integer) {
                        int unReadMessageCount = (Integer) dataEvent.data;
                        redMessage.setMessageCount(unReadMessageCount);
                    }
                } else {
                    // Any status other than New clears the badge to 0.
                    redMessage.setMessageCount(0);
                }
            }
                break;

            default:
                break;
            }
        }
    }
}
