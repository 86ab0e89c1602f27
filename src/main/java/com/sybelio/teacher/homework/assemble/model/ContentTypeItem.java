/*
 * One content type option, tagged with the key of its algo type.
 */
package com.sybelio.teacher.homework.assemble.model;

import java.io.Serializable;

public class ContentTypeItem implements Serializable {

    public boolean selected;

    public String name;

    public String id;

    public String algoType;
}
