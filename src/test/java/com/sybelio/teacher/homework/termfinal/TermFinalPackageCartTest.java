/*
 * Drives the term final package adapters against HomeworkDataStore, the singleton that holds the
 * homework cart. attachCartBodies copies each package's question list out of the raw JSON answer
 * onto the package beans, under a type key and a display name. togglePackage then adds those
 * questions to the store for that type, or removes them. Because the store is shared, setUp resets
 * it before every test.
 */
package com.sybelio.teacher.homework.termfinal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.KeyPointAdapter;
import com.sybelio.teacher.adapter.LeakAdapter;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.homework.termfinal.adapter.TermViewListAdapter;
import com.sybelio.teacher.homework.termfinal.bean.TermViewKeyPointBean;
import com.sybelio.teacher.homework.termfinal.bean.TermViewPackageBean;
import com.sybelio.teacher.homework.termfinal.bean.TermViewQuestionBean;
import com.sybelio.utils.JsonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The term final package lists put a package's questions in the cart with "选入" and take them out
 * with "移除"; key point packages are kept per package.
 */
@RunWith(RobolectricTestRunner.class)
public class TermFinalPackageCartTest {

    /**
     * The same object as HomeworkDataStore.getInstance(), read after the reset.
     */
    private HomeworkDataStore store;

    @Before
    public void setUp() {
        EventCenter.init();
        // Both tests check the cart's contents exactly, as an empty list or a count of 2, and that
        // holds only from a reset store.
        HomeworkDataStore.getInstance().resetAll();
        store = HomeworkDataStore.getInstance();
    }

    @Test
    public void aPackageGoesIntoTheCartAndOutAgain() throws Exception {
        // The two questions give their ids under different keys, id and questionId, yet the cart
        // lists q1 then q2 in answer order.
        JSONArray answer = new JSONArray("[{\"id\":\"p1\",\"questions\":[{\"id\":\"q1\",\"seconds\":30},"
                + "{\"questionId\":\"q2\",\"seconds\":40}]}]");
        // The bean starts with an empty question list; its cart body comes from the JSON above
        // through attachCartBodies.
        TermViewPackageBean leak = new TermViewPackageBean("一次函数", "p1", 1, new ArrayList<TermViewQuestionBean>(), 70);
        List<TermViewPackageBean> packages = new ArrayList<TermViewPackageBean>(Arrays.asList(leak));
        TermViewListAdapter.attachCartBodies(packages, answer, "questions", "LEAK_FILLING", "查缺补漏");
        LeakAdapter adapter = new LeakAdapter(RuntimeEnvironment.getApplication());
        adapter.setData(packages);

        // The first toggle selects the package and puts both questions under LEAK_FILLING. The row
        // is then built fresh, with no view to reuse, so that its action label reads 移除 for a
        // selected package.
        adapter.togglePackage(0);
        assertTrue(leak.selected);
        assertEquals(Arrays.asList("q1", "q2"), store.getQuestionIds("LEAK_FILLING"));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        TextView action = (TextView) adapter.getView(0, null, parent).findViewById(R.id.teacher_term_view_package_action);
        assertEquals("移除", action.getText().toString());

        // The second toggle deselects the package and takes both questions out again.
        adapter.togglePackage(0);
        assertFalse(leak.selected);
        assertTrue(store.getQuestionIds("LEAK_FILLING").isEmpty());
    }

    @Test
    public void keyPointPackagesAreKeptPerPackage() throws Exception {
        String answer = "{\"packages\":[{\"id\":\"k1\",\"name\":\"分数\",\"seconds\":120,"
                + "\"questions\":[{\"questionId\":\"q7\",\"seconds\":60},{\"questionId\":\"q8\",\"seconds\":60}]}]}";
        // Gson fills the beans from the answer. The same answer is parsed again with org.json, so
        // that attachCartBodies gets each package's raw question array.
        TermViewKeyPointBean bean = JsonUtils.getGson().fromJson(answer, TermViewKeyPointBean.class);
        TermViewListAdapter.attachCartBodies(bean.packages, new JSONObject(answer).getJSONArray("packages"),
                "questions", "KEY_POINTS", "重难点专项特训");
        KeyPointAdapter adapter = new KeyPointAdapter(RuntimeEnvironment.getApplication());
        adapter.setItems(bean.packages);

        adapter.togglePackage(0);
        assertTrue(bean.packages.get(0).isSelected());
        // Key point packages are stored as one JSON entry per package id under the type: k1 here,
        // holding its two questions. The type summary counts those 2 questions.
        JSONObject entry = store.getTypeObjectMap().get("KEY_POINTS").get("k1");
        assertEquals(2, entry.getJSONArray("questions").length());
        assertEquals(2, store.getTypeSummary("KEY_POINTS").question_cnt);

        adapter.togglePackage(0);
        // Removing drops the whole k1 entry from the type's map, not only its questions.
        assertFalse(store.getTypeObjectMap().get("KEY_POINTS").containsKey("k1"));
    }
}
