/*
 * Tests the school choice of teacher registration under Robolectric, with a TestServer answering
 * the near-school, school-list and region-list paths. openNearSchools opens the near-school
 * screen, optionally with location permission and a last known network fix. Its tests follow the
 * nearby list, the full county list with its search, and the region route taken when location is
 * refused. Region choices travel through EventCenter event 1085: the region picker dispatches it
 * and the near-school screen acts on it, and the tests drive both sides. Every controller is
 * collected so tearDown can destroy it, unregister the listener and stop the server.
 */
package com.sybelio.teacher.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.R;
import com.sybelio.teacher.TestServer;
import com.sybelio.teacher.homework.SignedInTeacher;
import com.sybelio.teacher.bean.RegionItem;
import com.sybelio.teacher.bean.SchoolItem;
import com.sybelio.utils.JsonUtils;


import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Choosing the school: schools near the located point, all schools of the county or of a picked
 * region, and the region picker itself.
 */
@RunWith(RobolectricTestRunner.class)
public class SchoolChoiceTest {

    private TestServer net;
    /**
     * Each controller is added before setup() runs, so tearDown destroys it even when setup
     * throws.
     */
    private final java.util.List<ActivityController<?>> controllers = new java.util.ArrayList<>();
    /**
     * Data of the last event 1085 heard; only the region picker test registers the listener.
     */
    private Object picked;
    private final EventCenter.EventListener regionListener = new EventCenter.EventListener() {
        @Override
        public void onEvent(EventCenter.Event event) {
            picked = event.data;
        }
    };

    @Before
    public void setUp() throws Exception {
        net = new TestServer().start();
        // A signed-in teacher 1001 is saved and EventCenter initialised before any screen opens.
        SignedInTeacher.save("{\"user_id\":1001}");
        EventCenter.init();
        // Two nearby level-1 schools in county 110105, each with a short and a full name.
        net.answer("/v1/teacher/get/near/schools.vpage", "{\"result\":\"success\",\"schools\":["
                + "{\"id\":\"11\",\"shortName\":\"一小\",\"cmainName\":\"第一小学\",\"genDistance\":\"300米\",\"countyCode\":110105,\"level\":1},"
                + "{\"id\":\"12\",\"shortName\":\"二小\",\"cmainName\":\"第二小学\",\"genDistance\":\"1千米\",\"countyCode\":110105,\"level\":1}]}");
        // Three county schools, the third without a name, so two are expected in the list.
        net.answer("/v1/teacher/get/school/list.vpage", "{\"result\":\"success\",\"school_list\":["
                + "{\"school_id\":\"21\",\"school_name\":\"朝阳小学\"},{\"school_id\":\"22\",\"school_name\":\"北京小学\"},{\"school_id\":\"23\",\"school_name\":\"\"}]}");
    }

    @After
    public void tearDown() throws Exception {
        EventCenter.unregister(1085, regionListener);
        for (ActivityController<?> controller : controllers) {
            controller.destroy();
        }
        net.shutdown();
    }

