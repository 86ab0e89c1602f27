/*
 * Shows a question-detail fragment for the question id passed in the launching intent, beside a
 * cart view. The fragment receives the shared load URL from AssignDataCache and the question id as
 * arguments. The activity closes itself on event code 1023. It unregisters that listener and
 * releases the cart view when destroyed.
 */
package com.sybelio.teacher.homework.termfinal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.MyBaseFragmentActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.data.AssignDataCache;
import com.sybelio.teacher.homework.normal.set.junior.JuniorTeacherQuestionDetailFragment;
import com.sybelio.teacher.view.TeacherCartView;

public class MiddleQuestionDetailActivity extends MyBaseFragmentActivity {

    protected TeacherCartView cartView;
    /**
     * The "" default is overwritten in onCreate by the intent extra, which is null if the intent
     * lacks key_question_id.
     */
    private String questionId = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.teacher_term_view_question_detail_activity);
        questionId = getIntent().getStringExtra("key_question_id");
        cartView = (TeacherCartView) findViewById(R.id.teacher_cart_view);

        // Begun unconditionally, but committed only when the tag lookup finds no existing detail
        // fragment.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        //添加题目预览
        Fragment fragment = new JuniorTeacherQuestionDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_load_url", AssignDataCache.getInstance().getLoadUrl());
        bundle.putString("key_question_id", questionId);
        fragment.setArguments(bundle);
        // commitAllowingStateLoss does not throw if state was already saved, but the add may then
        // be lost.
        // A fragment restored after a recreate is kept rather than stacked under a new one.
        if (getSupportFragmentManager().findFragmentByTag(JuniorTeacherQuestionDetailFragment.class.getSimpleName()) == null) {
            fragmentTransaction.add(R.id.teacher_set_hm_fragment_id, fragment, JuniorTeacherQuestionDetailFragment.class.getSimpleName()).commitAllowingStateLoss();
        }

        // Paired with removeEventListener in onDestroy so finished activities are not left
        // registered for 1023.
        EventCenter.addEventListener(1023, this);
    }

    @Override
    public void onEvent(EventCenter.Event message) {
        switch (message.code) {
            case 1023:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        EventCenter.removeEventListener(1023, this);
        // Released before super.onDestroy so the view is torn down while the activity is still
        // alive.
        cartView.release();
        super.onDestroy();
    }
}
