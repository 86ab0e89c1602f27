/*
 * Records the tapped book as the current choice: its id and name go into the activity, the adapter
 * highlights it and the OK button is enabled.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import android.view.View;
import android.widget.AdapterView;

import com.sybelio.teacher.bean.PrimaryHomeWorkBookItem;

class BookItemClickListener implements AdapterView.OnItemClickListener {
    final PrimaryTeacherSetBookActivity activity;

    BookItemClickListener(PrimaryTeacherSetBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        PrimaryHomeWorkBookItem item = this.activity.bookAdapter.getItemAt(position);
        // A null item from getItemAt leaves the previous choice and the button state unchanged.
        if (item != null) {
            this.activity.bookId = item.getId();
            this.activity.bookName = item.getName();
            this.activity.bookAdapter.setSelectedId(item.getId());
            this.activity.okButton.setEnabled(true);
        }
    }
}
