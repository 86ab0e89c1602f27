/*
 * Drives the vacation homework confirm screen. handleIntent reads the allowed time window, class
 * list and plan-day options from the launching intent, then calls refresh, which fills the view
 * with the default times, the first plan day and the unassigned classes. The time pickers report
 * through onStartChanged and onFinishChanged, and both are gated by validateTimeRange, which also
 * stores the accepted pair. confirmArrangement submits the chosen classes and range with
 * AssignResultCallback as the reply handler, and closeAndNotify or openWebPage end the screen. The
 * Context must be an Activity that implements ClassSelectView.
 */
package com.sybelio.teacher.homework.vacation.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.BaseErrorPresenter;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.api.VacationHomeworkDataParams;
import com.sybelio.teacher.bean.PrimaryTeacherVacationHomeworkItem;
import com.sybelio.teacher.bean.PrimaryTeacherVacationPlannedDayInfo;
import com.sybelio.teacher.bean.TeacherClassDetail;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.vacation.callback.ClassSelectView;
import com.sybelio.teacher.homework.vacation.model.TeacherVacationInfoItem;
import com.sybelio.teacher.module.util.DateUtils;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewActivity;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

public class VacationConfirmPresenter extends BaseErrorPresenter {
    /**
     * Last times the user picked that passed validation; confirmArrangement validates this pair
     * again before sending.
     */
    private long chosenStart;
    private long chosenFinish;    
    private long startDefault;
    private long startLatest;
    private long finishDefault;
    private long finishLatest;
    /**
     * Range last accepted by validateTimeRange. This is what gets submitted, and each picker is
     * checked against the other end of it.
     */
    private long selectedStart;
    private long selectedFinish;
    private long earliestStartTime;
    private long earliestEndTime;
    Context context;
    ClassSelectView view;
    private ArrayList<TeacherVacationInfoItem> clazzInfoList;
    private ArrayList<PrimaryTeacherVacationPlannedDayInfo> planDays;
    /**
     * Day count of the last valid plan-day selection; it keeps its old value when an out-of-range
     * position is chosen.
     */
    private long dayCount;
    private ArrayList<TeacherClassDetail> selectedClazzes;

    public VacationConfirmPresenter(Context c) {
        context = c;
        view = (ClassSelectView) context;        
    }

    @Override
    public void handleIntent(Intent intent) {
        clazzInfoList = intent.getParcelableArrayListExtra("clazz_info");
        startDefault = intent.getLongExtra("homework_start_time_default", 0);
        // The picked and the accepted start both begin at the default, so the first confirm sends
        // the defaults unless a picker changes them.
        selectedStart = chosenStart = startDefault;
        // Missing limit extras default to 0, so with startLatest at 0 any positive start fails
        // validation.
        startLatest = intent.getLongExtra("homework_start_time_latest", 0);
        finishDefault = intent.getLongExtra("homework_finish_time_default", 0);
        selectedFinish = chosenFinish = finishDefault;
        finishLatest = intent.getLongExtra("homework_finish_time_latest", 0);
        earliestStartTime = intent.getLongExtra("homework_earliest_start_time", 0);
        earliestEndTime = intent.getLongExtra("homework_earliest_end_time", 0);
        planDays = intent.getParcelableArrayListExtra("primary_vacation_homework_plan_info");
        StatisticsHelper.logWithArgs("m_1y6cDoeg", "page_vacation_confirmation_load");
        refresh();
    }

    @Override
    public void init() {
    }

    @Override
    public void refresh() {
        // Without a view nothing is shown and the class list is not rebuilt.
        if (view == null) return;
        view.showStartTime(formatDate(selectedStart));
        view.showEndTime(formatDate(selectedFinish));
        // Position 0 selects the first plan-day option as the default.
        onPlanDaySelected(0);
        if (clazzInfoList == null) return;
        selectedClazzes = new ArrayList<TeacherClassDetail>();
        for (TeacherVacationInfoItem item : clazzInfoList) {
            // Only classes whose status is NOT_ASSIGN become candidates. Each one's sele flag
            // starts from its visible flag, and confirmArrangement submits only the classes with
            // sele set.
            if (item != null && StringUtils.equals(item.status, PrimaryTeacherVacationHomeworkItem.NOT_ASSIGN)) {
                TeacherClassDetail detail = new TeacherClassDetail();
                detail.clazz_name = item.className;
                detail.clazz_id = item.classKey;
                detail.bookId = item.bookId;
                detail.collectionId = item.homeworkId;
                detail.subject = item.subject;
                detail.bookName = item.bookName;
                detail.sele = item.visible;
                selectedClazzes.add(detail);
            }
        }
        // An empty result leaves the view's class list untouched.
        if (selectedClazzes == null || selectedClazzes.size() == 0) return;
        view.setClazzList(selectedClazzes); 
    }

    public void onPlanDaySelected(int position) {
        String str = "";
        // position indexes planDays; a negative or too-large index, or no planDays, shows an empty
        // text.
        if (position >= 0 && planDays != null && planDays.size() > position) {
            PrimaryTeacherVacationPlannedDayInfo item = planDays.get(position);
            str = item.text;
            dayCount = item.days;
        }
        view.showPlanDayText(str);
    }

