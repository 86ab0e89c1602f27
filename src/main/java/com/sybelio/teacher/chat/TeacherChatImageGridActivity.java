/*
 * Hosts TeacherChatImageGridFragment as the whole content of the activity, adding it under a fixed
 * tag.
 */
package com.sybelio.teacher.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

public class TeacherChatImageGridActivity extends FragmentActivity{
	
	private static final String TAG = "TeacherChatImageGridActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		android.support.v4.app.Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG);
		// After recreation the fragment manager restores the tagged fragment, so adding one only
		// when it is missing prevents a second copy.
		if (fragment == null) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			fragment = new TeacherChatImageGridFragment();
			transaction.add(android.R.id.content, fragment, TAG);
			transaction.commit();
		}
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	

}
