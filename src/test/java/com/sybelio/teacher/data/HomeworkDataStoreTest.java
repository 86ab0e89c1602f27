/*
 * Tests the shared homework store. Each test resets it, loads the same two classes, then feeds it
 * selection JSON built by `selection` and checks per-type counts, per-class summaries, the
 * exported JSON, the chosen catalogs and clearing. Because the store is a singleton, `setUp` must
 * reset it before loading classes, or counts left by an earlier test would carry over.
 */
package com.sybelio.teacher.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.bean.TeacherHomeworkGroupBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeworkDataStoreTest {

    private HomeworkDataStore store;

    @Before
    public void setUp() {
        EventCenter.init();
        // The store is a singleton shared by every test, so `resetAll` runs first to drop classes
        // and questions that an earlier test left behind.
        HomeworkDataStore.getInstance().resetAll();
        store = HomeworkDataStore.getInstance();
        // Two classes, 101 in group 7 and 102 in group 8; the first test expects these joined as
        // "101_7,102_8", class id and group id per entry in list order.
        store.parseClazzList("{\"clazzList\":[{\"clazzId\":101,\"clazzName\":\"1班\",\"groupId\":7},"
                + "{\"clazzId\":102,\"clazzName\":\"2班\",\"groupId\":8}]}");
    }

    /**
     * Builds one selection of the given type under the catalog name "同步习题" with keyName
     * "questions", one content entry per question id, each worth 30 seconds in lesson L1; two
     * questions therefore add up to 60 seconds.
     */
    private static String selection(String type, String... questions) throws Exception {
        JSONArray content = new JSONArray();
        for (String q : questions) {
            content.put(new JSONObject().put("questionId", q).put("seconds", 30).put("lessonId", "L1"));
        }
        return new JSONObject().put("type", type).put("name", "同步习题").put("keyName", "questions")
                .put("content", content).toString();
    }

    @Test
    public void aHomeworkIsPutTogetherCountedPerClassAndCleared() throws Exception {
        assertEquals("101_7,102_8", store.getClazzGroupIds());
        // Loading q1,q2 and then q2 again leaves 2 questions, not 3, as the next assertions show.
        assertTrue(store.loadHomeworkAndNotify(selection("EXAM", "q1", "q2")));
        // Choosing a question again replaces it instead of adding a second copy.
        assertTrue(store.loadHomeworkAndNotify(selection("EXAM", "q2")));

        assertEquals(2, store.getTypeSummary("EXAM").question_cnt);
        // Every class gets the same questions: num is 2, and seconds is 2 × 30 = 60.
        for (TeacherHomeworkGroupBean group : store.getGroupSummaries()) {
            assertEquals(2, group.num);
            assertEquals(60, group.seconds);
        }
        // One entry per type that holds questions, with the question list under the keyName given
        // at load time.
        JSONArray all = store.buildAllTypesJson();
        assertEquals(1, all.length());
        assertEquals("EXAM", all.getJSONObject(0).getString("type"));
        assertEquals(2, all.getJSONObject(0).getJSONArray("questions").length());
        assertEquals("同步习题", store.getSelectedCatalogs().get("EXAM"));

        // Removing q1 from {q1,q2} leaves only q2, so the count drops from 2 to 1.
        assertTrue(store.removeQuestionBeanAndNotify(selection("EXAM", "q1")));
        assertEquals(1, store.getTypeSummary("EXAM").question_cnt);

        // Clearing empties the questions, the exported JSON and the chosen catalogs together.
        store.clearQuestionData();
        assertFalse(store.hasAnyQuestion());
        assertEquals(0, store.buildAllTypesJson().length());
        assertTrue(store.getSelectedCatalogs().isEmpty());
    }

    @Test
    public void exchangingQuestionsKeepsThoseInBothTheOldAndTheNewChoice() throws Exception {
        store.loadHomeworkAndNotify(selection("EXAM", "q1", "q2"));
        // The exchange swaps the old choice {q1,q2} for {q2,q3}; q2 is in both, so the count stays
        // 2 (q2 and q3) rather than rising or falling.
        String exchange = new JSONObject().put("oldtarget", selection("EXAM", "q1", "q2"))
                .put("newtarget", selection("EXAM", "q2", "q3")).toString();

        assertTrue(store.replaceQuestionBean(exchange));
        assertEquals(2, store.getTypeSummary("EXAM").question_cnt);
    }

    @Test
    public void theTeacherGoesStraightOnOnlyWithThreeQuestionsPerClassOrAResourceType() throws Exception {
        // Two questions per class are not enough; a third one makes `hasEnoughQuestions` true.
        store.loadHomeworkAndNotify(selection("EXAM", "q1", "q2"));
        assertFalse(store.isGroupCountSufficient());
        store.loadHomeworkAndNotify(selection("EXAM", "q3"));
        assertTrue(store.hasEnoughQuestions());

        store.clearQuestionData();
        // A READING picture book of 90 seconds under keyName "contents" is enough on its own, with
        // no questions loaded at all.
        JSONArray books = new JSONArray().put(new JSONObject().put("pictureBookId", "b1").put("seconds", 90));
        store.loadHomeworkAndNotify(new JSONObject().put("type", "READING").put("keyName", "contents")
                .put("content", books).toString());
        assertTrue(store.isGroupCountSufficient());
    }

    @Test
    public void aChoiceThatIsNotJsonIsRefused() {
        // Input that is not JSON makes the load return false instead of throwing.
        assertFalse(store.loadHomeworkAndNotify("not json"));
    }
}
