/*
 * Shared callback for the request that refreshes a term review page's type nodes. On success it
 * stores every node of the MiddleTypeNodeData answer in AssignDataCache under its action type, and
 * then the subclass marks the packages again. On error only a toast is shown. The load listeners
 * also call markPackages directly, without any request.
 */
package com.sybelio.teacher.homework.termfinal;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.MiddleTypeNodeData;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.bean.MiddleTypeNodeItem;
import com.sybelio.teacher.data.AssignDataCache;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.utils.StringUtils;

/**
 * Back on the page: keeps the type's fresh nodes and marks the packages again by what the cart
 * now holds.
 */
abstract class WrongPackageReloadListener<A extends TeacherTerminalReviewActivity> implements RequestCallback {
    final A activity;

    WrongPackageReloadListener(A activity) {
        this.activity = activity;
    }

    /**
     * Marks the packages on the page again, if any are loaded.
     */
    abstract void markPackages();

    @Override
    public void onSuccess(BaseResponse response) {
        // A finishing activity gets neither the cache update nor the marking.
        if (activity.isFinishing()) {
            return;
        }
        MiddleTypeNodeData data = (MiddleTypeNodeData) response;
        // The response must be a MiddleTypeNodeData; nodes are stored one at a time, keyed by
        // getAction_type.
        for (MiddleTypeNodeItem node : data.getNodes()) {
            AssignDataCache.getInstance().putNode(node.getAction_type(), node);
        }
        // Marking runs only after every node has been stored.
        markPackages();
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // The list stays as it was; only the message is shown.
        if (!activity.isFinishing() && !StringUtils.isEmpty(errorMsg)) {
            CustomToast.showToast(errorMsg).show();
        }
    }
}
