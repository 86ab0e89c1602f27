package com.sybelio.teacher.api;

import com.google.gson.reflect.TypeToken;
import com.sybelio.teacher.register.schoollevel.SchoolLevel;

import java.util.List;

/**
 * 学校等级列表的TypeToken
 */
final class SchoolLevelTypeToken extends TypeToken<List<SchoolLevel>> {
}
