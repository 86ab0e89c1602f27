/*
 * Serializable holder with plain getters and setters and no JSON annotations, keeping a
 * TeacherSetBookItem with a TeacherSetBookChapterItem, a TeacherSetWorkbookItem with a
 * TeacherSetWorkbookChapterItem, and two strings, info and cartInfo.
 */
package com.sybelio.teacher.bean;

import java.io.Serializable;

public class JuniorTeacherBookChapterInfo implements Serializable {
    /**
     * Java-serializing this object needs each non-null field's type to be Serializable too, or
     * writing it throws NotSerializableException.
     */
    private TeacherSetBookItem bookItem;
    private TeacherSetBookChapterItem chapterItem;
    private String info;

    private TeacherSetWorkbookItem workbookItem;
    private TeacherSetWorkbookChapterItem workbookChapterItem;

    /**
     * Kept as a plain string; nothing here parses it.
     */
    private String cartInfo;

    public TeacherSetBookItem getBookItem() {
        return bookItem;
    }

    public void setBookItem(TeacherSetBookItem bookItem) {
        this.bookItem = bookItem;
    }

    public TeacherSetBookChapterItem getChapterItem() {
        return chapterItem;
    }

    public void setChapterItem(TeacherSetBookChapterItem chapterItem) {
        this.chapterItem = chapterItem;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public TeacherSetWorkbookItem getWorkbookItem() {
        return workbookItem;
    }

    public void setWorkbookItem(TeacherSetWorkbookItem workbookItem) {
        this.workbookItem = workbookItem;
    }

    public TeacherSetWorkbookChapterItem getWorkbookChapterItem() {
        return workbookChapterItem;
    }

    public void setWorkbookChapterItem(TeacherSetWorkbookChapterItem workbookChapterItem) {
        this.workbookChapterItem = workbookChapterItem;
    }

    public String getCartInfo() {
        return cartInfo;
    }

    public void setCartInfo(String cartInfo) {
        this.cartInfo = cartInfo;
    }
}
