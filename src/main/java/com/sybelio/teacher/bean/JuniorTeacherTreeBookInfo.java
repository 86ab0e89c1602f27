/*
 * A node of a tree, held in six fields, each tagged with a different annotation from
 * com.sybelio.teacher.module.marker, so each role is marked exactly once; plain getters and
 * setters give direct access as well.
 */
package com.sybelio.teacher.bean;

import com.sybelio.teacher.module.marker.NodeId;
import com.sybelio.teacher.module.marker.NodeLabel;
import com.sybelio.teacher.module.marker.NodeType;
import com.sybelio.teacher.module.marker.RuntimeFieldFlag;
import com.sybelio.teacher.module.marker.RuntimeFieldMarker;
import com.sybelio.teacher.module.marker.RuntimeFieldTag;

/**
 * One node of the book tree: its id, its parent's id, the label shown, an optional icon, whether
 * it has content, and the node it stands for.
 */
public class JuniorTeacherTreeBookInfo {

    @NodeId
    private String id;
    @RuntimeFieldTag
    private String pId;
    @NodeLabel
    private String label;
    /**
     * Starts at -1 rather than 0, so a node whose icon was never set can be told apart from one
     * set to 0.
     */
    @RuntimeFieldFlag
    private int icon = -1;
    /**
     * An int that stays 0 until setContents is called.
     */
    @NodeType
    private int contents;
    /**
     * Typed as Object, so callers must cast it back to whatever type they stored.
     */
    @RuntimeFieldMarker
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
