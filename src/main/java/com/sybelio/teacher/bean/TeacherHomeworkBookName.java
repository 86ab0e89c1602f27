/*
 * Carries a book name, unit name and section count; the no-argument constructor leaves both names
 * empty and the count at zero.
 */
package com.sybelio.teacher.bean;

import java.io.Serializable;

public class TeacherHomeworkBookName implements Serializable {
    public String mBookName = "";
    public String mUnitName = "";
    public int mSectionCnt = 0;

    public TeacherHomeworkBookName() {

    }

    public TeacherHomeworkBookName(String bookName, String unitName, int sectionCnt) {
        mBookName = bookName;
        mUnitName = unitName;
        mSectionCnt = sectionCnt;
    }
}
