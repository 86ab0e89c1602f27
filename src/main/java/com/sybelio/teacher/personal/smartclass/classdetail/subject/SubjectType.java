/*
 * Fixed set of three subjects that pairs each display name with a sort rank, plus a helper that
 * sorts subject items by that rank in place.
 */
package com.sybelio.teacher.personal.smartclass.classdetail.subject;

import com.sybelio.teacher.bean.SubjectItem;

import java.util.Collections;
import java.util.List;

/**
 * 科目类型
 */
public enum SubjectType {

    ENGLISH("英语", 0), MATH("数学", 1), CHINESE("语文", 2);

    public final String displayName;
    public final int order;

    private SubjectType(String displayName, int order) {
        this.displayName = displayName;
        this.order = order;
    }

    /**
     * 将科目按照预先定义的顺序排序
     * 参考：SubjectComparator
     * 
     * @param subjectList
     */
    public static void sortBySubject(List<SubjectItem> subjectList) {
        // Sorts the given list in place; Collections.sort is stable, so items of equal rank,
        // including unmatched names, keep their relative order.
        Collections.sort(subjectList, new SubjectComparator());
    }

}
