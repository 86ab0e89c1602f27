package com.sybelio.teacher.bean;

/**
 * One node of the book tree: its id, its parent's id, the label shown, an optional icon, whether
 * it has content, and the node it stands for.
 */
public class JuniorTeacherTreeBookInfo {

    private String id;
    private String pId;
    private String label;
    private int icon = -1;
    private int contents;
    private Object obj;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getContents() {
        return contents;
    }

    public void setContents(int contents) {
        this.contents = contents;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}
