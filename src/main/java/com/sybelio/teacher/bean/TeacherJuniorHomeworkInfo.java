/*
 * Describes one homework assigned to a class, with its paper, schedule, student and grading counts
 * and average score, as parsed by Gson into private fields. Every field has a plain getter and
 * setter, and no method derives or checks anything, so values arrive exactly as sent. Primitive
 * fields read 0 when their keys are absent, while the strings and open_answer_time read null.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TeacherJuniorHomeworkInfo implements Serializable {

    /**
     * The JSON key carries a leading underscore, kept in the field and accessor names.
     */
    @SerializedName("_id")
    private String _id;

    @SerializedName("subject_id")
    private int subject_id;

    @SerializedName("teacher_id")
    private long teacher_id;

    @SerializedName("book_id")
    private String book_id;

    @SerializedName("subtitle")
    private String subtitle;

    @SerializedName("expect_duration")
    private int expect_duration;

    /**
     * Kept as an int as sent rather than a boolean; this class does not interpret the number.
     */
    @SerializedName("include_subjective")
    private int include_subjective;

    @SerializedName("name")
    private String name;

    @SerializedName("paper_id")
    private String paper_id;

    /**
     * An int code with no meaning defined in this class.
     */
    @SerializedName("type")
    private int type;

    /**
     * The three times are longs as sent; no unit or time zone is applied here, so callers must
     * follow the server's convention.
     */
    @SerializedName("start_time")
    private long start_time;

    @SerializedName("close_time")
    private long close_time;

    @SerializedName("create_time")
    private long create_time;

    @SerializedName("clazz_id")
    private long clazz_id;

    /**
     * Boxed Long, unlike the other times, so an absent value stays null; getOpen_answer_time may
     * return null, and unboxing that into a long throws.
     */
    @SerializedName("open_answer_time")
    private Long open_answer_time;

    @SerializedName("clazz_name")
    private String clazz_name;

    /**
     * These counts are independent numbers from the JSON; nothing here keeps finished_count within
     * student_count.
     */
    @SerializedName("student_count")
    private int student_count;

    /**
     * An int flag like include_subjective, not a boolean.
     */
    @SerializedName("is_overtime")
    private int is_overtime;

    @SerializedName("finished_count")
    private int finished_count;

    @SerializedName("wait_crt_count")
    private int wait_crt_count;

    @SerializedName("wait_view_count")
    private int wait_view_count;

    @SerializedName("crt_count")
    private int crt_count;

    /**
     * An integer score, so a fractional average in the JSON fails to parse as an int.
     */
    @SerializedName("avg_score")
    private int avg_score;

    public String get_id() {
        return _id;
    }

    /**
     * Setters store values as given with no checks, so code that builds or edits an object is
     * responsible for consistent counts and times.
     */
    public void set_id(String _id) {
        this._id = _id;
    }

    public int getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(int subject_id) {
        this.subject_id = subject_id;
    }

    public long getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(long teacher_id) {
        this.teacher_id = teacher_id;
    }

    public String getBook_id() {
        return book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getExpect_duration() {
        return expect_duration;
    }

    public void setExpect_duration(int expect_duration) {
        this.expect_duration = expect_duration;
    }

    public int getInclude_subjective() {
        return include_subjective;
    }

    public void setInclude_subjective(int include_subjective) {
        this.include_subjective = include_subjective;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPaper_id() {
        return paper_id;
    }

    public void setPaper_id(String paper_id) {
        this.paper_id = paper_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getClose_time() {
        return close_time;
    }

    public void setClose_time(long close_time) {
        this.close_time = close_time;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public long getClazz_id() {
        return clazz_id;
    }

    public void setClazz_id(long clazz_id) {
        this.clazz_id = clazz_id;
    }

    public Long getOpen_answer_time() {
        return open_answer_time;
    }

    /**
     * Accepts null to clear the value.
     */
    public void setOpen_answer_time(Long open_answer_time) {
        this.open_answer_time = open_answer_time;
    }

    public String getClazz_name() {
        return clazz_name;
    }

    public void setClazz_name(String clazz_name) {
        this.clazz_name = clazz_name;
    }

    public int getStudent_count() {
        return student_count;
    }

    public void setStudent_count(int student_count) {
        this.student_count = student_count;
    }

    public int getIs_overtime() {
        return is_overtime;
    }

    public void setIs_overtime(int is_overtime) {
        this.is_overtime = is_overtime;
    }

    public int getFinished_count() {
        return finished_count;
    }

    public void setFinished_count(int finished_count) {
        this.finished_count = finished_count;
    }

    public int getWait_crt_count() {
        return wait_crt_count;
    }

    public void setWait_crt_count(int wait_crt_count) {
        this.wait_crt_count = wait_crt_count;
    }

    public int getWait_view_count() {
        return wait_view_count;
    }

    public void setWait_view_count(int wait_view_count) {
        this.wait_view_count = wait_view_count;
    }

    public int getCrt_count() {
        return crt_count;
    }

    public void setCrt_count(int crt_count) {
        this.crt_count = crt_count;
    }

    public int getAvg_score() {
        return avg_score;
    }

    public void setAvg_score(int avg_score) {
        this.avg_score = avg_score;
    }
}
