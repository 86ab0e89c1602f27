/*
 * Holds the exam start and end times for one paper assignment, shows them on a PaperSetView and
 * sends them to the server. The times are kept as formatted strings. The date-time picker reports
 * a choice through TimeSelectCallback, which calls checkTimeRange. That method either applies the
 * times or stores them as pending and asks the view to confirm. setDefaultEndTime or
 * setCustomEndTime then applies the pending values, and setCustomEndTime also lets submitPaper
 * skip the check. The context must be an Activity that implements PaperSetView.
 */
package com.sybelio.teacher.homework.practicetest.paperflow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.BaseErrorPresenter;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.ExamScheduleRequest;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.practicetest.contract.PaperSetView;
import com.sybelio.teacher.module.util.DateTimePickerDialog;
import com.sybelio.teacher.module.util.DateUtils;

import java.util.Date;
import java.util.List;

/**
 * 试卷布置确认页：设置考试起止时间并提交。
 */
public class PaperConfirmPresenter extends BaseErrorPresenter {
    private String paperId;
    private String joinedClazzNames;
    private String groupId;

    /**
     * Exam length in minutes, 30 unless the intent supplies another value; every window limit in
     * checkTimeRange is a multiple of it.
     */
    private int durationMinutes;

    /**
     * The default window starts now and ends four hours later, both as MINUTE_FORMAT text.
     */
    String startTime = DateUtils.formatMillis(System.currentTimeMillis(), DateUtils.MINUTE_FORMAT);
    String endTime = DateUtils.formatMillis(System.currentTimeMillis() + (1000 * 60 * 60 * 4), DateUtils.MINUTE_FORMAT);

    public static int TYPE_START = 1;
    public static int TYPE_END = 2;

    /**
     * Candidate times from the last checkTimeRange call, kept so the confirm-dialog actions can
     * apply them; they are null until that method first runs.
     */
    private String pendingStartTime;
    private String pendingEndTime;

    /**
     * Set when the user keeps a shorter end time from the confirm dialog, which lets submitPaper
     * send without passing the check; every new pick clears it.
     */
    private boolean customEndAccepted = false;
    Context context;
    PaperSetView view;

    /**
     * Thirty days in milliseconds. The L keeps the product in long, since 2,592,000,000 exceeds
     * the int range.
     */
    public static long LONG_GAP_MS = 1000L * 60 * 60 * 24 * 30;

    public PaperConfirmPresenter(Context context) {
        this.context = context;
        // Registration happens in the constructor, so the owner must call unregisterEvents to undo
        // it.
        registerEvents();
        // The cast requires the context to implement PaperSetView.
        view = (PaperSetView) context;

        StatisticsHelper.logWithArgs("m_aUChNB5W", "page_exam_confirm", new String[]{
                HomeworkDataStore.getInstance().getCurrentSectionId()
        });
    }

    @Override
    public void handleIntent(Intent intent) {
        paperId = intent.getStringExtra("paper_id");
        groupId = intent.getStringExtra("key_group_id");
        durationMinutes = intent.getIntExtra("duration_minute", 30);
        List<String> clazzNames = HomeworkDataStore.getInstance().getClazzNames();
        StringBuffer stringBuffer = new StringBuffer();
        // Joins the class names with commas, e.g. ["A","B"] -> "A,B". An empty list leaves
        // joinedClazzNames null.
        for (String id : clazzNames) {
            stringBuffer.append(id).append(",");
        }
        if (stringBuffer.length() > 0) {
            joinedClazzNames = stringBuffer.substring(0, stringBuffer.length() - 1);
        }
        refresh();
    }

    @Override
    public void init() {

    }

    @Override
    public void refresh() {
        if (view == null) {
            return;
        }
        view.showClazzNames(joinedClazzNames);
        view.showTimeLength(String.format(context.getString(R.string.primary_teacher_test_practice_paper_duration), durationMinutes));

        showTimes();
    }

    private void showTimes() {
        view.showStartTime(formatDisplayTime(startTime));
        view.showEndTime(formatDisplayTime(endTime));
    }

    public void submitPaper() {
        // The check runs again on submit, so it can still show a dialog and block sending; an
        // accepted custom end bypasses it.
        if (checkTimeRange(startTime, endTime) || customEndAccepted) {
            TeacherApiDispatcher.dispatch(new ExamScheduleRequest(paperId, groupId, startTime, endTime, durationMinutes),
                    new SavePaperCallback(this));
        }
    }

