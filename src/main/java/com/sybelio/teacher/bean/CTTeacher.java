/*
 * Read-only teacher record: name and subject are filled by deserialization and exposed through
 * getters only.
 */
package com.sybelio.teacher.bean;

import java.io.Serializable;

public class CTTeacher implements Serializable {

    /**
     * name : 李老师
     * subject : ENGLISH
     */
    private String name;
    /**
     * The subject is a code, such as ENGLISH, not a display name.
     */
    private String subject;

    public String getName() {
        return name;
    }

    public String getSubject() {
        return subject;
    }
}
