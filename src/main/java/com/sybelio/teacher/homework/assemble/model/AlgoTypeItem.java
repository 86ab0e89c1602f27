/*
 * One algo type option: display name, type key and selection flag.
 */
package com.sybelio.teacher.homework.assemble.model;

import java.io.Serializable;

public class AlgoTypeItem implements Serializable {

    public boolean selected;

    public String name;

    public String algoType;
}
