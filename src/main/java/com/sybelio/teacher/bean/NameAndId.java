/*
 * A mutable menu entry: name and id identify it, childs nests entries to any depth, and selected
 * marks the choice; three constructors fill nothing, the id and name, or the name, id and type.
 */
package com.sybelio.teacher.bean;

import java.util.List;

/**
 * An entry of the filter menus and option lists: the name shown, its id, the kind of menu it
 * belongs to, an optional key, the tab it was built from, its children and whether it is chosen.
 */
public class NameAndId {

    private String name;
    private String id;
    /**
     * type has no setter, so only the three-argument constructor sets it.
     */
    private String type;
    private String key;
    /**
     * linktype stays 0 until setLinktype is called.
     */
    private int linktype;
    /**
     * childs stays null until it is set; no empty list is created.
     */
    private List<NameAndId> childs;
    private boolean selected;

    public NameAndId() {
    }

    /**
     * This constructor takes the id first, while the three-argument one takes the name first;
     * swapping the arguments compiles but stores each value in the other field.
     */
    public NameAndId(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public NameAndId(String name, String id, String type) {
        this.name = name;
        this.id = id;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getLinktype() {
        return linktype;
    }

    public void setLinktype(int linktype) {
        this.linktype = linktype;
    }

    public List<NameAndId> getChilds() {
        return childs;
    }

    public void setChilds(List<NameAndId> childs) {
        this.childs = childs;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
