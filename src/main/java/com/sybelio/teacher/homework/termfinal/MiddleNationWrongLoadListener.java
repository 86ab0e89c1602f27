package com.sybelio.teacher.homework.termfinal;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.NationWrongPackageResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.homework.termfinal.adapter.TermViewListAdapter;
import com.sybelio.teacher.homework.termfinal.bean.MiddleNationWrongPackage;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

import org.json.JSONObject;

/**
 * Puts the middle school nation wrong-question packages on the page, marked with the checked tab
 * and sub-tab. The first answer marks the packages by the server's flags, later ones by the cart.
 */
class MiddleNationWrongLoadListener implements RequestCallback {
    final TeacherMidddleNationWrongActivity activity;

    MiddleNationWrongLoadListener(TeacherMidddleNationWrongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (activity.isFinishing()) {
            return;
        }
        NationWrongPackageResponse wrongResponse = (NationWrongPackageResponse) response;
        String rawData = wrongResponse.getData();
        MiddleNationWrongPackage wrongPackage = wrongResponse.getWrongPackage();
        activity.packageList = wrongPackage == null ? null : wrongPackage.getPackage_list();
        if (wrongPackage != null) {
            activity.wrongDescView.setText(wrongPackage.description);
        }
        if (activity.packageList == null || activity.packageList.isEmpty()) {
            activity.errorInfoView.setErrorImage(R.drawable.teacher_exception_image_0);
            activity.errorInfoView.setStateWithMessage(TeacherCustomErrorInfoView.State.ERROR, "暂无内容");
            activity.errorInfoView.getRetryButton().setVisibility(View.GONE);
            return;
        }
        try {
            TermViewListAdapter.attachCartBodies(activity.packageList, new JSONObject(rawData).optJSONArray("package_list"),
                    "question_info_list", activity.intentData.content_type, activity.title);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.errorInfoView.setState(TeacherCustomErrorInfoView.State.SUCCESS);
        activity.listAdapter.setItems(activity.markSelectedPackages(activity.packageList,
                checkedText(activity.tabGroup), checkedText(activity.subTabGroup)));
        activity.initialized = true;
    }

    static String checkedText(RadioGroup group) {
        View checked = group.findViewById(group.getCheckedRadioButtonId());
        return checked instanceof TextView ? ((TextView) checked).getText().toString() : "";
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
