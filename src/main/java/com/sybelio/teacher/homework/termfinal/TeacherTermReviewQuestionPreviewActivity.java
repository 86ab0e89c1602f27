/*
 * Hosts a review question preview: on first creation it reads a title and a parameter string from
 * the launching intent and adds a shared web view fragment built from those values and the current
 * subject id. The cart view is set to show its add-more control. The activity finishes on either
 * of two event codes and unregisters both in onDestroy.
 */
package com.sybelio.teacher.homework.termfinal;

import android.os.Bundle;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.MyBaseFragmentActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewFragment;
import com.sybelio.teacher.view.TeacherCartView;

/**
 * 预览复习活动
 */
public class TeacherTermReviewQuestionPreviewActivity extends MyBaseFragmentActivity {

    /** 标题 */
    private String           title = "";
    /** 预览复习题WebView参数 */
    private String           params = "";
    /** 题车 */
    private TeacherCartView  cartView;

    /**
     * Arguments and the fragment are set up only on first creation. On
     * recreation the fragment manager restores the fragment, so adding it again would stack a
     * duplicate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_term_review_question_detail_activity);
        if (null == savedInstanceState) {
            loadExtras();
            initFragment();
        } else {
            // A recreated activity has a new cart view, so the add-more setting must be applied
            // again even though the fragment is not re-added.
            cartView = (TeacherCartView) findViewById(R.id.teacher_cart_view);
            cartView.setAddMoreVisible(true);
        }

        // 收到这两个事件时关闭页面
        EventCenter.register(1071, this);
        EventCenter.register(1023, this);
    }

    /**
     * 加载参数
     */
    private void loadExtras() {
        Bundle data = getIntent().getExtras();
        // Without extras, title and params keep their empty-string defaults; a missing key makes
        // getString return null, which replaces the default.
        if(data != null) {
            title = data.getString("key_load_title");
            params = data.getString("key_load_params");
        }
    }

    /**
     * 初始化预览Fragment
     */
    private void initFragment() {
        cartView = (TeacherCartView) findViewById(R.id.teacher_cart_view);
        cartView.setAddMoreVisible(true);
        TeacherCommonWebViewFragment webViewFragment = new TeacherCommonWebViewFragment();
        Bundle params = new Bundle();
        params.putString("key_load_params", this.params);
        // The URL key is filled with the subject id from the HomeworkDataStore singleton.
        params.putString("key_load_url", HomeworkDataStore.getInstance().getSubjectId());
        params.putString("key_load_title", title);
        params.putInt("key_show_title", 0);

        webViewFragment.setArguments(params);

        // commitAllowingStateLoss lets the add go through even after the activity state has been
        // saved, at the risk of the transaction being lost on restore.
        getSupportFragmentManager().beginTransaction().add(R.id.teacher_fragment_group,
                webViewFragment).commitAllowingStateLoss();
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        // Both codes lead to finish; any other code is ignored.
        switch (event.code) {
            case 1023:
                finish();
                break;
            case 1071:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes both registrations made in onCreate.
        EventCenter.unregister(1023, this);
        EventCenter.unregister(1071, this);
        super.onDestroy();
    }
}
