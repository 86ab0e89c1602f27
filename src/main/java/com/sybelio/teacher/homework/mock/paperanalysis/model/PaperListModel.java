/*
 * Holds the papers from MockPaperStatisticsData and builds display data for one selected paper.
 * loadPapers stores the paper list, collects the paper names in order and selects index 0.
 * loadPaper rebuilds two parallel lists from that paper's modules: a text row and a chart item per
 * module, in the same order. The getters return the same list objects every time, so holders see
 * them cleared and refilled on each load.
 */
package com.sybelio.teacher.homework.mock.paperanalysis.model;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

import com.sybelio.teacher.bean.MockPaperStatisticsData;
import com.sybelio.teacher.homework.mock.bean.ResultText;
import com.sybelio.teacher.homework.mock.bean.ScoreItem;
import com.sybelio.teacher.module.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class PaperListModel {

    private List<ResultText> rows = new ArrayList<ResultText>();
    private List<ScoreItem> chartItems = new ArrayList<ScoreItem>();

    private ArrayList<String> paperNames = new ArrayList<String>();
    private List<MockPaperStatisticsData.MockPaperBean> papers = new ArrayList<MockPaperStatisticsData.MockPaperBean>();

    /**
     * If paperBeanList is null or empty, the names from an earlier load stay. However, papers now
     * points to that null or empty list, so any later loadPaper yields no rows.
     */
    public void loadPapers(MockPaperStatisticsData statisticsData){
        papers = statisticsData.paperBeanList;
        if (papers != null && papers.size() > 0){
            paperNames.clear();
            for (int i=0;i< papers.size();i++){
                MockPaperStatisticsData.MockPaperBean bean = papers.get(i);
                // Names replace those of the previous load.
                paperNames.add(bean.paperName);
            }
            loadPaper(0);
        }
    }

    /**
     * 加载某一个索引的试卷
     */
    public void loadPaper(int index) {

        // Both lists are cleared first, so an out-of-range index or a null paper leaves them empty
        // rather than holding the previous paper's data.
        rows.clear();
        chartItems.clear();

        // Bounds are checked against papers, which loadPapers also uses to fill paperNames in
        // the same order.
        if (papers != null && index >= 0 && index < papers.size()) {

            MockPaperStatisticsData.MockPaperBean paperBean = papers.get(index);

            if (paperBean != null){

                for (MockPaperStatisticsData.ModuleAchievements moduleAchievements:paperBean.moduleAchievements){

                    ResultText text = new ResultText();
                    text.titleText = new SpannableString(moduleAchievements.desc);
                    // The body is the formatted average, then "(满分", the formatted full score and
                    // ")". Everything from the end of the average onward is set to 12dp, and the
                    // average keeps the default size.
                    text.bodyText = new SpannableString(CommonUtils.formatDecimal(moduleAchievements.averScore) + "(满分" + CommonUtils.formatDecimal(moduleAchievements.standardScore) + ")");
                    applySmallSize(text.bodyText,CommonUtils.formatDecimal(moduleAchievements.averScore).length(),text.bodyText.length());
                    text.footerText = new SpannableString(CommonUtils.formatDecimal(moduleAchievements.rate)+"%");

                    rows.add(text);

                    chartItems.add(new ScoreItem(moduleAchievements.desc,moduleAchievements.rate));
                }
            }
        }
    }

    /**
     * 缩小字号
     */
    private void applySmallSize(SpannableString spannableString,int start,int end){
        spannableString.setSpan(new AbsoluteSizeSpan(12, true),  start , end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public List<ResultText> getRows() {
        return rows;
    }

    public List<ScoreItem> getChartItems() {
        return chartItems;
    }

    public List<String> getPaperNames() {
        return paperNames;
    }
}
