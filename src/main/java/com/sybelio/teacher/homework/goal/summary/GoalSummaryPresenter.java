/*
 * Drives a class's goal summary screen. handleIntent reads the class, group, unit, book and
 * subject from the launching Intent and sets the header and action buttons. init then requests the
 * summary with this presenter as the callback, and onSuccess stores it for refresh to turn into a
 * four-part percent breakdown, a styled reach-rate text and, when there is data, a four-skill
 * radar chart. EventCenter codes submit closed knowledge points, finish the screen, update the
 * homework hint or reload. onActionClick opens the detail, gap-filling or homework screens; the
 * first two run prepareKnowledgeReview first, which copies the class and group into the shared
 * HomeworkDataStore.
 */
package com.sybelio.teacher.homework.goal.summary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.sybelio.app.EventCenter;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.BaseErrorPresenter;
import com.sybelio.teacher.ErrorIconPresenter;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.api.ClosedKnowledgePointRequest;
import com.sybelio.teacher.api.ErrorConstants;
import com.sybelio.teacher.api.GoalSummaryResponse;
import com.sybelio.teacher.api.GroupUnitRequest;
import com.sybelio.teacher.api.NodeLoadCallback;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.bean.PrimaryTeacherGoalSummaryInfo;
import com.sybelio.teacher.bean.PrimaryTeacherGoalSummaryItemInfo;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.goal.view.GoalView;
import com.sybelio.teacher.homework.goal.primary.PrimaryTeacherTeachingObjectSettingActivity;
import com.sybelio.teacher.homework.normal.check.primary.PrimaryTeacherHomeworkInfoActivity;
import com.sybelio.teacher.homework.normal.set.primary.PrimaryChoiceQuestionActivity;
import com.sybelio.teacher.homework.normal.set.primary.PrimaryTeacherQuestionDetailActivity;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherPercentView.model.TargetItem;
import com.sybelio.teacher.view.chart.data.ChartLabelInfo;
import com.sybelio.teacher.view.chart.data.ChartPointData;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoalSummaryPresenter extends BaseErrorPresenter implements RequestCallback, NodeLoadCallback {
    /**
     * Action codes accepted by onActionClick; any other value does nothing.
     */
    public static final int ITEM_KNOWLEDGE_DETAIL = 1;
    public static final int ITEM_KNOWLEDGE_GAPS = 2;
    public static final int ITEM_HOMEWORK_INFO = 3;
    private String subject;
    private String catalogId;
    private String groupId;
    private String clazzName;
    private String bookId;
    private String clazzId;
    private int clazzLevel;
    /**
     * Holds the last loaded summary and stays null until onSuccess; refresh, openKeyPointSettings,
     * prepareKnowledgeReview and the first two actions of onActionClick read it.
     */
    private PrimaryTeacherGoalSummaryInfo goalSummary;
    private Context context;
    /**
     * The view, status listener and refreshKeyPoints are package-private because
     * SummaryRequestCallback reads and writes them directly.
     */
    GoalView view;
    BaseErrorPresenter.ErrorViewListener statusView;
    /**
     * Becomes true when submitting closed knowledge points fails and false when it succeeds; it is
     * passed to the settings screen as the "refresh_key_points" extra.
     */
    boolean refreshKeyPoints = false;

    /**
     * The context is cast to both GoalView and ErrorViewListener, so it must implement both or
     * construction throws ClassCastException; the event registrations made here stay until
     * unregisterEvents is called.
     */
    public GoalSummaryPresenter(Context context) {
        this.context = context;
        view = (GoalView) context;
        statusView = (ErrorViewListener) context;
        registerEvents();
    }

    @Override
    public void handleIntent(Intent intent) {
        groupId = intent.getStringExtra("group_id");
        catalogId = intent.getStringExtra("catalog_id");
        clazzName = intent.getStringExtra("clazz_name");
        subject = intent.getStringExtra("homework_subject");
        clazzId = intent.getStringExtra("clazz_id");
        // Defaults to 1 when the extra is missing; prepareKnowledgeReview prefixes the class name
        // with this level.
        clazzLevel = intent.getIntExtra("clazz_level", 1);
        bookId = intent.getStringExtra("book_id");
        if (view != null) {
            view.setHeaderTitle(clazzName);
            // English hides the second action button. Math shows both and seeds the hint from the
            // store's assignment id, which event 1043 later replaces with a question count. Any
            // other subject leaves the buttons unchanged.
            if (StringUtils.isEqual(subject, "ENGLISH")) {
                view.setActionButtons(View.VISIBLE, "查看知识点详情", View.GONE, "查缺补漏");
            } else if (StringUtils.isEqual(subject, "MATH")) {
                view.setActionButtons(View.VISIBLE, "查看详情", View.VISIBLE, "查缺补漏");
                showHomeworkCount(HomeworkDataStore.getInstance().getAssignmentId());

            }
        }
        // init runs only after the fields above are set, because the request it sends uses groupId
        // and catalogId.
        init();
        StatisticsHelper.logWithArgs("m_PCURt9ow", "learning_evaluate_class_load", new String[]{subject});
    }

    @Override
    public void init() {
        // Shows the loading state, which onSuccess or onError on this presenter replaces when the
        // GroupUnitRequest answers; event 1026 and a successful closed-point submit also call this
        // to reload.
        statusView.onErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.LOADING, -1, "");
        TeacherApiDispatcher.dispatch(new GroupUnitRequest(groupId, catalogId), this);
    }

    @Override
    public void refresh() {
        // A null summary, as before any successful load, falls through to the error state at the
        // end.
        if (goalSummary != null) {
            view.setKeyPointSettingsVisible(goalSummary.open_goal_setting);
            PrimaryTeacherGoalSummaryItemInfo itemInfo = goalSummary.goal_summary;
            int sum = 0;
            // Builds the four knowledge-point counts as targets and adds them into sum. Each
            // target carries an explicit index (2, 3, 0, 1) that differs from its list position,
            // and setPercentData receives the list together with the total.
            if (itemInfo != null && itemInfo.kpInfo != null && view != null) {
                ArrayList<TargetItem> targets = new ArrayList<>();
                TargetItem dabiao = new TargetItem();
                dabiao.label = "达标";
                dabiao.percent = itemInfo.kpInfo.reachCount;
                dabiao.color = 0xFF87DE49;
                dabiao.index = 2;
                targets.add(dabiao);
                sum += dabiao.percent;

                TargetItem shuliang = new TargetItem();
                shuliang.label = "熟练";
                shuliang.percent = itemInfo.kpInfo.skillCount;
                shuliang.color = 0xFF15A6EE;
                shuliang.index = 3;
                targets.add(shuliang);
                sum += shuliang.percent;

                TargetItem weituijian = new TargetItem();
                weituijian.label = "未推荐";
                weituijian.percent = itemInfo.kpInfo.unUsedCount;
                weituijian.color = 0xFFC5CDD1;
                weituijian.index = 0;
                targets.add(weituijian);
                sum += weituijian.percent;

                TargetItem weidabiao = new TargetItem();
                weidabiao.label = "未达标";
                weidabiao.percent = itemInfo.kpInfo.lessCount;
                weidabiao.color = 0xFFFF6600;
                weidabiao.index = 1;
                targets.add(weidabiao);
                sum += weidabiao.percent;
                // Editing is turned off only for English.
                view.setEditable(!StringUtils.isEqual(subject, "ENGLISH"));
                view.setPercentData(targets, sum);
                String info = String.format(context.getString(R.string.primary_teacher_goal_center_info), itemInfo.kpInfo.reachRate);
                SpannableString percentInfo = new SpannableString(info);
                // The first N characters are drawn orange at 24dp and the rest grey, where N is
                // the digit count of reachRate; a reachRate of 85 gives N = 2, so characters 0 and
                // 1 get the large orange style.
                percentInfo.setSpan(new ForegroundColorSpan(0xFFFF6600), 0, String.valueOf(itemInfo.kpInfo.reachRate).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                percentInfo.setSpan(new ForegroundColorSpan(0xFF595757), String.valueOf(itemInfo.kpInfo.reachRate).length(), info.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                percentInfo.setSpan(new AbsoluteSizeSpan(StringUtils.dpToPx(context, 24.0F)), 0, String.valueOf(itemInfo.kpInfo.reachRate).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                view.setStyledText(percentInfo);
            }

            // sum stays 0 when itemInfo or kpInfo is null, so reaching the else branch implies
            // itemInfo is non-null. For example, counts 3, 2, 0 and 1 give a sum of 6 and show
            // data.
            if (sum == 0) {
                view.setHasData(false);
            } else {
                view.setHasData(true);
                // Each of the four skill rates becomes a radar point. A rate below 60 gets an
                // orange, highlighted label with style 1, so 59 is flagged and 60 is not. Listen
                // and read use the single-line label format, speak and write the double-line one.
                if (itemInfo.skillInfo != null && view != null) {
                    ArrayList<ChartPointData> data = new ArrayList<>();
                    ChartPointData chartPointData = new ChartPointData();
                    ChartLabelInfo label = new ChartLabelInfo();
                    label.text = String.format(context.getString(R.string.radar_chat_single_line_info), "听", itemInfo.skillInfo.listenRate);
                    if (sum > 0 && itemInfo.skillInfo.listenRate < 60) {
                        label.color = 0xFFFF6600;
                        label.highlighted = true;
                        label.style = 1;
                    }
                    chartPointData.value = itemInfo.skillInfo.listenRate;
                    chartPointData.label = label;
                    data.add(chartPointData);

                    ChartPointData chartPointData1 = new ChartPointData();
                    ChartLabelInfo label1 = new ChartLabelInfo();
                    label1.text = String.format(context.getString(R.string.radar_chat_double_line_info), "说", itemInfo.skillInfo.speakRate);
                    if (sum > 0 && itemInfo.skillInfo.speakRate < 60) {
                        label1.color = 0xFFFF6600;
                        label1.highlighted = true;
                        label1.style = 1;
                    }
                    chartPointData1.value = itemInfo.skillInfo.speakRate;
                    chartPointData1.label = label1;
                    data.add(chartPointData1);

                    ChartPointData chartPointData2 = new ChartPointData();
                    ChartLabelInfo label2 = new ChartLabelInfo();
                    label2.text = String.format(context.getString(R.string.radar_chat_single_line_info), "读", itemInfo.skillInfo.readRate);
                    if (sum > 0 && itemInfo.skillInfo.readRate < 60) {
                        label2.color = 0xFFFF6600;
                        label2.highlighted = true;
                        label2.style = 1;
                    }
                    chartPointData2.value = itemInfo.skillInfo.readRate;
                    chartPointData2.label = label2;
                    data.add(chartPointData2);

                    ChartPointData chartPointData3 = new ChartPointData();
                    ChartLabelInfo label3 = new ChartLabelInfo();
                    label3.text = String.format(context.getString(R.string.radar_chat_double_line_info), "写", itemInfo.skillInfo.writeRate);
                    if (sum > 0 && itemInfo.skillInfo.writeRate < 60) {
                        label3.color = 0xFFFF6600;
                        label3.highlighted = true;
                        label3.style = 1;
                    }
                    chartPointData3.value = itemInfo.skillInfo.writeRate;
                    chartPointData3.label = label3;
                    data.add(chartPointData3);
                    view.setChartData(data);
                    view.setRadarColors(Color.parseColor("#FF9AD7F6"), Color.parseColor("#FF9AD7F6"), Color.parseColor("#FF4E5656"));
                    view.refresh();
                } else {
                    // Without skill data the chart is cleared, while the percent view set above
                    // stays.
                    view.setChartData(null);
                }
            }
        } else {
            // The error icon is picked from the shared ErrorConstants.errorCode, not from a status
            // of this request.
            statusView.onErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, ErrorIconPresenter.getErrorIcon(ErrorConstants.errorCode, "数据获取失败，请重试"), "数据获取失败，请重试");
        }
    }

    @Override
    public void onLoadStart(ApiEndpoint endpoint) {
    }

    @Override
    public void onComplete(ApiEndpoint endpoint) {
    }

    @Override
    public void onFailure(ApiEndpoint endpoint, int errorCode, String errorMessage) {
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (response != null) {
            statusView.onErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS, -1, "");
            // The cast relies on this presenter being the callback only for the GroupUnitRequest
            // sent in init, whose response is a GoalSummaryResponse.
            GoalSummaryResponse summaryResponse = (GoalSummaryResponse) response;
            goalSummary = summaryResponse.getGoalSummary();
            refresh();
        }
    }

    @Override
    public void onError(int status, String errorMessage) {
        if (statusView != null) {
            // Shows the error state with an icon chosen from the failing status and message.
            statusView.onErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, ErrorIconPresenter.getErrorIcon(status, errorMessage), errorMessage);
        }
    }

    /**
     * Passes the loaded key point list and the refreshKeyPoints flag to the settings screen, so
     * goalSummary and its goal_summary must already be loaded.
     */
    public void openKeyPointSettings() {
        Intent intent = new Intent(context, PrimaryTeacherTeachingObjectSettingActivity.class);
        intent.putParcelableArrayListExtra("key_points", goalSummary.goal_summary.kpList);
        intent.putExtra("refresh_key_points", refreshKeyPoints);
        context.startActivity(intent);
    }

    private void registerEvents() {
        EventCenter.register(1033, this);
        EventCenter.register(1023, this);
        EventCenter.register(1043, this);
        EventCenter.register(1026, this);
    }

    public void unregisterEvents() {
        EventCenter.unregister(1033, this);
        EventCenter.unregister(1023, this);
        EventCenter.unregister(1043, this);
        EventCenter.unregister(1026, this);
    }

    @Override
    public void onEvent(EventCenter.Event e) {
        // 1033 carries the comma-joined ids posted by KeyPointListPresenter, 1023 closes this
        // screen, 1043 carries a JSON object with a question count, and 1026 reloads the summary.
        switch (e.code) {
            case 1033:
                submitClosedKnowledgePoints((String) e.data);
                break;
            case 1023:
                ((Activity) context).finish();
                break;
            case 1043:
                if (e.data != null) {
                    JSONObject datas = (JSONObject) e.data;
                    if (datas != null) {
                        // optString returns an empty string when "question_count" is absent, which
                        // makes showHomeworkCount fall back to the plain hint.
                        showHomeworkCount(datas.optString("question_count"));
                    }
                }
                break;
            case 1026:
                init();
                break;
            default:
                break;
        }
    }

    /**
     * Shows loading and sends the closed ids through a SummaryRequestCallback instead of this
     * presenter, so the reply reloads the summary rather than being cast to a summary response.
     */
    private void submitClosedKnowledgePoints(String items) {
        statusView.onErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.LOADING, -1, "");
        TeacherApiDispatcher.dispatch(new ClosedKnowledgePointRequest(groupId, catalogId, items), new SummaryRequestCallback(GoalSummaryPresenter.this));
    }

    private void showHomeworkCount(String count) {
        if (view != null) {
            if (!StringUtils.isEmpty(count)) {
                SpannableString homeworkCount = new SpannableString(String.format(context.getString(R.string.primary_teacher_goal_homework_info), count));
                // Characters from index 4 to the end are drawn at 12dp, while the first four keep
                // the view's own size; an empty count shows the plain hint text instead.
                homeworkCount.setSpan(new AbsoluteSizeSpan(StringUtils.dpToPx(context, 12.0F)), 4, homeworkCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                view.setStyledHint(homeworkCount);
            } else {
                view.setStyledHint(new SpannableString("查缺补漏"));
            }
        }
    }

    public void onActionClick(int action) {
        switch (action) {
            case ITEM_KNOWLEDGE_DETAIL:
                // The click is logged before the null check, so it is counted even when no summary
                // has loaded.
                StatisticsHelper.logWithArgs("m_PCURt9ow", "learning_evaluate_class_view_unitknowledge_click", new String[]{subject});
                if (goalSummary == null) {
                    break;
                }
                prepareKnowledgeReview();
                Intent intent = new Intent(context, PrimaryTeacherQuestionDetailActivity.class);
                intent.putExtra("key_show_cart", true);
                // The URL is the domain, when non-empty, followed by goal_detail_url; domain "D"
                // and path "/p" give "D/p".
                StringBuffer url = new StringBuffer();
                if (!StringUtils.isEmpty(goalSummary.domain)) {
                    url.append(goalSummary.domain);
                }
                url.append(goalSummary.goal_detail_url);
                try {
                    // Builds {"bookId", "subject", "unitId", "clazzGroupIds": [{"id": groupId,
                    // "name": clazzName, "clazz_id": clazzId}]} as the page parameters.
                    JSONObject jsonObject = new JSONObject();
                    JSONArray groupUnitObjects = new JSONArray();
                    JSONObject group_unit = new JSONObject();
                    group_unit.put("id", groupId);
                    group_unit.put("name", clazzName);
                    group_unit.put("clazz_id", clazzId);
                    groupUnitObjects.put(group_unit);
                    jsonObject.put("bookId", bookId);
                    jsonObject.put("subject", subject);
                    jsonObject.put("unitId", catalogId);
                    jsonObject.put("clazzGroupIds", groupUnitObjects);
                    intent.putExtra("key_load_url", url.toString());
                    intent.putExtra("key_load_params", jsonObject.toString());
                    intent.putExtra("key_title", "单元知识点详情");
                    context.startActivity(intent);
                } catch (JSONException exception) {
                    // On a JSON error the detail screen is not opened, although
                    // prepareKnowledgeReview has already updated the store.
                    exception.printStackTrace();
                }
                break;
            case ITEM_KNOWLEDGE_GAPS:
                StatisticsHelper.logWithArgs("m_PCURt9ow", "learning_evaluate_KnowledgeGaps_click", new String[]{subject});
                if (goalSummary != null && goalSummary.goal_summary != null) {
                    // Unchecked homework shows a confirmation dialog instead; no screen opens and
                    // the store is left untouched.
                    if (goalSummary.goal_summary.hasUncheckedHomework) {
                        view.showConfirmDialog(context.getString(R.string.primary_teacher_alert_has_unchecked_work), context.getString(R.string.primary_teacher_has_uncheck_btn_text));
                    } else {
                        prepareKnowledgeReview();
                        Intent choiceQuestionIntent = new Intent(context, PrimaryChoiceQuestionActivity.class);
                        // Uses homework_url alone when the domain is empty, and otherwise the
                        // domain followed by homework_url.
                        choiceQuestionIntent.putExtra("key_load_url", StringUtils.isEmpty(goalSummary.domain) ? goalSummary.homework_url : goalSummary.domain.concat(goalSummary.homework_url));
                        choiceQuestionIntent.putExtra("key_book_id", bookId);
                        choiceQuestionIntent.putExtra("key_unit_id", catalogId);
                        choiceQuestionIntent.putExtra("key_title", "知识点查缺补漏");
                        choiceQuestionIntent.putExtra("key_type", goalSummary.type);
                        choiceQuestionIntent.putExtra("key_subject", subject);
                        // This is the same key that prepareKnowledgeReview stores; class 12 and
                        // group 34 give "12_34".
                        choiceQuestionIntent.putExtra("key_clazz_and_group_id", clazzId + "_" + groupId);
                        context.startActivity(choiceQuestionIntent);
                    }
                }
                break;
            case ITEM_HOMEWORK_INFO:
                // Needs no loaded summary, so it works even before the first successful load.
                Intent intent1 = new Intent(context, PrimaryTeacherHomeworkInfoActivity.class);
                intent1.putExtra("key_subject", subject);
                context.startActivity(intent1);
                break;
        }
    }

    /**
     * Writes this single class and group into the HomeworkDataStore singleton for the screens
     * opened next. Long.valueOf requires groupId and clazzId to be decimal strings; otherwise a
     * NumberFormatException propagates out of onActionClick.
     */
    private void prepareKnowledgeReview() {
        Map<Long, String> groupNames = new LinkedHashMap<Long, String>();
        groupNames.put(Long.valueOf(groupId), clazzName);
        Map<Long, Long> groupIdClazzIds = new LinkedHashMap<Long, Long>();
        groupIdClazzIds.put(Long.valueOf(groupId), Long.valueOf(clazzId));
        HomeworkDataStore dataStore = HomeworkDataStore.getInstance();
        dataStore.setGroupNames(groupNames);
        dataStore.setGroupClazzIds(groupIdClazzIds);
        dataStore.setGroupIds(groupId);
        dataStore.setClazzIds(clazzId);
        dataStore.setCurrentSectionId(subject);
        dataStore.setObjectKey("Normal");
        List<String> clazzNames = new ArrayList<String>();
        // Concatenates the level and the name, so level 3 and name "A" give "3A".
        clazzNames.add(clazzLevel + clazzName);
        dataStore.setClazzNames(clazzNames);
        dataStore.setClazzGroupIds(clazzId + "_" + groupId);
        // The review term id is set only when both domain and preview_url are non-empty; otherwise
        // the value the store already held stays.
        if (!StringUtils.isEmpty(goalSummary.domain) && !StringUtils.isEmpty(goalSummary.preview_url)) {
            dataStore.setReviewTermId(goalSummary.domain + goalSummary.preview_url);
        }
        // Adds two entries to the map returned by getTypeNames; running this again overwrites the
        // same two keys.
        Map<String, String> typeNames = HomeworkDataStore.getInstance().getTypeNames();
        typeNames.put("LS_KNOWLEDGE_REVIEW", "听说查缺补漏");
        typeNames.put("RW_KNOWLEDGE_REVIEW", "读写查缺补漏");
    }
}
