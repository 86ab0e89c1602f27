/*
 * Lists PrimaryModule entries handed in through the intent and marks the one whose id matches the
 * passed unit id. onCreate builds the views first, then reads "key_unit_list" and "key_unit_id".
 * If the list is missing or empty, the activity finishes at once. The screen closes through the
 * back button, which logs a statistics event first, or through a tap on the root view handled by
 * ModuleUnitCloseClickListener.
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
import com.sybelio.teacher.adapter.PrimaryModuleAdapter;
import com.sybelio.teacher.bean.PrimaryModule;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 选模块最外层
 */
public class PrimaryTeacherSetModuleUnitActivity extends MyBaseActivity implements View.OnClickListener {

    private ListView unitListView;
    private ImageView backButton;
    private PrimaryModuleAdapter unitAdapter;
    /**
     * The initial empty list is replaced by the intent extra in onCreate. It can become null
     * there, and the size check handles that case.
     */
    private List<PrimaryModule> moduleList = new ArrayList<>();
    private String selectedUnitId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.primary_teacher_layout_set_unit);
        initViews();
        // Unchecked cast: the extra must be a Serializable List of PrimaryModule.
        moduleList = (List<PrimaryModule>) getIntent().getSerializableExtra("key_unit_list");
        selectedUnitId = getIntent().getStringExtra("key_unit_id");
        // Null and empty are treated alike: with nothing to show, the screen closes instead of
        // rendering an empty list.
        if (moduleList == null || moduleList.size() == 0) {
            this.finish();
        } else {
            unitAdapter.setModules(moduleList);
            unitAdapter.setCurrentUnitId(selectedUnitId);
            unitAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The adapter is created and attached here, before onCreate has any data. Filling it later
     * then only needs notifyDataSetChanged.
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.primary_teacher_set_back);
        backButton.setOnClickListener(this);

        unitListView = (ListView) findViewById(R.id.primary_teacher_book_unit_list);
        unitAdapter = new PrimaryModuleAdapter(this);
        unitListView.setAdapter(unitAdapter);
        findViewById(R.id.primary_teacher_set_back).setOnClickListener(this);
        findViewById(R.id.root_view).setOnClickListener(new ModuleUnitCloseClickListener(this));
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.primary_teacher_set_back:
                // Logs the close with the store's current section id before finishing.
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
