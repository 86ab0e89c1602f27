/*
 * Web fragment that renders the homework preview: once the base page reports it has loaded, it
 * sends the preview command to the web view. A badge on the back button shows the question count
 * read from the stored cart JSON. The count is read once when the view is created and shown on
 * resume after the page has loaded; cart callbacks from the page hide the badge again.
 */
package com.sybelio.teacher.activity.sethomework;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.sybelio.app.EventCenter;
import com.sybelio.utils.PreferenceUtil;
import com.sybelio.utils.JsonUtils;
import com.sybelio.teacher.bean.CartItem;
import com.sybelio.teacher.fragment.TeacherCommonWebViewFragment;
import com.sybelio.teacher.webkit.WebCallDispatcher;
import com.sybelio.teacher.webkit.WebCommand;

import org.json.JSONObject;

public class TeacherPreviewHomeworkFragment extends TeacherCommonWebViewFragment {

    /**
     * Question count from the stored cart; stays 0 when no cart parses.
     */
    int questionCount = 0;

    boolean notifyOnDestroy = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isCustomPage = true;
        // The listener returns true, so touches that child views do not take stop at the root
        // view.
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        String shoppingJson = PreferenceUtil.getString("shared_preferences_set", "shared_preferences_cart_data", "");
        CartItem item = JsonUtils.getGson().fromJson(shoppingJson, CartItem.class);
        if (null != item) {
            questionCount = item.getQuestionCnt();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped until isPageLoaded is set, and onPageLoaded does not call it, so the badge first
        // appears on a resume after the page has loaded.
        refreshQuestionCount();
    }

    @Override
    public void onCartDataReceived(final String json) {
        if (isAdded()) {
            // Posted with runOnUiThread so the view change runs on the main thread, whichever
            // thread delivered the callback.
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // With a zero count the badge is left as it is.
                    if (questionCount == 0) {
                        return;
                    }

                    if (null != mBackButtonCountText) {
                        mBackButtonCountText.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    private void refreshQuestionCount() {
        try {
            if (isAdded() && isPageLoaded) {
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (null != webView && null != mBackButtonCountText) {
                            mBackButtonCountText.setVisibility(View.VISIBLE);
                            mBackButtonCountText.setText(String.valueOf(questionCount));
                        }
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onCartChanged(String args) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mBackButtonCountText.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    protected void onPageLoaded() {
        loadPreviewPage();
    }

    private void loadPreviewPage() {
        try {
            if (isAdded() && isPageLoaded) {
                // The preview command goes out with an empty argument array; the guards keep it
                // from reaching a detached fragment or an unloaded page, and any exception is
                // dropped.
                WebCallDispatcher.dispatch(webView, WebCommand.preview, new JSONObject[] {});
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (notifyOnDestroy) {
            // Event 1019 is the one TeacherQuestionDetailFragment listens to when it recounts the
            // cart.
            EventCenter.sendEvent(new EventCenter.Event(1019));
        }
    }
}