    // Formats as "date (weekday) time".
    private String formatDate(long dateTime) {
        StringBuffer sb = new StringBuffer();
        String fmt = DateUtils.formatMillis(dateTime, DateUtils.SHORT_DATE_TIME_FORMAT);
        String dayName = DateUtils.getWeekday(dateTime);
        // If the formatted text is empty or does not split into exactly two space-separated parts,
        // the result is an empty string; e.g. "A B" with weekday W gives "A (W) B".
        if (!StringUtils.isEmpty(fmt)) {
            String[] arr = fmt.split(" ");
            if (arr != null && arr.length == 2) {
                sb.append(arr[0]).append(" (").append(dayName).append(") ").append(arr[1]);
            }
        }
        return sb.toString();        
    }

    public void confirmArrangement() {
        StatisticsHelper.logWithArgs("m_1y6cDoeg", "confirm_arrangement_click");
        // Validating here also copies chosenStart and chosenFinish into selectedStart and
        // selectedFinish, which are the values sent below.
        if (validateTimeRange(chosenStart, chosenFinish)) {
            if (view != null) {
                view.showLoading();
            }
            if (selectedClazzes == null || selectedClazzes.size() == 0) return;
            ArrayList<String> clazzIds = new ArrayList<String>();
            ArrayList<String> bookIds = new ArrayList<String>();
            ArrayList<String> subjects = new ArrayList<String>();
            for (TeacherClassDetail detail : selectedClazzes) {
                if (detail.sele) {
                    clazzIds.add(detail.clazz_id);
                    bookIds.add(detail.bookId);
                    // A class without its own subject falls back to the logged-in teacher's
                    // subject. This keeps the three lists the same length and in the same order.
                    subjects.add(StringUtils.isEmpty(detail.subject) ? TeacherInfoData.getInstance().getTeacherInfoItem().subject : detail.subject);
                }
            }
            // When no class has sele set, this hides the loading shown above and asks the user to
            // pick a class instead of sending.
            if ((clazzIds == null || clazzIds.size() == 0) && view != null) {
                view.hideLoading();
                view.showClazzDialog("请选择班级");
            } else {
                TeacherApiDispatcher.dispatch(new
                    VacationHomeworkDataParams(selectedStart, selectedFinish, dayCount, clazzIds, bookIds, subjects), new AssignResultCallback(this));
            }
        }
    }

    public void onStartChanged(long dateTime) {
        if (view != null) {
            // The new start is checked against the accepted finish. When it is rejected, a dialog
            // explains why and the shown time stays as it was.
            if (validateTimeRange(dateTime, selectedFinish)) {
                chosenStart = dateTime;
                view.showStartTime(formatDate(chosenStart));
            }
        }
    }

    public void onFinishChanged(long dateTime) {
        if (view != null) {
            // Mirror of onStartChanged: the new finish is checked against the accepted start.
            if (validateTimeRange(selectedStart, dateTime)) {
                chosenFinish = dateTime;
                view.showEndTime(formatDate(chosenFinish));
            }
        }
    }

    // Shows the first violated limit; stores the range only when it is valid.
    private boolean validateTimeRange(long startTime, long endTime) {
        boolean retVal = false;
        // The checks run in this order. Start may equal startLatest or earliestStartTime, and
        // finish may equal finishLatest, but finish must be strictly after both earliestEndTime
        // and start. E.g. with earliestStartTime 10, startLatest 50, earliestEndTime 60 and
        // finishLatest 100, the pair (10, 60) fails the fourth check and (10, 61) passes.
        if (startTime > startLatest) {
            view.showClazzDialog("开始时间不能晚于".concat(DateUtils.formatMillis(startLatest, DateUtils.MINUTE_FORMAT)));
        } else if (startTime < earliestStartTime) {
            view.showClazzDialog("开始时间必须晚于".concat(DateUtils.formatMillis(earliestStartTime, DateUtils.MINUTE_FORMAT)));
        } else if (endTime > finishLatest) {
            view.showClazzDialog("结束时间不能晚于".concat(DateUtils.formatMillis(finishLatest, DateUtils.MINUTE_FORMAT)));
        } else if (endTime <= earliestEndTime) {
            view.showClazzDialog("结束时间必须晚于".concat(DateUtils.formatMillis(earliestEndTime, DateUtils.MINUTE_FORMAT)));
        } else if (endTime <= startTime) {
            view.showClazzDialog("结束时间必须晚于开始时间");
        } else {
            selectedStart = startTime; 
            selectedFinish = endTime;
            retVal = true;
        }
        return retVal;
    }

    public long getSelectedStart() {
        return selectedStart;
    }

    public long getSelectedFinish() {
        return selectedFinish;
    }

    public void closeAndNotify() {                
        // Event 1037 is one of the codes VacationPreviewPresenter.onEvent finishes its own
        // activity on, when it is registered.
        EventCenter.dispatch(new EventCenter.Event(1037));
        ((Activity) context).finish();
    }

    public void openWebPage(String url) {
        // Opens url in TeacherCommonWebViewActivity, then posts event 6001, which
        // VacationPreviewPresenter also finishes on, and closes this screen.
        Intent intent = new Intent(context, TeacherCommonWebViewActivity.class);
        intent.putExtra("key_load_url", url);
        intent.putExtra("key_show_title", 0);
        context.startActivity(intent);
        EventCenter.dispatch(new EventCenter.Event(6001));
        ((Activity) context).finish();                
    }

    public ArrayList<PrimaryTeacherVacationPlannedDayInfo> getPlanDays() {
        // Returns the same list that onPlanDaySelected indexes by position.
        return planDays;
    }
}
