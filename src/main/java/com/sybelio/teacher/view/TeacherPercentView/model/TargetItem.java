/*
 * Serializable data for one legend row and its slice, read by TeacherGoalCirclePercentView when it
 * builds rows.
 */
package com.sybelio.teacher.view.TeacherPercentView.model;

import java.io.Serializable;

/**
 * 饼图图例中的一项
 */
public class TargetItem implements Serializable {

    public int index;
    public boolean filled = false;
    public int color;
    public int size;//颜色块大小
    public int progress;
    public float percent;
    public String label;
    public int textSize;//字体大小(sp)
}
