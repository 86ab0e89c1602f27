/*
 * A serializable value object for one cell of a tool or menu grid, whose public fields are filled
 * by callers or by convertList. getEmpty gives a cell with every field null. convertList reads
 * nothing from this, so any instance, such as getEmpty(), can run it.
 */
package com.sybelio.teacher.module.gridview;

import com.sybelio.teacher.bean.TeacherCommonToolItemInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One cell of a grid of tools or menu entries (TeacherCommonGridInfoView): title, description,
 * the images around the title and the url or key the cell opens.
 */
public class GridInfoItem<T> implements Serializable {

    public String title;
    public String description;
    /** Page url or a fixed key such as "person_info" that the presenter maps to a screen. */
    public String url;
    public String leftImageUrl;
    public String topImageUrl;
    public String rightImageUrl;

    public static GridInfoItem getEmpty() {
        return new GridInfoItem();
    }

    /**
     * One cell per tool, in order: the tool's image above its title, opening its resourceUrl. A
     * null list gives an empty list.
     */
    public ArrayList<GridInfoItem> convertList(List<TeacherCommonToolItemInfo> tools) {
        ArrayList<GridInfoItem> items = new ArrayList<GridInfoItem>();
        if (tools != null) {
            for (TeacherCommonToolItemInfo tool : tools) {
                GridInfoItem item = new GridInfoItem();
                item.title = tool.title;
                item.description = tool.description;
                // Only the top image is set, so converted cells never carry left or right images.
                item.topImageUrl = tool.img;
                // A null tools entry would throw here; convertList guards only the list itself.
                item.url = tool.resourceUrl;
                items.add(item);
            }
        }
        return items;
    }
}
