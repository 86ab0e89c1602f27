package com.sybelio.teacher.homework.termfinal;

import android.view.View;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.ApiResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.homework.termfinal.adapter.TermViewListAdapter;
import com.sybelio.teacher.homework.termfinal.bean.PrimaryNationWrongPackage;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.utils.JsonUtils;

import org.json.JSONObject;

/**
 * Puts the primary nation wrong-question packages on the page; the packages already in the cart
 * are marked.
 */
class PrimaryNationWrongLoadListener implements RequestCallback {
    final TeacherPrimaryNationWrongActivity activity;

    PrimaryNationWrongLoadListener(TeacherPrimaryNationWrongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (activity.isFinishing()) {
            return;
        }
        String rawData = ((ApiResponse) response).getData();
        PrimaryNationWrongPackage wrongPackage = null;
        try {
            wrongPackage = JsonUtils.getGson().fromJson(rawData, PrimaryNationWrongPackage.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.packageList = wrongPackage == null ? null : wrongPackage.packageList;
        if (activity.packageList == null || activity.packageList.isEmpty()) {
            activity.errorInfoView.setErrorImage(R.drawable.teacher_exception_image_0);
            activity.errorInfoView.setStateWithMessage(TeacherCustomErrorInfoView.State.ERROR, "暂无内容");
            activity.errorInfoView.getRetryButton().setVisibility(View.GONE);
            return;
        }
        try {
            TermViewListAdapter.attachCartBodies(activity.packageList, new JSONObject(rawData).optJSONArray("packageList"),
                    "questions", activity.intentData.content_type, activity.title);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.errorInfoView.setState(TeacherCustomErrorInfoView.State.SUCCESS);
        activity.initialized = true;
        activity.listAdapter.setItems(activity.packageList);
        // Marks the packages whose questions are all in the cart.
        activity.reloadData();
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        if (activity.isFinishing()) {
            return;
        }
        activity.errorInfoView.setErrorImage(R.drawable.teacher_exception_image_0);
        activity.errorInfoView.setStateWithMessage(TeacherCustomErrorInfoView.State.ERROR, errorMsg);
        activity.errorInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.loadReviewData();
            }
        });
    }
}
