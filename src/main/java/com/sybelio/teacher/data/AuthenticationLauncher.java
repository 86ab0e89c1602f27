/*
 * Runnable that opens the authentication screen with the dialog texts and OK action it was built
 * with; LoginManager.postAuthentication uses it to do so on the main thread.
 */
package com.sybelio.teacher.data;

import android.content.Intent;
import android.os.Bundle;

import com.sybelio.teacher.MyApplication;
import com.sybelio.teacher.login.AuthenticationActivity;

final class AuthenticationLauncher
    implements Runnable
{

    AuthenticationLauncher(String s, String s1, String s2, String s3)
    {
        cancelButton = s;
        okButton = s1;
        message = s2;
        okAction = s3;
    }

    @Override
    public void run()
    {
        Bundle bundle;
        Intent intent = new Intent(MyApplication.getInstance(), AuthenticationActivity.class);
        // Started from the application context rather than an activity, so a new task flag is
        // needed.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        bundle = new Bundle();
        bundle.putString("cancel_button", cancelButton);
        bundle.putString("ok_button", okButton);
        bundle.putString("message", message);
        bundle.putString("ok_button_action", okAction);
        intent.putExtras(bundle);
        MyApplication.getInstance().startActivity(intent);
    }

    final String cancelButton;
    final String okButton;
    final String message;
    final String okAction;
}
