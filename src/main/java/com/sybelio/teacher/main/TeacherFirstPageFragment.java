/*
 * Shows the teacher home page. onViewCreated finds the views, wires the tap listeners and creates
 * a new HomePresenter, which fills the page through the MainListView display methods. Every
 * display method checks isGone first, so results that come in late change no views. Taps on the
 * message, notice and expanding entries become presenter.navigateTo actions, and banner, grid and
 * card taps go through the listener classes that read the presenter field. The banner turns only
 * between onResume and onPause, and the presenter's listeners are unregistered before it is
 * replaced and again in onDestroy.
 */
package com.sybelio.teacher.main;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.TeacherCommonCardAdapter;
import com.sybelio.teacher.main.callback.MainListView;
import com.sybelio.teacher.main.home2.HomePresenter;
import com.sybelio.teacher.module.gridview.GridInfoItem;
import com.sybelio.teacher.view.CommonServerErrorView;
import com.sybelio.teacher.view.LoadStateListener;
import com.sybelio.teacher.view.TeacherCommonGridInfoView;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherRedDotMessage;
import com.sybelio.teacher.view.TeacherScrollDisableListView;
import com.sybelio.teacher.view.banner.ConvenientBanner;

import java.util.ArrayList;

/**
 * 老师首页（中学、学前）：banner、教学工具、活动、任务卡片和待办
 * <p>
 * HomePresenter loads the page and calls back through MainListView; taps go back to the presenter
 * through the TeacherFirstPage* listeners. Callbacks that arrive after the activity has gone are
 * dropped.
 */
