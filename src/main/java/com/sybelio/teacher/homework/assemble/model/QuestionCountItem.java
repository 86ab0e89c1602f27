/*
 * Question count tied to one algo type or to the shared ALL tag.
 */
package com.sybelio.teacher.homework.assemble.model;

import java.io.Serializable;

public class QuestionCountItem implements Serializable {

    public int count;

    public String algoType;
}
