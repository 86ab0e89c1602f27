/*
 * Turns the achievement part of MockPaperStatisticsData into display texts. load reads the score
 * rate and six scores, formats the scores with CommonUtils.formatDecimal and passes them to build.
 * build stores one two-line SpannableString per statistic plus a truncated integer rate. Callers
 * run load first and then read the results through the getters.
 */
package com.sybelio.teacher.homework.mock.paperanalysis.model;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

import com.sybelio.teacher.bean.MockPaperStatisticsData;
import com.sybelio.teacher.module.util.CommonUtils;

public class AchievementModel {

    /**
     * These fields stay null until a load with non-null achievement data succeeds; a later load
     * that returns early leaves the previous texts in place.
     */
    private SpannableString scoreRateText;
    private SpannableString totalText;
    private SpannableString averageText;
    private SpannableString topText;
    private SpannableString lowestText;
    private SpannableString varianceText;
    private SpannableString deviationText;

    /**
     * Whole-number part of the rate, which goes with the progress display beside scoreRateText.
     */
    private int scoreRate;

    public void load(MockPaperStatisticsData data) {
        if (data == null || data.achievementAnalysisPartBean == null) {
            return;
        }
        MockPaperStatisticsData.AchievementAnalysisPartBean achievementAnalysisPartBean = data.achievementAnalysisPartBean;

        float scoreRate = achievementAnalysisPartBean.scoreRate;
        String total = CommonUtils.formatDecimal(achievementAnalysisPartBean.standardScore);
        String average = CommonUtils.formatDecimal(achievementAnalysisPartBean.averScore);
        String topScore = CommonUtils.formatDecimal(achievementAnalysisPartBean.maxScore);
        String lowestScore = CommonUtils.formatDecimal(achievementAnalysisPartBean.minScore);
        String variance = CommonUtils.formatDecimal(achievementAnalysisPartBean.varianceScore);
        String standardDeviation = CommonUtils.formatDecimal(achievementAnalysisPartBean.standardDeviationScore);

        build(scoreRate, total, average, topScore, lowestScore, variance, standardDeviation);
    }

    private void build(float rate, String total, String average, String top, String lowest, String variance, String deviation) {

        // The cast truncates toward zero, so a rate of 87.9 gives 87, not 88.
        this.scoreRate = (int)rate;

        // The text is the formatted rate, a full-width percent sign, a newline and the label. If
        // the formatted rate has n characters, the sign sits at index n. The first span then
        // covers [n, n+1) at 8dp and the second covers [n+1, end) at 15dp, leaving the number
        // itself unsized.
        scoreRateText = new SpannableString(CommonUtils.formatDecimal(rate) + "％" + "\n得分率");
        scoreRateText.setSpan(new AbsoluteSizeSpan(8, true), (CommonUtils.formatDecimal(rate) + "").length(), (CommonUtils.formatDecimal(rate) + "％").length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        scoreRateText.setSpan(new AbsoluteSizeSpan(15, true), (CommonUtils.formatDecimal(rate) + "％").length(), scoreRateText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // Only the label before the newline gets the 15dp span; the value after it keeps the
        // view's own size. Every remaining statistic repeats this pattern.
        totalText = new SpannableString("总分" + "\n" + total);
        totalText.setSpan(new AbsoluteSizeSpan(15, true), 0, ("总分").length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        averageText = new SpannableString("班级平均分" + "\n" + average);
        averageText.setSpan(new AbsoluteSizeSpan(15, true), 0, ("班级平均分").length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        topText = new SpannableString("班级最高分" + "\n" + top);
        topText.setSpan(new AbsoluteSizeSpan(15, true), 0, ("班级最高分").length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        lowestText = new SpannableString("班级最低分" + "\n" + lowest);
        lowestText.setSpan(new AbsoluteSizeSpan(15, true), 0, ("班级最低分").length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        varianceText = new SpannableString("方差" + "\n" + variance);
        varianceText.setSpan(new AbsoluteSizeSpan(15, true), 0, ("方差").length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        deviationText = new SpannableString("标准差" + "\n" + deviation);
        deviationText.setSpan(new AbsoluteSizeSpan(15, true), 0, ("标准差").length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    }

    public SpannableString getScoreRateText() {
        return scoreRateText;
    }

    public SpannableString getTotalText() {
        return totalText;
    }

    public SpannableString getAverageText() {
        return averageText;
    }

    public SpannableString getTopText() {
        return topText;
    }

    public SpannableString getLowestText() {
        return lowestText;
    }

    public SpannableString getVarianceText() {
        return varianceText;
    }

    public SpannableString getDeviationText() {
        return deviationText;
    }

    public int getScoreRate() {
        return scoreRate;
    }
}
