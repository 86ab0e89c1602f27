/*
 * Handles the first-page index response for a HomePresenter: usable data is copied into the
 * presenter, the expanding entry and exception views are set, then refresh and showBanners fill
 * the page. Otherwise a fixed message is shown; loadTodoList follows either way.
 */
package com.sybelio.teacher.main.home2;

import android.view.View;

import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.api.RequestListener;
import com.sybelio.utils.StringUtils;

class MainDataLoadCallback implements RequestListener {
    final HomePresenter owner;

    MainDataLoadCallback(HomePresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(ApiEndpoint endpoint) {
        // Data counts as usable only when teaching_tools is non-empty, so cards or banners without
        // tools still show the message.
        if (owner.homeData.firstPageIndexInfo != null && owner.homeData.firstPageIndexInfo.teaching_tools != null && owner.homeData.firstPageIndexInfo.teaching_tools.size() > 0) {
            owner.hwFunList = owner.homeData.firstPageIndexInfo.hwfun_list;
            owner.expandHomeworkUrl = owner.homeData.firstPageIndexInfo.expand_homework_url;
            owner.expandHomeworkPreviewUrl = owner.homeData.firstPageIndexInfo.expand_homework_preview_url;
            if (!StringUtils.isEmpty(owner.expandHomeworkPreviewUrl) && !StringUtils.isEmpty(owner.expandHomeworkUrl)) {
                owner.mainView.showExpandingEntry(View.VISIBLE);
            } else {
                owner.mainView.showExpandingEntry(View.GONE);
            }
            owner.mainView.showHomeworkException(View.GONE, "", -1);
            owner.refresh();
            owner.showBanners(owner.homeData.firstPageIndexInfo.banner_list);
        } else {
            owner.mainView.showHomeworkException(View.VISIBLE, "暂无数据", -1);
        }
        owner.loadTodoList();
    }

    @Override
    public void onFailure(ApiEndpoint endpoint, int errorCode, String message) {
        // The error shows only when no index was loaded before, so a failed reload leaves the
        // earlier page untouched.
        if (owner.homeData.firstPageIndexInfo == null) {
            owner.mainView.showHomeworkException(View.VISIBLE, message, -1);
        }
    }
}
