/*
 * Confirms and submits a homework assignment: the screen lists each chosen group with its
 * estimated minutes, takes start and end times and a description, and offers an optional bean
 * award for each class, then posts everything as one JSON payload. Subject, homework type, class
 * ids, group summaries and practices are read from the HomeworkDataStore singleton. onCreate
 * builds the group rows and the durations first, then fetches homework data through a request
 * whose callback wraps this activity. A confirm click checks the time order and the longest group
 * estimate before buildSubmitObject and submitHomework run. The submit callbacks dismiss the
 * shared loading dialog, log statistics and open a success page or an offline-homework page.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.event.EventBus;
import com.sybelio.library.dialog.CountdownDialog;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.GetHomeworkDataRequest;
import com.sybelio.teacher.api.HomeworkSubmitCallback;
import com.sybelio.teacher.api.RequestSender;
import com.sybelio.teacher.api.SubmitHomeworkRequest;
import com.sybelio.teacher.api.HomeworkSetFinishResponse;
import com.sybelio.teacher.bean.PrimaryHomeworkSetFinishResultInfo;
import com.sybelio.teacher.bean.TeacherHomeworkGroupBean;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.offline.PrimaryTeacherSetOfflineHomeworkActivity;
import com.sybelio.teacher.module.util.DateUtils;
import com.sybelio.teacher.module.util.SubjectUtils;
import com.sybelio.teacher.view.HomeworkConfirmTimeSelectView;
import com.sybelio.teacher.view.MessageToast;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.teacher.view.TeacherScrollDisableListView;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the click listener for the confirm button, the bean toggle, the award plus and minus
 * buttons and the help icon. It is also the callback handed to SubmitHomeworkRequest, so both
 * submit results arrive here.
 */
public class PrimarySaveHomeworkActivity extends MyBaseActivity implements View.OnClickListener, HomeworkSubmitCallback {

    private TeacherCustomErrorInfoView errorInfoView;

    private TeacherCommonHeaderView headerView;

    private ScrollView scrollView;

    private HomeworkConfirmTimeSelectView confirmTimeSelectView;

    private TextView percentText;

    private TeacherScrollDisableListView clazzListView;

    private View confirmView;
    
    private GroupNameAdapter groupAdapter;
    
    private View beansControlLayout;
    
    TextView beansControlText;
    
    private TextView awardsNumberText;
    
    View awardsAddView;
    
    View awardsMinusView;
    
    private ImageView awardsDescriptionView;

    /**
     * One dialog shared by the loading phase and the submitting phase; each phase dismisses the
     * current dialog before creating its own, so no two are shown at once, and both submit
     * callbacks dismiss it.
     */
    Dialog loadingDialog;

    EditText awardsInput;

    /**
     * Upper bound on the award count in changeAwards and adjustBeanCount; while it is 0,
     * updateAwards leaves the plus and minus buttons disabled.
     */
    int maxAwards = 0;
    
