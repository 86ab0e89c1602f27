/*
 * Difficulty value tied to one algo type or to the shared ALL tag.
 */
package com.sybelio.teacher.homework.assemble.model;

import java.io.Serializable;

public class DifficultyItem implements Serializable {

    public int difficulty;

    public String algoType;
}
