/*
 * Hosts a TeacherCommonWebViewFragment above a cart view and passes the launching intent's extras
 * to the fragment. The screen closes itself when event 1023, 1053 or 1071 arrives. Back presses go
 * to the web fragment at the top of the back stack.
 */
package com.sybelio.teacher.homework.normal.set.infant;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.MyBaseFragmentActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewFragment;
import com.sybelio.teacher.view.InfantTeacherNormalCartView;

public class InfantTeacherQuestionWebViewActivity extends MyBaseFragmentActivity {
    private InfantTeacherNormalCartView cartView;
    private boolean showCart = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.infant_teacher_add_fragment_id_activity);
        cartView = (InfantTeacherNormalCartView) findViewById(R.id.teacher_cart_view);
        cartView.setPreviewText("去布置");
        // The fragment is added only on a fresh start; after a restore the fragment manager brings
        // back the earlier one, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            TeacherCommonWebViewFragment findFragment = new TeacherCommonWebViewFragment();
            findFragment.setArguments(intent.getExtras());
            ft.add(R.id.teacher_fragment_group, findFragment, "infant_teacher_common_webview");
            // Because the fragment is on the back stack, onBackPressed can use the stack's entry
            // count to find it.
            ft.addToBackStack("infant_teacher_common_webview");
            ft.commitAllowingStateLoss();
        }
        // The cart stays suppressed unless the intent sets show_cart to true.
        showCart = getIntent().getBooleanExtra("show_cart", false);
        cartView.setSuppressCart(!showCart);
        EventCenter.register(1023, this);
        EventCenter.register(1053, this);
        registerEvents();
    }

    private void registerEvents() {
        EventCenter.register(1023, this);
        EventCenter.register(1053, this);
        EventCenter.register(1071, this);
    }

    @Override
    protected void onDestroy() {
        // Events are unregistered first, before the cart view is released.
        unregisterEvents();
        cartView.release();
        super.onDestroy();
    }

    private void unregisterEvents() {
        EventCenter.unregister(1023, this);
        EventCenter.unregister(1053, this);
        EventCenter.unregister(1071, this);
    }

    @Override
    public void onBackPressed() {
        try {
            int nNowCount = getSupportFragmentManager().getBackStackEntryCount(); // 当前FragmentStack中Fragment的数量
            Bundle bundle = new Bundle();
            // The top entry is at count minus one, so a single entry gives index 0; getFragment
            // reads that int back from the bundle under the same key.
            bundle.putInt("index", nNowCount - 1); // 取出当前Fragment
            Fragment mCurrentFragment = getSupportFragmentManager().getFragment(bundle, "index");
            // Back never reaches the default handling: a web fragment handles the press itself,
            // and any other fragment, or none, makes the press do nothing.
            if (mCurrentFragment != null && mCurrentFragment instanceof TeacherCommonWebViewFragment) {
                ((TeacherCommonWebViewFragment) mCurrentFragment).handleBack();
            }
        } catch (Exception e) {
            // Any failure while looking up the fragment closes the screen instead.
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Any of the registered events closes this screen
    @Override
    public void onEvent(EventCenter.Event event) {
        switch (event.code) {
            case 1023:
            case 1053:
            case 1071:
                finish();
                break;
        }
    }
}
