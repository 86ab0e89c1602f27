/*
 * Presents one day of a vacation plan on a page that is also its context and all four of its
 * views. parseIntent must run before loadData and openConfirm, since it stores the intent and the
 * day plan they read; it also registers for event 1037. onFinish removes that registration and
 * belongs in the page's teardown, so that the page is closed only by event 1037 while it is live.
 */
package com.sybelio.teacher.homework.vacation.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.R;
import com.sybelio.teacher.base.TeacherBaseView;
import com.sybelio.teacher.bean.PrimaryTeacherVacationDayPlanElementsInfo;
import com.sybelio.teacher.homework.vacation.TeacherVacationHomeworkConfirmActivity;
import com.sybelio.teacher.homework.vacation.model.VacationDayPlanElement;
import com.sybelio.teacher.homework.vacation.view.DayDetailErrorView;
import com.sybelio.teacher.homework.vacation.view.DayDetailListView;
import com.sybelio.teacher.homework.vacation.view.DayDetailView;

import java.util.ArrayList;

/**
 * One day of a vacation plan: the day's practice elements ("vacation_day_plan_elements", titled
 * "day_name"). When the intent also carries the classes ("clazz_info") and time limits the confirm
 * screen needs, the bottom bar opens it with them. The page closes once the homework is assigned
 * (event 1037).
 */
public class DayDetailPresenter implements EventCenter.EventListener {

    private Context context;

    private TeacherBaseView baseView;

    private DayDetailView bottomView;

    private DayDetailListView listView;

    private DayDetailErrorView errorView;

    private DayPlanElementAdapter adapter;

    /**
     * The whole launching intent, kept so that openConfirm can pass its extras on.
     */
    private Intent source;

    /**
     * Null when the intent carries no day plan; loadData then passes null to fromList.
     */
    private PrimaryTeacherVacationDayPlanElementsInfo dayPlan;

    /**
     * The context must be the page, implementing the four view interfaces.
     */
    public DayDetailPresenter(Context context) {
        this.context = context;
        baseView = (TeacherBaseView) context;
        bottomView = (DayDetailView) context;
        listView = (DayDetailListView) context;
        errorView = (DayDetailErrorView) context;
        adapter = new DayPlanElementAdapter(context);
    }

    public void parseIntent(Intent intent) {
        source = intent;
        dayPlan = (PrimaryTeacherVacationDayPlanElementsInfo) intent.getSerializableExtra("vacation_day_plan_elements");
        baseView.setHeaderTitle(intent.getStringExtra("day_name"));
        // The presence of "clazz_info" alone decides whether the bar is shown; the time-limit
        // extras are not checked.
        bottomView.setBottomVisibility(intent.hasExtra("clazz_info") ? View.VISIBLE : View.GONE);
        EventCenter.register(1037, this);
    }

    public void loadData() {
        ArrayList<VacationDayPlanElement> elements = VacationDayPlanElement.getInstance()
                .fromList(dayPlan == null ? null : dayPlan.dayPlanElements);
        adapter.setElements(elements);
        listView.setListAdapter(adapter);
        if (elements.isEmpty()) {
            errorView.showError(null, R.drawable.teacher_exception_image_0, "暂无内容");
        }
    }

    /**
     * Hands the classes, time limits and plan days this page was opened with to the confirm screen.
     */
    public void openConfirm() {
        Intent intent = new Intent(context, TeacherVacationHomeworkConfirmActivity.class);
        // putExtras copies every extra of the launching intent. The element list is then removed,
        // so the confirm screen gets the class, time and day data but not the day's elements.
        intent.putExtras(source);
        intent.removeExtra("vacation_day_plan_elements");
        context.startActivity(intent);
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        // Only code 1037 is acted on; finishing here closes the day page once the homework has
        // been assigned.
        if (event.code == 1037) {
            ((Activity) context).finish();
        }
    }

    public void onFinish() {
        // Must match the register call in parseIntent, with the same code and the same listener.
        EventCenter.unregister(1037, this);
    }
}
