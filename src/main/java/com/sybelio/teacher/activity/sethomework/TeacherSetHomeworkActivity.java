/*
 * Hosts the homework-setting flow. It adds TeacherSetHomeFragmentMain as the first back-stack
 * entry and listens for events 1007, 1008, 1009, 1013 and 1023 from creation until onDestroy.
 * Event 1008 stores the request URL that the search-result and question-detail pages later
 * receive. Event 1007 updates and persists the cart bar, 1009 and 1013 push question pages over
 * the main fragment, and 1023 closes the activity. Back presses pop pushed pages and finish once
 * only the main fragment remains.
 */
package com.sybelio.teacher.activity.sethomework;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.app.EventCenter;
import com.sybelio.app.EventCenter.Event;
import com.sybelio.app.EventCenter.EventListener;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.PreferenceUtil;
import com.sybelio.utils.StringUtils;
import com.sybelio.teacher.MyBaseFragmentActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.CartItem;
import com.sybelio.teacher.statistics.StatisticsTracker;
import com.sybelio.teacher.view.TeacherCartView;
import com.sybelio.teacher.view.TeacherCommonHeaderView;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherSetHomeworkActivity extends MyBaseFragmentActivity
        implements EventListener {
    private TeacherCommonHeaderView headerView;
    private TeacherCartView cartView;

    /**
     * Load URL taken from the last event 1008 and passed to every pushed question page. It stays
     * empty until that event arrives.
     */
    private String requestUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_layout_set_homework);
        initHeader();
        addMainFragment();
        registerEvents();
        trackPageView();
    }

    private void trackPageView() {
        StatisticsTracker.trackEvent("create_assignment", "page_create_assignment");
    }

    private void initHeader() {
        headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_set_hm_title);
        cartView = (TeacherCartView) findViewById(R.id.teacher_cart_view);
        // The cart stays hidden until an event 1007 brings a question count above zero.
        cartView.setVisibility(View.GONE);
        headerView.setTitle("布置作业");
        headerView.setHeaderClickListener(new ActivityBackListener(this));
    }

    private void addMainFragment() {
        Fragment fragment = new TeacherSetHomeFragmentMain();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        fragmentTransaction
                .add(R.id.teacher_set_hm_fragment_id, fragment, "homework");
        // Putting the main fragment on the back stack makes it entry one, which onBackPressed uses
        // to decide when to finish.
        fragmentTransaction.addToBackStack("homework");
        fragmentTransaction.commitAllowingStateLoss();
    }

    public String resolveValue(String key) {
        return null;
    }

    /**
     * Read-modify-write of one JSON object kept in preferences: an empty stored value starts a new
     * object, and an existing key is overwritten. For example, stored {"a":"1"} plus ("b","2")
     * saves {"a":"1","b":"2"}. If the stored string is not valid JSON, the exception is printed
     * and nothing is saved.
     */
    public static void saveBookPreference(String key, String value) {
        String jsonStr = PreferenceUtil.getString(
                "shared_preferences_set",
                "shared_preferences_set_book", "");
        try {
            if (StringUtils.isEmpty(jsonStr)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(key, value);
                jsonStr = jsonObject.toString();
            } else {
                JSONObject jsonObject = new JSONObject(jsonStr);
                jsonObject.put(key, value);
                jsonStr = jsonObject.toString();
            }
            PreferenceUtil.putString("shared_preferences_set",
                    "shared_preferences_set_book", jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public TeacherCommonHeaderView getHeaderView() {
        return headerView;
    }

    @Override
    public void onBackPressed() {
        // With only the main fragment left, the activity finishes instead of popping to an empty
        // container. Otherwise the top pushed page is popped at once.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            getSupportFragmentManager().popBackStackImmediate();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEvents();
    }

    @Override
    public void onEventResult(Event event) {
        super.onEventResult(event);
        if (event != null) {
            switch (event.id) {
            // String.valueOf turns null data into the text "null", which Gson parses to null, so
            // the cart is hidden.
            case 1007:
                String cartJson = String.valueOf(event.data);
                updateCart(cartJson);
                break;
            case 1008:
                // The URL is stored only when the cart view is present.
                if (cartView != null) {
                    requestUrl = String.valueOf(event.data);
                    cartView.setRequestUrl(requestUrl);
                }
                break;
            case 1009:
                // Opens search results using the stored requestUrl and the event's request id.
                String requestId = String.valueOf(event.data);
                openSearchResult(requestId);
                break;
            case 1013:
                // Opens a question's detail page using the stored requestUrl and the event's
                // question id.
                String questionId = String.valueOf(event.data);
                openQuestionDetail(questionId);
                break;
            case 1023:
                finish();
                break;
            default:
                break;
            }
        }
    }

    /**
     * Marks the homework type as "search". The page is added on top of the main fragment, so a
     * back press pops it.
     */
    private void openSearchResult(String requestId) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        Fragment fragment = new TeacherChoiceQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_load_url",
                requestUrl);
        bundle.putString("key_request_id",
                requestId);
        bundle.putString(
                "key_set_homework_type",
                "search");
        fragment.setArguments(bundle);
        fragmentTransaction.addToBackStack(TeacherChoiceQuestionFragment.class
                .getSimpleName());
        fragmentTransaction.add(R.id.teacher_set_hm_fragment_id, fragment,
                TeacherChoiceQuestionFragment.class.getSimpleName())
                .commitAllowingStateLoss();
    }

    private void openQuestionDetail(String questionId) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        Fragment fragment = new TeacherQuestionDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_load_url", requestUrl);
        bundle.putString(
                "key_question_id", questionId);
        fragment.setArguments(bundle);
        fragmentTransaction.addToBackStack(TeacherQuestionDetailFragment.class
                .getSimpleName());
        fragmentTransaction.add(R.id.teacher_set_hm_fragment_id, fragment,
                TeacherQuestionDetailFragment.class.getSimpleName())
                .commitAllowingStateLoss();
    }

    private void updateCart(String jsonStr) {
        // The raw JSON is saved before it is parsed. The bar shows the count and duration only
        // when the question count is above zero, for example 3 questions shows 3 with the
        // duration, and it hides otherwise.
        PreferenceUtil
                .putString("shared_preferences_set",
                        "shared_preferences_cart_data",
                        jsonStr);
        CartItem cartItem = JsonUtils.getGson().fromJson(jsonStr, CartItem.class);
        if (cartItem != null && cartItem.getQuestionCnt() > 0) {
            cartView.setCartInfo(cartItem.getQuestionCnt(),cartItem.getDuration());
            cartView.setVisibility(View.VISIBLE);
        } else {
            cartView.setVisibility(View.GONE);
        }
    }

    private void registerEvents() {
        EventCenter.register(1007, this);
        EventCenter.register(1008, this);
        EventCenter.register(1009, this);
        EventCenter.register(1013, this);
        EventCenter.register(1023, this);
    }

    private void unregisterEvents() {
        EventCenter.unregister(1007, this);
        EventCenter.unregister(1008, this);
        EventCenter.unregister(1009, this);
        EventCenter.unregister(1013, this);
        EventCenter.unregister(1023, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics and push SDK resume calls here are paired with their pause calls in
        // onPause.
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }
}
