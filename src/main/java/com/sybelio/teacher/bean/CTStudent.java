/*
 * Holds only a student's name; no setter exists, so it is read-only once deserialized.
 */
package com.sybelio.teacher.bean;

import java.io.Serializable;

public class CTStudent implements Serializable {

    /**
     * name : 张三
     */
    private String name;

    public String getName() {
        return name;
    }
}
