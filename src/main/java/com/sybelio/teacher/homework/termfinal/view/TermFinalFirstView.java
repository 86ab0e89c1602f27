/*
 * Callbacks for the first review page, where the presenter fills in class, book and range text,
 * then the review types, with a loading dialog and an error or success state around loads.
 */
package com.sybelio.teacher.homework.termfinal.view;

import com.sybelio.teacher.homework.termfinal.bean.TermViewTypeItem;

import java.util.List;

/**
 * 期末总复习第一页：班级、教材、复习范围与复习类型的展示
 */
public interface TermFinalFirstView {
    /**
     * null clears the types and asks for a range; an empty list shows that there is no content.
     */
    void showTypeItems(List<TermViewTypeItem> items);

    void setClazzName(String name);

    void setBookName(String name);

    /**
     * An empty name asks the teacher to choose a range.
     */
    void setUnitName(String name);

    void showLoadError(int type, String errorInfo);

    void showLoadSuccess();

    void showLoadingDialog(boolean show);
}
