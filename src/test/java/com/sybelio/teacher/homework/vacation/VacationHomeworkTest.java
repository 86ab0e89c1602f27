/*
 * Exercises the vacation homework list and confirm screens against a TestServer that replies to
 * requests in the order answers are enqueued. The screens load off the test thread, so each test
 * waits with TestServer.waitFor for a visible effect before taking the recorded request or
 * asserting. The list tests check that one-key setup hands every class and the server's time
 * limits to the confirm screen, that an assigned class opens its report, and that the banner opens
 * the introduce screen. The confirm tests build the screen through openConfirm with fixed limits,
 * then check the assign body and the presenter's refusal of out-of-range times.
 */
package com.sybelio.teacher.homework.vacation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.PrimaryTeacherVacationPlannedDayInfo;
import com.sybelio.teacher.TestServer;
import com.sybelio.teacher.homework.TeacherIntroduceActivity;
import com.sybelio.teacher.homework.vacation.model.TeacherVacationInfoItem;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VacationHomeworkTest {

    /**
     * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 3600 * 1000;
    /**
     * Base instant from which every start, end and limit in these tests is set as a whole number
     * of days.
     */
    private static final long T0 = 1578657600000L;

    private TestServer api;

    @Before
    public void setUp() throws Exception {
        // A fresh server for each test, shut down in tearDown, so no queued answer or recorded
        // request carries over to the next test.
        api = new TestServer().start();
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void theClassListLoadsAndOneKeySetupHandsAllClassesAndLimitsToTheConfirmScreen() throws Exception {
        // The answer gives a default start of T0 and a latest end of T0 + 60 days. Class 12 is
        // unassigned and has book b1; class 13 is assigned and has a report detailUrl.
        api.enqueue("{\"result\":\"success\",\"defaultStartTime\":" + T0 + ",\"latestEndTime\":" + (T0 + 60 * DAY) + ","
                + "\"plannedDays\":[{\"days\":42,\"text\":\"6周\"}],"
                + "\"clazz_list\":[{\"clazz\":{\"clazzId\":12,\"clazzName\":\"三年级1班\",\"groupId\":34},\"status\":\"NOT_ASSIGN\","
                + "\"startTime\":" + T0 + ",\"closeTime\":" + (T0 + 30 * DAY) + ",\"bookId\":\"b1\"},"
                + "{\"clazz\":{\"clazzId\":13,\"clazzName\":\"三年级2班\",\"groupId\":35},\"status\":\"ASSIGNED\","
                + "\"startTime\":" + T0 + ",\"closeTime\":" + (T0 + 30 * DAY) + ",\"detailUrl\":\"http://h/report\"}]}");
        TeacherVacationHomeworkListActivity activity = Robolectric.buildActivity(TeacherVacationHomeworkListActivity.class).setup().get();
        final ListView list = activity.findViewById(R.id.teacher_wv_homework_list);
        // Waits until both classes are listed, which means the answer has been parsed and applied
        // on the main thread.
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The first request the list screen makes is to the vacation index page.
        assertTrue(api.server.takeRequest().getPath().startsWith("/v1/teacher/primary/vacation/index.vpage"));

        activity.findViewById(R.id.teacher_set_vacation).performClick();
        Intent confirm = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeacherVacationHomeworkConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        ArrayList<TeacherVacationInfoItem> classes = confirm.getParcelableArrayListExtra("clazz_info");
        // One-key setup passes every class, including the already assigned one, so the count is 2.
        assertEquals(2, classes.size());
        // The default start and the latest end are forwarded unchanged from the index answer.
        assertEquals(T0, confirm.getLongExtra("homework_start_time_default", 0));
        assertEquals(T0 + 60 * DAY, confirm.getLongExtra("homework_finish_time_latest", 0));

        // An assigned class opens its report page instead.
        list.performItemClick(null, 1, 1);
        // Row 1 is the ASSIGNED class; its detailUrl is passed as the page to load.
        assertEquals("http://h/report", shadowOf(activity).getNextStartedActivity().getStringExtra("key_load_url"));
    }

    @Test
    public void theBannerOpensTheIntroduce() throws Exception {
        // The introduce screen's text comes from content_description, and the banner is shown only
        // once the answer has loaded.
        api.enqueue("{\"result\":\"success\",\"content_description\":\"每天一练\",\"clazz_list\":[],"
                + "\"banner_list\":[{\"banner_url\":\"http://h/b.png\",\"banner_jump_url\":\"http://h/b\"}]}");
        TeacherVacationHomeworkListActivity activity = Robolectric.buildActivity(TeacherVacationHomeworkListActivity.class).setup().get();
        final android.view.View banner = activity.findViewById(R.id.vacation_banner_info);
        TestServer.waitFor(() -> banner.getVisibility() == android.view.View.VISIBLE);

        banner.performClick();
        Intent introduce = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeacherIntroduceActivity.class.getName(), introduce.getComponent().getClassName());
        assertEquals("每天一练", introduce.getStringExtra("vacation_introduce_info"));
        // The title is fixed by the screen, not taken from the answer.
        assertEquals("假期作业介绍", introduce.getStringExtra("key_title"));
    }

    /**
     * Opens the confirm screen with one unassigned class 12_34 on book b1 and a 42-day plan. The
     * limits are: start default T0, latest start T0 + 10 days, finish default T0 + 42 days, latest
     * finish T0 + 60 days, earliest start T0 − 1 day and earliest end T0 + 1 day. The refusal test
     * relies on these values.
     */
    private TeacherVacationHomeworkConfirmActivity openConfirm() {
        TeacherVacationInfoItem clazz = new TeacherVacationInfoItem();
        clazz.status = "NOT_ASSIGN";
        clazz.className = "三年级1班";
        clazz.classKey = "12_34";
        clazz.bookId = "b1";
        clazz.subject = "ENGLISH";
        ArrayList<TeacherVacationInfoItem> classes = new ArrayList<>();
        classes.add(clazz);
        PrimaryTeacherVacationPlannedDayInfo weeks = new Gson().fromJson("{\"days\":42,\"text\":\"6周\"}",
                PrimaryTeacherVacationPlannedDayInfo.class);
        ArrayList<PrimaryTeacherVacationPlannedDayInfo> plan = new ArrayList<>();
        plan.add(weeks);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherVacationHomeworkConfirmActivity.class);
        intent.putParcelableArrayListExtra("clazz_info", classes);
        intent.putExtra("homework_start_time_default", T0);
        intent.putExtra("homework_start_time_latest", T0 + 10 * DAY);
        intent.putExtra("homework_finish_time_default", T0 + 42 * DAY);
        intent.putExtra("homework_finish_time_latest", T0 + 60 * DAY);
        intent.putExtra("homework_earliest_start_time", T0 - DAY);
        intent.putExtra("homework_earliest_end_time", T0 + DAY);
        intent.putParcelableArrayListExtra("primary_vacation_homework_plan_info", plan);
        return Robolectric.buildActivity(TeacherVacationHomeworkConfirmActivity.class, intent).setup().get();
    }

    @Test
    public void confirmingAssignsTheChosenClassesWithTheirBooksAndShowsTheResult() throws Exception {
        TeacherVacationHomeworkConfirmActivity activity = openConfirm();
        // The plan text shown is the plan entry's text field.
        assertEquals("6周", ((TextView) activity.findViewById(R.id.teacher_vacation_homework_plan_info)).getText().toString());
        api.enqueue("{\"result\":\"success\",\"lottery_number\":0}");

        activity.findViewById(R.id.teacher_vh_confirm_text).performClick();
        // Waits for a dialog that has a base_dialog_message view, so any other dialog shown while
        // sending does not end the wait early.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(com.sybelio.library.R.id.base_dialog_message) != null);
        // The body is form-encoded, so it is decoded first. The homework_data value starts after
        // its 14-character name and ends at the next & separator.
        String body = URLDecoder.decode(api.server.takeRequest().getBody().readUtf8(), "UTF-8");
        JSONObject data = new JSONObject(body.substring(body.indexOf("homework_data=") + 14).split("&")[0]);
        assertEquals(T0, data.getLong("startTime"));
        // The end is the default finish: T0 + 42 days, which matches the 42 plannedDays.
        assertEquals(T0 + 42 * DAY, data.getLong("endTime"));
        assertEquals(42, data.getInt("plannedDays"));
        // clazzBookMap is keyed by the class key 12_34 and holds that class's book id.
        assertEquals("b1", data.getJSONObject("clazzBookMap").getJSONObject("12_34").getString("bookId"));
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("假期作业布置成功",
                ((TextView) result.findViewById(com.sybelio.library.R.id.base_dialog_message)).getText().toString());
    }

    @Test
    public void timesOutsideTheLimitsAreRefusedWithTheFirstBrokenRule() {
        TeacherVacationHomeworkConfirmActivity activity = openConfirm();
        TextView end = activity.findViewById(R.id.teacher_vacation_homework_end_time);
        String shown = end.getText().toString();

        // T0 + 61 days is later than the latest finish of T0 + 60 days.
        activity.presenter.onFinishChanged(T0 + 61 * DAY);
        assertTrue(toast().startsWith("结束时间不能晚于"));
        // T0 + 1 day equals the earliest end given in openConfirm, and it is refused with the
        // must-be-later message.
        activity.presenter.onFinishChanged(T0 + DAY);
        assertTrue(toast().startsWith("结束时间必须晚于"));
        // T0 + 11 days is later than the latest start of T0 + 10 days.
        activity.presenter.onStartChanged(T0 + 11 * DAY);
        assertTrue(toast().startsWith("开始时间不能晚于"));
        // None of the refused values changes the end time shown.
        assertEquals(shown, end.getText().toString());

        // T0 + 20 days lies within every limit, so the presenter accepts it.
        activity.presenter.onFinishChanged(T0 + 20 * DAY);
        assertEquals(T0 + 20 * DAY, activity.presenter.getSelectedFinish());
    }

    private String toast() {
        // The toast uses a custom layout, so its message is read from that layout's text view
        // rather than from a default toast text.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.custom_toast_message_text)).getText().toString();
    }
}
