/*
 * Serializable record of one student: a numeric id, a name, and two flags for whether the student
 * has been commented on and awarded. Three constructors fill nothing, the id and name, or all four
 * values. Flags that are not passed stay false.
 */
package com.sybelio.teacher.bean;

import java.io.Serializable;

public class StudentInfo implements Serializable
{

    private long student_id;
    private String student_name;
    private boolean is_commented;
    private boolean is_awarded;

    public StudentInfo() {
    };

    /**
     * Leaves both is_commented and is_awarded at their default of false.
     */
    public StudentInfo(long student_id, String student_name) {
        this.student_id = student_id;
        this.student_name = student_name;
    }

    public StudentInfo(long student_id, String student_name, boolean is_commented, boolean is_awarded) {
        this.student_id = student_id;
        this.student_name = student_name;
        this.is_commented = is_commented;
        this.is_awarded = is_awarded;
    }

    public long getStudent_id() {
        return student_id;
    }

    public void setStudent_id(long student_id) {
        this.student_id = student_id;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    /**
     * With the two-argument or no-argument constructor this stays false until set_commented is
     * called.
     */
    public boolean is_commented() {
        return is_commented;
    }

    public void set_commented(boolean is_commented) {
        this.is_commented = is_commented;
    }

    public boolean is_awarded() {
        return is_awarded;
    }

    public void set_awarded(boolean is_awarded) {
        this.is_awarded = is_awarded;
    }
}
