/*
 * Relays a row click in CustomListDialog's list to the dialog's DialogInterface.OnClickListener,
 * passing the dialog and the row position as the "which" value. The row id is ignored, and a null
 * listener makes the click a no-op.
 */
package com.sybelio.teacher.view;

import android.view.View;
import android.widget.AdapterView;

class CustomListItemClickListener implements AdapterView.OnItemClickListener {
    final CustomListDialog dialog;
    
    CustomListItemClickListener(CustomListDialog listDialog) {
        dialog = listDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (dialog.itemClickListener != null) {
            dialog.itemClickListener.onClick(dialog, position);
        }
    }

}
