/*
 * Runs the junior homework marking flow against JuniorCheckServer, which answers by path, records
 * what each request sent, and lets the test listen for app events. The first test goes from one
 * question's thumbnail grid to the single-answer check screen. It marks the last unmarked answer
 * right and reads the per-question results the app broadcasts. The second test saves a drawing on
 * an answer picture and checks that it is uploaded and saved to a file. Answers and listeners are
 * registered before the activities open, since the screens send their requests as they start.
 */
package com.sybelio.teacher.homework.normal.check.correct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.GridView;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.bean.UploadStudentData;
import com.sybelio.teacher.TestServer;
import com.sybelio.teacher.homework.normal.check.junior.JuniorCheckServer;
import com.sybelio.teacher.homework.normal.check.junior.JuniorTeacherHomeworkThumbnailCheckActivity;
import com.sybelio.utils.JsonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Marking the junior students' answers one by one, from the thumbnail check on.
 */
@RunWith(RobolectricTestRunner.class)
public class JuniorGradingTest {

    /**
     * Paths of the correction info request and of the single mark submission, both resolved
     * through ApiEndpoint.
     */
    static final String CORRECTION = ApiEndpoint.getPath(ApiEndpoint.TEACHER_API_REQUEST_POST_HOMEWORK_CORRECTION_INFO);
    static final String MARK = ApiEndpoint.getPath(ApiEndpoint.TEACHER_API_REQUEST_POST_HOMEWORK_SUBMIT_CORRECTION);

    JuniorCheckServer server;
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // A new server for each test, stopped in tearDown.
        server = new JuniorCheckServer().start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Builds one answer with a single sub-answer whose is_right is 1, 0 or -1, plus one thumbnail
     * picture. The first test uses -1 for the one answer still to be marked.
     */
    static String answer(String question, int isRight) {
        return "{\"question_id\":\"" + question + "\",\"sub_content_datas\":[{\"seq\":\"1\",\"is_right\":" + isRight + "}],"
                + "\"pictures\":[{\"sp_thumb\":\"http://img/" + question + "\"}]}";
    }

    @Test
    public void theLastUnmarkedAnswerIsMarkedAndTheResultsGoBack() throws Exception {
        // Everything is marked except 韩梅梅's second answer.
        server.answer(CORRECTION, "{\"result\":\"success\",\"html5_url\":\"http://h/c\",\"student_question_data_lists\":["
                + "{\"student\":{\"user_id\":31,\"real_name\":\"李雷\"},\"question_data_list\":[" + answer("Q1", 1) + "," + answer("Q2", 0) + "]},"
                + "{\"student\":{\"user_id\":32,\"real_name\":\"韩梅梅\"},\"question_data_list\":[" + answer("Q1", 1) + "," + answer("Q2", -1) + "]}]}")
                .answer(MARK, "{\"result\":\"success\",\"question_data_info\":" + answer("Q2", 1) + "}");
        // A one-slot array lets the anonymous listener hand the event's data back to the test.
        final Object[] results = {null};
        // Event 1018 carries the per-question marking results once the check screen has submitted.
        server.listen(1018, new EventCenter.EventListener() {
            @Override
            public void onEvent(EventCenter.Event event) {
                results[0] = event.data;
            }
        });
        // key_question_pos 1 selects Q2 from the question ids. The student ids 31 and 32 are in
        // the same order as in the correction answer.
        Intent intent = new Intent(app, JuniorTeacherHomeworkThumbnailCheckActivity.class).putExtra("key_homework_id", "H1")
                .putExtra("key_practice_info", "sync").putStringArrayListExtra("key_question_ids", new ArrayList<String>(Arrays.asList("Q1", "Q2")))
                .putExtra("key_student_ids", new long[] {31, 32}).putExtra("key_question_pos", 1)
                .putExtra("key_number_type", 2).putExtra("key_homework_result", 0);
        JuniorTeacherHomeworkThumbnailCheckActivity thumbnails = server.open(JuniorTeacherHomeworkThumbnailCheckActivity.class, intent);
        final GridView grid = (GridView) thumbnails.findViewById(R.id.teacher_homework_thumbnail_layout);
        // One thumbnail per student for the chosen question.
        TestServer.waitFor(() -> grid.getAdapter().getCount() == 2);
        // Position 1 is the second student, whose Q2 answer is the unmarked one.
        grid.performItemClick(null, 1, 1);

        // The check screen is opened from the intent the thumbnail tap recorded, so it gets
        // exactly the extras the grid passed.
        final JuniorTeacherCheckHomeworkActivity check = server.open(JuniorTeacherCheckHomeworkActivity.class,
                shadowOf(thumbnails).getNextStartedActivity());
        // Advances the main looper by 250 ms, so work the check screen posted after starting has
        // run before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        // Marks the shown answer right, which submits it to MARK and closes the screen.
        check.findViewById(R.id.right_layout).performClick();
        TestServer.waitFor(() -> check.isFinishing());
        // The submission names student 32 and carries the corrected answer as JSON in
        // correct_info, with Q2 and is_right 1.
        assertEquals("32", server.sent(MARK).get("student_id"));
        assertEquals("Q2", new org.json.JSONObject(server.sent(MARK).get("correct_info")).getString("question_id"));
        assertEquals(1, new org.json.JSONObject(server.sent(MARK).get("correct_info")).getInt("is_right"));
        // Each question reports whether every student's answer is marked now.
        assertEquals("[{\"mQuestionId\":\"Q1\",\"result\":[true]},{\"mQuestionId\":\"Q2\",\"result\":[true]}]",
                JsonUtils.getGson().toJson(results[0]));
    }

    @Test
    public void aDrawingOnTheAnswerIsUploadedWithTheStudentsQuestion() throws Exception {
        // The drawing upload is answered by this fixed path, not by an ApiEndpoint entry.
        server.answer("/zx/mteacher/correction/submit", "{\"result\":\"success\"}");
        final Object[] saved = {null};
        // Event 1024 carries the path of the file the drawing was saved to.
        server.listen(1024, new EventCenter.EventListener() {
            @Override
            public void onEvent(EventCenter.Event event) {
                saved[0] = event.data;
            }
        });
        // A 40 by 30 PNG written to the app's cache directory serves as both the picture and its
        // original.
        File picture = new File(app.getCacheDir(), "answer.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Identifies whose answer the drawing belongs to: homework H1, practice sync, student 32,
        // question Q2.
        UploadStudentData student = new UploadStudentData();
        student.setmHomeworkId("H1");
        student.setmPracticeType("sync");
        student.setmStudentId(32);
        student.setmQuestionId("Q2");
        // The extras the marking screen's pen button passes.
        Intent intent = new Intent(app, CanvasActivity.class).putExtra("pic_bitmap_url", picture.getPath())
                .putExtra("pic_bitmap_orig_url", picture.getPath()).putExtra("canvas_widht", 400f).putExtra("canvas_height", 300f)
                .putExtra("canvas_student_info", student).putExtra("homework_picture_id", "P1");
        final CanvasActivity canvas = server.open(CanvasActivity.class, intent);
        canvas.findViewById(R.id.save_btn).performClick();
        // Each poll advances the main looper by 100 ms, so the save and its posted follow-up steps
        // can run between checks.
        TestServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return canvas.isFinishing();
        });
        // paths records every path requested, so this shows the upload was sent.
        assertTrue(server.paths.contains("/zx/mteacher/correction/submit"));
        // The event's data is the saved file's path, and that file must exist on disk.
        assertTrue(new File((String) saved[0]).exists());
    }
}
