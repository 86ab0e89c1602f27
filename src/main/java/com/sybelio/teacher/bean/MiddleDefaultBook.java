/*
 * Default-book response model: an ancestor entry held in AncestorBean, titles, a result string,
 * and a list of first-level nodes held in FirstLevelNodesBean. All state sits in private fields
 * behind getter and setter pairs. There are no serialization annotations, so a name-based mapper
 * reads keys spelled exactly like the fields, underscores included. Both nested classes are
 * static, so they can be built without an outer instance.
 */
package com.sybelio.teacher.bean;

import java.util.List;

public class MiddleDefaultBook {

    private AncestorBean ancestor;
    private String ancestor_title;
    private String result;
    private String ancestor_type;
    /**
     * Null until setFirst_level_nodes is called or a mapper fills it, so callers that iterate over
     * it have to handle null.
     */
    private List<FirstLevelNodesBean> first_level_nodes;

    public AncestorBean getAncestor() {
        return ancestor;
    }

    public void setAncestor(AncestorBean ancestor) {
        this.ancestor = ancestor;
    }

    /**
     * Declared after the ancestor accessors but part of the same field set; its own accessors
     * follow right after it.
     */
    private String first_level_title;

    public String getFirst_level_title() {
        return first_level_title;
    }

    public void setFirst_level_title(String first_level_title) {
        this.first_level_title = first_level_title;
    }

    public String getAncestor_title() {
        return ancestor_title;
    }

    public void setAncestor_title(String ancestor_title) {
        this.ancestor_title = ancestor_title;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getAncestor_type() {
        return ancestor_type;
    }

    public void setAncestor_type(String ancestor_type) {
        this.ancestor_type = ancestor_type;
    }

    public List<FirstLevelNodesBean> getFirst_level_nodes() {
        return first_level_nodes;
    }

    public void setFirst_level_nodes(List<FirstLevelNodesBean> first_level_nodes) {
        this.first_level_nodes = first_level_nodes;
    }

    /**
     * Ancestor record: display name, class level and term type as ints, plus cover image url,
     * series id and _id as strings.
     */
    public static class AncestorBean {

        private String name;
        /**
         * Primitive int, so an unset value reads as 0 rather than null.
         */
        private int clazz_level;
        private String cover_url;
        private String series_id;
        /**
         * Its accessors are get_id and set_id, which keep the underscore.
         */
        private String _id;
        private int term_type;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getClazz_level() {
            return clazz_level;
        }

        public void setClazz_level(int clazz_level) {
            this.clazz_level = clazz_level;
        }

        public String getCover_url() {
            return cover_url;
        }

        public void setCover_url(String cover_url) {
            this.cover_url = cover_url;
        }

        public String getSeries_id() {
            return series_id;
        }

        public void setSeries_id(String series_id) {
            this.series_id = series_id;
        }

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public int getTerm_type() {
            return term_type;
        }

        public void setTerm_type(int term_type) {
            this.term_type = term_type;
        }
    }

    /**
     * One first-level node: display name, tip text, icon url and _id, plus a selected flag and a
     * has_child flag.
     */
    public static class FirstLevelNodesBean {

        private String tip;
        /**
         * Mutable state kept alongside the parsed data; it starts false.
         */
        private boolean selected;
        private String name;
        private String _id;
        private String icon_url;
        /**
         * Primitive boolean read through isHas_child, so a missing value reads as false.
         */
        private boolean has_child;


        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }



        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isHas_child() {
            return has_child;
        }

        public void setHas_child(boolean has_child) {
            this.has_child = has_child;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }
    }
}
