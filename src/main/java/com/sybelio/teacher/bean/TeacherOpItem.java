/*
 * String key constants, plus one operation item's icon, target, link, title, description and image
 * fields, which are set and read only through the accessors; nothing here is annotated for JSON.
 */
package com.sybelio.teacher.bean;

public class TeacherOpItem {

    public static final String PERSON_INFO = "person_info";// 个人信息

    public static final String PERSON_CLAZZ_MANAGE = "person_clazz_manage";// 班级管理

    public static final String PERSON_CONFIG = "person_config";

    /**
     * The key is spelled preson_setting, as is the constant name, so matches must use that
     * spelling.
     */
    public static final String PRESON_SETTING = "preson_setting";// 设置

    public static final String PERSON_ONLINE_HELP = "person_online_help";

    public static final String PERSON_SERVICE = "person_service";

    /**
     * Both ints default to 0 until set; this class gives no meaning to particular values.
     */
    private int op_icon;

    private int op_gowhere;

    private String op_url;

    private String op_title;

    private String op_des;

    private String op_imgurl;

    public int getOp_gowhere() {
        return op_gowhere;
    }

    public void setOp_gowhere(int op_gowhere) {
        this.op_gowhere = op_gowhere;
    }

    public String getOp_url() {
        return op_url;
    }

    public void setOp_url(String op_url) {
        this.op_url = op_url;
    }

    public String getOp_des() {
        return op_des;
    }

    public void setOp_des(String op_des) {
        this.op_des = op_des;
    }

    public int getOp_icon() {
        return op_icon;
    }

    public void setOp_icon(int op_icon) {
        this.op_icon = op_icon;
    }

    public String getOp_title() {
        return op_title;
    }

    public void setOp_title(String op_title) {
        this.op_title = op_title;
    }

    public String getOp_imgurl() {
        return op_imgurl;
    }

    public void setOp_imgurl(String op_imgurl) {
        this.op_imgurl = op_imgurl;
    }
}
