/*
 * Pairs a legend label with its colour as an ARGB int.
 */
package com.sybelio.teacher.homework.mock.model;

/**
 * One legend entry: a label and its colour (ARGB).
 */
public class MockColorMarkItem {

    public String text;

    public int color;

    public MockColorMarkItem(String text, int color) {
        this.text = text;
        this.color = color;
    }
}
