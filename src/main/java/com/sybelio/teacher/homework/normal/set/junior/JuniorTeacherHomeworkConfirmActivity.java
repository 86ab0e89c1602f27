/*
 * Lets a teacher choose classes and times for the homework in the cart, then publish it. On create
 * it requests each group's duration, and the reply becomes list rows; rows flagged as having no
 * duration cannot be ticked. The confirm tap gathers the ticked group ids into a JSON array and
 * reads the deadline, answer time and title from the time-select view. It checks these in a fixed
 * order and sends one publish request behind a loading dialog. On success it empties the cart
 * bars, posts event 1023 and closes.
 */
package com.sybelio.teacher.homework.normal.set.junior;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.app.EventCenter;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.GroupDurationAdapter;
import com.sybelio.teacher.adapter.GroupDurationAdapter.GroupDurationItem;
import com.sybelio.teacher.api.GroupDurationRequest;
import com.sybelio.teacher.api.GroupDurationResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.api.PublishHomeworkRequest;
import com.sybelio.teacher.bean.MiddleTeacherHomeworkGroupDurationBean;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.view.DialogUtil;
import com.sybelio.teacher.module.util.DateUtils;
import com.sybelio.teacher.view.HomeworkConfirmTimeSelectView;
import com.sybelio.teacher.view.SoftKeyBoardSatusView;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCommonHeaderView.HeaderClickLitener;
import com.sybelio.teacher.view.TeacherScrollDisableListView;
import com.sybelio.teacher.view.ToastUtil;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class JuniorTeacherHomeworkConfirmActivity extends MyBaseActivity implements View.OnClickListener, RequestCallback {

    /**
     * Rows shown in the list; filled in onSuccess and read back in submitHomework, so each item's
     * selected flag decides which groups are published.
     */
    GroupDurationAdapter groupAdapter;
    private HomeworkConfirmTimeSelectView timeSelectView;

    ScrollView scrollView;

    private View confirmTextView;

    /**
     * 259200000 ms is 72 hours; initViews adds it to the current time to preset the deadline three
     * days ahead.
     */
    private final long durationMillis = 259200000;

    private SoftKeyBoardSatusView rootView;

    /**
     * Loading dialog for the publish request; both callbacks dismiss it and set it to null.
     */
    Dialog loadingDialog = null;

    private TeacherScrollDisableListView groupListView;

    private TeacherCommonHeaderView headerView;

    /**
     * Ids of the groups ticked in the list, serialized to JSON as the submit body; submission is
     * refused while this list is empty.
     */
    List<String> selectedGroupNames = new ArrayList<String>();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_activity_homework_confirm);
        initViews();
        // Fires once per creation with this activity as callback, so onSuccess below handles only
        // a GroupDurationResponse.
        loadGroupDurations();
        StatisticsHelper.trackEvent("create_assignment_confirm", "page_create_assignment_confirm");
    }

    private void loadGroupDurations() {
        RequestManager.request(new GroupDurationRequest(), this);
    }

    private void initViews() {
        rootView = (SoftKeyBoardSatusView) findViewById(R.id.root_view);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);

        headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_confirm_header_layout);
        headerView.setTitle("布置作业");
        headerView.setHeaderClickListener(new HeaderClickLitener() {

            @Override
            public void onHeaderClick(int viewType) {
                switch (viewType) {
                    case HeaderClickLitener.TYPE_RETURN:
                        onBackPressed();
                        break;
                }
            }
        });
        confirmTextView = findViewById(R.id.confirm_text);
        confirmTextView.setOnClickListener(this);
        groupListView = (TeacherScrollDisableListView) findViewById(R.id.primary_homework_select_clazzlist_grid);
        groupAdapter = new GroupDurationAdapter(this);
        groupListView.setAdapter(groupAdapter);
        groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                GroupDurationItem item = (GroupDurationItem) parent.getItemAtPosition(position);
                // 无测评设置时间不可选中
                if (item.isNoDuration()) {
                    return;
                }
                // The flag is stored on the item, not the row view, so it survives row recycling;
                // notifyDataSetChanged redraws the rows to show it.
                item.setSelected(!item.isSelected());
                GroupDurationAdapter adapter = (GroupDurationAdapter) parent.getAdapter();
                adapter.notifyDataSetChanged();
            }

        });
        timeSelectView = (HomeworkConfirmTimeSelectView) findViewById(R.id.teacher_set_homework_detail);
        timeSelectView.setFirstOptionVisibility(View.GONE);
        // Presets the deadline only; the teacher can change it before submitting, and
        // submitHomework reads it back as text.
        timeSelectView.setEndTime(System.currentTimeMillis() + durationMillis);
        rootView.setKeyboardListener(new SoftKeyBoardSatusView.KeyboardListener() {

            @Override
            public void onSizeChange(int w, int h, int oldw, int oldh) {
            }

            @Override
            public void onKeyboardOpen(int keyboardHeight) {
                // When the keyboard opens, the scroll view jumps to its bottom so the content
                // there stays visible above the keyboard.
                scrollView.fullScroll(View.FOCUS_DOWN);
            }

            @Override
            public void onKeyboardClose(int keyboardHeight) {
            }
        });
    }

    @Override
    public void onSuccess(final BaseResponse networkResponse) {
        // Replies that arrive after the screen began finishing are dropped, so a closing screen's
        // adapter is not refilled.
        if (isFinishing()) {
            return;
        }
        if (networkResponse instanceof GroupDurationResponse) {
            GroupDurationResponse response = (GroupDurationResponse) networkResponse;
            List<MiddleTeacherHomeworkGroupDurationBean> middleTeacherHomeworkGroupDurationBeans = response.getGroupList();
            // With a null list the adapter stays empty, nothing can be ticked, and every submit
            // stops at the class check.
            if (middleTeacherHomeworkGroupDurationBeans != null) {
                groupAdapter.setItems(buildGroupItems(middleTeacherHomeworkGroupDurationBeans));
                groupAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onError(final int errorType, final String errorMessage) {
        // A failed group request is only toasted; the list keeps whatever it held.
        ToastUtil.makeText(errorMessage).show();
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.confirm_text:
                submitHomework();
                break;
            default:
                break;
        }
    }

    private void submitHomework() {
        try {
            // Cleared first so a second tap does not append the same ids again.
            selectedGroupNames.clear();
            for (int i = 0; i < groupAdapter.getCount(); i++) {
                GroupDurationItem item = groupAdapter.getItem(i);
                if (item.isSelected()) {
                    selectedGroupNames.add(String.valueOf(item.getGroupId()));
                }
            }
            // Ids are turned into strings before serializing, so ticking groups 12 and 40 gives
            // the body ["12","40"].
            String body = JsonUtils.getGson().toJson(selectedGroupNames);
            // The deadline text is parsed with the minute format into epoch millis for comparison
            // with the clock and the answer time.
            final long deadTime = DateUtils.parseToMillis(timeSelectView.getEndTime(), DateUtils.MINUTE_FORMAT);
            final long answerTime = timeSelectView.getAnswerTime();
            final String customTitle = timeSelectView.getDescription();
            // Only the first failing check is toasted, in this order: no class, deadline already
            // past, answer time before deadline (skipped when it is -1), custom title longer than
            // 30 characters. Example: deadline 10:00 and answer time 9:30 pass the first two and
            // stop at the third.
            if (selectedGroupNames.size() <= 0) {
                ToastUtil.makeText("请选择班级").show();
            }
            else if (deadTime < System.currentTimeMillis()) {
                ToastUtil.makeText("作业截止时间不能小于布置时间").show();
            }
            else if (answerTime != -1 && answerTime < deadTime) {
                ToastUtil.makeText("答案公布时间不能小于作业截止时间").show();
            }
            else if (!StringUtils.isEmpty(customTitle) && customTitle.length() > 30) {
                ToastUtil.makeText("自定义标题不能超过30字").show();
            }
            else {
                // An older dialog still showing is dismissed before its reference is replaced.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                loadingDialog = DialogUtil.createLoadingDialog(JuniorTeacherHomeworkConfirmActivity.this, "正在提交数据...");
                loadingDialog.show();
                RequestManager.request(new PublishHomeworkRequest(deadTime, answerTime, customTitle, body), new RequestCallback() {

                    @Override
                    public void onSuccess(final BaseResponse networkResponse) {
                        // The dialog is dismissed before the screen closes, so it is not left
                        // attached to a finishing activity.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        ToastUtil.makeText("作业布置成功，正在为您获取答案").show();
                        // The assigned cart is empty now: the cart bars are told so (1007) and the
                        // preview and set screens close (1023). The screen closes only on success;
                        // on error it stays open so the teacher can submit again.
                        InvokeLowerInterface.homeworkCartGoBack(JuniorTeacherHomeworkConfirmActivity.this, "0");
                        EventCenter.post(new EventCenter.Event(1023));
                        finish();
                    }

                    @Override
                    public void onError(final int errorType, final String errorMessage) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        // The screen and the teacher's choices stay as they are, so the same
                        // selection can be submitted again.
                        ToastUtil.makeText(errorMessage).show();
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    /**
     * Builds one row per bean: the label joins level name and class name, the duration text comes
     * from a formatted string resource, rows start unselected, and the last argument is whether
     * the duration is non-zero.
     */
    private List<GroupDurationItem> buildGroupItems(final List<MiddleTeacherHomeworkGroupDurationBean> middleTeacherHomeworkGroupDurationBeans) {
        List<GroupDurationItem> groupItems = new ArrayList<GroupDurationItem>();
        for (MiddleTeacherHomeworkGroupDurationBean bean : middleTeacherHomeworkGroupDurationBeans) {
            String duration = getString(R.string.teacher_homework_group_duration, bean.duration);
            groupItems.add(new GroupDurationItem(bean.group_id, bean.clazz_level_name + bean.clazz_name, duration, false, bean.duration != 0));
        }
        return groupItems;
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen at once with no prompt.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics and push sessions are opened here and closed in onPause, one pair per visible
        // period.
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

}
