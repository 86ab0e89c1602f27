/*
 * Handles the outcome of routing a logged-in user's external link: an error or missing route opens
 * the main screen, and arrival finishes the filter activity.
 */
package com.sybelio.teacher.router;

import com.sybelio.library.router.NavigationCallback;
import com.sybelio.library.router.Postcard;
import com.sybelio.library.router.Router;

class RouterFilterCallback implements NavigationCallback {
    final RouterFilterActivity activity;

    RouterFilterCallback(RouterFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Postcard postcard) {

    }

    @Override
    public void onError(Postcard postcard) {
        // 没找到路由或者跳转出错，跳转首页
        Router.getInstance().build(AppRouteTable.ROUTE_MAIN).navigate(activity);
    }

    @Override
    public void onArrival(Postcard postcard) {
        activity.finish();
    }
}
