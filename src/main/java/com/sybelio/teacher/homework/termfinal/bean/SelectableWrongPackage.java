/*
 * Base for packages chosen as a whole, keeping the selection flag and the cart body string behind
 * BaseWrongPackage. rawData is transient, so Gson skips it and it is filled later through
 * setRawData. A copy restored by Java deserialization has rawData null rather than "".
 */
package com.sybelio.teacher.homework.termfinal.bean;

import java.io.Serializable;

/**
 * A wrong-question package that is chosen as a whole: its selection and the raw data the cart
 * takes for it.
 */
public abstract class SelectableWrongPackage implements Serializable, BaseWrongPackage {
    public boolean selected;
    public transient String rawData = "";

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void setRawData(String data) {
        rawData = data;
    }

    @Override
    public String getRawData() {
        return rawData;
    }

    /**
     * Default for packages without per-question flags: the same as setSelected.
     */
    @Override
    public void setAllQuestionSelected(boolean selected) {
        this.selected = selected;
    }
}
