/*
 * Public Gson bean for one weak or missed package; Gson keeps the field initializers for keys that
 * are absent, so a missing key leaves an empty string or list rather than null, while a key sent
 * as JSON null does set null.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;
import com.sybelio.teacher.homework.termfinal.bean.TermViewQuestionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One package of the weak and missed points answer: whether it is a weak (WEAK) or a not yet
 * assigned (MISSED) point, the unit and knowledge point it belongs to, and its questions.
 */
public class MiddleWeakAndMissBean {
    @SerializedName("type")
    public String type = "";
    @SerializedName("id")
    public String id = "";
    @SerializedName("name")
    public String name = "";
    /**
     * seconds has no initializer and stays 0 when absent.
     */
    @SerializedName("seconds")
    public int seconds;
    @SerializedName("unit_id")
    public String unit_id = "";
    @SerializedName("unit_name")
    public String unit_name = "";
    @SerializedName("kp_id")
    public String kp_id = "";
    @SerializedName("kp_name")
    public String kp_name = "";
    /**
     * Holds TermViewQuestionBean items from the term final package, starting as an empty
     * ArrayList.
     */
    @SerializedName("questions")
    public List<TermViewQuestionBean> questions = new ArrayList<TermViewQuestionBean>();
}
