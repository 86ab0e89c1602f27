/*
 * A screen that closes on outside touch, used to pick a unit and one or more of its sub-items. A
 * TeacherHomeworkUnitIntent extra supplies the units, the selected unit index and a
 * comma-separated id string. restoreSelection marks the matching sub-items before the adapters are
 * built. The left list shows the units and the right list the current unit's sub-items.
 * updateOkState rebuilds the id string from the select flags and enables OK only when something is
 * selected, and OK dispatches event 1040 with the index and id string, then finishes.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.TeacherClazzAdapter;
import com.sybelio.teacher.adapter.TeacherHomeworkUnitAdapter;
import com.sybelio.teacher.bean.TeacherHomeworkUnitBean;
import com.sybelio.teacher.bean.TeacherHomeworkUnitIntent;
import com.sybelio.teacher.bean.TeacherHomeworkUnitSubItemBean;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PrimaryTeacherUnitSelectActivity extends MyBaseActivity implements View.OnClickListener {

    private static boolean firstLaunch = true;

    private TeacherHomeworkUnitAdapter unitListAdapter;
    TeacherClazzAdapter subItemAdapter;

    private List<TeacherHomeworkUnitBean> units = new ArrayList<>();

    private TextView titleView;
    private View backView;
    private TextView okButton;
    private ListView unitListView;
    private ListView subItemListView;
    private TextView unitNameView;

    /**
     * Index into units of the unit whose sub-items are shown. It is package-visible, so other
     * classes in this package can change it.
     */
    int selectedIndex = 0;
    /**
     * Comma-separated sub-item ids with no trailing comma, e.g. "3,7". An empty string means
     * nothing is selected.
     */
    private String selectedSectionIds = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_layout_set_unit);
        setFinishOnTouchOutside(true);

        TeacherHomeworkUnitIntent unitIntent = (TeacherHomeworkUnitIntent) getIntent()
            .getSerializableExtra("intent_unit_data");
        if (unitIntent != null) {
            // Without the extra, units keeps its empty list and selectedIndex stays 0.
            units = unitIntent.unit_list;
            selectedIndex = unitIntent.postion;
            selectedSectionIds = unitIntent.sectionIds;
        }
        // Runs before the adapters are built, so they receive the restored select flags.
        restoreSelection();

        initViews();
        refreshUnits();
        refreshSubItems();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.primary_teacher_set_book_name);
        titleView.setText("选择单元");

        backView = findViewById(R.id.primary_teacher_set_back);
        backView.setOnClickListener(this);

        okButton = (TextView) findViewById(R.id.set_book_ok);
        // OK starts disabled. refreshSubItems calls updateOkState, which enables it once any
        // sub-item is selected.
        okButton.setEnabled(false);
        okButton.setOnClickListener(this);

        findViewById(R.id.root_view).setOnClickListener(this);

        unitListView = (ListView) findViewById(R.id.teacher_clazz_list);
        subItemListView = (ListView) findViewById(R.id.teacher_set_book);

        unitNameView = (TextView) findViewById(R.id.teacher_unit_name);

        unitListAdapter = new TeacherHomeworkUnitAdapter(this);
        subItemAdapter = new TeacherClazzAdapter(this);

        unitListView.setAdapter(unitListAdapter);
        subItemListView.setAdapter(subItemAdapter);

        unitListView.setOnItemClickListener(new UnitSelectTabClickListener(this));
        subItemListView.setOnItemClickListener(new UnitSubItemClickListener(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.primary_teacher_set_back:
            case R.id.root_view:
                finish();
                break;
            case R.id.set_book_ok:
                // Sends event code 1040 through EventCenter, carrying the selected unit index and
                // the joined sub-item ids.
                EventCenter.dispatch(new EventCenter.Event(1040,
                                                           new TeacherHomeworkUnitIntent(selectedIndex, selectedSectionIds)));
                finish();
                break;
            default:
                break;
        }
    }

    final void refreshUnits() {
        unitListAdapter.setSelectedIndex(selectedIndex);
        unitListAdapter.setUnits(units);
        unitListAdapter.notifyDataSetChanged();
    }

    /**
     * Does nothing when getUnit returns null for selectedIndex, leaving the title, sub-list and OK
     * state as they were.
     */
    final void refreshSubItems() {
        TeacherHomeworkUnitBean bean = unitListAdapter.getUnit(selectedIndex);
        if (bean != null) {
            unitNameView.setText(bean.title);
            subItemAdapter.setClazzes(bean.subList);
            subItemAdapter.notifyDataSetChanged();
            updateOkState();
        }
    }

    private void restoreSelection() {
        // Restores only when the index is in range and an id string was given. Otherwise every
        // select flag keeps its incoming value.
        if (units != null && selectedIndex >= 0 && selectedIndex < units.size() && !StringUtils.isEmpty(selectedSectionIds)) {
            TeacherHomeworkUnitBean bean = units.get(selectedIndex);
            if (bean != null && bean.subList != null) {
                for (TeacherHomeworkUnitSubItemBean sub : bean.subList) {
                    // Wrapping both sides in commas makes each id an exact match. With "3,17", id
                    // 7 looks for ",7," in ",3,17," and fails, while id 17 matches.
                    sub.select = ("," + selectedSectionIds + ",").contains("," + sub.id + ",");
                }
            }
        }
    }

    /**
     * Rebuilds selectedSectionIds from the adapter's current sub-items, overwriting whatever the
     * intent or restoreSelection left there.
     */
    final void updateOkState() {
        List<TeacherHomeworkUnitSubItemBean> subList = subItemAdapter.getClazzes();
        if (subList != null) {
            StringBuffer buffer = new StringBuffer("");
            for (TeacherHomeworkUnitSubItemBean subItemBean : subList) {
                if (subItemBean.select) {
                    buffer.append(subItemBean.id).append(",");
                }
            }
            selectedSectionIds = buffer.toString();
            if (!StringUtils.isEmpty(selectedSectionIds)) {
                okButton.setEnabled(true);
                // Drops the trailing comma: selected ids 3 and 7 give "3,7," and then "3,7".
                selectedSectionIds = selectedSectionIds.substring(0, selectedSectionIds.length() - 1);
            } else {
                okButton.setEnabled(false);
            }
        }
    }

    /**
     * Clears select on every sub-item of the current unit. It neither notifies the adapter nor
     * touches the OK state.
     */
    final void clearSelection() {
        List<TeacherHomeworkUnitSubItemBean> subItems = unitListAdapter.getUnit(selectedIndex).subList;
        if (subItems != null) {
            for (TeacherHomeworkUnitSubItemBean sub : subItems) {
                sub.select = false;
            }
        }
    }
}
