/*
 * Load callback for the middle school class wrong-question page. Through WrongPackageLoadListener
 * it reads the cart bodies under package_list and question_info_list. readPackages keeps the
 * packages on the activity, and showPackages marks them through the class reload listener before
 * setting initialized.
 */
package com.sybelio.teacher.homework.termfinal;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.ClassWrongPackageResponse;
import com.sybelio.teacher.homework.termfinal.bean.BaseWrongPackage;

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
        // The answer must be a ClassWrongPackageResponse. middlePackages shows its description and
        // gives null for a null package, which the base then shows as no content.
        activity.packageList = middlePackages(((ClassWrongPackageResponse) response).getWrongPackage());
        return activity.packageList;
    }

    @Override
    void showPackages(List<? extends BaseWrongPackage> packages) {
        // Replaces the base showPackages: reloadData is not called, and initialized is set only
        // after the marking.
        new MiddleClassWrongReloadListener(activity).markPackages();
        activity.initialized = true;
    }
}
