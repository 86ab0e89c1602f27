/*
 * Shared load callback for the term review wrong-question pages. onSuccess takes the raw data of
 * the ApiResponse and lets the subclass read and keep the packages. It then either shows the empty
 * state, or attaches cart bodies from the JSON array under listKey and passes the packages to
 * showPackages. onError shows the message and makes the error view retry through loadReviewData.
 * Subclasses choose the JSON keys in the constructor and may replace showPackages; both callbacks
 * stop early once the activity is finishing.
 */
package com.sybelio.teacher.homework.termfinal;

import android.view.View;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.ApiResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.homework.termfinal.adapter.TermViewListAdapter;
import com.sybelio.teacher.homework.termfinal.bean.BaseWrongPackage;
import com.sybelio.teacher.homework.termfinal.bean.MiddleNationWrongPackage;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

import org.json.JSONObject;

import java.util.List;

/**
 * Puts a term review page's wrong-question packages on the page: none shows "暂无内容", each
 * package gets the body the cart takes for it, and a failed load is tried again by a tap.
 */
abstract class WrongPackageLoadListener<A extends TeacherTerminalReviewActivity> implements RequestCallback {
    final A activity;
    /**
     * Name of the raw data's JSON array that holds the packages, such as package_list or
     * packageList; questionKey names each package's question array.
     */
    private final String listKey;
    private final String questionKey;

    WrongPackageLoadListener(A activity, String listKey, String questionKey) {
        this.activity = activity;
        this.listKey = listKey;
        this.questionKey = questionKey;
    }

    /**
     * Reads the packages of the answer and keeps them on the page.
     */
    abstract List<? extends BaseWrongPackage> readPackages(BaseResponse response, String rawData);

    /**
     * The middle school packages of an answer, its description shown; null without an answer.
     */
    final List<MiddleNationWrongPackage.PackageListBean> middlePackages(MiddleNationWrongPackage wrongPackage) {
        // A null package returns null before the description is touched, so readPackages can pass
        // a null straight through and reach the empty state.
        if (wrongPackage == null) {
            return null;
        }
        activity.wrongDescView.setText(wrongPackage.description);
        return wrongPackage.getPackage_list();
    }

    /**
     * Shows the packages; those whose questions are all in the cart are marked.
     */
    void showPackages(List<? extends BaseWrongPackage> packages) {
        // initialized is set before the items here, whereas the middle school overrides set it
        // last.
        activity.initialized = true;
        activity.listAdapter.setItems(packages);
        activity.reloadData();
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // Stops all view work once the activity is finishing, so a late answer does not update a
        // closing page.
        if (activity.isFinishing()) {
            return;
        }
        // The cast yields the raw data string, which readPackages may parse itself or ignore in
        // favour of the typed response.
        String rawData = ((ApiResponse) response).getData();
        List<? extends BaseWrongPackage> packages = readPackages(response, rawData);
        // A null list and an empty list both end here; the retry button is hidden, so this state
        // cannot be retried by a tap.
        if (packages == null || packages.isEmpty()) {
            activity.errorInfoView.setErrorImage(R.drawable.teacher_exception_image_0);
            activity.errorInfoView.setStateWithMessage(TeacherCustomErrorInfoView.State.ERROR, "暂无内容");
            activity.errorInfoView.getRetryButton().setVisibility(View.GONE);
            return;
        }
        try {
            // A failure here, such as raw data that is not a JSON object, is only printed, and the
            // packages are still shown.
            TermViewListAdapter.attachCartBodies(packages, new JSONObject(rawData).optJSONArray(listKey),
                    questionKey, activity.intentData.content_type, activity.title);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The error view is set to SUCCESS before showPackages fills the list.
        activity.errorInfoView.setState(TeacherCustomErrorInfoView.State.SUCCESS);
        showPackages(packages);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        if (activity.isFinishing()) {
            return;
        }
        activity.errorInfoView.setErrorImage(R.drawable.teacher_exception_image_0);
        activity.errorInfoView.setStateWithMessage(TeacherCustomErrorInfoView.State.ERROR, errorMsg);
        // The listener goes on the whole error view, so a tap anywhere on it reloads; nothing
        // blocks repeated taps while a request runs.
        activity.errorInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.loadReviewData();
            }
        });
    }
}
