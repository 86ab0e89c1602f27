/*
 * Comparator that orders subject items by the order value of the SubjectType whose display name
 * equals subject_name.
 */
package com.sybelio.teacher.personal.smartclass.classdetail.subject;

import com.sybelio.teacher.bean.SubjectItem;

import java.util.Comparator;

final class SubjectComparator implements Comparator<SubjectItem> {

    @Override
    public int compare(SubjectItem lhs, SubjectItem rhs) {
        return compareSubject(lhs, rhs);
    }

    public int compareSubject(SubjectItem lhs, SubjectItem rhs) {

        int lhsValue = 0, rhsValue = 0;

        // Each item's subject_name must be non-null. A name with no match keeps 0, the same rank
        // as ENGLISH; for example, 数学 (1) against an unknown name (0) gives 1, so the unknown one
        // sorts first.
        for (SubjectType item : SubjectType.values()) {
            if (lhs.subject_name.equals(item.displayName)) {
                lhsValue = item.order;
            }
            if (rhs.subject_name.equals(item.displayName)) {
                rhsValue = item.order;
            }
        }

        return lhsValue - rhsValue;
    }

}
