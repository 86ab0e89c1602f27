package com.sybelio.teacher.homework.termfinal;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.ClassWrongPackageResponse;
import com.sybelio.teacher.homework.termfinal.bean.BaseWrongPackage;
import com.sybelio.teacher.homework.termfinal.bean.MiddleClassWrongPackage;

import java.util.List;

/**
 * Puts the middle school class wrong-question packages on the page. The first answer marks the
 * packages by the server's flags, later ones by the cart.
 */
class MiddleClassWrongLoadListener extends WrongPackageLoadListener<TeacherMidddleClassWrongActivity> {

    MiddleClassWrongLoadListener(TeacherMidddleClassWrongActivity activity) {
        super(activity, "package_list", "question_info_list");
    }

    @Override
    List<? extends BaseWrongPackage> readPackages(BaseResponse response, String rawData) {
        MiddleClassWrongPackage wrongPackage = ((ClassWrongPackageResponse) response).getWrongPackage();
        activity.packageList = wrongPackage == null ? null : wrongPackage.getPackage_list();
        if (wrongPackage != null) {
            activity.wrongDescView.setText(wrongPackage.description);
        }
        return activity.packageList;
    }

    @Override
    void showPackages(List<? extends BaseWrongPackage> packages) {
        activity.listAdapter.setItems(activity.markSelectedPackages(activity.packageList));
        activity.initialized = true;
    }
}
