/*
 * Builds the score distribution display: one text row per band, plus chart segments colored from a
 * five-entry palette. Up to five bands each get their own segment. With more bands, the first four
 * keep their own segments and the rest are summed into one final segment labelled "其他", while
 * every band still gets a row. loadDistributions clears and refills both lists in place, and the
 * getters hand out those same lists.
 */
package com.sybelio.teacher.homework.mock.paperanalysis.model;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

import com.sybelio.teacher.bean.MockPaperStatisticsData;
import com.sybelio.teacher.homework.mock.bean.ResultText;
import com.sybelio.teacher.module.util.CommonUtils;
import com.sybelio.teacher.view.TeacherPercentView.model.TargetItem;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ScoreDistributionModel {
    /**
     * Cap on chart segments; above it, MAX_VISIBLE_SEGMENTS - 1 bands are shown alone and one last
     * segment holds the sum of the rest.
     */
    private static final int MAX_VISIBLE_SEGMENTS = 5;
    private static final int COLORS[] = {0xFFFFD150, 0xFF40B3FF, 0xFF52D8C5, 0xFFFF6802, 0xFF7E6CD8};

    /**
     * The constructor sets this to the palette size, so index % colorCount cycles through all five
     * colors.
     */
    private int colorCount = 1;

    private List<ResultText> rows = new ArrayList<ResultText>();
    private List<TargetItem> segments = new ArrayList<TargetItem>();
    /**
     * Set to 100 by the constructor and never changed by loadDistributions.
     */
    private int maxPercent = 0;

    public ScoreDistributionModel(){
        colorCount = COLORS.length;
        maxPercent = 100;
    }


    public void loadDistributions(MockPaperStatisticsData statisticsData){

        // Clearing before the null and empty checks means missing data leaves both lists empty
        // instead of still showing an earlier load.
        rows.clear();
        segments.clear();

        if (statisticsData == null
                || statisticsData.scoreDistributionPart == null
                || statisticsData.scoreDistributionPart.scoreDistributions == null){
            return;
        }
        List<MockPaperStatisticsData.ScoreDistribution> distributions = statisticsData.scoreDistributionPart.scoreDistributions;
        int count = distributions.size();

        if (count == 0){
            return ;
        }

        // With five or fewer bands, each band becomes one segment and one row in input order, and
        // each segment's index equals its position.
        if (count <= MAX_VISIBLE_SEGMENTS){
            for (int i=0;i< distributions.size();i++){

                MockPaperStatisticsData.ScoreDistribution distribution = distributions.get(i);

                TargetItem segment = new TargetItem();
                segment.index = i;
                segment.label = distribution.desc;
                // i is below five here, so each band gets a distinct palette color.
                segment.color = COLORS[i%colorCount];
                segment.percent = distribution.rate;
                segment.filled = true;
                segment.size = StringUtils.dpToPx(12.0F);
                segment.textSize = 12;
                segment.progress = 0xFF979797;
                segments.add(segment);

                ResultText text = new ResultText();
                StringBuffer titleBuffer = new StringBuffer();
                titleBuffer.append(distribution.desc).append(distribution.scoreDesc);
                text.titleText = new SpannableString(titleBuffer.toString());
                // Only the score description after desc is shrunk to 12dp. If desc is null, both
                // the append and desc + "" produce "null", so the span still starts right after
                // the label.
                applySmallSize(text.titleText,(distribution.desc+"").length(),text.titleText.length());
                text.bodyText = new SpannableString(distribution.num+"");
                text.footerText = new SpannableString(CommonUtils.formatDecimal(distribution.rate)+"%");

                rows.add(text);
            }
        }else{

            // the first segments are shown alone, the rest are summed into one "other" segment
            List<MockPaperStatisticsData.ScoreDistribution> subDistributions = distributions.subList(0,MAX_VISIBLE_SEGMENTS - 1);
            // With seven bands, the first sublist covers positions 0 to 3 and this one covers 4 to
            // 6, giving seven rows but five segments.
            List<MockPaperStatisticsData.ScoreDistribution> subMore = distributions.subList(MAX_VISIBLE_SEGMENTS - 1,count);

            for (int index=0;index < subDistributions.size();index++){
                MockPaperStatisticsData.ScoreDistribution distribution = subDistributions.get(index);

                TargetItem segment = new TargetItem();
                segment.index = index;
                segment.label = distribution.desc;
                segment.color = COLORS[index%colorCount];
                segment.percent = distribution.rate;
                segment.filled = true;
                segment.size = StringUtils.dpToPx(12.0F);
                segment.textSize = 12;
                segment.progress = 0xFF979797;
                segments.add(segment);

                ResultText text = new ResultText();
                StringBuffer titleBuffer = new StringBuffer();
                titleBuffer.append(distribution.desc).append(distribution.scoreDesc);
                text.titleText = new SpannableString(titleBuffer.toString());
                applySmallSize(text.titleText,(distribution.desc+"").length(),text.titleText.length());
                text.bodyText = new SpannableString(distribution.num+"");
                text.footerText = new SpannableString(CommonUtils.formatDecimal(distribution.rate)+"%");

                rows.add(text);
            }

            // Rates of the folded bands are summed, so rates 5, 3 and 2 give 10 for the final
            // segment. Each folded band still gets its own row after the four bands shown alone.
            float percent = 0;
            for (int i=0;i< subMore.size();i++){
                MockPaperStatisticsData.ScoreDistribution distribution = subMore.get(i);
                percent += distribution.rate;

                ResultText text = new ResultText();
                StringBuffer titleBuffer = new StringBuffer();
                titleBuffer.append(distribution.desc).append(distribution.scoreDesc);
                text.titleText = new SpannableString(titleBuffer.toString());
                applySmallSize(text.titleText,(distribution.desc+"").length(),text.titleText.length());
                text.bodyText = new SpannableString(distribution.num+"");
                text.footerText = new SpannableString(CommonUtils.formatDecimal(distribution.rate)+"%");

                rows.add(text);
            }

            TargetItem segment = new TargetItem();
            // This segment takes index 5 and COLORS[4], the last palette color, and follows the
            // four segments indexed 0 to 3.
            segment.index = 5;
            segment.label = "其他";
            segment.color = COLORS[4%colorCount];
            segment.percent = percent;
            segment.filled = true;
            segment.size = StringUtils.dpToPx(12.0F);
            segment.textSize = 12;
            segment.progress = 0xFF979797;
            segments.add(segment);

        }

    }

    public List<ResultText> getRows() {
        return rows;
    }

    public List<TargetItem> getSegments() {
        return segments;
    }

    public int getMaxPercent() {
        return maxPercent;
    }

    /**
     * 缩小字号
     */
    private void applySmallSize(SpannableString spannableString,int start,int end){
        // The size is 12 device-independent pixels because the second argument is true; the span
        // covers [start, end) with both ends exclusive.
        spannableString.setSpan(new AbsoluteSizeSpan(12, true),  start , end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
