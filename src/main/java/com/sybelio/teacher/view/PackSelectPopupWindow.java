/*
 * Popup that passes the pack names and the selected index straight to SelectPopupWindow2.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.view.View;

import com.sybelio.teacher.bean.NameAndId;

import java.util.List;

/**
 * 更多题集: the list of all question packs, opened from the arrow beside the pack strip.
 */
public class PackSelectPopupWindow extends SelectPopupWindow2 {

    public PackSelectPopupWindow(Context context, List<NameAndId> packs, int selectedIndex) {
        super(context, packs, selectedIndex);
    }

    public void show(View anchor, int x, int y) {
        // Forwards the anchor and offsets to the base class's showPopup.
        showPopup(anchor, x, y);
    }
}
