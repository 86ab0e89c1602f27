/*
 * Load callback for the primary class wrong-question page, with cart bodies under the keys
 * packages and questions. Unlike the middle school listeners, it parses the raw data string itself
 * with Gson into PrimaryClassWrongPackage, and it keeps the base showPackages.
 */
package com.sybelio.teacher.homework.termfinal;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.homework.termfinal.bean.BaseWrongPackage;
import com.sybelio.teacher.homework.termfinal.bean.PrimaryClassWrongPackage;
import com.sybelio.utils.JsonUtils;

import java.util.List;

/**
 * Puts the primary class wrong-question packages on the page; the packages already in the cart
 * are marked.
 */
class PrimaryClassWrongLoadListener extends WrongPackageLoadListener<TeacherPrimaryClassWrongActivity> {

    PrimaryClassWrongLoadListener(TeacherPrimaryClassWrongActivity activity) {
        super(activity, "packages", "questions");
    }

    @Override
    List<? extends BaseWrongPackage> readPackages(BaseResponse response, String rawData) {
        PrimaryClassWrongPackage wrongPackage = null;
        try {
            // A parse failure is only printed and leaves wrongPackage null; that clears
            // packageList, so the base shows its empty message.
            wrongPackage = JsonUtils.getGson().fromJson(rawData, PrimaryClassWrongPackage.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.packageList = wrongPackage == null ? null : wrongPackage.packages;
        if (wrongPackage != null) {
            // The description is set only when parsing succeeded; otherwise the old text stays.
            activity.wrongDescView.setText(wrongPackage.description);
        }
        return activity.packageList;
    }
}
