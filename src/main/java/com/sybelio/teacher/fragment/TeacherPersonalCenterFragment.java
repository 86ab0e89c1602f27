/*
 * Shows the teacher's profile header above a list of operation items in a pull-to-refresh layout,
 * loading both through loaders that report a cached result and a server result. A refresh reloads
 * the profile and the item list, whether the user pulls it or EventCenter delivers event 1014 or
 * 1015. The list ends with two fixed local entries after any loaded ones. Event listeners are
 * registered in onCreate and removed in onDestroy, so they outlive the view, and onPullRefresh
 * ignores refreshes when no view exists.
 */
package com.sybelio.teacher.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sybelio.app.EventCenter;
import com.sybelio.utils.FileUtils;
import com.sybelio.teacher.R;
import com.sybelio.teacher.activity.user.UserInfoActivity;
import com.sybelio.teacher.adapter.TeacherOpItemAdapter;
import com.sybelio.teacher.bean.TeacherInfo;
import com.sybelio.teacher.bean.TeacherOpItem;
import com.sybelio.teacher.manager.TeacherInfoLoader;
import com.sybelio.teacher.manager.TeacherOpItemLoader;
import com.sybelio.teacher.manager.UserInfoManager;
import com.sybelio.teacher.statistics.StatisticsLogger;
import com.sybelio.teacher.view.PullRefreshListener;
import com.sybelio.teacher.view.TeacherInfoView;
import com.sybelio.teacher.view.TeacherPullToRefrushFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class TeacherPersonalCenterFragment extends Fragment implements View.OnClickListener, EventCenter.EventListener, PullRefreshListener {

    TeacherPullToRefrushFrameLayout refreshLayout;

    TeacherOpItemAdapter adapter;

    private TeacherInfoView infoView;

    private String avatarUrl;

    /**
     * Backing list shared with the adapter through setData; showOpItems rebuilds it in place.
     */
    private List<TeacherOpItem> opItems = new ArrayList<TeacherOpItem>();

    private TeacherOpItem selectedOpItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here rather than in onViewCreated, so events can arrive before the view
        // exists or after it is destroyed; onPullRefresh guards against that.
        registerListeners();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.teacher_fragmnet_personal_center_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // Loading starts only after initViews, because the callbacks write into infoView,
        // refreshLayout and the adapter.
        loadTeacherInfo();
    }

    private void initViews(View view) {
        refreshLayout = (TeacherPullToRefrushFrameLayout) view.findViewById(R.id.teacher_persion_center_refrush);

        infoView = (TeacherInfoView) LayoutInflater.from(getActivity()).inflate(R.layout.teacher_view_teacher_info, null);
        // Binds the teacher info UserInfoManager already holds, so the header is filled before the
        // loader responds.
        infoView.bindInfo(UserInfoManager.getInstance().getTeacherInfo());
        infoView.setInfoClickListener(this);
        refreshLayout.addHeaderView(infoView);

        // The adapter must exist before loadOpItems runs, because that method hands it the list.
        adapter = new TeacherOpItemAdapter(getActivity());
        loadOpItems();
        refreshLayout.setAdapter(adapter);
        refreshLayout.setPullRefreshListener(this);

        refreshLayout.setOnOpItemClickListener(new TeacherPullToRefrushFrameLayout.OnOpItemClickListener() {

            @Override
            public void onOpItemClick(TeacherOpItem op) {
                // Case 0 only logs; case 1 and any other destination also record the item as
                // selected.
                switch (op.getOp_gowhere()) {
                    // 0是班级管理 1是设置
                    case 0:
                        StatisticsLogger.logEvent("user", "page_class");
                        break;
                    case 1:
                        selectedOpItem = op;
                        StatisticsLogger.logEvent("user", "page_set");
                        break;
                    default:
                        selectedOpItem = op;
                        break;
                }
            }
        });

    }

    private void loadTeacherInfo() {
        TeacherInfoLoader.getInstance().requestTeacherInfo(getActivity(), new TeacherInfoLoader.TeacherInfoCallback() {

            @Override
            public void onLoadFromCache(TeacherInfo info) {
                showTeacherInfo(info);
            }

            @Override
            public void onLoadFromServer(TeacherInfo info) {
                showTeacherInfo(info);
            }
        });
        // Chained here so every profile reload, pull refreshes included, also reloads the items.
        loadPersonalData();
    }

    private void loadPersonalData() {
        TeacherOpItemLoader.getInstance().requestOpItems(getActivity(), new TeacherOpItemLoader.OpItemCallback() {

            @Override
            public void onLoadFromCache(List<TeacherOpItem> opItems) {
                showOpItems(opItems);
            }

            @Override
            public void onLoadFromServer(List<TeacherOpItem> opItems) {
                showOpItems(opItems);
            }
        });
    }

    private void showTeacherInfo(TeacherInfo info) {
        avatarUrl = info.getAvatar_url();
        infoView.bindInfo(info);
        // Ends the pull animation after either the cached or the server result.
        refreshLayout.onRefreshComplete();
    }

    /**
     * Rebuilds the list as the loaded items followed by the two fixed ones; for example, loaded
     * [A, B] gives A, B and then the fixed items 0 and 1.
     */
    private void showOpItems(List<TeacherOpItem> opItems) {
        // Clearing first keeps repeated cache and server callbacks from duplicating entries.
        this.opItems.clear();
        loadOpItems();
        this.opItems.addAll(0, opItems);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPullRefresh(int from, int to) {
        // Skips the reload when the fragment is detached or its view is gone, which matters for
        // EventCenter calls that can arrive outside the view's lifetime.
        if (isAdded() && getView() != null) {
            refreshLayout.setMode(com.sybelio.library.pulltorefresh.internal.LoadingLayoutConfig.PULL_FROM_START);
            loadTeacherInfo();
        }
    }

    /**
     * Appends the two fixed items to the list without clearing it, then hands the list to the
     * adapter; the icons are local files resolved through FileUtils.
     */
    private void loadOpItems() {
        TeacherOpItem item = new TeacherOpItem();
        item.setOp_title("班级管理");
        item.setOp_imgurl(FileUtils.getFile(getActivity(), "icon_clazz_manage.png").getAbsolutePath());
        item.setOp_gowhere(0);
        TeacherOpItem item1 = new TeacherOpItem();
        item1.setOp_title("设置");
        item1.setOp_gowhere(1);
        item1.setOp_imgurl(FileUtils.getFile(getActivity(), "icon_setting.png").getAbsolutePath());
        opItems.add(item);
        opItems.add(item1);
        adapter.setData(opItems);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.teacher_info:
                StatisticsLogger.logEvent("user", "page_about_me");
                Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    public void registerListeners() {
        EventCenter.register(1014, this);
        EventCenter.register(1015, this);
    }

    public void unregisterListeners() {
        EventCenter.unregister(1014, this);
        EventCenter.unregister(1015, this);
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        // Any registered event triggers a full refresh; the event itself is not read, and
        // onPullRefresh does not use its from and to arguments.
        onPullRefresh(0, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterListeners();
    }
}
