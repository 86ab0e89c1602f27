/*
 * Hosts TeacherQuestionDetailFragment for a single question, passing on the load URL and question
 * id from the intent, with the header hidden and a cart bar below. The bar and the stored cart are
 * kept in step: at start the stored cart JSON is applied, and each 1007 event's data is written
 * back to preferences and applied again; event 1023 closes the screen. Listeners for both events
 * live from onCreate to onDestroy.
 */
package com.sybelio.teacher.activity.sethomework;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.sybelio.app.EventCenter;
import com.sybelio.utils.PreferenceUtil;
import com.sybelio.utils.JsonUtils;
import com.sybelio.teacher.MyBaseFragmentActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.CartItem;
import com.sybelio.teacher.view.TeacherCartView;
import com.sybelio.teacher.view.TeacherCommonHeaderView;

public class TeacherQuestionDetailActivity extends MyBaseFragmentActivity implements EventCenter.EventListener {
    private TeacherCommonHeaderView headerView;
    private TeacherCartView cartView;
    /**
     * Both become null after onCreate when the intent lacks the extra, since getStringExtra
     * returns null.
     */
    private String loadUrl = "";
    private String questionId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_layout_set_homework);
        if (null != getIntent()) {
            loadUrl = getIntent().getStringExtra("key_load_url");
            questionId = getIntent().getStringExtra("key_question_id");
        }
        // initViews runs after the extras are read because it hands loadUrl to the cart view.
        initViews();
        addDetailFragment();
        registerEvents();
    }

    private void addDetailFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        TeacherQuestionDetailFragment fragment = new TeacherQuestionDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_load_url", loadUrl);
        bundle.putString("key_question_id", questionId);
        fragment.setArguments(bundle);
        // The fragment is pushed onto the back stack, but onBackPressed finishes the activity
        // instead of popping it.
        transaction.addToBackStack(TeacherQuestionDetailFragment.class.getSimpleName());
        // commitAllowingStateLoss lets the transaction run even if state was already saved.
        transaction.add(R.id.teacher_set_hm_fragment_id, fragment, TeacherQuestionDetailFragment.class.getSimpleName())
                .commitAllowingStateLoss();
    }

    private void initViews() {
        headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_set_hm_title);
        cartView = (TeacherCartView) findViewById(R.id.teacher_cart_view);
        cartView.setVisibility(View.GONE);
        cartView.setLoadUrl(loadUrl);
        headerView.setVisibility(View.GONE);
        String shoppingJson = PreferenceUtil.getString("shared_preferences_set", "shared_preferences_cart_data", "");
        // Writes the stored value back unchanged and sets the bar's visibility from it.
        updateCart(shoppingJson);
    }

    @Override
    public void onEventResult(EventCenter.Event event) {
        switch (event.type) {
            case 1007:
                // String.valueOf turns null event data into the text "null", which is then stored
                // as the cart.
                updateCart(String.valueOf(event.data));
                break;
            case 1023:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEvents();
    }

    private void registerEvents() {
        EventCenter.addEventListener(1007, this);
        EventCenter.addEventListener(1023, this);
    }

    private void unregisterEvents() {
        EventCenter.removeEventListener(1007, this);
        EventCenter.removeEventListener(1023, this);
    }

    private void updateCart(String json) {
        // Stored before parsing, so the preference always mirrors the latest payload, even one
        // that yields no item; the preview screen reads this same key.
        PreferenceUtil.putString("shared_preferences_set", "shared_preferences_cart_data", json);
        CartItem item = JsonUtils.getGson().fromJson(json, CartItem.class);
        // The bar shows only for a parsed cart with at least one question; a missing item or a
        // count of 0 hides it.
        if (null != item && item.getQuestionCnt() > 0) {
            cartView.setCartInfo(item.getQuestionCnt(), item.getDuration());
            cartView.setVisibility(View.VISIBLE);
        } else {
            cartView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.b(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.a(this);
        JPushInterface.onPause(this);
    }
}
