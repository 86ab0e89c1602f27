/*
 * Load callback for the primary nation wrong-question page. Its cart bodies sit under packageList
 * and questions, and it parses the raw data with Gson into PrimaryNationWrongPackage, keeping the
 * base showPackages.
 */
package com.sybelio.teacher.homework.termfinal;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.homework.termfinal.bean.BaseWrongPackage;
import com.sybelio.teacher.homework.termfinal.bean.PrimaryNationWrongPackage;
import com.sybelio.utils.JsonUtils;

import java.util.List;

/**
 * Puts the primary nation wrong-question packages on the page; the packages already in the cart
 * are marked.
 */
class PrimaryNationWrongLoadListener extends WrongPackageLoadListener<TeacherPrimaryNationWrongActivity> {

    PrimaryNationWrongLoadListener(TeacherPrimaryNationWrongActivity activity) {
        super(activity, "packageList", "questions");
    }

    @Override
    List<? extends BaseWrongPackage> readPackages(BaseResponse response, String rawData) {
        PrimaryNationWrongPackage wrongPackage = null;
        try {
            // Any parse failure is only printed; wrongPackage stays null and packageList becomes
            // null, which the base treats as no content.
            wrongPackage = JsonUtils.getGson().fromJson(rawData, PrimaryNationWrongPackage.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike the primary class page, no description text is set here.
        activity.packageList = wrongPackage == null ? null : wrongPackage.packageList;
        return activity.packageList;
    }
}
