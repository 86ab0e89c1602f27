/*
 * Serializable class description that Gson fills from keys such as clazz_id, clazz_name,
 * student_list and subject_list. It also has unannotated fields for order details, the current
 * subject and a selected subject. Identity is the pair clazz_id and subject, so the same class
 * under two subjects counts as two entries in sets and maps. getSubjectListStr builds a
 * comma-joined string of subject codes from subjectList and caches it in subjectListStr.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;
import com.sybelio.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TeacherClassDetail implements Serializable
{

    @SerializedName("clazz_id")
    public String clazz_id;

    @SerializedName("clazz_name")
    public String clazz_name;

    /**
     * The constants below name type values 1, 2 and 3. A missing key leaves 0, which matches none
     * of them.
     */
    @SerializedName("clazz_type")
    public int clazz_type;

    @SerializedName("clazz_level")
    public int clazz_level;

    /**
     * Defaults to an empty string rather than null when the key is absent. An explicit JSON null
     * still overrides it.
     */
    @SerializedName("clazz_level_name")
    public String clazz_level_name = "";

    @SerializedName("clazz_size")
    public int clazz_size;

    @SerializedName("share_url")
    public String share_url;

    @SerializedName("student_list")
    public ArrayList<StudentInfo> student_list;

    @SerializedName("sele")
    public boolean sele; // 是否选中

    @SerializedName("free_join")
    public boolean free_join; // true 免费

    @SerializedName("show_rank")
    public boolean show_rank; // 是否显示排名、英雄册 true 是 false 不显示

    @SerializedName("integral_count")
    public int integral_count; // 班级总积分

    @SerializedName("flower_count")
    public int flower_count; // 班级可兑换小红花数量

    @SerializedName("flower_exchange_url")
    public String flower_exchange_url; // 积分兑换页面入口

    /**
     * Source for getSubjectListStr. It starts empty, so the join loop runs zero times when the key
     * is absent.
     */
    @SerializedName("subject_list")
    public List<SubjectItem> subjectList = new ArrayList<SubjectItem>();

    @SerializedName("group_id")
    public long group_id;

    @SerializedName("clazz_integral_flower_list")
    public List<SubjectInfo> clazz_integral_flower_list;

    @SerializedName("teacher_list")
    public List<ClazzTeacherItem> teacher_list = new ArrayList<ClazzTeacherItem>();

    @SerializedName("isAdded")
    public boolean isAdded; // 是否加入我的班级

    public String collectionId; // 订单ID

    public String bookId; // 订单bookId

    public String bookName;

    public String clazz_id_effect; // 表示订单是否有效且在有效期内,值为: 1未失效,0失效

    public String subject; // 当前班级科目

    /**
     * Cache for getSubjectListStr, where empty means not yet built. It is rebuilt on every call
     * while subjectList is empty. Once it is non-empty, later changes to subjectList are not
     * reflected.
     */
    public String subjectListStr = ""; // subject_list 的字符串形式

    public boolean teaching = false; // 是否为教学班

    public String selectSubject = ""; // 客户端临时指定此班参加作业时选择的科目

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        TeacherClassDetail that = (TeacherClassDetail) o;

        // Two null clazz_id values compare equal, and the subject check below works the same way.
        if (clazz_id != null ? !clazz_id.equals(that.clazz_id) : that.clazz_id != null)
            return false;
        return subject != null ? subject.equals(that.subject) : that.subject == null;
    }

    @Override
    public int hashCode() {
        int result = clazz_id != null ? clazz_id.hashCode() : 0;
        // Uses the usual 31-multiplier combination over the same two fields as equals, which keeps
        // equal objects hashing alike.
        result = 31 * result + (subject != null ? subject.hashCode() : 0);
        return result;
    }

    /**
     * Joins each item's subject code followed by a comma, then drops the last character to remove
     * the trailing comma. For example, subjects "math" and "english" give "math,english".
     */
    public String getSubjectListStr() {
        if (StringUtils.isEmpty(subjectListStr)) {
            StringBuffer stringBuffer = new StringBuffer("");
            for (SubjectItem item : subjectList) {
                stringBuffer.append(item.subject).append(",");
            }
            subjectListStr = stringBuffer.toString();
            if (!StringUtils.isEmpty(subjectListStr)) {
                subjectListStr = subjectListStr.substring(0, subjectListStr.length() - 1);
            }
        }

        return subjectListStr;
    }

    /**
     * Class types: the class itself, an administrative class and a walking class.
     */
    public static final int CURRENT_GRADE_TYPE = 1;
    public static final int ADMINISTRATIVE_TYPE = 2;
    public static final int WALKING_TYPE = 3;

    public String getClazz_id() {
        return clazz_id;
    }

    public String getClazz_name() {
        return clazz_name;
    }

    public int getClazz_type() {
        return clazz_type;
    }

    public int getClazz_level() {
        return clazz_level;
    }

    public ArrayList<StudentInfo> getStudent_list() {
        return student_list;
    }

    public List<SubjectItem> getSubjectList() {
        return subjectList;
    }

    public boolean isFree_join() {
        return free_join;
    }

    public boolean isSele() {
        return sele;
    }

    public void setClazz_id(String clazz_id) {
        this.clazz_id = clazz_id;
    }

    public void setSele(boolean sele) {
        this.sele = sele;
    }

    public void setTeaching(boolean teaching) {
        this.teaching = teaching;
    }
}