public class TeacherFirstPageFragment extends Fragment implements MainListView, LoadStateListener,
        View.OnClickListener {

    /**
     * Package-private so the TeacherFirstPage* listeners can read it. It is null until
     * onViewCreated runs and is replaced by a new instance each time the view is created.
     */
    HomePresenter presenter;

    private TeacherCommonHeaderView headerView;
    private TeacherRedDotMessage messageView;
    private ConvenientBanner banner;
    private RelativeLayout noticeLayout;
    private TextView noticeTitle;
    private TextView noticeHandle;
    private RelativeLayout exceptionLayout;
    private TextView exceptionInfo;
    private CommonServerErrorView serverErrorView;
    private View expandingLayout;
    private TeacherCommonGridInfoView toolsView;
    private TeacherCommonGridInfoView activitiesView;
    private TeacherScrollDisableListView cardListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.teacher_fragment_first_page_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up and their listeners attached before the presenter exists, so the
        // listeners and onClick all check for a null presenter.
        headerView = (TeacherCommonHeaderView) view.findViewById(R.id.teacher_first_page_title);
        headerView.setTitle(getString(R.string.app_name));
        headerView.setButtonsVisibility(View.GONE, View.GONE);
        messageView = (TeacherRedDotMessage) view.findViewById(R.id.red_message);
        messageView.setClickListener(this);
        banner = (ConvenientBanner) view.findViewById(R.id.teacher_banner_layout);
        // showBanner attaches another click listener each time it sets pages.
        banner.setOnItemClickListener(new TeacherFirstPageBannerClickListener(this));
        noticeLayout = (RelativeLayout) view.findViewById(R.id.teacher_notice_layout);
        noticeTitle = (TextView) view.findViewById(R.id.teacher_notice_title);
        noticeHandle = (TextView) view.findViewById(R.id.teacher_notice_handle);
        noticeLayout.setOnClickListener(this);
        exceptionLayout = (RelativeLayout) view.findViewById(R.id.teacher_homework_exception_layout);
        exceptionInfo = (TextView) view.findViewById(R.id.teacher_homework_exception_info);
        serverErrorView = (CommonServerErrorView) view.findViewById(R.id.teacher_common_server_head_error_view);
        expandingLayout = view.findViewById(R.id.teacher_expanding_layout);
        expandingLayout.setOnClickListener(this);
        toolsView = (TeacherCommonGridInfoView) view.findViewById(R.id.teacher_teaching_tools_view);
        toolsView.setItemSelectListener(new TeacherFirstPageGridSelectListener(this));
        activitiesView = (TeacherCommonGridInfoView) view.findViewById(R.id.teacher_activity_tools_view);
        activitiesView.setItemSelectListener(new TeacherFirstPageGridActionListener(this));
        cardListView = (TeacherScrollDisableListView) view.findViewById(R.id.teacher_task_card_list);
        cardListView.setOnItemClickListener(new TeacherFirstPageItemClickListener(this));

        // The presenter reads the teacher and registers its events in handleIntent, then loads.
        if (presenter != null) {
            // When the view is created again, the previous presenter's listeners are removed first
            // so its events stop reaching this fragment alongside the new presenter's.
            presenter.unregisterListeners();
        }
        presenter = new HomePresenter(getActivity());
        presenter.setView(this);
        // getActivity is not null here because the fragment is attached while its view is being
        // created.
        presenter.handleIntent(getActivity().getIntent());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Turns pages every 5000 ms, that is every five seconds, and only while the fragment is
        // resumed.
        banner.startTurning(5000L);
    }

    @Override
    public void onPause() {
        // Stopped before super.onPause so the banner never turns while the page is paused.
        banner.stopTurning();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The presenter is not set to null here; isGone catches any display calls that still come
        // in.
        if (presenter != null) {
            presenter.unregisterListeners();
        }
        super.onDestroy();
    }

    /**
     * True when the fragment is detached, its activity is finishing, or its view has been
     * destroyed. Every display method returns early on true, so none of them touches views from a
     * layout that is gone.
     */
    private boolean isGone() {
        Activity activity = getActivity();
        return activity == null || activity.isFinishing() || getView() == null;
    }

    @Override
    public void onClick(View v) {
        // Taps that come before onViewCreated creates the presenter do nothing.
        if (presenter == null) {
            return;
        }
        // Views are matched by identity against the fields set in onViewCreated; any other view is
        // ignored.
        if (v == messageView) {
            presenter.navigateTo(HomePresenter.MESSAGE_CENTER_ACTION);
        } else if (v == noticeLayout) {
            presenter.navigateTo(HomePresenter.NOTICE_CENTER_ACTION);
        } else if (v == expandingLayout) {
            presenter.navigateTo(HomePresenter.EXPANDING_ACTION);
        }
    }

    /**
     * 一级tab重复点击时刷新首页
     */
    @Override
    public void onRequest(int loadViewType, int action) {
        // loadViewType and action are not read; a repeated tap only reruns presenter.init while
        // the page is still showing.
        if (!isGone() && presenter != null) {
            presenter.init();
        }
    }

    // 数据加载失败或为空时的提示
    @Override
    public void showHomeworkException(int visibility, String text, int count) {
        if (isGone()) {
            return;
        }
        // The text is set even when visibility hides the layout, so it is already correct if the
        // layout is shown later.
        exceptionLayout.setVisibility(visibility);
        exceptionInfo.setText(text);
    }

    // 待办或班级申请
    @Override
    public void showNotice(int visibility, String title, String content) {
        if (isGone()) {
            return;
        }
        noticeLayout.setVisibility(visibility);
        // Hiding leaves the previous title and content in place; they are replaced only when the
        // notice becomes visible.
        if (visibility == View.VISIBLE) {
            noticeTitle.setText(title);
            noticeHandle.setText(content);
        }
    }

    // 教学工具
    @Override
    public void showTools(int visibility, ArrayList<GridInfoItem> items) {
        if (isGone()) {
            return;
        }
        toolsView.setVisibility(visibility);
        // Null items change only the visibility and keep the grid's current items; showActivities
        // treats null the same way.
        if (items != null) {
            toolsView.setItems(items);
        }
    }

    // 活动
    @Override
    public void showActivities(int visibility, ArrayList<GridInfoItem> items) {
        if (isGone()) {
            return;
        }
        activitiesView.setVisibility(visibility);
        if (items != null) {
            activitiesView.setItems(items);
        }
    }

    // 任务卡片
    @Override
    public void showCardList(int visibility, TeacherCommonCardAdapter adapter) {
        if (isGone()) {
            return;
        }
        cardListView.setVisibility(visibility);
        // A null adapter keeps the current adapter, so a call with only a visibility can hide or
        // show the cards already loaded.
        if (adapter != null) {
            cardListView.setAdapter(adapter);
        }
    }

    /**
     * Takes the task cards off the page until the next showCardList.
     */
    @Override
    public void hideCardList(int index) {
        if (isGone()) {
            return;
        }
        // The index argument is not read; the whole list is hidden.
        cardListView.setVisibility(View.GONE);
    }

    @Override
    public void showBanner(ArrayList<String> imageUrls) {
        if (isGone()) {
            return;
        }
        // For example, a null or empty list hides the banner, one URL shows a single fixed page,
        // and three URLs loop with dots.
        if (imageUrls == null || imageUrls.size() == 0) {
            banner.setVisibility(View.GONE);
            return;
        }
        banner.setVisibility(View.VISIBLE);
        // A single page neither loops nor shows indicator dots.
        boolean several = imageUrls.size() > 1;
        banner.setCanLoop(several);
        banner.setPointViewVisible(several);
        // setPages gets a new item factory tied to this fragment, and a new click listener is
        // attached to the object it returns.
        banner.setPages(new TeacherFirstPageBannerItemFactory(this), imageUrls, 0)
                .setOnItemClickListener(new TeacherFirstPageBannerClickListener(this));
    }

    @Override
    public void showServerError(boolean show, String message, String linkUrl) {
        if (isGone()) {
            return;
        }
        // getActivity is not null here because isGone returned false.
        serverErrorView.showError(getActivity(), show, message, linkUrl);
    }

    // 未读消息数
    @Override
    public void showMessageCount(int count) {
        if (isGone()) {
            return;
        }
        // The message view handles how the count is displayed, including zero.
        messageView.setMessageCount(count);
    }

    // 拓展作业入口
    @Override
    public void showExpandingEntry(int visibility) {
        if (isGone()) {
            return;
        }
        // Only the entry's visibility changes; taps are already wired in onViewCreated.
        expandingLayout.setVisibility(visibility);
    }
}
