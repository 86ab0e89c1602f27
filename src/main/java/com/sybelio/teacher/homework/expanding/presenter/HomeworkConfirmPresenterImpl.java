/*
 * Backs the page that confirms and publishes an assignment. init lists the classes held in
 * HomeworkDataStore, all preselected, in a MultiSelectAdapter and sets a deadline of 23:59 today;
 * toggleClazz and pickDate change those choices. submit refuses a deadline that is not in the
 * future, then builds a JSON body from the selected classes, the deadline and the store's content
 * and sends it, with SubmitResponseCallback handling the reply.
 */
package com.sybelio.teacher.homework.expanding.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.format.Time;

import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.MultiSelectAdapter;
import com.sybelio.teacher.api.HomeworkDataRequest;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.bean.MultiBean;
import com.sybelio.teacher.bean.PrimaryClazzBean;
import com.sybelio.teacher.common.BasePresenter;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.expanding.contract.HomeworkConfirmContract;
import com.sybelio.teacher.module.util.DateTimePickerDialog;
import com.sybelio.teacher.module.util.DateUtils;
import com.sybelio.teacher.view.CustomToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeworkConfirmPresenterImpl extends BasePresenter<HomeworkConfirmContract.HomeworkConfirmView> implements HomeworkConfirmContract.HomeworkConfirmPresenter {
    /**
     * Row i of the adapter stands for clazzList entry i, since init builds the rows in list order;
     * buildSubmitData relies on this.
     */
    private MultiSelectAdapter clazzAdapter;
    private ArrayList<PrimaryClazzBean> clazzList;
    /**
     * Deadline text built by setDeadline, read back by submit through DateUtils.MINUTE_FORMAT and
     * sent as endTime with ":00" appended.
     */
    private String deadline;

    public HomeworkConfirmPresenterImpl(Context context) {
        super(context);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        StatisticsHelper.logWithEtc("m_GE1tB3eZ", "ExtraHW_confirmpage_load", "ENGLISH");
        // 构造选择适配器
        clazzList = HomeworkDataStore.getInstance().getClazzList();
        ArrayList<MultiBean> checkList = new ArrayList<>();
        for (PrimaryClazzBean clazzBean : clazzList) {
            checkList.add(new MultiBean(clazzBean.getClazzName(), true));
        }
        clazzAdapter = new MultiSelectAdapter(context);
        clazzAdapter.setItems(checkList);
        view.setAdapter(clazzAdapter);

        // 默认设置当天23:59
        setDeadline(System.currentTimeMillis(), 23, 59);
    }

    @Override
    public void submit() {
        StatisticsHelper.logWithEtc("m_GE1tB3eZ", "ExtraHW_confirm_btn_click", "ENGLISH");
        long now = System.currentTimeMillis();
        long late = DateUtils.parseToMillis(deadline, DateUtils.MINUTE_FORMAT);
        // A deadline equal to or before the current moment only shows a toast; nothing is sent.
        if (late <= now) {
            CustomToast.showToast(context.getString(R.string.primary_save_homework_time_notice)).show();
        } else {
            JSONObject submitData = buildSubmitData();
            // buildSubmitData returns null when no class is selected, after showing its own toast.
            if (submitData != null) submitHomework(submitData);
        }
    }

    private JSONObject buildSubmitData() {
        JSONObject submit = new JSONObject();
        try {
            HomeworkDataStore storage = HomeworkDataStore.getInstance();

            submit.put("homeworkType", storage.getObjectKey());
            submit.put("startTime", DateUtils.formatMillis(System.currentTimeMillis(), DateUtils.DATE_TIME_FORMAT));
            submit.put("endTime", deadline.concat(":00"));

            // 构造布置的班级
            StringBuffer buffer = new StringBuffer();
            List<MultiBean> clazzItems = clazzAdapter.getItems();
            JSONArray durations = new JSONArray();
            long duration = storage.getLastUpdateTime();
            // Walks the rows by index and picks the matching class from clazzList; each selected
            // class adds a clazzId_groupId pair and an entry with its group, name and the store's
            // last update time as seconds.
            for (int i = 0, len = clazzAdapter.getCount(); i < len; i++) {
                if (clazzItems.get(i).selected) {
                    PrimaryClazzBean bean = clazzList.get(i);
                    buffer.append(bean.getClazzId()).append("_").append(bean.getGroupId()).append(",");
                    JSONObject dura = new JSONObject();
                    dura.put("groupId", bean.getGroupId());
                    dura.put("groupName", bean.getClazzName());
                    dura.put("seconds", duration);
                    durations.put(dura);
                }
            }
            if (buffer.length() == 0) {
                view.showToast("请先选择班级~");
                return null;
            }
            // Drops the trailing comma; e.g. two selected classes give "c1_g1,c2_g2".
            submit.put("clazzIds", buffer.substring(0, buffer.length() - 1));
            submit.put("subject", "ENGLISH");
            submit.put("duration", storage.getLastUpdateTime());
            submit.put("durations", durations);
            submit.put("practices", storage.buildSubmitJson());
            return submit;
        } catch (Exception ex) {
        }
        return submit;
    }

    private void submitHomework(JSONObject submit) {
        view.showLoading("提交数据中...");
        TeacherApiDispatcher.dispatch(new HomeworkDataRequest(submit), new SubmitResponseCallback(this));
    }

    @Override
    public void toggleClazz(int position) {
        clazzAdapter.toggleSelected(position);
    }

    public void setDeadline(long time, int hour, int minute) {
        Time t = new Time();
        t.set(time);
        int weekday = t.weekDay;
        // A zero hour or minute falls back to the one in time, so DateSelectedCallback's 0, 0
        // keeps the picked clock time while init's 23, 59 overrides it. The month is zero-based in
        // Time, hence +1, and numbers are not zero-padded.
        hour = hour != 0 ? hour : t.hour;
        minute = minute != 0 ? minute : t.minute;
        deadline = t.year + "-" + (t.month + 1) + "-" + t.monthDay + " " + hour + ":" + minute;
        String dateStr = t.year + "-" + (t.month + 1) + "-" + t.monthDay + " (" + DateUtils.WEEKDAY_NAMES_LOCAL[weekday] + ") "
                + (hour != 0 ? hour : t.hour) + ":" + (minute != 0 ? minute : t.minute);
        view.setDateText(dateStr);
    }

    @Override
    public void pickDate() {
        StatisticsHelper.logWithEtc("m_GE1tB3eZ", "ExtraHW_date_click", "ENGLISH");
        // The picker opens on the current deadline text; its result comes back through
        // DateSelectedCallback into setDeadline.
        new DateTimePickerDialog((Activity) context, deadline, true).show(new DateSelectedCallback(this));
    }
}