    public void pickTime(int type) {
        customEndAccepted = false;
        String time = type == TYPE_START ? startTime : endTime;
        DateTimePickerDialog dialog = new DateTimePickerDialog((Activity) context, time, true);
        dialog.show(new TimeSelectCallback(this, type));
    }

    /**
     * Checks a candidate window against the exam length. With 30 minutes, a gap under 60 minutes
     * has its end moved to 60 minutes after the start and passes. A gap from 60 up to 120 minutes
     * asks the user to confirm a 120-minute end and returns false. A gap of 120 minutes or more is
     * applied, but fails if the end is 30 days or more from now.
     */
    final boolean checkTimeRange(String start, String end) {
        pendingStartTime = start;
        pendingEndTime = end;

        long startMillis = DateUtils.parseToMillis(pendingStartTime, DateUtils.MINUTE_FORMAT);
        long endMillis = DateUtils.parseToMillis(pendingEndTime, DateUtils.MINUTE_FORMAT);

        long gap = endMillis - startMillis;

        // The times are parsed before this point, but without a view nothing is applied and the
        // check fails.
        if (view == null) {
            return false;
        }

        if (gap < durationMinutes * 4 * 60 * 1000 && gap >= durationMinutes * 2 * 60 * 1000) {
            long defaultEndTime = startMillis + durationMinutes * 4 * 60 * 1000;
            view.showEndTimeConfirm(String.format(context.getString(R.string.primary_teacher_paper_set_time_short_alert),
                    formatDisplayTime(DateUtils.formatMillis(defaultEndTime, DateUtils.MINUTE_FORMAT))));
            return false;
        }

        if (gap < durationMinutes * 2 * 60 * 1000) {
            view.showMessage(String.format(context.getString(R.string.primary_teacher_paper_set_time_too_short_alert),
                    durationMinutes * 2), "确定");
            // The start is kept and the end is forced to the minimum, so the adjusted window
            // counts as valid.
            startTime = pendingStartTime;
            endTime = DateUtils.formatMillis(
                    DateUtils.parseToMillis(startTime, DateUtils.MINUTE_FORMAT) + durationMinutes * 2 * 60 * 1000,
                    DateUtils.MINUTE_FORMAT);
            showTimes();
            return true;
        }

        startTime = pendingStartTime;
        endTime = pendingEndTime;
        showTimes();

        // This check measures from now, not from the start. It runs after the times are already
        // shown, so they stay applied even when false is returned.
        gap = endMillis - System.currentTimeMillis();
        if (gap >= LONG_GAP_MS) {
            view.showMessage(context.getString(R.string.primary_teacher_paper_set_time_long_alert), "重新设置");
            return false;
        }

        return true;
    }

    /**
     * Puts the weekday in parentheses after the date part. The text must contain a space between
     * date and time, or split[1] fails.
     */
    private String formatDisplayTime(String time) {
        String[] split = time.split(" ");
        String weekDay = DateUtils.getWeekday(new Date(DateUtils.parseToMillis(time, DateUtils.MINUTE_FORMAT)));
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(split[0]).append("(").append(weekDay).append(") ").append(split[1]);
        return stringBuffer.toString();
    }

    /**
     * Used after the confirm dialog from checkTimeRange: keeps the pending start and sets the end
     * to four times the duration later.
     */
    public void setDefaultEndTime() {
        startTime = pendingStartTime;
        endTime = DateUtils.formatMillis(
                DateUtils.parseToMillis(startTime, DateUtils.MINUTE_FORMAT) + durationMinutes * 4 * 60 * 1000,
                DateUtils.MINUTE_FORMAT);
        showTimes();
    }

    /**
     * Keeps the pending window as chosen, although it is shorter than the suggested one.
     */
    public void setCustomEndTime() {
        startTime = pendingStartTime;
        endTime = pendingEndTime;
        customEndAccepted = true;
        showTimes();
    }

    /**
     * Any of the three registered events closes the screen.
     */
    @Override
    public void onEvent(EventCenter.Event event) {
        ((Activity) context).finish();
    }

    private void registerEvents() {
        EventCenter.register(1047, this);
        EventCenter.register(1048, this);
        EventCenter.register(1049, this);
    }

    public void unregisterEvents() {
        EventCenter.unregister(1047, this);
        EventCenter.unregister(1048, this);
        EventCenter.unregister(1049, this);
    }
}
