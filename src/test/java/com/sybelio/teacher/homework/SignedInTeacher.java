/*
 * Stores a signed-in teacher the way the sign-in does, either from a stage and subject or from a
 * full teacher JSON.
 */
package com.sybelio.teacher.homework;

import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.utils.PreferenceUtil;

/**
 * Saves a signed-in teacher, as the sign-in does.
 */
public class SignedInTeacher {

    /** A teacher of the given stage and subject. */
    public static void save(String stage, String subject) {
        save("{\"user_id\":1001,\"ktwelve\":\"" + stage + "\",\"subject\":\"" + subject
                + "\",\"subject_list\":[{\"subject\":\"" + subject + "\",\"subject_name\":\"英语\"}]}");
    }

    /** The teacher the JSON describes, signed in as user 1001. */
    public static void save(String teacherJson) {
        // The preference value and the TeacherInfoData key are both "1001"; the JSON built by the
        // other overload also uses user_id 1001, keeping the three in step.
        PreferenceUtil.putString("shared_preferences_set", "login_user_id", "1001");
        TeacherInfoData.getInstance().insertOrReplace("1001", teacherJson);
    }
}
