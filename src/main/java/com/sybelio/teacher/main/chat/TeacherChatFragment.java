/*
 * Shows the teacher's family–school page: a pull-to-refresh list of classes under a header holding
 * publish buttons, an integral count and a flower exchange link. Presenter calls come in through
 * the ClassListContract.View2 methods, which fill the list, toggle the header, show errors and
 * dialogs or open other screens. The list is loaded on each onStart and again on pull-to-refresh.
 * Row taps go to ChatItemClickListener and function buttons to ClazzFunctionClickListener, and
 * both call back into this fragment. An event with code 2002 only redraws the current adapter
 * without reloading.
 */
package com.sybelio.teacher.main.chat;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.app.EventCenter;
import com.sybelio.app.EventNotificationManager;
import com.sybelio.log.Logger;
import com.sybelio.library.pulltorefresh.internal.LoadingLayoutConfig;
import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.TeacherJxtClassListAdapter;
import com.sybelio.teacher.bean.TeacherJxtClazzListMainData;
import com.sybelio.teacher.common.MVPFragment;
import com.sybelio.teacher.common.MvpPresenter;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.main.chat.classlist.ClassListContract;
import com.sybelio.teacher.main.chat.presenter.ChatMainPresenter;
import com.sybelio.teacher.module.chat.ChatPublishNotifyActivity;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewActivity;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.LoadStateListener;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.teacher.view.TeacherPullToRefrushFrameLayout;
import com.sybelio.utils.StringUtils;

import java.util.List;

/**
 * 家校互通首页
 */
