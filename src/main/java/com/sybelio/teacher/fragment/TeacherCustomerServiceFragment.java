/*
 * Runs a customer-service web page and decides what happens when a dialog action with key 0
 * arrives: it either shows a CustomerServiceDialog or closes the host activity. The canShowDialog
 * flag starts false and becomes true only when isCanShowDialog2 is called. The flag is saved under
 * "isCanShowDialog" so a recreated fragment keeps the same choice. getParameterFromCustomService2
 * stores the soid, service number and type. Page load, the flag being set and parameter arrival
 * each report a tracking event with userId.
 */
package com.sybelio.teacher.fragment;

import android.os.Bundle;

import com.sybelio.log.Logger;
import com.sybelio.teacher.common.StatisticsTracker;
import com.sybelio.teacher.view.CustomerServiceDialog;

public class TeacherCustomerServiceFragment extends TeacherCommonWebViewFragment {
    Logger logger = new Logger("CustomerServiceActivity");
    private CustomerServiceDialog dialog;
    private boolean canShowDialog = false;
    String soid = "";
    String serviceNumber;
    String serviceType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh start has no saved bundle, so the flag stays false until isCanShowDialog2 runs.
        if (savedInstanceState != null) {
            canShowDialog = savedInstanceState.getBoolean("isCanShowDialog");
        }

        // The dialog is built here and not lazily, so getDialog returns null only before onCreate
        // has run.
        initDialog();
        StatisticsTracker.track("m_h0VIN78z", "load_customer_service_page", new String[] { userId });
    }

    @Override
    public void onDialogAction(int key) {
        super.onDialogAction(key);
        if (key == 0) {
            logger.e("mSoid" + "=" + soid);
            // Key 0 closes the whole activity unless isCanShowDialog2 has been called in this or a
            // saved earlier instance.
            if (canShowDialog) {
                dialog.show();
            } else {
                getActivity().finish();
            }
        }
    }

    private void initDialog() {
        dialog = new CustomerServiceDialog(getActivity(), new CustomerServiceDialogListener(this));
    }

    @Override
    public void isCanShowDialog2() {
        canShowDialog = true;
        StatisticsTracker.track("m_h0VIN78z", "send_a_sentence", new String[] { userId });
    }

    @Override
    public void getParameterFromCustomService2(String Soid, String serviceNumber, String serviceType) {
        StatisticsTracker.track("m_h0VIN78z", "load_success_customer_service_page", new String[] { userId });
        soid = Soid;
        this.serviceNumber = serviceNumber;
        this.serviceType = serviceType;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The flag is written under the same key that onCreate reads back.
        outState.putBoolean("isCanShowDialog", canShowDialog);
        super.onSaveInstanceState(outState);
    }

    public boolean getCanShowDialog() {
        return canShowDialog;
    }

    public CustomerServiceDialog getDialog() {
        return dialog;
    }
}
