package com.sybelio.teacher.homework.assemble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.homework.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Smart assembling of a primary teacher: the page's configuration, a knowledge point left out,
 * then the questions the server assembles become the homework's extra data.
 */
@RunWith(RobolectricTestRunner.class)
public class AssembleQuestionsTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void theChosenKnowledgePointsAreAssembledIntoTheHomework() throws Exception {
        Intent intent = new Intent()
                .putExtra("show_intelligence", "[{\"algoType\":\"SYNC\",\"algoTypeName\":\"同步\",\"isSelected\":true,"
                        + "\"difficulty\":3,\"questionsCount\":10,\"knowledgePoints\":[{\"id\":\"K1\",\"name\":\"加法\"},"
                        + "{\"id\":\"K2\",\"name\":\"减法\"}]}]")
                .putExtra("show_intelligence_extra", "{\"source\":\"unit\"}");
        TeacherAssembleQuestionsActivity page = Robolectric.buildActivity(TeacherAssembleQuestionsActivity.class, intent).setup().get();
        ListView knowledge = (ListView) page.findViewById(R.id.teacher_homework_assemble_knowledge_list);
        assertEquals(2, knowledge.getAdapter().getCount());
        knowledge.performItemClick(null, 1, 1);

        server.answer(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_HOMEWORK_INTELLIGENCE, "\"questions\":[{\"questionId\":\"Q9\"}]");
        page.findViewById(R.id.teacher_homework_assemble_btn).performClick();
        String sent = server.next(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_HOMEWORK_INTELLIGENCE);
        assertTrue(sent, sent.contains("\"kp_ids\":\"K1\"") && sent.contains("\"algo_type\":\"SYNC\""));
        String assembled = HomeworkDataStore.getInstance().getExtraJson().toString();
        assertTrue(assembled, assembled.contains("Q9") && assembled.contains("\"algoType\":\"SYNC\""));
        assertTrue(page.isFinishing());
    }
}
