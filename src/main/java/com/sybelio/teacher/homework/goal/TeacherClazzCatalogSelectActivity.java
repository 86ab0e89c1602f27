/*
 * Lists class catalogs for the assessment screen, with a ClazzGoalPresenter that handles the
 * intent, supplies the adapter, reports load states and requests confirmations. In any state other
 * than success, a tap on the error view reruns presenter.init through CatalogErrorRetryListener.
 * finish unregisters the presenter's events and clears its selection. onDestroy unregisters again,
 * so events are released even when the activity is destroyed without finish being called.
 */
package com.sybelio.teacher.homework.goal;

import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.homework.goal.view.GoalErrorView;
import com.sybelio.teacher.homework.goal.summary.ClazzGoalPresenter;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.utils.StringUtils;

public class TeacherClazzCatalogSelectActivity extends MyBaseActivity implements GoalErrorView{

    /**
     * Package-visible so the list, retry and dialog listeners can reach it; it is null until
     * onCreate.
     */
    ClazzGoalPresenter presenter;

    private ListView catalogListView;

    private TeacherCommonHeaderView headerView;

    /**
     * Package-visible because CatalogErrorRetryListener sets it to loading before retrying.
     */
    TeacherCustomErrorInfoView errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_clazz_catalog_select);
        initViews();

        // Views exist before the presenter handles the intent, so setAdapter and bindErrorInfo
        // find their targets.
        presenter = new ClazzGoalPresenter(this);
        presenter.handleIntent(getIntent());
    }

    private void initViews() {
        catalogListView = (ListView) findViewById(R.id.teacher_clazz_catalog_list);
        catalogListView.setOnItemClickListener(new CatalogItemClickListener(this));

        errorView = (TeacherCustomErrorInfoView) findViewById(R.id.teacher_error_view);

        headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_clazz_catalog_title);
        headerView.setTitle("学情评估");
        headerView.setClickListener(new CatalogHeaderBackListener(this));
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
    protected void onDestroy() {
        // The null check covers a destroy that happens before onCreate created the presenter.
        if (presenter != null) {
            presenter.unregisterEvents();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // The header back button ends up here too, so every finish path unregisters events and
        // clears the presenter's selection before the activity closes.
        if (presenter != null) {
            presenter.unregisterEvents();
            presenter.clearSelection();
        }
        super.finish();
    }

    @Override
    public void setAdapter(BaseAdapter adapter) {
        // Calls that arrive while finishing, or before the list exists, are dropped.
        if (isFinishing() || catalogListView == null) return;
        catalogListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void bindErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState state, String message, int tipImgResId) {
        errorView.setStateWithMessage(state, message);
        // -1 means keep the icon the view already has.
        if (tipImgResId != -1) {
            errorView.setIconBackgroundResource(tipImgResId);
        }
        // Success removes the click listener with setOnClickListener(null). Any other state
        // installs the retry listener through setRootClickListener.
        if (state == TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS) {
            errorView.setOnClickListener(null);
        } else {
            errorView.setRootClickListener(new CatalogErrorRetryListener(this));
        }
    }

    @Override
    public void showConfirmPrompt(String message) {
        if (isFinishing()) {
            return;
        }

        // An empty message or a missing presenter shows nothing. Confirm runs
        // CatalogOpenSummaryCallback and cancel does nothing.
        if (!StringUtils.isEmpty(message) && presenter != null) {
            TeacherDialogs.createConfirmDialogWithStyle(
                    this,
                    "",
                    message,
                    new CatalogOpenSummaryCallback(this),
                    new CatalogNoopCallback(this),
                    true,
                    "确定",
                    "取消",
                    R.layout.teacher_dialog_normal
            ).show();
        }
    }
}
