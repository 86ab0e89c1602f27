/*
 * Hosts a TeacherCommonWebViewFragment under a cart bar, passing it the launching intent's extras
 * with the title turned off, and calls finish when EventCenter delivers event 1023, 1053 or 1071.
 * The cart bar's extra button and labels depend on the practice config from TeacherConfigManager.
 * The cart itself shows only when the intent asks for it. Back presses go to the hosted fragment
 * instead of the default handling, and the listeners added in onCreate are removed in onDestroy.
 */
package com.sybelio.teacher.homework.normal;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.MyBaseFragmentActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.common.TeacherConfigManager;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewFragment;
import com.sybelio.teacher.view.TeacherCartView;

public class JuniorTeacherQuestionWebViewActivity extends MyBaseFragmentActivity {

    private TeacherCartView cartView;
    private boolean showCart;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.junior_teacher_add_fragment_id_activity);
        cartView = (TeacherCartView) findViewById(R.id.teacher_cart_view);
        // Default label, replaced below when the practice config allows the extra button.
        cartView.setPreviewText("提交题目");
        // Only on first creation. After recreation the fragment manager restores the fragment.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            TeacherCommonWebViewFragment fragment = new TeacherCommonWebViewFragment();
            // The launching intent must carry extras, since this bundle is used without a null
            // check; key_show_title 0 is added to what the fragment receives.
            Bundle bundle = intent.getExtras();
            bundle.putInt("key_show_title", 0);
            fragment.setArguments(bundle);
            transaction.add(R.id.teacher_set_hm_fragment_id, fragment, "junior_teacher_common_webview");
            transaction.addToBackStack("junior_teacher_common_webview");
            // commitAllowingStateLoss lets the commit go through even after the activity's state
            // has been saved.
            transaction.commitAllowingStateLoss();
        }
        // The extra button shows only when a practice config exists and its button_hide flag is
        // false; a missing config hides it.
        if (TeacherConfigManager.getInstance().getPracticeConfig() != null && !TeacherConfigManager.getInstance().getPracticeConfig().button_hide) {
            cartView.setAddMoreVisible(true);
            cartView.setAddMoreText("体验作业");
            cartView.setAddMoreBackground(R.drawable.teacher_cart_round_corner_more_bg_blue);
            cartView.setAddMoreTextColor(Color.parseColor("#FFFFFFFF"));
            cartView.setPreviewText("布置作业");
        } else {
            cartView.setAddMoreVisible(false);
        }
        // The cart stays hidden unless the intent sets show_cart to true.
        showCart = getIntent().getBooleanExtra("show_cart", false);
        cartView.setCartHidden(!showCart);
        EventCenter.addEventListener(1023, this);
        EventCenter.addEventListener(1053, this);
        registerEvents();
    }

    private void registerEvents() {
        EventCenter.addEventListener(1023, this);
        EventCenter.addEventListener(1053, this);
        EventCenter.addEventListener(1071, this);
    }

    @Override
    protected void onDestroy() {
        // Listeners come off before the cart view is released, removing the same codes
        // registerEvents adds.
        unregisterEvents();
        cartView.release();
        super.onDestroy();
    }

    private void unregisterEvents() {
        EventCenter.removeEventListener(1023, this);
        EventCenter.removeEventListener(1053, this);
        EventCenter.removeEventListener(1071, this);
    }

    @Override
    public void onBackPressed() {
        try {
            // Position of the top back-stack entry; -1 when the stack is empty.
            int idx = getSupportFragmentManager().getBackStackEntryCount() - 1;
            Bundle bundle = new Bundle();
            bundle.putInt("index", idx);
            Fragment f = getSupportFragmentManager().getFragment(bundle, "index");
            // When no fragment is found the press is ignored; super.onBackPressed is never called
            // here, so the hosted page decides when to leave.
            if (f == null) {
                return;
            }
            if (f instanceof TeacherCommonWebViewFragment) {
                ((TeacherCommonWebViewFragment) f).handleBack();
            }
        } catch(Exception e) {
            // Any exception during lookup or handling closes the activity instead.
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        // All three registered codes end the activity; other codes are ignored.
        switch (event.code) {
            case 1023:
            case 1053:
            case 1071:
                finish();
                break;
        }
    }
}
