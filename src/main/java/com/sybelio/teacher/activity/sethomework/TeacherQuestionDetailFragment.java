/*
 * Web fragment that shows one question's detail: once the base page has loaded it sends the
 * viewQuestion command with the question id, and the back button carries a badge with the cart's
 * question count. The count is read from the stored cart JSON in onCreate and read again whenever
 * event 1019 arrives. When the view is torn down inside TeacherSetHomeworkActivity after the badge
 * was shown with a count, the fragment sends 1019 itself so other listeners recount the cart.
 */
package com.sybelio.teacher.activity.sethomework;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.sybelio.app.EventCenter;
import com.sybelio.utils.PreferenceUtil;
import com.sybelio.utils.JsonUtils;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.CartItem;
import com.sybelio.teacher.fragment.TeacherCommonWebViewFragment;
import com.sybelio.teacher.view.OnTeacherCommonHeaderButtonClickListener;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.webkit.WebCallDispatcher;
import com.sybelio.teacher.webkit.WebCommand;

public class TeacherQuestionDetailFragment extends TeacherCommonWebViewFragment implements EventCenter.EventListener {
    private TeacherCommonHeaderView headerView;
    /**
     * Stays empty only when there are no arguments; when the arguments lack key_question_id,
     * getString gives null.
     */
    private String questionId = "";

    /**
     * Cart question count shown on the badge; 0 keeps the badge hidden.
     */
    int questionCount = 0;
    /**
     * Set once the badge has been shown with a nonzero count and never cleared; it decides whether
     * onDestroyView sends 1019.
     */
    boolean pendingCartUpdate = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCustomPage = true;
        if (null != getArguments()) {
            questionId = getArguments().getString("key_question_id");
        }
        String shoppingJson = PreferenceUtil.getString("shared_preferences_set", "shared_preferences_cart_data", "");
        CartItem item = JsonUtils.getGson().fromJson(shoppingJson, CartItem.class);
        if (null != item) {
            questionCount = item.getQuestionCnt();
        }
        // Registered here but removed in onDestroyView, so the listener spans from creation to
        // view teardown.
        EventCenter.addEventListener(1019, this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Consumes touches that reach the root view so they do not pass through it.
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        headerView = (TeacherCommonHeaderView) view.findViewById(R.id.teacher_base_webvew_title);
        headerView.setVisibility(View.VISIBLE);
        headerView.setTitle("题目详情");
        headerView.setOnHeaderButtonClickListener(new OnTeacherCommonHeaderButtonClickListener() {
            @Override
            public void onLeftButtonClick() {
                // Finishes the host activity rather than popping this fragment.
                getActivity().finish();
            }

            @Override
            public void onRightButtonClick() {
            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onEventResult(EventCenter.Event event) {
        switch (event.type) {
            case 1019:
                String shoppingJson = PreferenceUtil.getString("shared_preferences_set", "shared_preferences_cart_data", "");
                CartItem item = JsonUtils.getGson().fromJson(shoppingJson, CartItem.class);
                // A stored cart that does not parse counts as 0, which keeps the badge hidden.
                questionCount = null != item ? item.getQuestionCnt() : 0;
                refreshCartCount();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCartDataReceived(final String json) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Unlike the count refresh, any cart data from the page hides the badge
                    // whatever the count is.
                    if (null != mBackButtonCountText) {
                        mBackButtonCountText.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Override
    public void onCartChanged(String args) {
        super.onCartChanged(args);
    }

    @Override
    protected void onPageLoaded() {
        loadQuestion();
    }

    private void loadQuestion() {
        try {
            if (isAdded() && isPageLoaded) {
                // The question id is the command's single string argument; nothing is sent before
                // the page reports loaded.
                WebCallDispatcher.dispatch(webView, WebCommand.viewQuestion, new String[] { questionId });
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void refresh() {
        super.refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener is removed before sending, so this fragment does not react to its own 1019.
        EventCenter.removeEventListener(1019, this);
        // 仅在布置作业页面中才通知刷新
        if (pendingCartUpdate && getActivity() != null && getActivity() instanceof TeacherSetHomeworkActivity) {
            EventCenter.sendEvent(new EventCenter.Event(1019));
        }
    }

    /**
     * Runs only after the page has loaded. On the main thread it hides the badge first, then shows
     * it only for a nonzero count: a count of 3 shows "3" and sets pendingCartUpdate, while a
     * count of 0 leaves it hidden.
     */
    private void refreshCartCount() {
        try {
            if (isAdded() && isPageLoaded) {
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (null != webView && null != mBackButtonCountText) {
                            mBackButtonCountText.setVisibility(View.GONE);
                            if (questionCount != 0) {
                                pendingCartUpdate = true;
                                mBackButtonCountText.setVisibility(View.VISIBLE);
                                mBackButtonCountText.setText(String.valueOf(questionCount));
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
        }
    }
}
