/*
 * Drives the primary and infant goal screens under Robolectric against a local mock server. The
 * catalog screen loads the class list and opens a unit summary when a row is tapped. The summary
 * screen loads skill rates into a radar chart, or shows a no-data notice when there is no summary.
 * Each test queues the server's JSON before building the activity, because building it runs the
 * activity's request, and then waits for the view to fill before asserting. A primary school
 * English sign-in is saved before every test, and the infant test saves another level before
 * opening its screen.
 */
package com.sybelio.teacher.homework.goal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.TestServer;
import com.sybelio.teacher.homework.SignedInTeacher;
import com.sybelio.teacher.homework.goal.primary.PrimaryTeacherClazzGoalSummaryActivity;
import com.sybelio.teacher.view.chart.data.ChartPointData;
import com.sybelio.teacher.view.chart.radarchart.TeacherRadarChartView;

import java.util.ArrayList;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PrimaryGoalTest {

    /**
     * Started fresh for each test and shut down in tearDown. Answers must be queued before the
     * screen that requests them is built.
     */
    private TestServer api;
    /**
     * Holds whatever screen the test opened. Every test must assign it, since tearDown calls
     * finish on it unconditionally.
     */
    private android.app.Activity screen;

    @Before
    public void setUp() throws Exception {
        api = new TestServer().start();
        // Default sign-in for every test. A test that needs another school level saves again
        // before opening a screen.
        SignedInTeacher.save("PRIMARY_SCHOOL", "ENGLISH");
    }

    @After
    public void tearDown() throws Exception {
        // finish drops the screen's event listeners, which outlive the test otherwise
        screen.finish();
        api.shutdown();
    }

    /** The catalog screen on the server's answer, once its list holds the rows; tapping a row gives what it opened. */
    static TeacherClazzCatalogSelectActivity openCatalog(TestServer api, String answer, final int rows) throws InterruptedException {
        // The answer is queued before building, because setup() runs the activity's creation, and
        // the catalog request goes out there.
        api.enqueue(answer);
        TeacherClazzCatalogSelectActivity activity = Robolectric.buildActivity(TeacherClazzCatalogSelectActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.teacher_clazz_catalog_list);
        // Waiting for the exact row count, not just a non-null adapter, keeps the test from
        // reading a list that is only partly filled.
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return activity;
    }

    /**
     * performItemClick with a null view passes the row as both position and id. The Intent the tap
     * would start is taken from Robolectric's record of started activities.
     */
    static Intent tap(TeacherClazzCatalogSelectActivity activity, int row) {
        ((ListView) activity.findViewById(R.id.teacher_clazz_catalog_list)).performItemClick(null, row, row);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theCatalogListsEachClassWithItsCurrentUnitAndATapOpensThatUnitsSummary() throws Exception {
        // class header, the current unit, the unit before it, "more units"
        screen = openCatalog(api, "{\"result\":\"success\",\"clazz_list\":[{\"clazzId\":1024,\"clazzName\":\"三年级1班\",\"clazzLevel\":3,"
                + "\"groupId\":77,\"subject\":\"ENGLISH\",\"bookId\":\"B1\",\"unitList\":["
                + "{\"unitId\":\"U1\",\"unitName\":\"Unit 1\"},{\"unitId\":\"U2\",\"unitName\":\"Unit 2\",\"defaultUnit\":true,\"reachRate\":80}]}]}", 4);
        // takeRequest returns the catalog request the screen sent during setup. Its path must name
        // the primary goal class list.
        RecordedRequest request = api.server.takeRequest();
        assertTrue(request.getPath(), request.getPath().startsWith("/v1/teacher/primary/goal/clazzlist.vpage"));

        // Row 1 is the current unit, U2, the one marked defaultUnit. Its intent carries the
        // class's groupId and clazzId as strings and clazzLevel as an int.
        Intent opened = tap((TeacherClazzCatalogSelectActivity) screen, 1);
        assertEquals(PrimaryTeacherClazzGoalSummaryActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("U2", opened.getStringExtra("catalog_id"));
        assertEquals("77", opened.getStringExtra("group_id"));
        assertEquals("1024", opened.getStringExtra("clazz_id"));
        assertEquals(3, opened.getIntExtra("clazz_level", 0));
    }

    @Test
    public void anInfantTeachersCatalogListsEachClassAndATapOpensThatUnitsSummary() throws Exception {
        // Overrides the sign-in from setUp, so the catalog is built for the infant level.
        SignedInTeacher.save("INFANT", "ENGLISH");
        // each class: its header, its current unit, "more units"
        screen = openCatalog(api, "{\"result\":\"success\",\"clazz_list\":[{\"clazzId\":1024,\"clazzName\":\"大班1班\",\"groupId\":77,"
                + "\"unitList\":[{\"unitId\":\"U1\",\"unitName\":\"Unit 1\",\"defaultUnit\":true}]},{\"clazzId\":1025,\"clazzName\":\"大班2班\","
                + "\"groupId\":78,\"unitList\":[{\"unitId\":\"U5\",\"unitName\":\"Unit 5\",\"defaultUnit\":true}]}]}", 6);
        // Two classes of three rows each make six rows. Row 4 is the second class's current unit
        // (3 + 1), so the intent carries U5 and group 78.
        Intent opened = tap((TeacherClazzCatalogSelectActivity) screen, 4);
        assertEquals(PrimaryTeacherClazzGoalSummaryActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("U5", opened.getStringExtra("catalog_id"));
        assertEquals("78", opened.getStringExtra("group_id"));
    }

    @Test
    public void theSummaryDrawsTheRadarOfTheFourSkillsAndMarksTheWeakOnes() throws Exception {
        // The skill rates listen 90, speak 59, read 60 and write 40 become the radar's four
        // points, in that order.
        api.enqueue("{\"result\":\"success\",\"open_goal_setting\":true,\"goal_summary\":{"
                + "\"kpInfo\":{\"reachCount\":5,\"skillCount\":3,\"unUsedCount\":1,\"lessCount\":2,\"reachRate\":72},"
                + "\"skillInfo\":{\"listenRate\":90,\"speakRate\":59,\"readRate\":60,\"writeRate\":40}}}");
        // The summary reads group_id and catalog_id from its intent and posts them as group_id and
        // unit_id, as the body check below shows.
        Intent intent = new Intent().putExtra("group_id", "77").putExtra("catalog_id", "U2")
                .putExtra("homework_subject", "ENGLISH").putExtra("clazz_name", "三年级1班");
        PrimaryTeacherClazzGoalSummaryActivity activity = Robolectric.buildActivity(PrimaryTeacherClazzGoalSummaryActivity.class, intent).setup().get();
        this.screen = activity;
        final TeacherRadarChartView radar = (TeacherRadarChartView) activity.findViewById(R.id.primary_teacher_goal_radio_chat);

        // The chart's data field is private, so it is read by reflection. Waiting for it to become
        // non-null shows the answer has reached the chart.
        TestServer.waitFor(() -> ReflectionHelpers.getField(radar, "data") != null);
        String body = api.server.takeRequest().getBody().readUtf8();
        assertTrue(body, body.contains("group_id=77") && body.contains("unit_id=U2"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.primary_teacher_goal_radio_chat_layout).getVisibility());
        ArrayList<ChartPointData> points = ReflectionHelpers.getField(radar, "data");
        assertEquals(4, points.size());
        // Below 60 is highlighted: speak (59) and write (40), not read (60).
        assertEquals(false, points.get(0).label.highlighted);
        assertEquals(true, points.get(1).label.highlighted);
        assertEquals(false, points.get(2).label.highlighted);
        assertEquals(true, points.get(3).label.highlighted);
        // The write point keeps its raw rate, 40, as its value.
        assertEquals(40, points.get(3).value);
    }

    @Test
    public void aSummaryWithoutGoalsShowsTheNoDataNotice() throws Exception {
        // A success answer with no goal_summary object at all.
        api.enqueue("{\"result\":\"success\",\"open_goal_setting\":true}");
        Intent intent = new Intent().putExtra("group_id", "77").putExtra("catalog_id", "U2").putExtra("homework_subject", "ENGLISH");
        PrimaryTeacherClazzGoalSummaryActivity activity = Robolectric.buildActivity(PrimaryTeacherClazzGoalSummaryActivity.class, intent).setup().get();
        this.screen = activity;
        final View notice = activity.findViewById(R.id.primary_teacher_goal_no_data_notice);

        // The notice turning visible marks the answer as handled. After that the chart layout must
        // be gone, not merely empty.
        TestServer.waitFor(() -> notice.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.primary_teacher_goal_radio_chat_layout).getVisibility());
    }
}
