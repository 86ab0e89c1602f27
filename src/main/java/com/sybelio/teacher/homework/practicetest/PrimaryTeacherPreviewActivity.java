/*
 * Preview step of the paper flow: onCreate builds a PaperPreviewPresenter, hands it the launch
 * intent, then binds the header and the next button. loadArguments, the PaperListView callback,
 * places a TeacherCommonWebViewFragment carrying the given bundle into the fragment group. The
 * next button forwards to presenter.launchSetActivity. The header's PreviewHeaderListener closes
 * the screen through the overridden finish, and both finish and onDestroy unregister the
 * presenter's events.
 */
package com.sybelio.teacher.homework.practicetest;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.sybelio.teacher.MyBaseFragmentActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.homework.practicetest.contract.PaperListView;
import com.sybelio.teacher.homework.practicetest.paperflow.PaperPreviewPresenter;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewFragment;
import com.sybelio.teacher.view.TeacherCommonHeaderView;

public class PrimaryTeacherPreviewActivity extends MyBaseFragmentActivity implements View.OnClickListener, PaperListView {

    private TeacherCommonHeaderView header;
    private PaperPreviewPresenter presenter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.primary_teacher_layout_paper_preview);
        // handleIntent runs before initViews, so nothing it triggers at once may touch header;
        // loadArguments uses only the fragment manager.
        presenter = new PaperPreviewPresenter(this);
        presenter.handleIntent(getIntent());
        initViews();
    }

    private void initViews() {
        header = (TeacherCommonHeaderView) findViewById(R.id.primary_teacher_select_paper_title);
        header.setTitle("预览试卷");
        header.setClickListener(new PreviewHeaderListener(this));

        findViewById(R.id.primary_teacher_select_paper_next).setOnClickListener(this);
    }

    @Override public void onClick(View v) {
        // A click that arrives with no presenter does nothing; only the next button id is handled,
        // and other ids fall through the switch.
        if (presenter == null) return;
        switch (v.getId()) {
            case R.id.primary_teacher_select_paper_next:
                presenter.launchSetActivity();
                break;
        }
    }

    @Override public void loadArguments(Bundle bundle) {
        // A page restored after a recreate is kept rather than stacked under a new one.
        if (getSupportFragmentManager().findFragmentById(R.id.teacher_fragment_group) != null) return;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment paperFragment = new TeacherCommonWebViewFragment();
        paperFragment.setArguments(bundle);
        fragmentTransaction.add(R.id.teacher_fragment_group, paperFragment);
        // commitAllowingStateLoss lets the add go through even after state has been saved, at the
        // cost that the fragment may be missing when the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * The isFinishing check makes repeat calls no-ops; onDestroy unregisters again for a destroy
     * without finish. While presenter is null, finish does nothing at all.
     */
    @Override public void finish() {
        if (isFinishing() || presenter == null) return;
        presenter.unregisterEvents();
        super.finish();
    }

    @Override protected void onDestroy() {
        if (presenter != null) presenter.unregisterEvents();
        super.onDestroy();
    }
}
