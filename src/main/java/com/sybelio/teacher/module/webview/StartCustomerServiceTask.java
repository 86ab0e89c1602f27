/*
 * Runnable that opens TeacherCustomerServiceActivity with the string under "service_params". It is
 * started from the host activity, which must be attached when the task runs.
 */
package com.sybelio.teacher.module.webview;

import android.content.Intent;

import com.sybelio.teacher.personal.help.TeacherCustomerServiceActivity;

class StartCustomerServiceTask implements Runnable {
	final TeacherCommonWebViewFragment context;
	final String serviceParams;

	StartCustomerServiceTask(TeacherCommonWebViewFragment context, String serviceParams) {
		this.context = context;
		this.serviceParams = serviceParams;
	}

	@Override
	public void run() {
		Intent intent = new Intent(context.getActivity(), TeacherCustomerServiceActivity.class);
		intent.putExtra("service_params", serviceParams);
		context.getActivity().startActivity(intent);
	}

}
