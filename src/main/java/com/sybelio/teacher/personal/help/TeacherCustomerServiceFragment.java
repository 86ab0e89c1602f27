/*
 * Web view fragment for the customer service page that tracks whether leaving should prompt a
 * satisfaction survey. Callbacks from the page set canShowDialog and supply the session id, school
 * and class names, which CustomerServiceDialogListener later reads. The flag survives recreation
 * through the saved state. A header click with id 0 and the activity's back key both check the
 * flag to choose between showing the survey and finishing.
 */
package com.sybelio.teacher.personal.help;

import android.os.Bundle;

import com.sybelio.log.Logger;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewFragment;
import com.sybelio.teacher.view.CustomerServiceDialog;

public class TeacherCustomerServiceFragment extends TeacherCommonWebViewFragment {
	Logger logger = new Logger("CustomerServiceActivity");
	private boolean canShowDialog = false;
	private CustomerServiceDialog customerServiceDialog;
	/**
	 * Stays empty until getParameterFromCustomService runs; the dialog listener uses its emptiness
	 * to decide between submitting a comment and finishing.
	 */
	String mSoid = "";
	String mSchoolName;
	String mClassName;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		if(savedInstanceState != null) {
			canShowDialog = savedInstanceState.getBoolean("isCanShowDialog");
		}

		// Created once here, so the header click and the activity's back key both show this same
		// instance.
		createCustomerServiceDialog();
		StatisticsHelper.logWithArgs("m_h0VIN78z", "load_customer_service_page", new String[]{loadParams});
    }
    
	@Override
	public void onHeaderClick(int id) {
		// Only header id 0 is handled; clicks with any other id do nothing.
		if(id == 0) {
			logger.e("mSoid=" + mSoid);
			if(canShowDialog) {
				customerServiceDialog.show();
			}else {
				getActivity().finish();
			}
		}
	}
	
	private void createCustomerServiceDialog() {
		customerServiceDialog = new CustomerServiceDialog(getActivity(), new CustomerServiceDialogListener(this));
	}

	@Override
	public void isCanShowDialog() {
		canShowDialog = true;
		StatisticsHelper.logWithArgs("m_h0VIN78z", "send_a_sentence", new String[]{loadParams});
	}

	@Override
	public void getParameterFromCustomService(String soid, String schoolName, String className) {
		StatisticsHelper.logWithArgs("m_h0VIN78z", "load_success_customer_service_page", new String[]{loadParams});
		mSoid = soid;
		mSchoolName = schoolName;
		mClassName = className;
	}

	@Override
	protected boolean canGoBackInWebView() {
		return false;
	}
	
	@Override
	public void handleBack() {
		super.handleBack();
	}
	
	@Override
	public void onSaveInstanceState(Bundle state) {
		// Stored under the same key that onCreate reads, so after a rotation the survey prompt
		// stays enabled.
		state.putBoolean("isCanShowDialog", canShowDialog);
		super.onSaveInstanceState(state);
	}

	public boolean shouldShowDialog() {
		return canShowDialog;
	}
	
	public CustomerServiceDialog getCustomerServiceDialog() {
		return customerServiceDialog;
	}
}
