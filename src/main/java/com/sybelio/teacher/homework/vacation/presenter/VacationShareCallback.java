/*
 * Handles the reply to the share request sent by VacationListPresenter.shareProgress. On success
 * it hides the progress banner and marks each returned package as shared today in the presenter's
 * homeworkInfo, so a later shareProgress skips it. It then opens the share result screen with the
 * success count, the reward count and the updated package list. On error it replaces the banner
 * with the server's message.
 */
package com.sybelio.teacher.homework.vacation.presenter;

import android.content.Intent;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.VacationShareResponse;
import com.sybelio.teacher.bean.TeacherVacationSharePackageInfo;
import com.sybelio.teacher.bean.TeacherVacationShareResult;
import com.sybelio.teacher.homework.vacation.TeacherVacationShareActivity;
import com.sybelio.utils.StringUtils;

class VacationShareCallback implements RequestCallback {
    final VacationListPresenter presenter;

    VacationShareCallback(VacationListPresenter vacationListPresenter) {
        this.presenter = vacationListPresenter;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        presenter.pageView.hideBanner();

        // The cast expects the dispatcher to deliver a VacationShareResponse for this request.
        VacationShareResponse shareResponse = (VacationShareResponse) response;
        TeacherVacationShareResult result = shareResponse.getVacationShareResult();
        if (result.successPackages != null) {
            for (String shared : result.successPackages) {
                // Each returned id is compared with every stored package, so all packages carrying
                // that id are marked.
                for (TeacherVacationSharePackageInfo sharedInfo : presenter.homeworkInfo.sharePackageInfo) {
                    if (StringUtils.isEqual(shared, sharedInfo.packageId))
                        sharedInfo.jztTodayHasShare = true;
                }
            }
        }

        Intent intent = new Intent(presenter.context, TeacherVacationShareActivity.class);
        intent.putExtra("share_success_clazz_size",
                result.successPackages != null ? result.successPackages.size() : 0);
        intent.putExtra("share_success_get_bonus_count",
                result.rewardNum);
        intent.putExtra("key_load_url", presenter.homeworkInfo.lottery_url);
        intent.putExtra("key_show_title", presenter.homeworkInfo.show_lottery_entrance);
        // The list passed on is the presenter's own, already updated with today's shares above.
        intent.putParcelableArrayListExtra("share_success_clazz_info", presenter.homeworkInfo.sharePackageInfo);
        presenter.context.startActivity(intent);
    }

    @Override
    public void onError(int errorCode, String message) {
        presenter.pageView.hideBanner();
        presenter.pageView.showBannerMessage(message);
    }
}
