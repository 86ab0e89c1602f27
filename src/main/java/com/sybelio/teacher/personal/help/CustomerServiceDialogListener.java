/*
 * Receives the satisfaction survey submitted from the customer service dialog, and then either
 * sends it as a comment or closes the screen. It reads the session id, school and class names that
 * the fragment stored from the web page.
 */
package com.sybelio.teacher.personal.help;

import com.sybelio.teacher.data.CommentManager;
import com.sybelio.teacher.view.CustomerServiceDialog;
import com.sybelio.utils.StringUtils;

class CustomerServiceDialogListener implements CustomerServiceDialog.SatisfactionSubmitListener {
    final TeacherCustomerServiceFragment fragment;

    CustomerServiceDialogListener(TeacherCustomerServiceFragment fragment) {
    	this.fragment = fragment;
    }

    @Override
    public void onSubmit(int resolved, int satisfactionLevel, int reason0, int reason1, int reason2, int reason3, boolean flag) {      
        // Logs the raw answers through the fragment's logger at error level; flag is left out of
        // the message.
        fragment.logger.e(resolved + "---" + satisfactionLevel + "---" + reason0 + "---" + reason1 + "---" + reason2
                + "---" + reason3);
        // Argument order differs from the callback's: satisfactionLevel is passed as a string,
        // and resolved comes after reason3.
        if (!StringUtils.isEmpty(fragment.mSoid)) {
            CommentManager.getInstance().requestComment(fragment.getActivity(), fragment.mSoid,
                    fragment.mSchoolName, fragment.mClassName, "" + satisfactionLevel, reason0, reason1,
                    reason2, reason3, resolved, flag);
        } else {
        	// No session id arrived from the page, because mSoid still holds its empty default, so
        	// nothing is submitted and the host activity is finished.
        	fragment.getActivity().finish();
        }
    }
}
