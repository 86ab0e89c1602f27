/*
 * Hosts the homework-selection fragment for the teacher. The caller's intent extras are copied
 * into the fragment's arguments, and a fragment that the manager already holds after recreation is
 * reused instead of added again. The screen closes on event 1023, and back is passed to the
 * fragment's closePage.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import android.content.Intent;
import android.os.Bundle;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.MyBaseFragmentActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.normal.set.PrimaryTeacherSelectArrayFragmentNew;
import com.sybelio.teacher.view.PrimaryTeacherNormalCartView;

/**
 * PrimarySelectHomeworkArrayActivity
 * 
 * 教师选择作业Activity
 * 
 */
public class PrimarySelectHomeworkArrayActivity extends MyBaseFragmentActivity {

    /**
     * Replaced by the restored instance when one exists, so back reaches the fragment actually on
     * screen.
     */
    private PrimaryTeacherSelectArrayFragmentNew arrayFragment = null;

    private com.sybelio.teacher.view.PrimaryTeacherNormalCartView cartView;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_add_fragment_id_activity);
        getWindow().setBackgroundDrawable(null);
        cartView = (PrimaryTeacherNormalCartView) findViewById(R.id.teacher_cart_view);
        // 第一次设置添加fragment
        Intent intent = getIntent();
        arrayFragment = new PrimaryTeacherSelectArrayFragmentNew();
        Bundle bd = new Bundle();
        bd.putString("key_subject", intent.getStringExtra("key_subject"));
        bd.putString("key_clazz_and_group_id", intent.getStringExtra("key_clazz_and_group_id"));
        bd.putString("key_clazz_id", intent.getStringExtra("key_clazz_id"));
        // Class level and term type default to 1 when the caller omits them; missing string extras
        // are passed on as null.
        bd.putInt("key_clazz_level", intent.getIntExtra("key_clazz_level", 1));
        bd.putInt("key_term_type", intent.getIntExtra("key_term_type", 1));
        bd.putString("key_title", intent.getStringExtra("key_title"));
        bd.putBoolean("from_first_page", intent.getBooleanExtra("from_first_page", false));
        arrayFragment.setArguments(bd);
        // After recreation the container already holds a fragment, so the freshly built one and
        // its new arguments are dropped instead of adding a second.
        PrimaryTeacherSelectArrayFragmentNew restored = (PrimaryTeacherSelectArrayFragmentNew) getSupportFragmentManager()
                .findFragmentById(R.id.teacher_fragment_group);
        if (restored != null) {
            arrayFragment = restored;
        } else {
            // commitAllowingStateLoss does not throw if the activity state has already been saved.
            getSupportFragmentManager().beginTransaction().add(R.id.teacher_fragment_group, arrayFragment).commitAllowingStateLoss();
        }

        EventCenter.register(1023, this);
        StatisticsHelper.track("m_IqGVA7ha", "assignhomework_homeworkpage_load",
                new String[]{HomeworkDataStore.getInstance().getStatisticParam()});
    };

    @Override
    protected void onDestroy() {
        // The cart is released as the screen goes away, before the listener is removed.
        cartView.release();
        EventCenter.unregister(1023, this);
        super.onDestroy();
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        // Event 1023 closes this screen; the listener is registered in onCreate and removed in
        // onDestroy.
        switch (event.code) {
        case 1023:
            finish();
            break;
        default:
            break;
        }
    }

    /**
     * Back asks the fragment to close the page; its presenter finishes this activity. It also closes on
     * event 1023.
     */
    @Override
    public void onBackPressed() {
        if (arrayFragment != null) {
            arrayFragment.closePage();
        }
    }
}
