/*
 * Handles the top config response for PersonalCenterPresenter. It replaces the menu with the
 * server's entries and takes only the first top config entry for the name and integral label. It
 * then has buildMenuItems add the fixed entries and shows the grid.
 */
package com.sybelio.teacher.main.home2;

import android.view.View;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.ShareInfoResponse;
import com.sybelio.teacher.bean.ShareInfoItem;
import com.sybelio.teacher.module.gridview.GridInfoItem;

class ShareConfigCallback implements RequestCallback {
    final PersonalCenterPresenter presenter;

    ShareConfigCallback(PersonalCenterPresenter pr) {
        presenter = pr;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (response instanceof ShareInfoResponse) {
            ShareInfoItem item = ((ShareInfoResponse) response).getShareInfo();
            if (null != item) {
                // The server list replaces the current menu before buildMenuItems runs, so the
                // fixed entries wrap it instead of piling onto the previous list.
                presenter.menuItems = GridInfoItem.getEmpty().convertList(item.mPersonConfigInfos);
                if (null != item.mytop_config && !item.mytop_config.isEmpty()) {
                    presenter.topConfig = item.mytop_config.get(0);
                    if (presenter.view != null) {
                        presenter.view.showName(presenter.topConfig.label);
                        presenter.view.showIntegralLabel(presenter.topConfig.title);
                    }
                }
                presenter.buildMenuItems();
                if (presenter.view != null) {
                    presenter.view.showMenuItems(View.VISIBLE, presenter.menuItems);
                }
            }
        }
    }

    /**
     * On failure nothing changes, and menuItems and topConfig keep their earlier values.
     */
    @Override
    public void onError(int errorCode, String errorMsg) {
    }

}
