/*
 * An option for CheckboxDialog; the dialog flips checked in place on each tap.
 */
package com.sybelio.teacher.view.checkbox;

public class CheckItem {
    public boolean checked = false;
    public String text;

    public CheckItem(String text, boolean checked) {
        this.text = text;
        this.checked = checked;
    }
}
