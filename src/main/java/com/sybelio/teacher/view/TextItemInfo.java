/*
 * Holds a title with a value and a count, plus sortIndex and rank fields that no constructor sets.
 */
package com.sybelio.teacher.view;

public class TextItemInfo {
    public TextItemInfo() {
    }

    public TextItemInfo(String title, int value, int count) {
        this.count = count;
        this.value = value;
        this.title = title;
    }

    public int count;
    public int value;
    public String title;

    public int sortIndex;
    public int rank;
}
