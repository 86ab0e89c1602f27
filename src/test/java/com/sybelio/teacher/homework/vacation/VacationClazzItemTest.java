/*
 * Tests that TeacherVacationInfoItem.fromList turns Gson-parsed vacation homework items into
 * display rows, both straight from JSON and after the items have made a round trip through a
 * Parcel.
 */
package com.sybelio.teacher.homework.vacation;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sybelio.teacher.bean.PrimaryTeacherVacationHomeworkItem;
import com.sybelio.teacher.homework.vacation.model.TeacherVacationInfoItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class VacationClazzItemTest {

    @Test
    public void classRowsCarryNameWithSubjectKeyAndTheDateRange() {
        // 2020-01-10 and 2020-02-10, both at 12:00 UTC
        String json = "[{\"clazz\":{\"clazzId\":12,\"clazzName\":\"三年级1班\",\"groupId\":34,\"clazzLevel\":3},"
                + "\"startTime\":1578657600000,\"closeTime\":1581336000000,\"status\":\"NOT_ASSIGN\","
                + "\"subjectName\":\"英语\",\"bookId\":\"b1\"},"
                + "{\"clazz\":{\"clazzId\":13,\"clazzName\":\"三年级2班\",\"groupId\":35},"
                + "\"startTime\":1578657600000,\"closeTime\":1581336000000,\"subjectName\":\"\"}]";
        ArrayList<PrimaryTeacherVacationHomeworkItem> items = new Gson().fromJson(json,
                new TypeToken<ArrayList<PrimaryTeacherVacationHomeworkItem>>() { }.getType());

        // fromList maps each item to one row, keeping their order.
        ArrayList<TeacherVacationInfoItem> rows = TeacherVacationInfoItem.getInstance().fromList(items);

        assertEquals(2, rows.size());
        // The subject name goes in brackets after the class name.
        assertEquals("三年级1班(英语)", rows.get(0).className);
        // The class key joins clazzId 12 and groupId 34 as 12_34.
        assertEquals("12_34", rows.get(0).classKey);
        assertEquals(3, rows.get(0).clazzLevel);
        // Start and close times in epoch milliseconds are formatted as dates joined by 至.
        assertEquals("2020-01-10至2020-02-10", rows.get(0).timeRange);
        // With an empty subjectName, the brackets are left off altogether.
        assertEquals("三年级2班", rows.get(1).className);
    }

    @Test
    public void anItemPassedThroughAParcelKeepsItsClassAndBookName() {
        String json = "[{\"clazz\":{\"clazzId\":12,\"clazzName\":\"三年级1班\",\"groupId\":34,\"clazzLevel\":3},"
                + "\"startTime\":1578657600000,\"closeTime\":1581336000000,\"subjectName\":\"英语\",\"bookName\":\"三年级上册\"}]";
        ArrayList<PrimaryTeacherVacationHomeworkItem> items = new Gson().fromJson(json,
                new TypeToken<ArrayList<PrimaryTeacherVacationHomeworkItem>>() { }.getType());
        Parcel parcel = Parcel.obtain();
        // writeTypedList and the CREATOR used by createTypedArrayList must write and read the
        // fields in the same order, or the class and book names checked below would not survive.
        parcel.writeTypedList(items);
        // Rewinds to the start, because reading from the write position would find no data.
        parcel.setDataPosition(0);

        ArrayList<TeacherVacationInfoItem> rows = TeacherVacationInfoItem.getInstance()
                .fromList(parcel.createTypedArrayList(PrimaryTeacherVacationHomeworkItem.CREATOR));
        // Recycled only after the list has been read back out of the parcel.
        parcel.recycle();

        assertEquals("三年级1班(英语)", rows.get(0).className);
        assertEquals("12_34", rows.get(0).classKey);
        assertEquals("三年级上册", rows.get(0).bookName);
    }
}
