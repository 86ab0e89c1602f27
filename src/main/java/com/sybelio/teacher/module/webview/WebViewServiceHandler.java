/*
 * Both entry points end in handleRequest. handleCall turns a call's arguments into a bundle and
 * passes the application context from AppContext. handleRequest copies whatever bundle it gets
 * into an intent for TeacherCommonWebViewActivity and starts it.
 */
package com.sybelio.teacher.module.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sybelio.service.ServiceCall;
import com.sybelio.service.ServiceHandler;
import com.sybelio.service.ServiceRequest;
import com.sybelio.utils.AppContext;

/**
 * The "webview" service of the library modules (the oral communication result screen asks for it
 * when a theme or the whole task ends). A request's bundle names the page as load_url and its
 * parameters as load_params, the arguments the web fragment reads; the page opens in the common
 * web view screen.
 */
public class WebViewServiceHandler implements ServiceHandler {

    /**
     * A call carries the page and its parameters as its first two arguments.
     */
    @Override
    public void handleCall(ServiceCall call) {
        Bundle bundle = new Bundle();
        // A missing argument leaves its key out of the bundle; each present argument is stored as
        // text.
        if (call.args != null && call.args.length > 0) {
            bundle.putString("load_url", String.valueOf(call.args[0]));
        }
        if (call.args != null && call.args.length > 1) {
            bundle.putString("load_params", String.valueOf(call.args[1]));
        }
        handleRequest(AppContext.getContext(), new ServiceRequest(call.name, bundle));
    }

    @Override
    public void handleRequest(Context context, ServiceRequest request) {
        Intent intent = new Intent(context, TeacherCommonWebViewActivity.class);
        if (request.bundle != null) {
            intent.putExtras(request.bundle);
        }
        // Starting an activity from a context that is not an activity, such as an application
        // context, needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
