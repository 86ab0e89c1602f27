/*
 * Hosts one `TeacherCommonWebViewFragment` and fills its arguments from the launching `Intent`'s
 * extras. While alive, the activity is registered with `EventCenter` for codes 1023 and 1053, and
 * either code finishes it. Back presses are forwarded to the fragment's `handleBack`, and the cart
 * view is released on destroy.
 */
package com.sybelio.teacher.homework.normal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.MyBaseFragmentActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewFragment;
import com.sybelio.teacher.view.TeacherCartView;

public class TeacherQuestionWebViewActivity extends MyBaseFragmentActivity {
    private TeacherCartView cartView;//购物车view

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_add_fragment_id_activity);
        cartView=(TeacherCartView) findViewById(R.id.teacher_cart_view);
        //下面是设置主要显示内容
        if (savedInstanceState == null) {
            // Runs only on first creation; after recreation the fragment manager restores the
            // fragment with its saved arguments, so adding it again would stack a second copy.
            Intent intent = this.getIntent();
            FragmentManager fm = this.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            TeacherCommonWebViewFragment detailFragment = new TeacherCommonWebViewFragment();

            Bundle bundle = new Bundle();
            // Extras are copied under the same keys. A missing string extra becomes null and a
            // missing `int` extra becomes 0.
            bundle.putString("key_load_url", intent.getStringExtra("key_load_url"));
            bundle.putInt("key_show_title", intent.getIntExtra("key_show_title", 0));
            bundle.putString("key_title", intent.getStringExtra("key_title"));
            bundle.putString("key_load_params", intent.getStringExtra("key_load_params"));
            bundle.putInt("load_from",intent.getIntExtra("load_from",0));
            bundle.putString("load_aux_url",intent.getStringExtra("load_aux_url"));
            bundle.putString("key_load_js_params", intent.getStringExtra("key_load_js_params"));

            detailFragment.setArguments(bundle);
            ft.add(R.id.teacher_set_hm_fragment_id, detailFragment, "junior_teacher_common_webview");
            // Adding to the back stack gives a count of at least 1, which `onBackPressed` turns
            // into the index `count - 1`.
            ft.addToBackStack("junior_teacher_common_webview");
            ft.commitAllowingStateLoss();
        }
        // Each registration here has a matching `unregister` with the same code in `onDestroy`.
        EventCenter.register(1023, this);
        EventCenter.register(1053, this);
    }

    @Override
    protected void onDestroy() {
        EventCenter.unregister(1023, this);
        EventCenter.unregister(1053, this);
        cartView.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The default back handling is never invoked here. Closing is left to the fragment's
        // `handleBack`, and a found fragment of another type leaves the press unhandled.
        try {
            int count = getSupportFragmentManager().getBackStackEntryCount();
            Bundle bundle = new Bundle();
            bundle.putInt("index", count - 1);
            Fragment fragment = getSupportFragmentManager().getFragment(bundle, "index");
            if (null != fragment && fragment instanceof TeacherCommonWebViewFragment) {
                TeacherCommonWebViewFragment f = (TeacherCommonWebViewFragment) fragment;
                f.handleBack();
            }
        } catch (Exception e) {
            // Any exception from the back-stack lookup closes the activity instead of propagating.
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        switch (event.code) {
            case 1023:
            case 1053:
                // Both registered codes end the activity the same way; `onDestroy` then drops the
                // registrations.
                finish();
                break;

            default:
                break;
        }
    }
}
