/*
 * Shows a teacher's homework list with two dropdown filters (class and assignment type), pull-down
 * refresh, load-more paging, swipe-to-delete and tap-through to a detail screen. onViewCreated
 * wires the views, registers for an EventCenter event and creates the adapter, which then triggers
 * the filter request that fills the dropdowns. Each list request is sent from onPullRefresh with
 * the current classId and filterKey, and with floorId when loading more. The answer comes back to
 * this fragment's own onSuccess/onError, which read pageMode to decide whether to replace or
 * append. Choosing a filter, or receiving event 1021, restarts the list from the head.
 */
package com.sybelio.teacher.homework.normal.check.junior;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import com.sybelio.app.EventCenter;
import com.sybelio.library.pulltorefresh.PullToRefreshListView;
import com.sybelio.library.pulltorefresh.internal.LoadingLayoutConfig;
import com.sybelio.library.pulltorefresh.swipemenu.SwipeMenu;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.FilterDataRequest;
import com.sybelio.teacher.api.FilterDataResponse;
import com.sybelio.teacher.api.HomeworkDeleteParam;
import com.sybelio.teacher.api.JuniorHomeworkListParameterBuilder;
import com.sybelio.teacher.api.JuniorHomeworkListResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.adapter.HomeworkReportAdapter;
import com.sybelio.teacher.bean.JuniorTeacherClassInfo;
import com.sybelio.teacher.bean.JuniorTeacherFilterInfo;
import com.sybelio.teacher.bean.NameAndId;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.bean.TeacherJuniorHomeworkInfo;
import com.sybelio.teacher.common.Analytics;
import com.sybelio.teacher.homework.normal.set.junior.JuniorTeacherSetHomeworkActivity;
import com.sybelio.teacher.view.DialogUtil;
import com.sybelio.teacher.view.JuniorTeacherHomeworkSelectHeadView;
import com.sybelio.teacher.view.PullRefreshListener;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherCustomFooterLoadMoreView;
import com.sybelio.teacher.view.TeacherPullToRefrushFrameLayout;
import com.sybelio.teacher.view.ToastUtil;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own RequestCallback for homework list pages; filter loading and deletion use
 * separate anonymous callbacks so their responses never reach the list handlers below.
 */
public class JuniorTeacherHomeworkReportFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, EventCenter.EventListener,
        PullToRefreshListView.OnMenuItemClickListener, RequestCallback,
        JuniorTeacherHomeworkSelectHeadView.FilterSelectListener, PullRefreshListener {

    private Button setHomeworkButton;
    JuniorTeacherHomeworkSelectHeadView headSelectView;
    HomeworkReportAdapter adapter;
    TeacherPullToRefrushFrameLayout refreshLayout;
    // 1: refresh from the start, 2: load more from the end
    private int pageMode = 1;
    /**
     * Stays null until a class is chosen; set to an empty string when the leading "all" entry
     * (position 0) is picked, otherwise to the chosen class's id.
     */
    private String classId;
    /**
     * Paging cursor taken from the latest list response. It is sent only on load-more; head
     * requests send an empty string instead.
     */
    private String floorId;
    /**
     * Same lifecycle as classId but for the assignment filter: null until chosen, empty for the
     * "all" entry, otherwise the filter's key.
     */
    private String filterKey;
    /**
     * Row index saved when the swipe menu is clicked and read again when the delete request
     * succeeds, so the row removed is the one at that index then.
     */
    int pendingDeletePosition = -1;
    Dialog loadingDialog;

    /**
     * Dropdown entries built in loadFilters. Index 0 is always the synthetic "all" entry, so
     * dropdown position n maps to classInfoList/filterInfoList index n - 1.
     */
    List<NameAndId> nameAndIdItems = new ArrayList<NameAndId>();
    List<NameAndId> nameAndIdFilters = new ArrayList<NameAndId>();
    /**
     * Raw server lists kept so onFilterSelected can map a dropdown position back to an id or key.
     */
    List<JuniorTeacherClassInfo> classInfoList = new ArrayList<JuniorTeacherClassInfo>();
    List<JuniorTeacherFilterInfo> filterInfoList = new ArrayList<JuniorTeacherFilterInfo>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logged once per fragment creation, not on each view re-creation.
        Analytics.logEvent("homework_list", "page_homework_list");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached here; the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.junior_teacher_homwork_report_layout, null, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        headSelectView = (JuniorTeacherHomeworkSelectHeadView) view.findViewById(R.id.junior_teacher_homework_head_select);
        headSelectView.setSelectListener(this);

        setHomeworkButton = (Button) view.findViewById(R.id.junior_teacher_homework_page_set_homework_btn);
        setHomeworkButton.setOnClickListener(this);

        refreshLayout = ((TeacherPullToRefrushFrameLayout) view.findViewById(R.id.junior_teacher_homework_list));
        refreshLayout.setPullRefreshListener(this);
        refreshLayout.addLoadMoreFooter();
        // The first page loads as if pulled down.
        refreshLayout.getRefreshView().setRefreshing();
        refreshLayout.setOnItemClickListener(this);
        refreshLayout.setOnItemLongClickListener(this);
        refreshLayout.setErrorType(TeacherCustomErrorInfoView.ErrorState.LOADING);
        loadingDialog = DialogUtil.createLoadingDialog(getActivity(), "数据上传中");
        // Each row swipes open a delete item.
        refreshLayout.getRefreshView().setMenuCreator(new DeleteMenuCreator(getActivity()));
        refreshLayout.getRefreshView().setOnMenuItemClickListener(this);
        // initAdapter runs last so the adapter is set before the filter request it starts can
        // complete.
        registerEvents();
        initAdapter();
    }

    /**
     * Binds a fresh adapter to the list before any page arrives, so onSuccess and onError can
     * always call adapter.getList().
     */
    private void initAdapter() {
        adapter = new HomeworkReportAdapter(getActivity());
        refreshLayout.setAdapter(adapter);
        loadFilters();
    }

    /**
     * On success, rebuilds both dropdowns and hands them to the head view; on failure, only a
     * toast is shown.
     */
    private void loadFilters() {
        RequestManager.send(new FilterDataRequest(), new RequestCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response != null && response instanceof FilterDataResponse) {
                    FilterDataResponse filterDataResponse = (FilterDataResponse) response;
                    // If the response has no condition info, the previous classInfoList and
                    // filterInfoList are reused to rebuild the dropdowns.
                    if (filterDataResponse.getConditionInfo() != null) {
                        classInfoList = filterDataResponse.getConditionInfo().getClazz_list();
                        filterInfoList = filterDataResponse.getConditionInfo().getFilters();
                    }

                    // Cleared first so a repeated success does not duplicate entries.
                    nameAndIdItems.clear();
                    nameAndIdFilters.clear();

                    NameAndId info = new NameAndId();
                    info.setName("全部班级");
                    info.setKey("all");
                    nameAndIdItems.add(info);

                    // Class entries carry an id and a name; the leading entry instead carries the
                    // key "all". Example: classes A and B give [all, A, B], and picking position 2
                    // later resolves to classInfoList.get(1), which is B.
                    for (JuniorTeacherClassInfo juniorTeacherClassInfo : classInfoList) {
                        info = new NameAndId();
                        info.setId(juniorTeacherClassInfo.getClazz_id());
                        info.setName(juniorTeacherClassInfo.getClazz_name());
                        nameAndIdItems.add(info);
                    }

                    info = new NameAndId();
                    info.setName("全部布置");
                    info.setKey("all");
                    nameAndIdFilters.add(info);
                    // Filter entries carry a key and a name, mirroring the server's filter list in
                    // order after the "all" entry.
                    for (JuniorTeacherFilterInfo juniorTeacherFilterInfo : filterInfoList) {
                        info = new NameAndId();
                        info.setKey(juniorTeacherFilterInfo.getKey());
                        info.setName(juniorTeacherFilterInfo.getName());
                        nameAndIdFilters.add(info);
                    }
                    headSelectView.setFilterData(nameAndIdItems, nameAndIdFilters);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                // Without filter data the dropdowns keep their current entries.
                if (!StringUtils.isEmpty(message)) {
                    ToastUtil.makeText(message).show();
                }
            }
        });
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // A page that arrives after the fragment has left its activity is dropped.
        if (isAdded() && response != null && response instanceof JuniorHomeworkListResponse) {
            JuniorHomeworkListResponse res = (JuniorHomeworkListResponse) response;
            List<TeacherJuniorHomeworkInfo> updateInfos = res.getHomeworkResult().getResults();
            // The cursor is updated on every page, head or tail, so the next load-more continues
            // after the newest page received.
            floorId = res.getHomeworkResult().getFloor_id();
            refreshLayout.completeRefresh();

            // Mode 1 replaces the whole list with the page; mode 2 appends to it.
            if (pageMode == 1) {
                adapter.setData(res.getHomeworkResult().getResults());
            } else if (pageMode == 2) {
                // The footer is hidden before the empty check so it never stays in its loading
                // state.
                refreshLayout.setLoadMoreStatus(TeacherCustomFooterLoadMoreView.LoadMoreStatus.enLoadMoreStatusHide);
                // An empty load-more page ends here with a toast and skips the empty-state check,
                // so the existing rows stay visible.
                if (updateInfos == null || updateInfos.size() == 0) {
                    ToastUtil.makeText(getString(R.string.teacher_homework_no_more_data)).show();
                    return;
                }
                adapter.addData(res.getHomeworkResult().getResults());
            }

            // Reached after a head page or a non-empty tail page. A zero-size list shows the "no
            // homework set" error view with its image instead of the list.
            if (adapter.getList().size() == 0) {
                refreshLayout.showError(TeacherCustomErrorInfoView.ErrorState.ERROR, getString(R.string.teacher_homework_no_set_homework));
                refreshLayout.setErrorImage(R.drawable.teacher_exception_image_0);
                refreshLayout.showErrorState(false, "");
            } else {
                refreshLayout.setErrorType(TeacherCustomErrorInfoView.ErrorState.SUCCESS);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Failure of a list request. The outcome depends on whether rows are already shown.
     */
    @Override
    public void onError(int errorCode, String errorMsg) {
        refreshLayout.completeRefresh();
        // With nothing to show, the error message replaces the list area.
        if (adapter.getList().size() == 0) {
            refreshLayout.showError(TeacherCustomErrorInfoView.ErrorState.ERROR, errorMsg);
        } else {
            if (pageMode == 2) {
                // With rows present, a failed load-more turns the footer into a tap-to-retry state
                // rather than hiding it.
                refreshLayout.setLoadMoreStatus(TeacherCustomFooterLoadMoreView.LoadMoreStatus.enLoadMoreStatusClick);
            }
            if (!StringUtils.isEmpty(errorMsg)) {
                ToastUtil.makeText(errorMsg).show();
            }
        }
    }

    /**
     * Any swipe menu item leads to the delete confirmation; which is not checked. The row's
     * homework is captured now, so the id sent is the one shown when the menu was tapped.
     */
    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int which) {
        final TeacherJuniorHomeworkInfo info = (TeacherJuniorHomeworkInfo) adapter.getList().get(position);
        pendingDeletePosition = position;
        DialogUtil.createConfirmDialog(getActivity(), "", getString(R.string.teacher_homework_delete_checked), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs only when the confirm button is pressed; the second listener, for cancel,
                // does nothing.
                HomeworkDeleteParam param = new HomeworkDeleteParam(info.get_id());
                RequestManager.send(param, new RequestCallback() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // An answer that arrives after the fragment has left its activity is dropped.
                        if (!isAdded()) {
                            return;
                        }
                        ToastUtil.makeText(getString(R.string.teacher_homework_delete_homework_success)).show();
                        // Removes by the index saved in the menu callback rather than by homework
                        // id.
                        adapter.removeItem(pendingDeletePosition);

                        // Deleting the last row shows the same empty state as a head page with no
                        // results.
                        if (adapter.getList().size() == 0) {
                            refreshLayout.showError(TeacherCustomErrorInfoView.ErrorState.ERROR, getString(R.string.teacher_homework_no_set_homework));
                            refreshLayout.setErrorImage(R.drawable.teacher_exception_image_0);
                            refreshLayout.showErrorState(false, "");
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // A failed delete leaves the row in place and only shows the server
                        // message.
                        ToastUtil.makeText(errorMsg).show();
                    }
                });
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }, true, getString(R.string.teacher_ok_btn_text), getString(R.string.teacher_cancel_btn_text), R.layout.teacher_dialog_normal).show();
    }

    /**
     * Starts a list request. which 1 is a head refresh and 2 is a load-more; the refresh layout's
     * mode is switched to match the pull direction.
     */
    @Override
    public void onPullRefresh(int which, int after) {
        // pageMode is read when the response arrives. A which value other than 1 or 2 still sends
        // a head request, but onDataLoaded then neither replaces nor appends data.
        // Load-more is offered only once the list holds at least one item.
        if (which == 2 && adapter.getList().size() == 0) {
            // Returns before pageMode changes, so a rejected load-more does not alter how the next
            // response is handled.
            refreshLayout.setLoadMoreStatus(TeacherCustomFooterLoadMoreView.LoadMoreStatus.enLoadMoreStatusHide);
            return;
        }
        pageMode = which;
        boolean bHead = true;
        switch (which) {
        case 1:
            bHead = true;
            refreshLayout.setRefreshMode(LoadingLayoutConfig.PULL_FROM_START);
            break;
        case 2:
            bHead = false;
            refreshLayout.setRefreshMode(LoadingLayoutConfig.PULL_FROM_END);
            break;
        default:
            break;
        }

        // Example: after a page with floor_id "X", a load-more sends "X" with the current classId
        // and filterKey, while a head refresh sends "" with the same filters.
        JuniorHomeworkListParameterBuilder request = new JuniorHomeworkListParameterBuilder(bHead ? "" : floorId, classId, filterKey);
        RequestManager.send(request, this);
    }

    /**
     * Logs analytics for the tapped homework's status, then opens its detail screen. A null
     * homework from the adapter does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TeacherJuniorHomeworkInfo info = adapter.getHomework(position);

        if (info != null) {
            // Subjective homework is judged by its count waiting for correction; other homework by
            // its count waiting to be viewed. With nothing pending, status is "finish" if overtime
            // and "checked" if not; with anything pending it is "unmarked" (subjective) or
            // "uncheck" (other).
            if (info.getInclude_subjective() == 1) {
                if (info.getWait_crt_count() == 0) {
                    if (info.getIs_overtime() == 1) {// 过期
                        try {
                            JSONObject sendObject = new JSONObject();
                            sendObject.put("homework_status", "finish");
                            Analytics.logEventWithParams("homework_list", "homework_click", sendObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {// 没过期
                        try {
                            JSONObject sendObject = new JSONObject();
                            sendObject.put("homework_status", "checked");
                            Analytics.logEventWithParams("homework_list", "homework_click", sendObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {// 未批改
                    try {
                        JSONObject sendObject = new JSONObject();
                        sendObject.put("homework_status", "unmarked");
                        Analytics.logEventWithParams("homework_list", "homework_click", sendObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            } else {
                if (info.getWait_view_count() == 0) {// 已查看
                    if (info.getIs_overtime() == 1) {// 过期
                        try {
                            JSONObject sendObject = new JSONObject();
                            sendObject.put("homework_status", "finish");
                            Analytics.logEventWithParams("homework_list", "homework_click", sendObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {// 没过期
                        try {
                            JSONObject sendObject = new JSONObject();
                            sendObject.put("homework_status", "checked");
                            Analytics.logEventWithParams("homework_list", "homework_click", sendObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                } else {// 未查看
                    try {
                        JSONObject sendObject = new JSONObject();
                        sendObject.put("homework_status", "uncheck");
                        Analytics.logEventWithParams("homework_list", "homework_click", sendObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // A second event records the teacher's subject and the row's class id for every tap,
            // whatever the status.
            Analytics.logEventWithValues("m_dG3NYl3I", "CheckHWDaily_ClassHW",
                    new String[] { TeacherInfoData.getInstance().getTeacherInfoItem().subject, String.valueOf(info.getClazz_id()) });
            // The detail screen gets the id, name, close time, student count and finished count
            // through these extras.
            Intent gotoDetailIntent = new Intent(getActivity(), JuniorTeacherHomeworkResultDetailActivity.class);
            gotoDetailIntent.putExtra("key_homework_id", info.get_id());
            gotoDetailIntent.putExtra("key_homework_name", info.getName());
            gotoDetailIntent.putExtra("key_homework_close_time", info.getClose_time());
            gotoDetailIntent.putExtra("key_homework_student_count", info.getStudent_count());
            gotoDetailIntent.putExtra("key_homework_finished_count", info.getFinished_count());
            startActivity(gotoDetailIntent);
        }
    }

    /**
     * Maps a dropdown choice back to a request value, then reloads from the head so the list
     * matches the new filter.
     */
    @Override
    public void onFilterSelected(String which, int position) {
        // Only "type_class" updates the class; any other which value is treated as the assignment
        // filter.
        if (StringUtils.isEqual("type_class", which)) {
            // Position 0 is the "all" entry and clears the value; other positions are shifted by
            // one to skip it.
            if (position == 0) {
                classId = "";
            } else {
                classId = classInfoList.get(position - 1).getClazz_id();
            }
        } else {
            if (position == 0) {
                filterKey = "";
            } else {
                filterKey = filterInfoList.get(position - 1).getKey();
            }
        }

        // A head refresh resets pageMode to 1 and sends no cursor, so paging restarts under the
        // new filter.
        onPullRefresh(1, 1);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.junior_teacher_homework_page_set_homework_btn) {
            Analytics.logEvent("homework_list", "btn_create_assignment_click");
            Intent intent = new Intent(getActivity(), JuniorTeacherSetHomeworkActivity.class);
            startActivity(intent);
            // The host activity is finished after launching the set-homework screen, so going back
            // from there does not return to this list.
            getActivity().finish();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false leaves long clicks unconsumed.
        return false;
    }

    private void registerEvents() {
        // The listener stays registered from view creation until onDestroy.
        EventCenter.addListener(1021, this);
    }

    private void unregisterEvents() {
        EventCenter.removeListener(1021, this);
    }

    /**
     * Event 1021 reloads the list from the head using the current filters; other codes are
     * ignored.
     */
    @Override
    public void onEvent(EventCenter.Event event) {
        int eventType = event.code;
        switch (eventType) {
        case 1021:
            onPullRefresh(1, 1);
            break;
        default:
            break;
        }
    }

    @Override
    public void onDestroy() {
        // Event 1026 is sent before this fragment stops listening for 1021.
        EventCenter.sendEvent(new EventCenter.Event(1026));
        unregisterEvents();
        super.onDestroy();
    }
}
