/*
 * Statistics model for a mock exam. It is Serializable throughout, with every nested class
 * implementing Serializable, so the whole tree can be serialized together. It carries per-paper
 * module results, an achievement summary, a score distribution, and an issued flag with its text
 * and a report url. Strings, the paper list and the flag have defaults, while the two part objects
 * and the inner lists stay null when the JSON omits them.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 模考试卷统计数据bean
 */
public class MockPaperStatisticsData implements Serializable {


    @SerializedName("papers")
    public List<MockPaperBean> paperBeanList = new ArrayList<>();

    @SerializedName("achievementAnalysisPart")
    public AchievementAnalysisPartBean achievementAnalysisPartBean;

    @SerializedName("scoreDistributionPart")
    public ScoreDistributionPart scoreDistributionPart;

    @SerializedName("issued")
    public boolean issued = false;

    @SerializedName("issueText")
    public String issueText = "";

    @SerializedName("examReportUrl")
    public String examReportUrl = "";

    public static class MockPaperBean implements Serializable {

        @SerializedName("paperId")
        public String paperId = "";

        @SerializedName("paperName")
        public String paperName = "";

        @SerializedName("moduleAchievements")
        public List<ModuleAchievements> moduleAchievements;
    }

    /**
     * One module row: averScore, totalScore, rate and standardScore as floats.
     */
    public static class ModuleAchievements implements Serializable {

        @SerializedName("desc")
        public String desc = "";

        @SerializedName("averScore")
        public float averScore;

        @SerializedName("totalScore")
        public float totalScore;

        @SerializedName("rate")
        public float rate;

        @SerializedName("standardScore")
        public float standardScore;
    }

    /**
     * Summary figures: average, standard, max and min scores, score rate, standard deviation and
     * variance, all floats read straight from JSON.
     */
    public static class AchievementAnalysisPartBean implements Serializable {

        @SerializedName("averScore")
        public float averScore;

        @SerializedName("standardScore")
        public float standardScore;

        @SerializedName("maxScore")
        public float maxScore;

        @SerializedName("minScore")
        public float minScore;

        @SerializedName("scoreRate")
        public float scoreRate;

        @SerializedName("standardDeviationScore")
        public float standardDeviationScore;

        @SerializedName("varianceScore")
        public float varianceScore;

    }

    public static class ScoreDistributionPart implements Serializable {

        @SerializedName("scoreDistributions")
        public List<ScoreDistribution> scoreDistributions;

        @SerializedName("joinNum")
        public int joinNum = 0;
    }

    /**
     * One score band between min and max, with its rate and an int num.
     */
    public static class ScoreDistribution implements Serializable {
        @SerializedName("scoreDesc")
        public String scoreDesc = "";

        /**
         * Filled from the JSON key decs rather than desc, so editing the annotation changes which
         * key is read.
         */
        @SerializedName("decs")
        public String desc = "";

        @SerializedName("max")
        public float max;

        @SerializedName("min")
        public float min;

        @SerializedName("rate")
        public float rate;

        @SerializedName("num")
        public int num;


    }
}
