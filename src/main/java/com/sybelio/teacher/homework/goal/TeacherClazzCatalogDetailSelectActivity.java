/*
 * Shows a catalog detail list for picking an entry, driven by a ClazzGoalLauncher created in
 * onCreate. The presenter reads the launching intent, supplies the list adapter through
 * setAdapter, and can request a confirmation dialog through showConfirmPrompt. List taps go back
 * to the presenter. Analytics and push sessions follow the activity's resume and pause.
 */
package com.sybelio.teacher.homework.goal;

import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.homework.goal.view.GoalErrorView;
import com.sybelio.teacher.homework.goal.summary.ClazzGoalLauncher;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.utils.StringUtils;

public class TeacherClazzCatalogDetailSelectActivity extends MyBaseActivity implements
        GoalErrorView {

    /**
     * Package-visible so the listeners in this package can reach it; it is null until onCreate has
     * built the views.
     */
    ClazzGoalLauncher presenter;

    private ListView catalogListView;

    private ImageView closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_clazz_catalog_detail_layout);
        initViews();

        // Views are set up before the presenter handles the intent, so any adapter it supplies has
        // a list to attach to.
        presenter = new ClazzGoalLauncher(this);
        presenter.handleIntent(getIntent());
    }

    private void initViews() {
        catalogListView = (ListView) findViewById(R.id.teacher_catalog_detail_list);
        catalogListView.setOnItemClickListener(new CatalogDetailItemClickListener(this));
        closeButton = (ImageView) findViewById(R.id.teacher_clazz_catalog_detail_close);
        closeButton.setOnClickListener(new CatalogDetailCloseListener(this));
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

    @Override
    public void setAdapter(BaseAdapter adapter) {
        // Calls that arrive while the activity is finishing, or before the list exists, are
        // dropped.
        if (isFinishing() || catalogListView == null) return;
        catalogListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void bindErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState state, String message, int tipImgResId) {

    }

    @Override
    public void showConfirmPrompt(String message) {
        if (isFinishing()) {
            return;
        }

        // An empty message or a missing presenter shows nothing. Otherwise an untitled dialog runs
        // CatalogDetailOpenSummaryCallback on confirm and does nothing on cancel.
        if (!StringUtils.isEmpty(message) && presenter != null) {
            TeacherDialogs.createConfirmDialogWithStyle(
                    this,
                    "",
                    message,
                    new CatalogDetailOpenSummaryCallback(this),
                    new CatalogDetailNoopCallback(this),
                    true,
                    "确定",
                    "取消",
                    R.layout.teacher_dialog_normal
            ).show();
        }
    }
}
