/*
 * Captures the generic List<StudentItem> type so that Gson can build typed student lists.
 */
package com.sybelio.teacher.api;

import com.google.gson.reflect.TypeToken;
import com.sybelio.teacher.homework.normal.check.primary.correct.b.StudentItem;

import java.util.List;

final class UnCorrectStudentListTypeToken extends
		TypeToken<List<StudentItem>> {
}
