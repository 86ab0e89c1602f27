/*
 * Robolectric test of TeacherInfoData, the singleton store of teacher info keyed by user id. It
 * saves a JSON body for the signed-in user, reads it back as a TeacherInfo, and shows that only
 * the entry for the current login_user_id is returned.
 */
package com.sybelio.teacher.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.sybelio.utils.AppContext;
import com.sybelio.utils.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TeacherInfoDataTest {

    @Test
    public void theSignedInTeacherIsReadBackForTheSignedInUserOnly() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        PreferenceUtil.init(app);

        // The signed-in user is read from this preference, and it must match the id passed to
        // insertOrReplace.
        PreferenceUtil.putString("shared_preferences_set", "login_user_id", "1001");
        TeacherInfoData.getInstance().insertOrReplace("1001",
                "{\"user_id\":1001,\"real_name\":\"王老师\",\"subject_list\":[{\"subject\":\"MATH\"},{\"subject\":\"ENGLISH\"}]}");

        TeacherInfo info = TeacherInfoData.getInstance().getTeacherInfoItem();
        assertEquals(1001L, info.getUser_id());
        assertEquals("王老师", info.getReal_name());
        // getAllSubjectInfo joins the subjects of subject_list with commas, in list order.
        assertEquals("MATH,ENGLISH", info.getAllSubjectInfo());

        // Another user's saved info is not taken for the one signed in.
        TeacherInfoData.getInstance().insertOrReplace("2002", "{\"user_id\":2002}");
        // Entries exist for 1001 and 2002 but the login id is now 3003, so no stored entry matches
        // and the lookup gives null.
        PreferenceUtil.putString("shared_preferences_set", "login_user_id", "3003");
        assertNull(TeacherInfoData.getInstance().queryLocalUserItem());
    }
}