    /**
     * Minute limit that confirm compares with maxMinutes; the same value is formatted into the
     * too-long warning text.
     */
    int maxHomeworkTime = 0;
    /**
     * Holds one {groupId, seconds} object per group, appended by buildGroupNames and sent
     * unchanged as "durations".
     */
    private JSONArray durations = new JSONArray();
    /**
     * Largest rounded-up minute estimate across all groups, recorded by buildGroupNames.
     */
    private int maxMinutes = 0;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.primary_teacher_activity_save_homework);
        // The null check must come first because toLowerCase would throw on a missing key; the
        // lowercase compare matches "termreview" in any case.
        if (HomeworkDataStore.getInstance().getObjectKey() != null
                && com.sybelio.utils.StringUtils
                        .isStringEquals(HomeworkDataStore.getInstance().getObjectKey().toLowerCase(), "termreview")) {
            StatisticsHelper.logEvent("m_4TLJCxX7", "final_review_confirmcontent_load", new String[] { HomeworkDataStore.getInstance().getSubject(), });
        }
        errorInfoView = (TeacherCustomErrorInfoView) findViewById(R.id.primary_teacher_common_error_view);
        headerView = (TeacherCommonHeaderView) findViewById(R.id.primary_save_homework_title);
        headerView.setButtonVisibility(View.VISIBLE, View.GONE);
        headerView.setCenterText("布置作业");
        headerView.setClickListener(new SaveHomeworkHeaderListener(this));
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        clazzListView = (TeacherScrollDisableListView) findViewById(R.id.primary_homework_select_clazzlist_grid);
        confirmTimeSelectView = (HomeworkConfirmTimeSelectView) findViewById(R.id.primary_teacher_set_homework_detail);
        awardsInput = (EditText) findViewById(R.id.teacher_awards_number);
        // The count field is locked in four ways, so the number only changes through changeAwards
        // or updateAwards; they write to awardsNumberText, which is looked up by the same id.
        awardsInput.setInputType(InputType.TYPE_NULL);
        awardsInput.setKeyListener(null);
        awardsInput.setEnabled(false);
        awardsInput.setFocusable(false);
        confirmTimeSelectView.setFirstOptionVisibility(View.GONE);
        confirmTimeSelectView.setSecondOptionVisibility(View.GONE);
        confirmTimeSelectView.setCurrentTime(System.currentTimeMillis());
        confirmView = findViewById(R.id.confirm_text);
        confirmView.setOnClickListener(this);
        // buildGroupNames runs here, before any click can happen, so maxMinutes and durations are
        // already filled when confirm compares and submits them.
        groupAdapter = new GroupNameAdapter(buildGroupNames());
        clazzListView.setAdapter(groupAdapter);
        initBeansViews();
        loadHomeworkData();
        // 统计
        StatisticsHelper.logEvent("m_IqGVA7ha", "page_assignHomework_confirmcontent_load", new String[] { HomeworkDataStore.getInstance().getSubject(), });
    }

    /**
     * Wires the award controls and leaves the toggle and the plus and minus buttons disabled; only
     * updateAwards turns them on.
     */
    private void initBeansViews() {
        findViewById(R.id.teacher_beans_line).setVisibility(View.GONE);
        percentText = (TextView) findViewById(R.id.teacher_right_percent_text);
        beansControlLayout = findViewById(R.id.teacher_beans_control_layout);
        beansControlText = (TextView) findViewById(R.id.teacher_beans_control_text);
        awardsAddView = findViewById(R.id.teacher_awards_add);
        awardsMinusView = findViewById(R.id.teacher_awards_minus);
        awardsNumberText = (TextView) findViewById(R.id.teacher_awards_number);
        awardsDescriptionView = (ImageView) findViewById(R.id.teacher_homework_awards_description);

        beansControlText.setOnClickListener(this);
        awardsMinusView.setOnClickListener(this);
        awardsAddView.setOnClickListener(this);
        awardsDescriptionView.setOnClickListener(this);
        percentText.setText("给每个班级奖励学豆");
        beansControlText.setVisibility(View.VISIBLE);
        beansControlText.setEnabled(false);
        awardsAddView.setEnabled(false);
        awardsMinusView.setEnabled(false);
        awardsDescriptionView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the loading dialog and requests homework data for the current object key as the
     * channel, together with the subject; the reply goes to a SaveHomeworkRequestCallback that
     * holds this activity.
     */
    private void loadHomeworkData() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = TeacherDialogs.createLoadingDialog(this, "获取作业数据...");
        loadingDialog.show();
        String channel = HomeworkDataStore.getInstance().getObjectKey();
        String subject = HomeworkDataStore.getInstance().getSubject();
        RequestSender.send(new GetHomeworkDataRequest(channel, subject), new SaveHomeworkRequestCallback(this));
    }

    /**
     * The toggle is always enabled, and maxBeans is always shown as the count. Selection and the
     * plus and minus buttons are switched on only when maxBeans and maxAwards are both positive.
     * For example, maxBeans 3 with maxAwards 5 gives a selected toggle, enabled buttons and the
     * text "3"; maxBeans 3 with maxAwards 0 shows "3" with everything unselected.
     */
    final void updateAwards(int maxBeans) {
        beansControlText.setEnabled(true);
        if (maxBeans > 0 && maxAwards > 0) {
            awardsAddView.setEnabled(true);
            awardsMinusView.setEnabled(true);
            beansControlText.setSelected(true);
            awardsNumberText.setText("" + maxBeans);
        } else {
            beansControlText.setSelected(false);
            awardsAddView.setEnabled(false);
            awardsMinusView.setEnabled(false);
            awardsNumberText.setText("" + maxBeans);
        }
    }

    /**
     * Clamps a typed award count to 0..maxAwards. For example, 7 with maxAwards 5 gives 5, and -1
     * gives 0.
     */
    final int adjustBeanCount(int count) {
        if (count <= 0) {
            return 0;
        }
        return count > maxAwards ? maxAwards : count;
    }

    /**
     * Steps the shown count by one and clamps it to 0..maxAwards, updating which buttons stay
     * enabled. An empty count does nothing. If the text fails to parse, number stays 0, so the
     * step is skipped and the count resets to 0.
     */
    private void changeAwards(boolean add) {
        String num = awardsNumberText.getText().toString();
        if (!com.sybelio.utils.StringUtils.isEmpty(num)) {
            int number = 0;
            try {
                number = Integer.valueOf(num);
                if (add) { // 增加1个
                    number = number + 1;
                } else {
                    number = number - 1; // 减少1个
                }
            } catch (Exception e) {

            }

            // Worked case with maxAwards 5: "1" minus gives 0, so minus is disabled. "3" plus
            // gives 4, so both buttons stay enabled. "5" plus gives 6, which is clamped to 5, and
            // plus is disabled.
            if (number <= 0) { // 加到了最小值
                awardsAddView.setEnabled(true);
                awardsMinusView.setEnabled(false);
                number = 0;
            } else if (number > 0 && number < maxAwards) { // 中间值 , 容错
                awardsAddView.setEnabled(true);
                awardsMinusView.setEnabled(true);
            } else if (number >= maxAwards) { // 加到了最大值
                number = maxAwards;
                awardsAddView.setEnabled(false);
                awardsMinusView.setEnabled(true);
            }
            awardsNumberText.setText("" + number);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_text:
                if (HomeworkDataStore.getInstance().getObjectKey() != null
                        && com.sybelio.utils.StringUtils.isStringEquals(HomeworkDataStore.getInstance().getObjectKey().toLowerCase(), "termreview")) {
                    StatisticsHelper.logEvent("m_4TLJCxX7", "final_review_confirmcontent_confirm_click", new String[] { HomeworkDataStore.getInstance().getSubject(), });
                }
                // Both times are parsed with the minute format, so an end time in the same minute
                // as the start counts as equal and is rejected by the next check.
                long startTime = DateUtils.parseToMillis(confirmTimeSelectView.getStartTime(), DateUtils.MINUTE_FORMAT);
                long endTime = DateUtils.parseToMillis(confirmTimeSelectView.getEndTime(), DateUtils.MINUTE_FORMAT);
                if (endTime <= startTime) {
                    MessageToast.makeText(getString(R.string.primary_save_homework_time_notice)).show();
                    return;
                }
                // The duration check runs only after the times are valid. If the longest group
                // estimate is over the limit, a two-button dialog is shown and this click returns
                // without submitting; what happens next is up to the dialog's listeners.
                if(maxMinutes > maxHomeworkTime) {
                    TeacherDialogs.createConfirmDialog(PrimarySaveHomeworkActivity.this, "", String.format(getResources().getString(R.string.primary_teacher_homework_time_too_long), maxHomeworkTime), new More40ReturnPopupListener(this), new More40ContinuePopupListener(this), true, "返回调整", "继续布置").show();
                    return;
                }
                submitHomework(buildSubmitObject());
                break;
            case R.id.teacher_beans_control_text:
                // Flipping the toggle ties the plus and minus buttons to its new state. While it
                // is unselected, buildSubmitObject sends prize 0 and the statistics log an empty
                // award.
                beansControlText.setSelected(beansControlText.isSelected() ? false : true);
                awardsMinusView.setEnabled(beansControlText.isSelected());
                awardsAddView.setEnabled(beansControlText.isSelected());
                break;

            case R.id.teacher_awards_add:
                changeAwards(true);
                break;
            case R.id.teacher_awards_minus:
                changeAwards(false);
                break;

            case R.id.teacher_homework_awards_description:
                CountdownDialog alertDialog = TeacherDialogs.createSingleButtonDialog(PrimarySaveHomeworkActivity.this, "",
                        getString(R.string.primary_teacher_bonus_des_text), new NoopPopupListener(this), "我知道了", true);
                alertDialog.setLayoutId(R.layout.teacher_dialog_single_alert);
                alertDialog.setPositiveText("我知道了");
                alertDialog.show();
                break;
        }
    }

    /**
     * Replaces any open dialog with a submitting dialog and passes this activity as the callback,
     * so the result arrives in onSubmitSuccess or onSubmitFailure.
     */
    final void submitHomework(JSONObject obj) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = TeacherDialogs.createLoadingDialog(this, "正在提交数据...");
        loadingDialog.show();
        RequestSender.send(new SubmitHomeworkRequest(obj), this);
    }
    
    @Override
    public void onSubmitSuccess(BaseResponse obj) {
        // The guard keeps a finishing activity from touching its dialog, toasts or views after a
        // late reply.
        if (!isFinishing()) {
            loadingDialog.dismiss();
            // 确认完成, 发送出消息
            EventBus.sendEvent(new EventBus.EventMessage(1023));
            MessageToast.makeText("作业布置成功！").show();
            handleSubmitResult(obj);
            // This is an exact, case-sensitive compare with "Similar", unlike the lowercased
            // "termreview" check.
            if (com.sybelio.utils.StringUtils.isStringEquals(HomeworkDataStore.getInstance().getObjectKey(), "Similar")) {
                // 统计
                StatisticsHelper.logEvent("m_wZiG7ZB0", "page_assignHomework_confirm_click", HomeworkDataStore.getInstance().getSubject(), HomeworkDataStore.getInstance().getBatchId(), "SUCCESS");
            } else {
                // The award is logged only while the toggle is selected; otherwise an empty string
                // is logged.
                String awards = "";
                if (beansControlText.isSelected()) {
                    awards = awardsNumberText.getText().toString();
                }
                String endTime = confirmTimeSelectView.getEndTime();
                StatisticsHelper.logEvent("m_IqGVA7ha", "page_assignHomework_confirmcontent_confirm_click", HomeworkDataStore.getInstance().getSubject(),
                        awards, endTime, "SUCCESS");
            }
        }
    }

    @Override
    public void onSubmitFailure(int errorCode, String errorMsg) {
        if (!isFinishing()) {
            loadingDialog.dismiss();
            MessageToast.makeText(errorMsg).show();
            if (com.sybelio.utils.StringUtils.isStringEquals(HomeworkDataStore.getInstance().getObjectKey(), "Similar")) {
                // 统计
                StatisticsHelper.logEvent("m_wZiG7ZB0", "page_assignHomework_confirm_click", HomeworkDataStore.getInstance().getSubject(), HomeworkDataStore.getInstance().getBatchId(),
                        "FAILURE", errorMsg);
            } else {
                // Same award rule as on success; the failure log also carries errorCode and
                // errorMsg joined by an underscore.
                String awards = "";
                if (beansControlText.isSelected()) {
                    awards = awardsNumberText.getText().toString();
                }
                String endTime = confirmTimeSelectView.getEndTime();
                StatisticsHelper.logEvent("m_IqGVA7ha", "page_assignHomework_confirmcontent_confirm_click", HomeworkDataStore.getInstance().getSubject(),
                        awards, endTime, "FAILURE", String.valueOf(errorCode) + "_" + errorMsg);
            }
        }
    }

    /**
     * Chooses the next screen. When the subject is recognised, the response is present and its
     * error code is not 2002, the response is cast to HomeworkSetFinishResponse: a null result
     * leads to the plain success page, and a present result leads to the offline-homework page.
     * Any other case leads to the success page with the subject and the review title attached.
     */
    private void handleSubmitResult(BaseResponse obj) {
        if (SubjectUtils.containsSubject(HomeworkDataStore.getInstance().getSubject()) && obj != null && obj.getErrorCode() != 2002) {
            HomeworkSetFinishResponse response = (HomeworkSetFinishResponse) obj;
            if (response.getResult() == null) {
                Intent intent = new Intent(this, PrimarySaveHomeworSuccessActivity.class);
                startActivity(intent);
                finish();
            } else {
                PrimaryHomeworkSetFinishResultInfo info = response.getResult();
                List<String> ids = info.getHomework_id_list();
                // Joins the ids with commas and then cuts the trailing comma: ["a","b"] becomes
                // "a,b," and then "a,b". A null or empty list gives "".
                StringBuffer ids_buffer = new StringBuffer("");
                if (ids != null) {
                    for (String id : ids) {
                        ids_buffer.append(id).append(","); // 用逗号分隔
                    }
                    if (ids_buffer.length() > 0) {
                        ids_buffer.replace(ids_buffer.length() - 1, ids_buffer.length(), ""); // 截取最后一个,
                    }
                }

                Intent intent = new Intent(this, PrimaryTeacherSetOfflineHomeworkActivity.class);
                StringBuffer url = new StringBuffer("");
                // When the response has no domain, the configured default domain is used, and the
                // offline homework path is appended to whichever domain is chosen.
                url.append(StringUtils.isEmpty(info.getDomain()) ? com.sybelio.teacher.TeacherConfig.DEFAULT_DOMAIN : info.getDomain())
                        .append(info.getOfflinehomework_url());
                intent.putExtra("key_load_url", url.toString());
                intent.putExtra("primary_offline_homework_subject", HomeworkDataStore.getInstance().getSubject());
                intent.putExtra("primary_offline_homework_groupids", HomeworkDataStore.getInstance().getGroupIds());
                intent.putExtra("key_homework_id", ids_buffer.toString());
                intent.putExtra("primary_offline_homework_from", "SET_HOMEWORK");
                startActivity(intent);
                // The store is cleared only on this branch, after the intent extras have already
                // read the subject and group ids from it.
                HomeworkDataStore.getInstance().resetAll();
                finish();// 进入离线作业后，关掉作业页面
            }
        } else {
            Intent intent = new Intent(this, PrimarySaveHomeworSuccessActivity.class);
            intent.putExtra("homework_subject", HomeworkDataStore.getInstance().getSubject());
            intent.putExtra("homework_from_type", HomeworkDataStore.getInstance().getReviewTitle());
            startActivity(intent);
            finish();
        }
    }

    /**
     * 提交对象
     */
    final JSONObject buildSubmitObject() {
        // Every field is filled inside one try block, so an exception stops the filling and the
        // object built up to that point is returned.
        JSONObject object = new JSONObject();
        try {
            // 学豆数
            int bonus = 0;
            // The bean count is read only when the toggle is selected; if the text does not parse,
            // bonus stays 0.
            if (beansControlText.isSelected()) {
                try {
                    bonus = Integer.valueOf(awardsNumberText.getText().toString());
                } catch (Exception e) {
                }
            }
            HomeworkDataStore session = HomeworkDataStore.getInstance();
            String questionDetail = session.getSubject();
            object.put("title", "");
            object.put("prize", bonus);
            // 非单科无需传 subject
            if (!com.sybelio.utils.StringUtils.isEmpty(questionDetail)) {
                object.put("subject", questionDetail);
            }
            // 作业类型
            String homeworkType = session.getObjectKey();
            object.put("homeworkType", homeworkType);
            // A "Similar" homework also carries the batch id as sourceHomeworkId; subject and
            // homeworkTag are added only when they are non-empty.
            if (com.sybelio.utils.StringUtils.isStringEquals(homeworkType, "Similar")) {
                object.put("sourceHomeworkId", session.getBatchId());
            }
            String homeworkTag = HomeworkDataStore.getInstance().getHomeworkTitle();
            if (!com.sybelio.utils.StringUtils.isEmpty(homeworkTag)) {
                object.put("homeworkTag", homeworkTag);
            }
            // 布置数据
            object.put("durations", this.durations);
            // The same description text is sent twice, under "desc" and under "remark".
            object.put("desc", this.confirmTimeSelectView.getDescription());
            object.put("startTime", this.confirmTimeSelectView.getStartTime());
            object.put("endTime", this.confirmTimeSelectView.getEndTime());
            object.put("clazzIds", session.getClazzIds());
            object.put("remark", this.confirmTimeSelectView.getDescription());
            // The practices are built by the store at submit time, so they reflect its state at
            // the moment of the click.
            object.put("practices", session.buildSubmitJson());
        } catch (Exception e) {
        }
        return object;
    }
    

    /**
     * Shows read-only group rows built by buildGroupNames; the list is held by reference and never
     * changed here.
     */
    private class GroupNameAdapter extends BaseAdapter {
        private List<String> groupNames;
        public GroupNameAdapter(List<String> names) {
            groupNames = names;
        }
        @Override
        public int getCount() {
            return groupNames.size();
        }

        /**
         * Returns null for any index outside 0..count-1 instead of throwing.
         */
        public String getItemText(int index){
            if(index>=0&& index < getCount()) {
                return groupNames.get(index);
            }
            return null;
        }
        
        @Override
        public Object getItem(int position) {
            return getItemText(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so row ids cannot tell rows apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row view is inflated and styled only once; a recycled view reuses its ViewHolder
            // from the tag.
            if (convertView == null) {
                ViewHolder holder = new ViewHolder();
                convertView = LayoutInflater.from(PrimarySaveHomeworkActivity.this).inflate(R.layout.simple_text_view, null, false);
                holder.nameText = (TextView) convertView.findViewById(R.id.name);
                holder.nameText.setGravity(Gravity.LEFT);
                holder.nameText.setPadding(0, StringUtils.dip2px(4f), 0, StringUtils.dip2px(4f));
                holder.nameText.setTextSize(14);
                convertView.setTag(holder);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            String itemText = getItemText(position);
            SpannableStringBuilder style = new SpannableStringBuilder(itemText);  
            // The grey span runs from the double-space separator to the end of the text, so in a
            // row built as name + "  " + estimate, only the estimate is coloured.
            int start = itemText.indexOf("  ");
            style.setSpan(new ForegroundColorSpan(0xff8f9aaa), start, itemText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.nameText.setText(style);
            return convertView;
        }
    }
    private class ViewHolder {
        public TextView nameText;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    /**
     * For each group summary, makes one display row and one durations entry, and raises maxMinutes
     * when an estimate is larger. Any exception is printed and ends the loop, and the rows built
     * so far are returned.
     */
    private List<String> buildGroupNames(){
        List<String> names = new ArrayList<String>();
        try{
            List<TeacherHomeworkGroupBean> groups= HomeworkDataStore.getInstance().getGroupSummaries();
            if(groups!=null) {
                for(TeacherHomeworkGroupBean bean : groups) {
                    // Seconds are rounded up to whole minutes: 61 seconds gives 61/60 = 1.02,
                    // which becomes 2, while 120 seconds gives exactly 2 and 0 seconds gives 0.
                    int minutes = (int)Math.ceil(bean.seconds/60F);
                    if(minutes>maxMinutes) {
                        maxMinutes = minutes;
                    }
                    names.add(bean.groupName+"  预计" +minutes+"分钟");
                    JSONObject duration = new JSONObject();
                    duration.put("groupId", bean.groupId);
                    duration.put("seconds", bean.seconds);
                    // The raw seconds are sent, not the rounded minutes that are shown.
                    durations.put(duration);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return names;
    }
}
