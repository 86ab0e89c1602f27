/*
 * Nests the layout one level deep: featuer holds a FeatureInfo, whose two lists keep the middle
 * tabs and the bottom entries in the order the JSON gives them.
 */
package com.sybelio.teacher.bean;

import java.util.ArrayList;

/**
 * The personal centre layout: the tabs in the middle and the entries at the bottom. Gson reads
 * each field under its own name.
 */
public class TeacherPersonalConfigInfo {

    /**
     * Renaming this field also changes the JSON key Gson matches, so the layout would no longer be
     * filled.
     */
    public FeatureInfo featuer;

    public static class FeatureInfo {
        public ArrayList<TabListBean> middle_feature_list;
        /**
         * Either list is null when its key is missing from the JSON.
         */
        public ArrayList<BottomListBean> bottom_feature_list;
    }

    /**
     * A tab: its name, icon url and the page (or local action) it opens.
     */
    public static class TabListBean {
        public String name;
        public String icon;
        public String url;
    }

    /**
     * A bottom entry: like a tab, with a line of description.
     */
    public static class BottomListBean {
        public String name;
        public String icon;
        public String url;
        public String desc;
    }
}
