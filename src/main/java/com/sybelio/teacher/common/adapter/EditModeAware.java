/*
 * Lets a list report whether it is in edit mode and switch that mode.
 */
package com.sybelio.teacher.common.adapter;

public interface EditModeAware
{

    public abstract boolean isEditMode();

    public abstract void setEditMode(boolean flag);
}
