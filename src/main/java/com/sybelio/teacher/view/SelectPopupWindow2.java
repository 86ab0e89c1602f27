/*
 * Subclass of SelectPopupWindow that carries a type string naming the filter it serves and renames
 * two inherited calls: showPopup forwards to showAsDropDown and setDismissListener to
 * setOnDismissListener.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.view.View;

import com.sybelio.teacher.bean.NameAndId;

import java.util.List;

/**
 * The filter list popup of the set-homework head views: it remembers which filter it serves and
 * is shown with showPopup.
 */
public class SelectPopupWindow2 extends SelectPopupWindow {

    /**
     * Starts as the empty string, so getType returns "" until setType is called.
     */
    private String type = "";

    public SelectPopupWindow2(Context context, List<NameAndId> items, int selectedIndex) {
        super(context, items, selectedIndex);
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setDismissListener(OnDismissListener listener) {
        setOnDismissListener(listener);
    }

    public void showPopup(View anchor, int x, int y) {
        showAsDropDown(anchor, x, y);
    }
}
