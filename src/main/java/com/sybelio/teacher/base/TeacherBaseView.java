/*
 * A one-method contract; each implementing view decides how the given title is displayed.
 */
package com.sybelio.teacher.base;

/**
 * What every vacation report page shows: a header title.
 */
public interface TeacherBaseView {
    void setHeaderTitle(String headerTitle);
}
