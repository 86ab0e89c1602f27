/*
 * Wraps a TeacherHomeworObjectListBean for the second level, copying its objective name, corner
 * text and item list and keeping a reference to the bean; pathName is not copied and stays empty.
 */
package com.sybelio.teacher.bean;

import java.util.ArrayList;

/**
 * 第二层item
 * 
 * @ClassName: TeacherHomeworkObjectListSecondItemBean
 */
public class TeacherHomeworkObjectListSecondItemBean {
    /**
     * 业务目标名字
     */
    public String objectiveName;

    /**
     * 目标说明文字（图片右下角）
     */
    public String floatText;

    /**
     * 图片路径
     */
    public String pathName = "";

    public TeacherHomeworObjectListBean teacherHomeworObjectListBean;

    /**
     * objectiveName对应的作业列表 二级列表
     */
    public ArrayList<TeacherHomeworkObjectListItemBean> mObjectListItems;

    public TeacherHomeworkObjectListSecondItemBean(TeacherHomeworObjectListBean bean) {
        // On a null bean, the copied fields stay null but the null reference is still stored.
        if (bean != null) {
            this.objectiveName = bean.objectiveName;
            this.floatText = bean.floatText;
            // Shares the bean's list rather than copying it, so any change to that list or its
            // items appears through both objects.
            this.mObjectListItems = bean.mObjectListItems;
        }
        this.teacherHomeworObjectListBean = bean;
    }
}
