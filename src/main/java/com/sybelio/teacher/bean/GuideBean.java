/*
 * Pairs a description text with four float edges: left, top, right and bottom.
 */
package com.sybelio.teacher.bean;

import java.io.Serializable;

public class GuideBean  implements Serializable{
    public String description;
    public float left, top, right, bottom;
}
