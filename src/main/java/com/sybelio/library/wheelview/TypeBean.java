/*
 * An immutable id and name pair; toString returns the name, which is the text WheelPickerUtil
 * shows for each option.
 */
package com.sybelio.library.wheelview;

/**
 * One entry of a wheel: an id and the text shown for it.
 */
public class TypeBean {

    private int id;

    private String name;

    public TypeBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
