/*
 * Checks that HomeworkSummaryModel turns the items loaded into the HomeworkDataStore singleton
 * into the cart bar's texts: the chosen count, the estimated minutes, and one label and item per
 * homework type. Each test loads a homework JSON with loadHomeworkAndNotify, then builds a fresh
 * model and calls loadData, which reads the store. A question-level homework counts its items. A
 * group-level one is split by groupId, so its counts and times become min~max ranges and its
 * labels count classes.
 */
package com.sybelio.teacher.homework.normal.set.primary.unitselect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.homework.normal.set.b.CartSummaryData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The cart summary that the cart bar shows, built from what the question pages put into
 * HomeworkDataStore.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkSummaryModelTest {

    private HomeworkDataStore store;

    @Before
    public void setUp() {
        EventCenter.init();
        // resetAll clears the shared singleton so that no test sees items an earlier one loaded;
        // the store is taken only after the reset and used by every test.
        HomeworkDataStore.getInstance().resetAll();
        store = HomeworkDataStore.getInstance();
        Map<Long, String> groups = new LinkedHashMap<Long, String>();
        groups.put(1L, "一年级1班");
        groups.put(2L, "一年级2班");
        // Group ids 1 and 2 match the groupId values in the group-level test; the LinkedHashMap
        // keeps the classes in the order they are put.
        store.setGroupNames(groups);
    }

    @Test
    public void pickedReadingsGiveOneCountAndTimeForAllClasses() {
        // Two question-level readings of 60 and 90 seconds give 2 questions and 150 seconds, which
        // the model shows as 3 minutes.
        store.loadHomeworkAndNotify("{\"type\":\"READING\",\"name\":\"绘本阅读\",\"keyName\":\"books\","
                + "\"homeworkLevel\":\"question\",\"content\":[{\"pictureBookId\":\"b1\",\"seconds\":60},"
                + "{\"pictureBookId\":\"b2\",\"seconds\":90}]}");

        CartSummaryData model = new HomeworkSummaryModel();
        model.loadData();

        assertEquals("已选2道题", model.getSelectedCountText());
        assertEquals("预计3分钟完成", model.getEstimatedTimeText());
        // loadData also writes the bracketed count text back into the store as its assignment id,
        // which this line checks.
        assertEquals("(已选2道题)", store.getAssignmentId());
        List<String> labels = model.getTypeLabels();
        assertEquals(1, labels.size());
        assertEquals("绘本阅读 (2道题)", labels.get(0));
        List<CartSummaryData.TypeItem> items = model.getTypeItems();
        assertEquals("绘本阅读", items.get(0).name);
        assertEquals("2道题", items.get(0).countText);
    }

    @Test
    public void classesWithDifferentPacksGiveRangesAndClassCount() {
        // Group 1 holds two questions of 30 seconds (2 questions, 60 seconds) and group 2 one
        // question of 200 seconds. The smallest and largest give 1~2 questions and 1~4 minutes, so
        // 200 seconds, about 3.3 minutes, is rounded up.
        store.loadHomeworkAndNotify("{\"type\":\"EXAM\",\"name\":\"单元测\",\"keyName\":\"questions\","
                + "\"homeworkLevel\":\"group\",\"content\":["
                + "{\"questionId\":\"q1\",\"seconds\":30,\"groupId\":1},"
                + "{\"questionId\":\"q2\",\"seconds\":30,\"groupId\":1},"
                + "{\"questionId\":\"q3\",\"seconds\":200,\"groupId\":2}]}");

        CartSummaryData model = new HomeworkSummaryModel();
        model.loadData();

        assertEquals("已选1~2道题", model.getSelectedCountText());
        assertEquals("预计1~4分钟完成", model.getEstimatedTimeText());
        // In group mode the label and item count the two classes, not the three questions.
        assertEquals("单元测 (2个班)", model.getTypeLabels().get(0));
        assertEquals("2个班", model.getTypeItems().get(0).countText);
    }

    @Test
    public void emptyCartClearsTheSummary() {
        // Nothing is loaded, so loadData reads an empty store and every text falls back to an
        // empty string.
        CartSummaryData model = new HomeworkSummaryModel();
        model.loadData();

        assertEquals("", model.getSelectedCountText());
        assertEquals("", store.getAssignmentId());
        assertTrue(model.getTypeItems().isEmpty());
    }
}
