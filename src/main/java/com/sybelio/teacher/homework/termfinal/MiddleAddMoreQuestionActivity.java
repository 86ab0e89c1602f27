/*
 * Shows a question-choice fragment in search mode for the catalog id passed in the launching
 * intent, beside a cart view. The fragment gets three arguments: the shared load URL from
 * AssignDataCache, the catalog id as its request id, and the homework type "search". The activity
 * finishes itself when event code 1023 arrives. On destroy it unregisters that listener and
 * releases the cart view.
 */
package com.sybelio.teacher.homework.termfinal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.MyBaseFragmentActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.data.AssignDataCache;
import com.sybelio.teacher.homework.normal.set.junior.JuniorTeacherChoiceQuestionFragment;
import com.sybelio.teacher.view.TeacherCartView;

public class MiddleAddMoreQuestionActivity extends MyBaseFragmentActivity {

    protected TeacherCartView cartView;
    /**
     * The "" default is replaced in onCreate by the intent extra, which is null when the intent
     * has no key_catalog_id.
     */
    private String catalogId = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.teacher_term_view_question_detail_activity);
        catalogId = getIntent().getStringExtra("key_catalog_id");
        cartView = (TeacherCartView) findViewById(R.id.teacher_cart_view);

        // The transaction is begun here but committed only when no fragment with this tag is
        // present yet.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        //添加更多题目
        Fragment fragment = new JuniorTeacherChoiceQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_load_url", AssignDataCache.getInstance().getLoadUrl());
        bundle.putString("key_request_id", catalogId);
        bundle.putString("key_set_homework_type", "search");
        fragment.setArguments(bundle);
        // commitAllowingStateLoss does not throw if state was already saved, but the add may then
        // be lost.
        // A fragment restored after a recreate is kept rather than stacked under a new one.
        if (getSupportFragmentManager().findFragmentByTag(JuniorTeacherChoiceQuestionFragment.class.getSimpleName()) == null) {
            fragmentTransaction.add(R.id.teacher_set_hm_fragment_id, fragment, JuniorTeacherChoiceQuestionFragment.class.getSimpleName()).commitAllowingStateLoss();
        }

        // Registered after the fragment is added and removed again in onDestroy, so the listener
        // set never keeps a destroyed activity.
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
        // The cart view is released before super.onDestroy, while the activity still holds it.
        cartView.release();
        super.onDestroy();
    }
}
