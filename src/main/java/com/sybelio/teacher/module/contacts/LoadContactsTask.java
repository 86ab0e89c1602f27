/*
 * Background loader that reads names, numbers and a sort column from the phone contacts provider.
 * It builds a Contact for each row that has a number and gives it a one-letter section from the
 * sort key, falling back to the name. On success it posts LoadFinishedTask to the UI thread. With
 * no cursor or no rows it shows a toast. On any exception it finishes the activity and passes the
 * share message to CommonUtils.sendSmsBody.
 */
package com.sybelio.teacher.module.contacts;

import android.database.Cursor;
import android.os.Build;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;
import android.widget.Toast;

import com.sybelio.teacher.module.util.CommonUtils;

import java.util.ArrayList;

class LoadContactsTask implements Runnable {
    final ContactListActivity activity;

    LoadContactsTask(ContactListActivity listActivity) {
        activity = listActivity;
    }

    @Override
    public void run() {
        try {
            String sortColumn;
            // Chooses the column used both for query order and for deriving sortLetters.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                /* 4.4 及以上按 phonebook_label 排序，以下按 sort_key 排序 */
                sortColumn = "phonebook_label";
            } else {
                sortColumn = Phone.SORT_KEY_PRIMARY;
            }

            String[] cols = {Phone.DISPLAY_NAME, Phone.NUMBER, sortColumn};
            // The localized ascending order is not final, because LoadFinishedTask re-sorts with
            // ContactComparator.
            Cursor cursor = activity.getApplicationContext()
                    .getContentResolver().query(Phone.CONTENT_URI, cols, null, null,
                            sortColumn + " COLLATE LOCALIZED ASC");

            // On this path the toast is posted to the UI thread, contacts is not replaced, and the
            // screen stays open and empty.
            if (cursor == null || cursor.getCount() == 0) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity.getApplicationContext(), "未获得读取联系人权限 或 未获得联系人数据", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                // Column indexes are looked up once, outside the row loop.
                int numberFalg = cursor.getColumnIndex(Phone.NUMBER);
                int nameFalg = cursor.getColumnIndex(Phone.DISPLAY_NAME);
                int sortFalg = cursor.getColumnIndex(sortColumn);

                // Inside this branch the count is always positive, so a fresh list replaces the
                // field before rows are added.
                if (cursor.getCount() > 0) {
                    activity.contacts = new ArrayList<Contact>();
                }

                while (cursor.moveToNext()) {
                    String number = cursor.getString(numberFalg);
                    // Rows without a number are skipped, so the list can still end empty after a
                    // non-empty cursor.
                    if (TextUtils.isEmpty(number)) {
                        continue;
                    }
                    String name = cursor.getString(nameFalg);
                    String sortKey = cursor.getString(sortFalg);

                    Contact info = new Contact();
                    info.setName(name);
                    info.setNumber(number);
                    info.setSortKey(sortKey);

                    // For example a sort key "Zhang" gives "Z", "3" gives "#", and a blank key
                    // falls back to the first letter of the name's spelling.
                    String sortLetters = activity.getFirstLetter(sortKey);
                    if (sortLetters == null) {
                        sortLetters = activity.getSectionLetter(name);
                    }
                    info.setSortLetters(sortLetters);
                    activity.contacts.add(info);
                }
                cursor.close();
                // Sorting and the adapter update must happen on the UI thread, hence the post.
                activity.runOnUiThread(new LoadFinishedTask(this));
            }
        } catch (Exception e) {
            // Any failure in the query or loop lands here.
            activity.finish();
            CommonUtils.sendSmsBody(activity,activity.shareMessage);
        }
    }
}
