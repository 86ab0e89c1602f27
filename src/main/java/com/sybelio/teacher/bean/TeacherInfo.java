/*
 * Holds a teacher's profile as parsed from JSON: identity and session key, points, certification,
 * school and address, subjects, and nested agent and experience data. Most fields are public and
 * written directly by Gson, while getters and a few setters wrap some of them.
 * getSubject_ChineseName maps the subject code to a Chinese display name through the paired
 * constants, and getAllSubjectInfo joins the codes held in the subject list. The class is
 * Serializable, so an instance can also travel through Java serialization.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;
import com.sybelio.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TeacherInfo implements Serializable {
    /**
     * Chinese display names returned by getSubject_ChineseName; each one pairs with the JSUBJECT
     * code of the same subject below.
     */
    public static final String CHINESE_SUBJECT_ENGLISH = "英语";

    public static final String CHINESE_SUBJECT_MATH = "数学";

    public static final String CHINESE_SUBJECT_CHINESE = "语文";

    /**
     * Subject codes compared against subject; a subject that matches none of the three has no
     * Chinese name.
     */
    public static final String JSUBJECT_ENGLISH = "ENGLISH";

    public static final String JSUBJECT_MATH = "MATH";

    public static final String JSUBJECT_CHINESE = "CHINESE";

    /**
     * School stage codes kept as strings; UNKNOW is spelled as it stands, so comparisons must use
     * that exact text.
     */
    public static final String JUNIOR_SCHOOL = "JUNIOR_SCHOOL";

    public static final String SENIOR_SCHOOL = "SENIOR_SCHOOL";

    public static final String UNKNOW = "UNKNOW";

    public static final String INFANT_SCHOOL = "INFANT_SCHOOL"; // 学前

    public static final String PRIMARY_SCHOOL = "PRIMARY_SCHOOL"; // 小学

    @SerializedName("user_id")
    public long user_id;

    @SerializedName("session_key")
    public String session_key;

    @SerializedName("avatar_url")
    public String avatar_url; // 头像图片

    @SerializedName("real_name")
    public String real_name;

    @SerializedName("gender")
    public String gender;

    @SerializedName("integral_explain_url")
    public String integral_explain_url;

    @SerializedName("integral")
    public long integral;

    @SerializedName("integral_hit")
    public boolean integral_hit; // 是否显示

    @SerializedName("integral_url")
    public String integral_url; // 积分h5页面

    /**
     * Both animation flags start false and stay false unless the JSON or a caller sets them.
     */
    @SerializedName("startStarAnimation")
    public boolean startStarAnimation = false;

    @SerializedName("startLigthAnimation")
    public boolean startLigthAnimation = false;

    @SerializedName("integral_unit")
    public String integral_unit;

    /**
     * The JSON key jxt_hit fills this differently named field.
     */
    @SerializedName("jxt_hit")
    public boolean isShowJxt = false;

    @SerializedName("auth_reward_hit")
    public boolean auth_reward_hit;

    @SerializedName("auth_reward")
    public String auth_reward;

    /**
     * Boxed Integer, so a missing key leaves null rather than 0; callers must check before
     * unboxing.
     */
    @SerializedName("user_type")
    public Integer user_type; // 教师类型

    @SerializedName("teaching_years")
    public String teaching_years; // 教龄

    @SerializedName("ktwelve")
    public String ktwelve; // 学段

    @SerializedName("auth_url")
    public String auth_url; // 认证url

    @SerializedName("auth_state")
    public boolean auth_state; // true/false

    @SerializedName("shipping_type")
    public String shipping_type;

    @SerializedName("subject")
    public String subject;

    @SerializedName("user_mobile")
    public String user_mobile; // 用户手机号码

    @SerializedName("user_birthday")
    public String user_birthday;

    @SerializedName("modify_avatar_h5_url")
    public String modify_avatar_h5_url;

    /**
     * Both tag arrays stay null when their keys are absent, so check before iterating.
     */
    @SerializedName("umeng_tags")
    public String[] umeng_tags; // tag教师信息

    @SerializedName("jpush_tags")
    public String[] jpush_tags; // 极光推送tags

    @SerializedName("teacher_duty")
    public String teacher_duty;

    @SerializedName("receiver")
    public String receiver;

    /**
     * Filled only if the JSON itself contains a rawData key; Gson does not store the source text
     * here.
     */
    @SerializedName("rawData")
    public String rawData;

    @SerializedName("is_fake")
    public boolean is_fake;

    @SerializedName("receiver_phone")
    public String receiver_phone;

    /**
     * The three area codes are boxed and start null; the setters below take int, so once set they
     * cannot be cleared back to null through them.
     */
    @SerializedName("province_code")
    public Integer province_code;

    @SerializedName("city_code")
    public Integer city_code;

    @SerializedName("county_code")
    public Integer county_code;

    /**
     * Primitive, so a missing school_id reads as 0.
     */
    @SerializedName("school_id")
    public long school_id;

    @SerializedName("school_name")
    public String school_name;

    @SerializedName("school_county_code")
    public String school_county_code;

    @SerializedName("province_name")
    public String province_name;

    @SerializedName("city_name")
    public String city_name;

    @SerializedName("county_name")
    public String county_name;

    @SerializedName("detail_address")
    public String detail_address;

    @SerializedName("subject_name")
    public String subject_name;

    @SerializedName("post_code")
    public String post_code;

    @SerializedName("level_h5_url")
    public String level_h5_url; // 等级h5路径

    @SerializedName("clazz_count")
    public int clazz_count;

    /**
     * Starts as an empty list, but an explicit null in the JSON replaces it with null, which
     * getAllSubjectInfo handles by falling back to subject.
     */
    @SerializedName("subject_list")
    public List<SubjectItem> mSubjectList = new ArrayList<SubjectItem>();

    /**
     * Java serialization of this object also needs TeacherAgentInfo, TeacherUserExp and
     * SubjectItem to be Serializable whenever these fields hold values.
     */
    @SerializedName("teacher_agent")
    public TeacherAgentInfo teacher_agent;
    
    @SerializedName("userExp")
    public TeacherUserExp userExp;

    /**
     * Requires subject to be non-null, since equals is called on it; for example MATH gives 数学,
     * and any code other than the three gives null.
     */
    public String getSubject_ChineseName() {
        String subjectStr = null;
        if (subject.equals(JSUBJECT_CHINESE)) {
            subjectStr = CHINESE_SUBJECT_CHINESE;
        } else if (subject.equals(JSUBJECT_MATH)) {
            subjectStr = CHINESE_SUBJECT_MATH;
        } else if (subject.equals(JSUBJECT_ENGLISH)) {
            subjectStr = CHINESE_SUBJECT_ENGLISH;
        }

        return subjectStr;
    }

    /**
     * Appends each subject followed by separator, then cuts only the final character, so separator is
     * expected to be one character. With separator "," the list [MATH, ENGLISH] gives "MATH,ENGLISH",
     * and an empty list gives "".
     */
    public String getAllSubjectInfo(String separator) {
        // A null list falls back to the single subject field, which may itself be null.
        if (mSubjectList != null) {

            StringBuffer buffer = new StringBuffer();
            for (SubjectItem item : mSubjectList) {
                buffer.append(item.subject).append(separator);
            }

            // A multi-character separator such as ", " leaves its first character at the end:
            // [MATH] gives "MATH,".
            return !StringUtils.isEmpty(buffer.toString()) ? buffer.substring(0, buffer.length() - 1) : "";

        } else {
            return subject;
        }
    }

    /**
     * Same as getAllSubjectInfo(",").
     */
    public String getAllSubjectInfo() {
        return getAllSubjectInfo(",");
    }

    public long getUser_id() {
        return user_id;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public long getIntegral() {
        return integral;
    }

    public boolean isIntegral_hit() {
        return integral_hit;
    }

    public String getIntegral_url() {
        return integral_url;
    }

    public String getIntegral_explain_url() {
        return integral_explain_url;
    }

    public boolean isAuth_state() {
        return auth_state;
    }

    public String getUser_mobile() {
        return user_mobile;
    }

    public String getSchool_name() {
        return school_name;
    }

    public String getSubject() {
        return subject;
    }

    public String getSubject_name() {
        return subject_name;
    }

    /**
     * Returns the live list, so changes made through it alter this object.
     */
    public List<SubjectItem> getSubjectList() {
        return mSubjectList;
    }

    public String getRawData() {
        return rawData;
    }

    public Integer getProvince_code() {
        return province_code;
    }

    public String getProvince_name() {
        return province_name;
    }

    public Integer getCity_code() {
        return city_code;
    }

    public String getCity_name() {
        return city_name;
    }

    public Integer getCounty_code() {
        return county_code;
    }

    public String getCounty_name() {
        return county_name;
    }

    public String getDetail_address() {
        return detail_address;
    }

    public String getPost_code() {
        return post_code;
    }

    public String getShipping_type() {
        return shipping_type;
    }

    public void setProvince_code(int province_code) {
        this.province_code = province_code;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public void setCity_code(int city_code) {
        this.city_code = city_code;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setCounty_code(int county_code) {
        this.county_code = county_code;
    }

    public void setCounty_name(String county_name) {
        this.county_name = county_name;
    }

    public void setDetail_address(String detail_address) {
        this.detail_address = detail_address;
    }

    public void setPost_code(String post_code) {
        this.post_code = post_code;
    }

    public void setShipping_type(String shipping_type) {
        this.shipping_type = shipping_type;
    }
}
