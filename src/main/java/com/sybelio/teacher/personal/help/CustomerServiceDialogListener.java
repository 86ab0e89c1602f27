package com.sybelio.teacher.personal.help;

import com.sybelio.teacher.data.CommentManager;
import com.sybelio.teacher.view.CustomerServiceDialog;
import com.sybelio.utils.StringUtils;

/**
 * Sends the rating once a session id is known; without one, the activity just closes.
 */
class CustomerServiceDialogListener implements CustomerServiceDialog.SatisfactionSubmitListener {
    final TeacherCustomerServiceFragment fragment;

    CustomerServiceDialogListener(TeacherCustomerServiceFragment fragment) {
    	this.fragment = fragment;
    }

    @Override
    public void onSubmit(int value1, int value2, int value3, int value4, int value5, int value6, boolean flag) {      
        fragment.logger.e(value1 + "---" + value2 + "---" + value3 + "---" + value4 + "---" + value5
                + "---" + value6);
        // Argument order differs from the callback's: value2 is passed as a string, and value1
        // comes after value6.
        if (!StringUtils.isEmpty(fragment.mSoid)) {
            CommentManager.getInstance().requestComment(fragment.getActivity(), fragment.mSoid,
                    fragment.mSchoolName, fragment.mClassName, "" + value2, value3, value4,
                    value5, value6, value1, flag);
        } else {
        	fragment.getActivity().finish();
        }
    }
}
