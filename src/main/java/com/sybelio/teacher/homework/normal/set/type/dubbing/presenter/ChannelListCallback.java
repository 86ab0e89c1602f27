/*
 * Request listener for DubbingListPresenter's channel list load. It reads and drives the presenter
 * through its package-private fields: on success it selects tab 1 and then fills the view's type
 * and album lists from the presenter's data model.
 */
package com.sybelio.teacher.homework.normal.set.type.dubbing.presenter;

import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.api.RequestListener;

/**
 * Acts only on success; a failed request leaves the screen unchanged.
 */
class ChannelListCallback implements RequestListener {
    /**
     * Only a reference is held, so view and dataModel are read when the answer arrives, not when
     * the listener is built.
     */
    final DubbingListPresenter page;

    ChannelListCallback(DubbingListPresenter policy) {
        page = policy;
    }

    @Override
    public void onSuccess(ApiEndpoint endpoint) {
        // Skipped when the presenter has no view attached, so a response that arrives after detach
        // touches nothing.
        if (page.view != null) {
            page.selectTab(1);
            // Both lists come from page.dataModel at this moment, after selectTab has run.
            page.view.showTypeItems(page.dataModel.getChannelNameList());
            page.view.showAlbumItems(page.dataModel.getAlbumNameList());
        }
    }

    @Override
    public void onFailure(ApiEndpoint endpoint, int errorCode, String msg) {
    }
}
