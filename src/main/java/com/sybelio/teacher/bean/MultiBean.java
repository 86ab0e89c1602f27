/*
 * Title plus a selection flag. The only constructor sets both, so the field's false default is
 * always overwritten.
 */
package com.sybelio.teacher.bean;

/**
 * 公共的自己封装的多选bean
 */
public class MultiBean {

    /** 是否选中 */
    public boolean selected = false;
    
    /** 标题 */
    public String name;
    
    
    public MultiBean(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }
    
}
