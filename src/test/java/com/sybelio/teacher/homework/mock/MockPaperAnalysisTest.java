/*
 * Builds MockPaperStatisticsData from JSON with Gson, using a chosen number of score bands. It
 * then checks three models that turn that data into chart data and rows: the score distribution
 * segments, each paper's module chart, and the overall achievement rate.
 */
package com.sybelio.teacher.homework.mock;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.sybelio.teacher.bean.MockPaperStatisticsData;
import com.sybelio.teacher.homework.mock.paperanalysis.model.AchievementModel;
import com.sybelio.teacher.homework.mock.paperanalysis.model.PaperListModel;
import com.sybelio.teacher.homework.mock.paperanalysis.model.ScoreDistributionModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MockPaperAnalysisTest {

    /**
     * Band i gets desc D plus i, the same scoreDesc, rate 10 and num i. Each band after the first
     * is preceded by a comma, so the array stays valid JSON. Each of the two papers has one
     * module.
     */
    private static MockPaperStatisticsData statistics(int bands) {
        StringBuilder distributions = new StringBuilder();
        for (int i = 0; i < bands; i++) {
            distributions.append(i == 0 ? "" : ",").append("{\"decs\":\"D").append(i).append("\",\"scoreDesc\":\"(90%)\",\"rate\":10,\"num\":").append(i).append("}");
        }
        return new Gson().fromJson("{\"issued\":true,\"scoreDistributionPart\":{\"scoreDistributions\":[" + distributions + "]},"
                + "\"achievementAnalysisPart\":{\"scoreRate\":87.9,\"averScore\":87.5},"
                + "\"papers\":[{\"paperName\":\"A卷\",\"moduleAchievements\":[{\"desc\":\"听力\",\"averScore\":8.5,\"standardScore\":10,\"rate\":85}]},"
                + "{\"paperName\":\"B卷\",\"moduleAchievements\":[{\"desc\":\"笔试\",\"averScore\":40,\"standardScore\":50,\"rate\":80}]}]}",
                MockPaperStatisticsData.class);
    }

    @Test
    public void moreThanFiveScoreBandsKeepFourAndMergeTheRestIntoOther() {
        ScoreDistributionModel model = new ScoreDistributionModel();
        model.loadDistributions(statistics(7));
        // Seven bands give five segments: the first four as they are, plus one labelled other that
        // holds the rest.
        assertEquals(5, model.getSegments().size());
        assertEquals("其他", model.getSegments().get(4).label);
        // Bands 4, 5 and 6 each have rate 10, so the merged segment is 30 percent.
        assertEquals(30f, model.getSegments().get(4).percent, 0.001f);
        // The rows keep every band, each titled with its desc followed by its scoreDesc.
        assertEquals(7, model.getRows().size());
        assertEquals("D6(90%)", model.getRows().get(6).titleText.toString());

        // Reloading with exactly five bands replaces the earlier result and merges nothing, so the
        // fifth segment keeps its own label.
        model.loadDistributions(statistics(5));
        assertEquals(5, model.getSegments().size());
        assertEquals("D4", model.getSegments().get(4).label);
    }

    @Test
    public void eachPaperShowsItsOwnModulesAndTheRateIsCutToAWholeNumber() {
        PaperListModel papers = new PaperListModel();
        papers.loadPapers(statistics(1));
        assertEquals(2, papers.getPaperNames().size());
        assertEquals("听力", papers.getChartItems().get(0).label);
        // Switches to the second paper. Its single written module replaces the first paper's rows
        // and chart items.
        papers.loadPaper(1);
        assertEquals(1, papers.getRows().size());
        assertEquals("笔试", papers.getRows().get(0).titleText.toString());
        // The chart score is the module's rate, 80, not its average score, 40.
        assertEquals(80f, papers.getChartItems().get(0).score, 0.001f);

        AchievementModel achievement = new AchievementModel();
        achievement.load(statistics(1));
        // scoreRate 87.9 is cut to 87, not rounded to 88.
        assertEquals(87, achievement.getScoreRate());
    }

    @Test
    public void loadingThePapersAgainListsEachPaperOnce() {
        PaperListModel papers = new PaperListModel();
        papers.loadPapers(statistics(1));
        // A second load must not append to the list, so there are still two paper names.
        papers.loadPapers(statistics(1));
        assertEquals(2, papers.getPaperNames().size());
    }
}
