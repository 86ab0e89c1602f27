/*
 * A class with its id, name, status and subject groups, shaped like the sample in the field
 * comment; it has plain getters and setters and no serialization annotations, so JSON keys must
 * match the field names exactly.
 */
package com.sybelio.teacher.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of a whole object works only if every CTGroup in groups is Serializable too.
 */
public class CTNewClazz implements Serializable {

    /**
     * clazzId : 1001
     * name : 一年级1班
     * status : 1
     * groups : [{"groupId":181,"subjectName":"英语","status":1}]
     */
    private String clazzId;
    private String name;
    private int status;
    /**
     * groups stays null when absent, and getGroups returns the stored list itself, not a copy.
     */
    private List<CTGroup> groups;

    public String getClazzId() {
        return clazzId;
    }

    public void setClazzId(String clazzId) {
        this.clazzId = clazzId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<CTGroup> getGroups() {
        return groups;
    }

    public void setGroups(List<CTGroup> groups) {
        this.groups = groups;
    }
}