    private TeacherRegisterNearSchoolActivity openNearSchools(boolean located) {
        // With located true, the location permissions are granted, the network provider is enabled
        // and a last known fix at 39.9, 116.4 is set. Otherwise none of these are set.
        if (located) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
            shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
            Location fix = new Location(LocationManager.NETWORK_PROVIDER);
            fix.setLatitude(39.9);
            fix.setLongitude(116.4);
            fix.setTime(1000);
            shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        }
        // Level 1 and PRIMARY_SCHOOL go out in the near-school and school-list requests.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherRegisterNearSchoolActivity.class)
                .putExtra("school_leve", 1).putExtra("ktwelve", "PRIMARY_SCHOOL");
        ActivityController<TeacherRegisterNearSchoolActivity> controller =
                Robolectric.buildActivity(TeacherRegisterNearSchoolActivity.class, intent);
        controllers.add(controller);
        return controller.setup().get();
    }

    @Test
    public void aSchoolNearTheLocatedPointIsHandedBack() throws Exception {
        final TeacherRegisterNearSchoolActivity activity = openNearSchools(true);
        RecordedRequest sent = net.next("/v1/teacher/get/near/schools.vpage");
        String body = sent.getBody().readUtf8();
        // The request body carries the fix's coordinates and the level from the intent.
        assertTrue(body, body.contains("lat=39.9") && body.contains("lon=116.4") && body.contains("schoolLevel=1"));
        // The list view only exists once the answer has arrived, so the test waits for it.
        TestServer.waitFor(() -> activity.findViewById(R.id.teacher_register_near_school_list) != null);
        ListView list = (ListView) activity.findViewById(R.id.teacher_register_near_school_list);
        assertEquals("当前位置附近有2所学校",
                ((TextView) activity.findViewById(R.id.teacher_register_near_school_count)).getText().toString());

        // Position 1 is the second school, id 12. It is handed back with RESULT_OK under its full
        // name rather than its short one, and the screen finishes.
        list.performItemClick(null, 1, 1);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        SchoolItem school = (SchoolItem) shadowOf(activity).getResultIntent().getSerializableExtra("school");
        assertEquals("12", school.getSchool_id());
        assertEquals("第二小学", school.getSchool_name());
    }

    @Test
    public void allSchoolsOfTheCountyAreListedByNameAndSearched() throws Exception {
        final TeacherRegisterNearSchoolActivity activity = openNearSchools(true);
        net.next("/v1/teacher/get/near/schools.vpage");
        // The show-more entry only appears with the nearby answer.
        TestServer.waitFor(() -> activity.findViewById(R.id.teacher_register_near_school_show_more) != null);
        activity.findViewById(R.id.teacher_register_near_school_show_more).performClick();
        RecordedRequest sent = net.next("/v1/teacher/get/school/list.vpage");
        String body = sent.getBody().readUtf8();
        // The full list is requested with the county code of the nearby schools, 110105, and the
        // stage from the intent.
        assertTrue(body, body.contains("region_pcode=110105") && body.contains("ktwelve=PRIMARY_SCHOOL"));
        final ListView schools = (ListView) activity.findViewById(R.id.teacher_register_choose_school_listview);
        TestServer.waitFor(() -> schools.getAdapter().getCount() == 2);
        // Nameless schools are dropped and the rest sorted by spelling: Beijing before Chaoyang.
        assertEquals("北京小学", ((SchoolItem) schools.getAdapter().getItem(0)).getSchool_name());

        ((TextView) activity.findViewById(R.id.teacher_register_choose_school_search)).setText("朝阳");
        // Typing filters the list, leaving the one school whose name contains 朝阳.
        assertEquals(1, schools.getAdapter().getCount());
        ((TextView) activity.findViewById(R.id.teacher_register_choose_school_search)).setText("没有");
        // A text matching no school shows the no-result view.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.teacher_register_choose_school_search_noresult).getVisibility());
        ((TextView) activity.findViewById(R.id.teacher_register_choose_school_search)).setText("");
        // With the filter cleared, position 1 is 朝阳小学 after 北京小学, so id 21 is handed back.
        schools.performItemClick(null, 1, 1);
        assertEquals("21", ((SchoolItem) shadowOf(activity).getResultIntent().getSerializableExtra("school")).getSchool_id());
    }

    @Test
    public void withoutLocationTheTeacherPicksTheRegion() throws Exception {
        TeacherRegisterNearSchoolActivity activity = openNearSchools(false);
        // A denied answer to request code 1 leaves the screen without location.
        activity.onRequestPermissionsResult(1, new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                new int[] {android.content.pm.PackageManager.PERMISSION_DENIED});
        assertEquals(View.VISIBLE, activity.findViewById(R.id.teacher_register_near_school_error_layout).getVisibility());
        // The error layout shows with button 0 hidden; button 1 starts the region picker at the
        // top level, region_code 0.
        assertEquals(View.GONE, activity.findViewById(R.id.error_btn_0).getVisibility());
        activity.findViewById(R.id.error_btn_1).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeacherRegisterChooseAddressActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("0", picker.getStringExtra("region_code"));

        RegionItem county = JsonUtils.getGson().fromJson("{\"region_code\":\"110105\",\"region_name\":\"朝阳区\"}", RegionItem.class);
        // Dispatching event 1085 with a county, as the picker does on confirm, makes the screen
        // load that county's schools and show its name.
        EventCenter.dispatch(new EventCenter.Event(1085, county));
        RecordedRequest sent = net.next("/v1/teacher/get/school/list.vpage");
        assertTrue(sent.getBody().readUtf8().contains("region_pcode=110105"));
        assertEquals("朝阳区", ((TextView) activity.findViewById(R.id.teacher_current_loc_name)).getText().toString());
    }

    @Test
    public void theRegionPickerWalksDownToTheCountyAndNamesIt() throws Exception {
        String path = "/v1/teacher/get/region/list.vpage";
        // The path's answer is replaced before each click, because each click sends the next
        // region request.
        net.answer(path, regions("320000", "江苏省", "110000", "北京市"));
        // Registered to catch what the picker sends on confirm.
        EventCenter.register(1085, regionListener);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherRegisterChooseAddressActivity.class)
                .putExtra("region_code", "0");
        ActivityController<TeacherRegisterChooseAddressActivity> controller =
                Robolectric.buildActivity(TeacherRegisterChooseAddressActivity.class, intent);
        controllers.add(controller);
        final TeacherRegisterChooseAddressActivity activity = controller.setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.teacher_address_list);
        // The top level is requested with region_pcode 0.
        assertTrue(net.next(path).getBody().readUtf8().contains("region_pcode=0"));
        TestServer.waitFor(() -> list.getAdapter().getCount() == 2);
        // Sorted by spelling: Beijing before Jiangsu.
        assertEquals("北京市", ((RegionItem) list.getAdapter().getItem(0)).getRegion_name());

        net.answer(path, regions("110100", "市辖区"));
        // Position 0 is 北京市, code 110000, whose children are requested next.
        list.performItemClick(null, 0, 0);
        assertTrue(net.next(path).getBody().readUtf8().contains("region_pcode=110000"));
        TestServer.waitFor(() -> list.getAdapter().getCount() == 1);
        net.answer(path, regions("110105", "朝阳区", "110108", "海淀区"));
        // Choosing 市辖区 requests its counties.
        list.performItemClick(null, 0, 0);
        net.next(path);
        TestServer.waitFor(() -> list.getAdapter().getCount() == 2);
        TextView confirm = (TextView) activity.findViewById(R.id.teacher_choose_address_select_btn);
        // Confirm stays disabled until an item of this level is chosen.
        assertFalse(confirm.isEnabled());
        list.performItemClick(null, 0, 0);
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        // A municipality's name leaves out the province.
        assertEquals("110105", ((RegionItem) picked).getRegion_code());
        // The event data is the county with code 110105, named 市辖区 followed by 朝阳区.
        assertEquals("市辖区朝阳区", ((RegionItem) picked).getRegion_name());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTeacherWhoseSchoolIsMissingCallsTheHotlineOfTheStage() {
        // The hotline follows the stage, so JUNIOR_SCHOOL shows the junior service number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherRegisterNoFindSchoolActivity.class)
                .putExtra("ktwelve", "JUNIOR_SCHOOL");
        ActivityController<TeacherRegisterNoFindSchoolActivity> controller =
                Robolectric.buildActivity(TeacherRegisterNoFindSchoolActivity.class, intent);
        controllers.add(controller);
        TeacherRegisterNoFindSchoolActivity activity = controller.setup().get();
        String number = activity.getString(R.string.junior_teacher_service_number);
        TextView hotline = (TextView) activity.findViewById(R.id.teacher_register_hot_line);
        assertEquals(number, hotline.getText().toString());
        // Here one click dials straight away, with no confirm dialog in between.
        hotline.performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + number, dial.getDataString());
    }

    /**
     * Builds a region_list success answer from code and name pairs, separating items with commas.
     * An odd number of arguments throws at the missing name. For example, regions("110100", "市辖区")
     * gives one item with that code and name.
     */
    private static String regions(String... codesAndNames) {
        StringBuilder json = new StringBuilder("{\"result\":\"success\",\"region_list\":[");
        for (int i = 0; i < codesAndNames.length; i += 2) {
            json.append(i == 0 ? "" : ",").append("{\"region_code\":\"").append(codesAndNames[i])
                    .append("\",\"region_name\":\"").append(codesAndNames[i + 1]).append("\"}");
        }
        return json.append("]}").toString();
    }
}
