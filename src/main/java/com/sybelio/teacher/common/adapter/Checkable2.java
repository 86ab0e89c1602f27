package com.sybelio.teacher.common.adapter;

public interface Checkable2
{

    public abstract boolean isChecked2();

    public abstract void setChecked2(boolean flag);
}
