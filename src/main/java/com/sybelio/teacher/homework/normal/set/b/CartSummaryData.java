/*
 * Read by a cart view through its getters after a call to loadData. TypeItem is a plain holder
 * whose public fields are set directly.
 */
package com.sybelio.teacher.homework.normal.set.b;

import java.util.List;

/**
 * Summary of what is in the homework cart: the selected count and estimated time texts, one label
 * per question type and the type entries shown in the cart list. loadData fills it.
 */
public interface CartSummaryData {

    void loadData();

    String getSelectedCountText();

    List<String> getTypeLabels();

    String getEstimatedTimeText();

    String getPreviewUrl();

    List<TypeItem> getTypeItems();

    /**
     * One row of the cart list: the type name and its count text.
     */
    class TypeItem {
        public String name;
        public String countText;
    }
}
