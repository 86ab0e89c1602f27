package com.sybelio.teacher.homework.normal.set.type.picturebooks.model;

import com.sybelio.teacher.bean.PrimaryTeacherPictureBookItem;

import java.util.ArrayList;

/**
 * A row of up to 3 picture books, or an empty placeholder row.
 */
public class PictureBookRow {
    public ArrayList<PrimaryTeacherPictureBookItem> pictureBooks;
    /**
     * True only for the single row groupIntoRows returns for no items. pictureBooks is null in
     * that row.
     */
    public boolean placeholder = false;
}
