/*
 * Checks the three term final pickers through their presenters, replacing each view with an inline
 * stub that records what the presenter sets. The select-all label and the OK state go into the two
 * fields, and the shown units go into a list. The range presenter starts from a comma list of
 * chosen unit ids and returns ids and names. The class presenter marks one class and returns it as
 * the activity result, and the knowledge presenter chooses points per unit. A last test lays out a
 * reused range row.
 */
package com.sybelio.teacher.homework.termfinal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sybelio.teacher.adapter.TermViewRangeAdapter;

import com.sybelio.teacher.homework.termfinal.bean.TermViewClazzBean;
import com.sybelio.teacher.homework.termfinal.bean.TermViewLeakKnowLedgeItentData;
import com.sybelio.teacher.homework.termfinal.bean.TermViewLeakKnowledgeBean;
import com.sybelio.teacher.homework.termfinal.bean.TermViewRangeBean;
import com.sybelio.teacher.homework.termfinal.bean.TermViewRangeDetailBean;
import com.sybelio.teacher.homework.termfinal.bean.TermViewRangeReturnData;
import com.sybelio.teacher.homework.termfinal.bean.TermViewUnitAndKnowledgeBean;
import com.sybelio.teacher.homework.termfinal.presenter.ClazzSelectPresenter;
import com.sybelio.teacher.homework.termfinal.presenter.LeakKnowledgePresenter;
import com.sybelio.teacher.homework.termfinal.presenter.TermViewRangePresenter;
import com.sybelio.teacher.homework.termfinal.view.ClazzSelectView;
import com.sybelio.teacher.homework.termfinal.view.LeakKnowledgeView;
import com.sybelio.teacher.homework.termfinal.view.TermViewRangeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The term final pickers: review range, class and knowledge points.
 */
@RunWith(RobolectricTestRunner.class)
public class TermFinalPickersTest {

    /**
     * These fields are shared by the stub views of two tests; the per-test instance gives each
     * test a start from null and false.
     */
    private String selectAllText;
    private boolean okEnabled;

    @Test
    public void theRangeStartsFromTheChosenUnitsAndReturnsNamesAndIds() {
        // The constructor is given the id list "11", so unit "11" starts chosen and unit "1" does
        // not, even though "1" appears inside "11".
        List<TermViewRangeDetailBean> units = new ArrayList<TermViewRangeDetailBean>(Arrays.asList(
                new TermViewRangeDetailBean("1", "第一单元", false), new TermViewRangeDetailBean("11", "第十一单元", false)));
        List<TermViewRangeBean> ranges = new ArrayList<TermViewRangeBean>(Arrays.asList(new TermViewRangeBean("上册", units)));
        TermViewRangePresenter presenter = new TermViewRangePresenter(new TermViewRangeView() {
            @Override public void refreshList() { }
            @Override public void setSelectAllText(String text) { selectAllText = text; }
            @Override public void setOkEnabled(boolean enabled) { okEnabled = enabled; }
        }, "11", ranges);
        // "1" is a part of "11" but another unit.
        assertFalse(units.get(0).selected);
        assertTrue(units.get(1).selected);
        // One of the two units is chosen, so the label offers 全选, and OK is on because something
        // is chosen.
        assertEquals("全选", selectAllText);
        assertTrue(okEnabled);

        // Select all chooses both units, so the label flips to 取消全选. The return data joins the ids
        // with commas and the names with 、, in list order.
        presenter.toggleSelectAll();
        assertEquals("取消全选", selectAllText);
        TermViewRangeReturnData data = presenter.getReturnData();
        assertEquals("1,11", data.unitIds);
        assertEquals("第一单元、第十一单元", data.name);

        // A second toggle clears every unit, and with none chosen OK is turned off.
        presenter.toggleSelectAll();
        assertFalse(okEnabled);
    }

