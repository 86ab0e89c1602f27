/*
 * Holds one paper section: a title and subtitle that start as "", a question list that starts
 * empty, and a flag for whether the row is expanded.
 */
package com.sybelio.teacher.homework.mock.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of questions of a mock paper, shown as one row with a grid of its questions.
 */
public class Section {

    public String title = "";

    public String subtitle = "";

    public List<MockPageItem> questions = new ArrayList<MockPageItem>();

    /**
     * True while the row shows all of its questions.
     */
    public boolean selected = false;
}
