/*
 * Hosts the dubbing selection screen. On create it fills an empty layout with a header and a cart
 * view, passes the launching intent's extras to a new EnglishDubbingFragment and puts that
 * fragment in the empty container. Back presses go to the fragment instead of the default
 * handling.
 */
package com.sybelio.teacher.homework.normal.set.type.dubbing;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.sybelio.teacher.MyBaseFragmentActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.view.PrimaryTeacherNormalCartView;
import com.sybelio.teacher.view.TeacherCommonHeaderView;

public class EnglishDubbingActivity  extends MyBaseFragmentActivity {
    private PrimaryTeacherNormalCartView cartView;
    EnglishDubbingFragment fragment;
    private TeacherCommonHeaderView headerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.empty_layout);
        cartView = (PrimaryTeacherNormalCartView) findViewById(R.id.teacher_cart_view);
        cartView.setAddMoreVisible(true);
        Bundle args = getIntent().getExtras();
        if (args != null) {
            // When the extras have no need_quick_jump key, the flag defaults to true. When there
            // are no extras at all, setAddMoreEnabled is not called and the cart keeps its own
            // default.
            cartView.setAddMoreEnabled(args.getBoolean("need_quick_jump", true));
        }
        fragment = new EnglishDubbingFragment();
        // The fragment gets the same extras bundle, which may be null, and reads it back through
        // getArguments.
        fragment.setArguments(args);
        headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_common_header);
        headerView.setTitle("趣味配音");
        headerView.setClickListener(new EnglishDubbingHeaderListener(this));
        headerView.setLeftIcon(R.drawable.teacher_arrow_back_white);
        headerView.setBackgroundColor(0xFF2384FF);
        headerView.setCenterTextColor(Color.WHITE);
        android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.empty_view, fragment);
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so whether the screen closes depends on the
        // fragment's handleBack.
        fragment.handleBack();
    }
}