    @Test
    public void onlyAnEnabledClassIsChosenAndComesBack() {
        // A plain Activity gives the presenter something to set a result on and to finish.
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        TermViewClazzBean first = new TermViewClazzBean(3, 7, 101, "MATH", "数学", "三年级", "1班");
        first.state = TermViewClazzBean.SELECTED_STATE;
        TermViewClazzBean disabled = new TermViewClazzBean(3, 8, 102, "MATH", "数学", "三年级", "2班");
        disabled.state = TermViewClazzBean.UNENABLE_STATE;
        TermViewClazzBean third = new TermViewClazzBean(3, 9, 103, "MATH", "数学", "三年级", "3班");
        final int[] refreshed = {0};
        ClazzSelectPresenter presenter = new ClazzSelectPresenter(activity, new ClazzSelectView() {
            @Override public void refreshClazzList() { refreshed[0]++; }
        }, new ArrayList<TermViewClazzBean>(Arrays.asList(first, disabled, third)));

        // Position 1 is the disabled class. Choosing it changes nothing, not even a refresh, since
        // the one refresh counted below comes from the next call.
        presenter.selectClazz(1);
        assertEquals(TermViewClazzBean.SELECTED_STATE, first.state);
        // Choosing position 2, the third class, moves the selection: the first class goes back to
        // DEFAULT_STATE and the list is refreshed once.
        presenter.selectClazz(2);
        assertEquals(TermViewClazzBean.DEFAULT_STATE, first.state);
        assertEquals(1, refreshed[0]);

        // Confirming puts the chosen bean into the result under key_term_change_clazz and finishes
        // the activity; clazz_id 103 shows it is the third class.
        presenter.confirmSelection();
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(103, ((TermViewClazzBean) result.getSerializableExtra("key_term_change_clazz")).clazz_id);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void knowledgePointsAreChosenPerShownUnitAndAllAtOnce() {
        // LinkedHashMap keeps u1 before u2, which fixes the order of the shown units and of the
        // joined ids k1,k2,k3.
        Map<String, TermViewUnitAndKnowledgeBean> map = new LinkedHashMap<String, TermViewUnitAndKnowledgeBean>();
        map.put("u1", new TermViewUnitAndKnowledgeBean("u1", "第一单元", new ArrayList<TermViewLeakKnowledgeBean>(Arrays.asList(
                new TermViewLeakKnowledgeBean("k1", "加法"), new TermViewLeakKnowledgeBean("k2", "减法")))));
        map.put("u2", new TermViewUnitAndKnowledgeBean("u2", "第二单元", new ArrayList<TermViewLeakKnowledgeBean>(Arrays.asList(
                new TermViewLeakKnowledgeBean("k3", "乘法")))));
        final List<TermViewUnitAndKnowledgeBean> units = new ArrayList<TermViewUnitAndKnowledgeBean>();
        // The stub's selectUnit flags the unit on the list that showUnits filled, which is how the
        // test sees which unit is shown.
        LeakKnowledgePresenter presenter = new LeakKnowledgePresenter(new LeakKnowledgeView() {
            @Override public void showUnits(List<TermViewUnitAndKnowledgeBean> list) { units.addAll(list); }
            @Override public void selectUnit(int position) { units.get(position).selected = true; }
            @Override public void refreshAdapters() { }
            @Override public void setSelectAllText(String text) { selectAllText = text; }
        }, new TermViewLeakKnowLedgeItentData(map));
        // Right after construction the label offers 取消全选, so every point starts chosen.
        assertEquals("取消全选", selectAllText);

        // Unit 1 is u2, so clickKnowledge(0) toggles its first point, k3. With k3 off the ids are
        // k1,k2, and the label turns back to 全选.
        presenter.selectUnit(1);
        assertFalse(units.get(0).selected);
        presenter.clickKnowledge(0);
        assertEquals("k1,k2", presenter.getSelectedKnowledgeIds());
        assertEquals("全选", selectAllText);

        // With one point off, selectAll chooses all three. Called again with all chosen, it clears
        // them and leaves an empty id string.
        presenter.selectAll();
        assertEquals("k1,k2,k3", presenter.getSelectedKnowledgeIds());
        presenter.selectAll();
        assertEquals("", presenter.getSelectedKnowledgeIds());
    }

    @Test
    public void aRangeRowReusedForAnotherTermWithMoreUnitsLaysOut() {
        // Row 0 has an empty term name and one unit, while row 1 has a term name and two units.
        // Rebinding row 0's view to row 1 therefore needs more unit views than the row was built
        // with.
        TermViewRangeAdapter adapter = new TermViewRangeAdapter(Robolectric.setupActivity(Activity.class), Arrays.asList(
                new TermViewRangeBean("", Arrays.asList(new TermViewRangeDetailBean("1", "第一单元", false))),
                new TermViewRangeBean("下册", Arrays.asList(new TermViewRangeDetailBean("2", "第二单元", false),
                        new TermViewRangeDetailBean("3", "第三单元", false)))));
        // An exact width of 480 pixels, with the height left unspecified so the row sets its own.
        int width = View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY);
        View row = adapter.getView(0, null, null);
        // Each pass binds the same view to the next position, then measures and lays it out. There
        // is no assertion: the test passes if neither call throws.
        for (int position = 0; position < 2; position++) {
            adapter.getView(position, row, null);
            row.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            row.layout(0, 0, 480, row.getMeasuredHeight());
        }
    }
}
