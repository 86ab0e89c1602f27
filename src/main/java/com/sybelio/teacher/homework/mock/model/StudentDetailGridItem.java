/*
 * Holds one cell of a student's detail grid: the question number shown and the drawable resource
 * id of its background.
 */
package com.sybelio.teacher.homework.mock.model;

/**
 * One question cell of a student's detail grid: its number and background.
 */
public class StudentDetailGridItem {

    public int index;

    public int backgroundRes;

    public StudentDetailGridItem(int index, int backgroundRes) {
        this.index = index;
        this.backgroundRes = backgroundRes;
    }
}
