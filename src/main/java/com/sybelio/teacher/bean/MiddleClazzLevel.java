/*
 * Class entry with an id, a full name and a grade id, plus a mutable selected flag that starts
 * false. Every field is private and is reached only through its getter and setter pair.
 */
package com.sybelio.teacher.bean;

public class MiddleClazzLevel {

    private long clazz_id;
    private String full_clazz_name;
    private long grade_id;

    /**
     * Stays false until setSelected is called.
     */
    private boolean selected;

    public long getClazz_id() {
        return clazz_id;
    }

    public void setClazz_id(long clazz_id) {
        this.clazz_id = clazz_id;
    }

    public String getFull_clazz_name() {
        return full_clazz_name;
    }

    public void setFull_clazz_name(String full_clazz_name) {
        this.full_clazz_name = full_clazz_name;
    }

    public long getGrade_id() {
        return grade_id;
    }

    public void setGrade_id(long grade_id) {
        this.grade_id = grade_id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
