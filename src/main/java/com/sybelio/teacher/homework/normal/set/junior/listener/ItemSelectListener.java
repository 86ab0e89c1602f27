/*
 * Implemented by the popup's owner, which receives both the picked NameAndId and its position.
 */
package com.sybelio.teacher.homework.normal.set.junior.listener;

import com.sybelio.teacher.bean.NameAndId;

/**
 * Told by a selection popup which entry was picked and whether the popup opened or closed.
 */
public interface ItemSelectListener {
    void onItemSelected(NameAndId item, int position);

    void onStateChanged(boolean shown);
}
