/*
 * Load callback for the middle school nation wrong-question page. It uses the same keys as the
 * class page, package_list and question_info_list, keeps the packages on the activity, and marks
 * them through the nation reload listener so that the tab texts are taken into account.
 */
package com.sybelio.teacher.homework.termfinal;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.NationWrongPackageResponse;
import com.sybelio.teacher.homework.termfinal.bean.BaseWrongPackage;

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
        // The answer must be a NationWrongPackageResponse; middlePackages shows its description
        // and unwraps the list, or gives null.
        activity.packageList = middlePackages(((NationWrongPackageResponse) response).getWrongPackage());
        return activity.packageList;
    }

    @Override
    void showPackages(List<? extends BaseWrongPackage> packages) {
        // The checked tab texts are read at this moment; initialized is set afterwards, and
        // reloadData is not called, unlike in the base.
        new MiddleNationWrongReloadListener(activity).markPackages();
        activity.initialized = true;
    }
}