public class TeacherChatFragment
        extends MVPFragment
        implements View.OnClickListener, EventCenter.EventListener,
        EventNotificationManager.EventReceiver, ClassListContract.View2, LoadStateListener {
    private TeacherCommonHeaderView headerView;
    private TeacherPullToRefrushFrameLayout refreshLayout;
    private LinearLayout headerLayout;
    private RelativeLayout publishNotifyLayout;
    private RelativeLayout publishCompleteLayout;
    private Logger logger = new Logger("TeacherEaseChatFragment");
    private TeacherJxtClassListAdapter adapter;
    private Dialog loadingDialog;
    private TextView integralCountText;
    private TextView flowerExchangeText;
    /**
     * Casts the presenter only when a row is tapped, not when it is created.
     */
    private AdapterView.OnItemClickListener itemClickListener = new ChatItemClickListener(this);

    @Override
    @NonNull
    protected MvpPresenter createPresenter() {
        return createChatPresenter();
    }

    @Override
    @NonNull
    protected MvpView createMvpView() {
        return getChatView();
    }

    /**
     * Subclasses can override this and getChatView to supply another presenter or view; the
     * default presenter gets the fragment's context.
     */
    @NonNull
    protected ClassListContract.Presenter createChatPresenter() {
        return new ChatMainPresenter(context);
    }

    @NonNull
    protected ClassListContract.View2 getChatView() {
        return this;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.teacher_fragment_chat_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        StatisticsHelper.logSimple("m_auqgYe72", "FamilySchool_load");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        // Runs on every onStart, so returning to this page reloads the class list.
        super.onStart();
        ((ClassListContract.Presenter) presenter).loadClassList();
    }

    private void initView(View view) {
        headerView = (TeacherCommonHeaderView) findChildView(view, R.id.teacher_first_page_title);
        headerView.setTitle("家校");
        headerView.setCenterTextColor(getResources().getColor(R.color.teacher_todo_title_color));
        headerView.setButtonsVisibility(View.GONE, View.VISIBLE);
        headerView.setBackgroundColor(Color.WHITE);
        headerView.setCenterTextColor(0xff595757);
        refreshLayout = (TeacherPullToRefrushFrameLayout) findChildView(view, R.id.refresh_layout);
        // Inflated with no parent because it is attached below as a list header of the refresh
        // layout.
        headerLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.teacher_fragment_chat_page_header, null);
        integralCountText = (TextView) findChildView(headerLayout, R.id.tv_header_integral_count);
        flowerExchangeText = (TextView) findChildView(headerLayout, R.id.tv_header_flower_exchange);
        flowerExchangeText.setOnClickListener(this);
        publishNotifyLayout = (RelativeLayout) findChildView(headerLayout, R.id.teacher_publish_notify_layout);
        publishCompleteLayout = (RelativeLayout) findChildView(headerLayout, R.id.teacher_publish_complete_layout);
        // The header stays hidden until the presenter calls setHeaderVisibility.
        headerLayout.setVisibility(View.GONE);
        publishNotifyLayout.setOnClickListener(this);
        publishCompleteLayout.setOnClickListener(this);
        refreshLayout.addHeaderView(headerLayout);
        // Pull-to-refresh calls onRequest on this fragment.
        refreshLayout.setRefreshListener((LoadStateListener) this);
        refreshLayout.setOnItemClickListener(itemClickListener);

        //add a listview footer
        View lay = new View(getActivity());
        // The blank view appended after this becomes the list's last row; the cast assumes the
        // refreshable view is a ListView.
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 20);
        ((ListView) refreshLayout.getRefreshView().getRefreshableView()).addFooterView(lay);
    }

    @Override
    public void onRequest(int mode, int pageIndex) {
        // A refresh that arrives after the fragment is detached is dropped; the mode and page
        // index are ignored and the whole list is requested again with true.
        if (isAdded()) {
            refreshLayout.setRefreshMode(LoadingLayoutConfig.PULL_FROM_START);
            ((ClassListContract.Presenter) presenter).requestClassList(true);
        }
    }

    @Override
    public void onEvent(EventCenter.Event event) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * When the fragment has no activity the runnable is silently dropped, so callers get no UI
     * update rather than an exception.
     */
    public void runOnUi(Runnable runnable) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(runnable);
        }
    }

    @Override
    public void onEvent(EventNotificationManager.Event event) {
        // Events for a detached fragment and null events are ignored; only code 2002 is acted on,
        // and it only redraws existing rows by posting a ChatRefreshTask to the UI thread.
        if (!isAdded()) {
            return;
        }
        if (event == null) {
            return;
        }
        if (2002 == event.code) {
            runOnUi(new ChatRefreshTask(this));
        }
    }

    @Override
    public void showMessage(@NonNull String text) {
        CustomToast.showToast(text).show();
    }

    /**
     * Takes a string resource id, unlike showMessage, which takes ready text.
     */
    public void showToast(@NonNull @StringRes int text) {
        CustomToast.showToast(getString(text)).show();
    }

    @Override
    public void setHeaderVisibility(int visibility) {
        headerLayout.setVisibility(visibility);
    }

    @Override
    public void setPublishEnabled(boolean enabled) {
        publishNotifyLayout.setEnabled(enabled);
        publishCompleteLayout.setEnabled(enabled);
    }

    @Override
    public void showError(TeacherCustomErrorInfoView.ErrorInfoState refreshing, String message) {
        // Only the ERROR state gets the message, the fixed error image and a cleared background;
        // any other state just switches the layout's error type, and the message is dropped.
        if (refreshing == TeacherCustomErrorInfoView.ErrorInfoState.ERROR) {
            refreshLayout.showError(refreshing, message);
            refreshLayout.setErrorImage(R.drawable.teacher_exception_image_0);
            refreshLayout.setBackgroundDrawable(null);
        } else {
            refreshLayout.setErrorType(refreshing);
        }
    }

    @Override
    public void completeRefresh() {
        refreshLayout.completeRefresh();
    }

    @Override
    public void showClassList(List<TeacherJxtClazzListMainData.TeacherJxtClassInfo> settings) {
        if (!isAdded()) {
            return;
        }
        // The adapter is created and attached on the first call only; later calls replace the
        // items on that same adapter.
        if (null == adapter) {
            adapter = new TeacherJxtClassListAdapter(context);
            refreshLayout.setAdapter(adapter);
        }
        // A fresh function listener is set on every call.
        adapter.setListener(new ClazzFunctionClickListener(this));
        adapter.setItems(settings);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showClassInfo(TeacherJxtClazzListMainData.TeacherJxtClassInfo teacherJxtClassInfo) {
        Intent intent = new Intent(getActivity(), TeacherHomeWorkNotifyActivity.class);
        intent.putExtra(TeacherHomeWorkNotifyActivity.EXTRA_GROUP_ID, String.valueOf(teacherJxtClassInfo.groupId));
        intent.putExtra(TeacherHomeWorkNotifyActivity.EXTRA_CLASS_NAME, teacherJxtClassInfo.clazzName);
        startActivity(intent);
    }

    @Override
    public void notifyClassListChanged() {
        // Before the first showClassList there is no adapter and nothing happens.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoadingDialog(@StringRes int res) {
        // The dialog is built once, so its text comes from the first res ever passed: after
        // showLoadingDialog(A) and then hideLoadingDialog, showLoadingDialog(B) still shows A's
        // text.
        if (null == loadingDialog) {
            loadingDialog = TeacherDialogs.createLoadingDialog(getActivity(), getResources().getString(res));
        }
        // Showing twice is harmless, since an already visible dialog is left as it is.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoadingDialog() {
        // Does nothing if no dialog was ever created or if it is already hidden.
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void openPublishNotify(String url) {
        Intent intent = new Intent(this.getActivity(), ChatPublishNotifyActivity.class);
        // An empty url leaves the key_url extra out entirely.
        if (!StringUtils.isEmpty(url)) {
            intent.putExtra("key_url", url);
        }
        startActivity(intent);
    }

    @Override
    public void openWebPage(String url) {
        Intent intent = new Intent(getActivity(), TeacherCommonWebViewActivity.class);
        // Same extras as the H5 branch in ClazzFunctionClickListener: the url to load and a
        // show-title flag of 0.
        intent.putExtra("key_load_url", url);
        intent.putExtra("key_show_title", 0);
        startActivity(intent);
    }

    @Override
    public void showIntegralCount(int count) {
        // Fills the count into the chat_group_header_integral format string.
        integralCountText.setText(String.format(getString(R.string.chat_group_header_integral), count));
    }

    @Override
    public void onClick(View view) {
        // Views are told apart by identity against the three header views wired in initView; the
        // publish-notice button goes through the presenter, while the history button opens the
        // notice page directly.
        if (view == publishNotifyLayout) {
            ((ClassListContract.Presenter) presenter).openPublishNotice();
            StatisticsHelper.logSimple("m_auqgYe72", "FamilySchool_Notice_btn_click");
        } else if (view == publishCompleteLayout) {
            // A path on the server: the notice page puts the server's address before it.
            openPublishNotify("view/mobile/teacher/notice_list");
            StatisticsHelper.logSimple("m_auqgYe72", "FamilySchool_Notice_history_click");
        } else if (view == flowerExchangeText) {
            ((ClassListContract.Presenter) presenter).openFlowerExchange();
            StatisticsHelper.logSimple("m_auqgYe72", "FamilySchool_BeanExchange_click");
        }
    }
}
