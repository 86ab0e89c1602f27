package com.sybelio.teacher.homework.termfinal.view;

/**
 * 期末总复习更换班级页
 */
public interface ClazzSelectView {
    /**
     * The states of the listed classes changed.
     */
    void refreshClazzList();
}
