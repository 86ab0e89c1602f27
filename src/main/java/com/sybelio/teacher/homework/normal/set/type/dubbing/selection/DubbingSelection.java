package com.sybelio.teacher.homework.normal.set.type.dubbing.selection;

import com.sybelio.teacher.bean.PrimaryTeacherHomeworkDubbingItem;

/**
 * Wraps one dubbing item for the list; item stays null on the placeholder.
 */
public class DubbingSelection {
    public PrimaryTeacherHomeworkDubbingItem item;
    // true marks the placeholder entry added when there are no items
    public boolean selected = false;
}
