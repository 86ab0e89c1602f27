/*
 * Drives TeacherKnowledgeHeadView's filter flow without opening any popup. loadFilterData takes
 * knowledge tabs, question types, difficulties and a request template, and each later selection
 * sends a JSON filter through the FilterRequestListener. The test sets currentFilterType directly
 * before each selection call. It then reads the package-visible knowledgeItems and
 * knowledgeSelected fields to see the knowledge list rebuilt when a question type from another tab
 * is chosen.
 */
package com.sybelio.teacher.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.NameAndId;
import com.sybelio.teacher.bean.TeacherContentTypeNode;
import com.sybelio.teacher.bean.TeacherKnowTypeNode;
import com.sybelio.teacher.bean.TeacherQuestionDifficultyNode;
import com.sybelio.teacher.homework.normal.set.junior.listener.FilterRequestListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KnowledgeFilterTest {

    @Test
    public void aQuestionTypeOfAnotherKnowledgeTabSwitchesTheKnowledgeList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TeacherKnowledgeHeadView head = (TeacherKnowledgeHeadView) LayoutInflater.from(activity)
                .inflate(R.layout.teacher_knowledge_header_layout, null);
        final List<String> requests = new ArrayList<String>();
        head.setListener(new FilterRequestListener() {
            @Override
            public void onFilterRequest(String requestJson, boolean isClickCart) {
                requests.add(requestJson);
            }
        });
        Gson gson = new Gson();
        // Two knowledge tabs, type 0 and type 1, each with one point; the points of tab 0 are the
        // ones listed first.
        List<TeacherKnowTypeNode> tabs = gson.fromJson("[{\"type\":0,\"list\":[{\"nid\":\"k0\",\"name\":\"语法\"}]},"
                + "{\"type\":1,\"list\":[{\"nid\":\"k1\",\"name\":\"阅读\"}]}]", new TypeToken<List<TeacherKnowTypeNode>>() {
        }.getType());
        List<TeacherContentTypeNode> types = gson.fromJson("[{\"kp_type\":1,\"nid\":\"t1\",\"name\":\"完形\","
                + "\"children\":[{\"kp_type\":1,\"nid\":\"t1a\",\"name\":\"短文\"}]}]", new TypeToken<List<TeacherContentTypeNode>>() {
        }.getType());
        head.loadFilterData(tabs, types, new ArrayList<TeacherQuestionDifficultyNode>(), "{\"params\":{}}");
        // Loading the data sends an empty filter straight away.
        assertEquals("{}", requests.get(0));
        // Index 1 holds the only point of tab 0, so the list has one entry ahead of the points.
        assertEquals("k0", head.knowledgeItems.get(1).getId());

        // Picking a knowledge point filters by it.
        head.currentFilterType = TeacherKnowledgeHeadView.KNOWLEDGE_TYPE;
        head.onItemSelected(head.knowledgeItems.get(1), 1);
        assertEquals("{\"knowledge_point_ids\":[\"k0\"]}", requests.get(1));

        // A question type of knowledge tab 1 replaces the tab 0 points and drops the point filter.
        head.currentFilterType = TeacherKnowledgeHeadView.QUESTION_TYPE;
        // Link type 1 ties this child type to knowledge tab 1, the tab that holds k1.
        NameAndId child = new NameAndId("短文", "t1a", "type");
        child.setLinktype(1);
        // The cascade choice reaches the head view through a FilterChangeListener wrapping it.
        new FilterChangeListener(head).onCascadeSelected(child, 1, 1);
        assertEquals("{\"content_type_ids\":[\"t1a\"]}", requests.get(2));
        assertEquals("k1", head.knowledgeItems.get(1).getId());
        // knowledgeSelected is back at 0, matching the request that no longer carries
        // knowledge_point_ids.
        assertEquals(0, head.knowledgeSelected);
    }
}
