package com.sybelio.teacher.homework.termfinal;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.NationWrongPackageResponse;
import com.sybelio.teacher.homework.termfinal.bean.BaseWrongPackage;
import com.sybelio.teacher.homework.termfinal.bean.MiddleNationWrongPackage;

import java.util.List;

/**
 * Puts the middle school nation wrong-question packages on the page, marked with the checked tab
 * and sub-tab. The first answer marks the packages by the server's flags, later ones by the cart.
 */
class MiddleNationWrongLoadListener extends WrongPackageLoadListener<TeacherMidddleNationWrongActivity> {

    MiddleNationWrongLoadListener(TeacherMidddleNationWrongActivity activity) {
        super(activity, "package_list", "question_info_list");
    }

    @Override
    List<? extends BaseWrongPackage> readPackages(BaseResponse response, String rawData) {
        MiddleNationWrongPackage wrongPackage = ((NationWrongPackageResponse) response).getWrongPackage();
        activity.packageList = wrongPackage == null ? null : wrongPackage.getPackage_list();
        if (wrongPackage != null) {
            activity.wrongDescView.setText(wrongPackage.description);
        }
        return activity.packageList;
    }

    @Override
    void showPackages(List<? extends BaseWrongPackage> packages) {
        activity.listAdapter.setItems(activity.markSelectedPackages(activity.packageList,
                checkedText(activity.tabGroup), checkedText(activity.subTabGroup)));
        activity.initialized = true;
    }

    static String checkedText(RadioGroup group) {
        View checked = group.findViewById(group.getCheckedRadioButtonId());
        return checked instanceof TextView ? ((TextView) checked).getText().toString() : "";
    }
}
