/*
 * Builds the screen in onCreate: it inflates the layout, finds the cart view, attaches the
 * question page once and registers for event 1023. onDestroy releases the cart view and undoes the
 * registration. Back presses go to the page, and onBackPressed never calls super.
 */
package com.sybelio.teacher.homework.normal.set.infant;

import android.os.Bundle;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.MyBaseFragmentActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.view.InfantTeacherNormalCartView;

/**
 * Hosts the infant question choice page above the cart and closes itself when the homework has
 * been assigned (event 1023). The launching extras become the page's arguments.
 */
public class InfantChoiceQuestionActivity extends MyBaseFragmentActivity {

    private InfantTeacherNormalCartView cartView;

    private InfantTeacherQuestionChoiceFragment questionFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.infant_teacher_add_fragment_id_activity);
        cartView = (InfantTeacherNormalCartView) findViewById(R.id.teacher_cart_view);

        Bundle bundle = getIntent().getExtras();
        // A launch without extras still gets a bundle, so the page always receives arguments.
        if (bundle == null) {
            bundle = new Bundle();
        }
        questionFragment = new InfantTeacherQuestionChoiceFragment();
        // Forces key_show_title to 0, overriding any value that came in the extras.
        bundle.putInt("key_show_title", 0);
        questionFragment.setArguments(bundle);
        // After a recreation the fragment manager already holds the page. That instance is kept
        // and the freshly built one is dropped along with its new arguments, so no second copy is
        // added.
        InfantTeacherQuestionChoiceFragment restored = (InfantTeacherQuestionChoiceFragment) getSupportFragmentManager()
                .findFragmentById(R.id.teacher_fragment_group);
        if (restored != null) {
            questionFragment = restored;
        } else {
            // commitAllowingStateLoss lets the add go through even if the activity state was
            // already saved.
            getSupportFragmentManager().beginTransaction().add(R.id.teacher_fragment_group, questionFragment)
                    .commitAllowingStateLoss();
        }
        EventCenter.register(1023, this);
    }

    @Override
    protected void onDestroy() {
        // Release and unregister run before super.onDestroy, so no 1023 event reaches an activity
        // that is being torn down.
        cartView.release();
        EventCenter.unregister(1023, this);
        super.onDestroy();
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        if (event.code == 1023) {
            finish();
        } else {
            // Any other event code goes to the base class handling.
            super.onEvent(event);
        }
    }

    @Override
    public void onBackPressed() {
        // The page decides: it goes back in its own history or closes the screen.
        questionFragment.handleBack();
    }
}
