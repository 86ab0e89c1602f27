/*
 * Performs the deferred launch that Router.navigate posts to the main thread, carrying everything
 * that method prepared. run either hands plugin routes to the router's interceptor or starts the
 * activity from hostContext. It then optionally finishes that host and reports onArrival; any
 * exception reports onError instead.
 */
package com.sybelio.library.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class NavigationTask implements Runnable {
	
	final Router router;

	final Postcard postcard;
	final Context context;
	final Intent intent;
	final int requestCode;
	final Context hostContext;
	
	final Bundle bundle;
	final NavigationCallback callback;
	
	NavigationTask(Router router, Postcard postcard, Context context, Intent intent, int requestCode, Context hostContext, Bundle bundle,
			NavigationCallback callback) {
		super();

		this.router = router;
		this.postcard = postcard;
		this.context = context;
		this.intent = intent;
		this.requestCode = requestCode;
		this.hostContext = hostContext;
		this.bundle = bundle;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
		    // The interceptor gets the caller's original context, which may be null, not the
		    // app-context fallback held in hostContext.
		    if(null != router.interceptor && postcard.isPlugin()){
		    	router.interceptor.intercept(context, intent, postcard);
		    } else {
		       // Router passes -1 when no result is wanted, so -1 and 0 both start normally; a
		       // positive code needs hostContext to be an Activity, otherwise the cast throws and
		       // onError is reported.
		       if (requestCode > 0) {
		    	   ((Activity)hostContext).startActivityForResult(intent, requestCode);
		       } else {
		    	   hostContext.startActivity(intent);
		       }
		    }
		    
		    // A close_page query value of 1 finishes the host; getInt yields 0 when the key is
		    // absent.
		    if(bundle.getInt(RouteKeys.CLOSE_PAGE) == 1){
		        if(hostContext instanceof Activity){
		            ((Activity)hostContext).finish();
		        }
		    }
		    if (callback != null) { // Navigation over.
		        callback.onArrival(postcard);
		    }
		} catch (Exception e) {
		    if (callback != null) {
		        callback.onError(postcard);
		    }
		}
	}
}
