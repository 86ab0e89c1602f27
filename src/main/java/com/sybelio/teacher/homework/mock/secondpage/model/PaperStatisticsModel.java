/*
 * Keeps tab titles and the latest statistics for a class's exam. loadStatistics dispatches a
 * request whose PaperStatisticsCallback replaces statistics and may insert a report tab at index
 * 0, so the tab order can change after a load.
 */
package com.sybelio.teacher.homework.mock.secondpage.model;

import com.sybelio.teacher.api.MockExamClazzParameterBuilder;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.bean.MockPaperStatisticsData;
import com.sybelio.teacher.homework.mock.MockResultCallback;

import java.util.ArrayList;
import java.util.List;

public class PaperStatisticsModel {

    List<String> tabTitles = new ArrayList<String>();

    /**
     * Starts as an empty object, so getStatistics returns a non-null value before the first load.
     */
    MockPaperStatisticsData statistics = new MockPaperStatisticsData();

    public PaperStatisticsModel() {

        tabTitles.add("总成绩分析");
        tabTitles.add("成绩分布");
        tabTitles.add("题目成绩分析");
    }

    public void loadStatistics(String classId, String examId, final MockResultCallback listener){

        TeacherApiDispatcher.dispatch(new MockExamClazzParameterBuilder(classId, examId), new PaperStatisticsCallback(this, listener));
    }

    public List<String> getTabTitles() {
        return tabTitles;
    }

    public MockPaperStatisticsData getStatistics() {
        return statistics;
    }
}
