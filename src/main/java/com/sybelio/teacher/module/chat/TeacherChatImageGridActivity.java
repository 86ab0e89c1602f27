/*
 * Hosts a TeacherChatImageGridFragment as the whole content of the activity. The tag check in
 * onCreate keeps a single instance. After a recreation the fragment manager restores the tagged
 * fragment, so adding a new one would stack a duplicate.
 */
package com.sybelio.teacher.module.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

public class TeacherChatImageGridActivity extends FragmentActivity {

    private static final String FRAGMENT_TAG = "TeacherChatImageGridActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG) == null) {
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(android.R.id.content, new TeacherChatImageGridFragment(), FRAGMENT_TAG);
            ft.commit();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageData) {

        // Only passes the result to the superclass, which lets FragmentActivity deliver it to a
        // fragment that started the request.
        super.onActivityResult(requestCode, resultCode, imageData);
    }
}
