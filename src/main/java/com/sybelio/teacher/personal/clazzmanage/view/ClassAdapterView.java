/*
 * Lets a view receive the BaseAdapter that fills its list.
 */
package com.sybelio.teacher.personal.clazzmanage.view;

import android.widget.BaseAdapter;

public interface ClassAdapterView {
    void setAdapter(BaseAdapter adapter);
}
