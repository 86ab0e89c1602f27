package com.sybelio.teacher.homework.termfinal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.homework.ServerRule;
import com.sybelio.teacher.homework.ShadowGifImageView;
import com.sybelio.teacher.homework.termfinal.bean.TermViewRangeReturnData;
import com.sybelio.teacher.homework.termfinal.bean.TermViewTypeIntentData;
import com.sybelio.utils.PreferenceUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

/**
 * 期末总复习 of a primary teacher: class, book and range lead to the review types, and a class's
 * wrong-question packages go into the cart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifImageView.class)
public class TermFinalScreensTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void signIn() {
        PreferenceUtil.putString("shared_preferences_set", "login_user_id", "1001");
        TeacherInfoData.getInstance().insertOrReplace("1001",
                "{\"user_id\":1001,\"subject\":\"MATH\",\"ktwelve\":\"PRIMARY_SCHOOL\"}");
    }

    @Test
    public void aWrongQuestionPackageGoesIntoTheCartAndStaysMarked() throws Exception {
        server.answer(ApiEndpoint.PRIMARY_TEACHER_API_TERM_VIEW_CONTENT, "\"description\":\"本班易错\",\"packages\":[{\"id\":\"P1\",\"name\":\"计算\",\"seconds\":120,"
                + "\"questions\":[{\"id\":\"q1\",\"seconds\":60},{\"id\":\"q2\",\"seconds\":60}]}]");
        Intent intent = new Intent().putExtra("key_title", "班级通病").putExtra("key_term_view_type_intent_data",
                new TermViewTypeIntentData("101", "CLAZZ_ERROR", "7", "B1", "U1", "", ""));
        ActivityController<TeacherPrimaryClassWrongActivity> controller =
                Robolectric.buildActivity(TeacherPrimaryClassWrongActivity.class, intent).setup();
        TeacherPrimaryClassWrongActivity activity = controller.get();
        assertTrue(server.next(ApiEndpoint.PRIMARY_TEACHER_API_TERM_VIEW_CONTENT).contains("unit_ids=U1"));
        assertEquals("本班易错", ((TextView) activity.findViewById(R.id.teacher_wrong_desc)).getText().toString());

        ListView list = (ListView) activity.findViewById(R.id.teacher_review_error_data);
        TextView action = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.teacher_term_view_package_action);
        action.performClick();
        assertEquals(2, HomeworkDataStore.getInstance().getQuestionIds("CLAZZ_ERROR").size());

        controller.pause().resume();
        action = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.teacher_term_view_package_action);
        assertEquals("移除", action.getText().toString());
    }
}
