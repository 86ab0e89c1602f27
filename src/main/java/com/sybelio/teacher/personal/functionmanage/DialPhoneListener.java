/*
 * Confirm handler of the service-phone dialog, which opens the dialer with the activity's
 * servicePhoneNumber filled in.
 */
package com.sybelio.teacher.personal.functionmanage;

import android.content.Intent;
import android.net.Uri;

import com.sybelio.library.dialog.AlertDialogFactory;

class DialPhoneListener implements AlertDialogFactory.OnButtonClickListener {

    final ProductInfoActivity activity;

    DialPhoneListener(ProductInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        // The dial action only fills the number into the dialer, with no call placed; if no
        // activity can handle it, the exception is printed and ignored.
        Intent phoneIntent = new Intent("android.intent.action.DIAL",
                Uri.parse("tel:" + activity.servicePhoneNumber));
        try {
            activity.startActivity(phoneIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
