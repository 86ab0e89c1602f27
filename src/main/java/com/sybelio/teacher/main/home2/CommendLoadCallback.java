/*
 * Decides, after a request made for a MainPagePresenter, whether its view shows a recommendation
 * list built from homeModel's class info. It sets the owner's hwfunLoadState to 1 when class info
 * is present and to -1 when it is missing or the request fails. On failure it hands both load
 * states to handleLoadResult only once toolsLoadState is no longer 0.
 */
package com.sybelio.teacher.main.home2;

import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.api.RequestListener;
import com.sybelio.teacher.bean.ClazzListInfoBean;
import com.sybelio.teacher.data.StatisticsHelper;

import java.util.Iterator;

class CommendLoadCallback implements RequestListener {
    final MainPagePresenter owner;

    CommendLoadCallback(MainPagePresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(ApiEndpoint endpoint) {
        if (owner.homeModel.clazzListInfo != null) {
            owner.hwfunLoadState = 1;
            if ("CHINESE".equals(owner.subject)) {
                owner.view.showRecommendList(false, owner.homeModel.clazzListInfo);
                return;
            }
            // A null or empty class list falls through to hide the list, with the load state left
            // at 1.
            if (owner.homeModel.clazzListInfo.clazz_list != null && owner.homeModel.clazzListInfo.clazz_list.size() > 0) {
                for (Iterator<ClazzListInfoBean.ClazzListBean> it = owner.homeModel.clazzListInfo.clazz_list.iterator(); it.hasNext(); ) {
                    ClazzListInfoBean.ClazzListBean next = it.next();
                    // && binds tighter than ||, so a class qualifies with non-empty recommended
                    // picture books under includeLevelReadings, or with includeMentalArithmetic
                    // alone; the first one found logs the show event and displays the whole class
                    // info.
                    if (next.includeLevelReadings && next.recommendPictureBooks != null && next.recommendPictureBooks.size() > 0 || next.includeMentalArithmetic) {
                        StatisticsHelper.logWithArgs("m_bb7pd0Nf", "main_commend_show", new String[]{owner.subjectInfo, owner.schoolStage});
                        owner.view.showRecommendList(true, owner.homeModel.clazzListInfo);
                        return;
                    }
                }
                owner.view.showRecommendList(false, null);
                return;
            }
        } else {
            owner.hwfunLoadState = -1;
        }
        owner.view.showRecommendList(false, null);
    }

    @Override
    public void onFailure(ApiEndpoint endpoint, int errorCode, String message) {
        // Set before the check so handleLoadResult receives the failed state.
        owner.hwfunLoadState = -1;
        if (owner.toolsLoadState != 0) {
            owner.handleLoadResult(owner.toolsLoadState, owner.hwfunLoadState, message);
        }
    }
}
