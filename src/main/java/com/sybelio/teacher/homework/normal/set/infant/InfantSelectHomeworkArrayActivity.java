/*
 * Hosts InfantTeacherSelectArrayFragment above a cart view and passes the class, subject and term
 * choices from the intent on as the fragment's arguments. When the activity is recreated, the
 * fragment manager already holds a fragment in teacher_fragment_group, so that one is kept and the
 * freshly built one is dropped, which avoids adding a second copy. Event 1023 closes the screen,
 * and back presses go to the fragment.
 */
package com.sybelio.teacher.homework.normal.set.infant;

import android.content.Intent;
import android.os.Bundle;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.MyBaseFragmentActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.view.InfantTeacherNormalCartView;

public class InfantSelectHomeworkArrayActivity extends MyBaseFragmentActivity  {
    private  InfantTeacherNormalCartView cartView;
    private   InfantTeacherSelectArrayFragment arrayFragment= null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.infant_teacher_add_fragment_id_activity);
        cartView=(InfantTeacherNormalCartView)this.findViewById(R.id.teacher_cart_view);
        Intent  intent= getIntent();
        arrayFragment =  new InfantTeacherSelectArrayFragment();
        Bundle args = new Bundle();
        args.putString("key_subject", intent.getStringExtra("key_subject"));
        args.putString("key_clazz_and_group_id", intent.getStringExtra("key_clazz_and_group_id"));
        args.putString("key_clazz_id", intent.getStringExtra("key_clazz_id"));
        // Missing extras fall back to class level 1, term type 1 and from_first_page false;
        // missing string extras become null.
        args.putInt("key_clazz_level", intent.getIntExtra("key_clazz_level", 1));
        args.putInt("key_term_type", intent.getIntExtra("key_term_type", 1));
        args.putString("key_title", intent.getStringExtra("key_title"));
        args.putBoolean("from_first_page", intent.getBooleanExtra("from_first_page", false));
        arrayFragment .setArguments(args);
        InfantTeacherSelectArrayFragment restored = (InfantTeacherSelectArrayFragment) getSupportFragmentManager()
                .findFragmentById(R.id.teacher_fragment_group);
        if (restored != null) {
            arrayFragment = restored;
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.teacher_fragment_group, arrayFragment).commitAllowingStateLoss();
        }
        EventCenter.register(1023, this);
    }


    @Override
    protected void onDestroy() {
        
        // The cart view is released before the event is unregistered and before the base teardown.
        cartView.release();
        EventCenter.unregister(1023, this);
        super.onDestroy();
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        switch (event.code)
        {
            case 1023:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back does not finish this activity by itself;
        // the press only reaches the fragment's refresh().
        if (arrayFragment != null) {
            arrayFragment.refresh();
        }
    }
}
