/*
 * Holds a titled group of grid cells. StudentDetailModel sets description from a part's desc and
 * adds one cell per sub-question.
 */
package com.sybelio.teacher.homework.mock.bean;

import com.sybelio.teacher.homework.mock.model.StudentDetailGridItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled group of one student's questions.
 */
public class ResultGroup {

    public String description = "";

    public List<StudentDetailGridItem> items = new ArrayList<StudentDetailGridItem>();
}
