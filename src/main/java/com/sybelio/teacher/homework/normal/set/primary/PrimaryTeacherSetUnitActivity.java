/*
 * Lists PrimaryUnit entries from the intent and marks the unit matching "key_unit_id" as selected.
 * It finishes immediately when the list is missing or empty. Item taps go to
 * UnitListItemClickListener and root-view taps to UnitCloseClickListener. The back button logs a
 * statistics event with the current section id before finishing.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.PrimaryUnitAdapter;
import com.sybelio.teacher.bean.PrimaryUnit;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;

import java.util.ArrayList;
import java.util.List;

public class PrimaryTeacherSetUnitActivity extends MyBaseActivity implements View.OnClickListener {

    private ListView unitListView;
    private ImageView backButton;
    /**
     * Package-visible, like unitList, so other classes in this package can reach them.
     */
    PrimaryUnitAdapter unitAdapter;
    List<PrimaryUnit> unitList = new ArrayList<PrimaryUnit>();
    private String selectedUnitId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.primary_teacher_layout_set_unit);
        initViews();
        // Unchecked cast of the Serializable extra. It replaces the initial empty list and may be
        // null.
        unitList = (List<PrimaryUnit>) getIntent().getSerializableExtra("key_unit_list");
        selectedUnitId = getIntent().getStringExtra("key_unit_id");
        // Closes on null or empty, so setUnits only ever runs with at least one unit.
        if (unitList == null || unitList.size() == 0) {
            this.finish();
        } else {
            unitAdapter.setUnits(unitList);
            unitAdapter.setSelectedUnitId(selectedUnitId);
            unitAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Views and the adapter are built before the intent is read, so the adapter already exists
     * when onCreate fills it.
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.primary_teacher_set_back);
        backButton.setOnClickListener(this);

        unitListView = (ListView) findViewById(R.id.primary_teacher_book_unit_list);
        unitAdapter = new PrimaryUnitAdapter(this);
        unitListView.setAdapter(unitAdapter);
        unitListView.setOnItemClickListener(new UnitListItemClickListener(this));
        findViewById(R.id.primary_teacher_set_back).setOnClickListener(this);
        findViewById(R.id.root_view).setOnClickListener(new UnitCloseClickListener(this));
    }

    @Override
    public void onClick(View v) {
        // Only the back button is routed here. Root-view and item taps have their own listeners.
        switch (v.getId()) {
            case R.id.primary_teacher_set_back:
                StatisticsHelper.logWithArgs("m_IqGVA7ha", "float_selectUnit_close_click",
                        new String[] {HomeworkDataStore.getInstance().getCurrentSectionId()});
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }
}
