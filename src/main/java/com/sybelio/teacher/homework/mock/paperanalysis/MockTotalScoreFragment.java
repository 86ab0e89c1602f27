/*
 * Shows the total-score summary of one mock paper: a round progress bar for the score rate, plus
 * text for score rate, total, average, highest and lowest score, variance and standard deviation.
 * onCreate reads the statistics and exam id from the arguments. onViewCreated looks up the eight
 * widgets and calls presenter.showData. The presenter then fills each widget through its own show
 * method, and each of those methods does nothing while isAdded is false.
 */
package com.sybelio.teacher.homework.mock.paperanalysis;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.MockPaperStatisticsData;
import com.sybelio.teacher.common.MVPFragment;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.mock.paperanalysis.contract.AchievementContracts;
import com.sybelio.teacher.homework.mock.paperanalysis.presenter.PaperSituationPresenter;
import com.sybelio.teacher.view.TeacherRoundProgressBar;

/**
 * 总分成绩分析
 */

public class MockTotalScoreFragment extends MVPFragment<AchievementContracts.AchievementPresenter,AchievementContracts.AchievementView> implements AchievementContracts.AchievementView {

    /**
     * Each widget is written by exactly one show method. All are null until onViewCreated assigns
     * them, so the presenter must not call back before then.
     */
    private TeacherRoundProgressBar progressBar;
    private TextView rateText;
    private TextView scoreText;
    private TextView avgText;
    private TextView topScoreText;
    private TextView bottomScoreText;
    private TextView varianceText;
    private TextView standardVarianceText;

    /**
     * Statistics read from the arguments and passed unchanged to presenter.showData.
     */
    private MockPaperStatisticsData paperStatistics;
    private String examId = "";

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container,
                              @Nullable Bundle savedInstanceState) {
        // Inflates through the inherited context instead of the supplied inflater and with no
        // parent, so the container's layout parameters are not applied to the root.
        return LayoutInflater.from(context).inflate(R.layout.fragment_mock_total_score_layout,null,false);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null, and key_paper_item must hold a MockPaperStatisticsData or
        // nothing; a missing key_exam_id makes examId null.
        paperStatistics = (MockPaperStatisticsData) getArguments().getSerializable("key_paper_item");
        examId = getArguments().getString("key_exam_id");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All lookups finish before presenter.showData below, because the presenter's callbacks
        // write into these fields.
        progressBar = (TeacherRoundProgressBar)view.findViewById(R.id.mock_total_score_progress);
        rateText = (TextView) view.findViewById(R.id.mock_total_score_rate);
        scoreText = (TextView) view.findViewById(R.id.mock_total_score_txt);
        avgText = (TextView) view.findViewById(R.id.mock_total_score_avg);
        topScoreText = (TextView) view.findViewById(R.id.mock_clazz_top_score);
        bottomScoreText = (TextView) view.findViewById(R.id.mock_clazz_bottom_score);
        varianceText = (TextView) view.findViewById(R.id.mock_clazz_variance);
        standardVarianceText = (TextView) view.findViewById(R.id.mock_clazz_standard_variance);
        // The bar runs on a 0–100 scale, so showScoreRateProgress takes a percent. For example, 75
        // fills three quarters of it.
        progressBar.setMax(100);
        presenter.showData(paperStatistics);
        StatisticsHelper.logWithArgs("m_F31s1lOJ","o_tGc1bhuD",new String[]{examId});
    }


    @NonNull
    @Override
    protected AchievementContracts.AchievementView createMvpView() {
        return this;
    }

    @NonNull
    @Override
    protected AchievementContracts.AchievementPresenter createPresenter() {
        return new PaperSituationPresenter(context);
    }

    @Override
    public void showScoreRate(SpannableString rateString) {
        if(isAdded()){
            rateText.setText(rateString);
        }
    }

    @Override
    public void showScoreRateProgress(int percent) {
        // The value goes to the bar without any clamping here; for example, 40 fills 40 of the
        // bar's 100 steps.
        if(isAdded()){
            progressBar.setProgress(percent);
        }
    }

    @Override
    public void showTotal(SpannableString totalString) {
        if(isAdded()){
            scoreText.setText(totalString);
        }
    }

    @Override
    public void showAverage(SpannableString averageString) {
        if(isAdded()){
            avgText.setText(averageString);
        }
    }

    @Override
    public void showTop(SpannableString topString) {
        if(isAdded()){
            topScoreText.setText(topString);
        }
    }

    @Override
    public void showLowest(SpannableString lowestString) {
        // Fills the bottom-score text; like the other setters, this is dropped silently if the
        // fragment has been detached.
        if(isAdded()){
            bottomScoreText.setText(lowestString);
        }
    }

    @Override
    public void showVariance(SpannableString varianceString) {
        if(isAdded()){
            varianceText.setText(varianceString);
        }
    }

    @Override
    public void showDeviation(SpannableString deviationString) {
        // The deviation string is written to standardVarianceText, the field paired with the
        // standard deviation widget.
        if(isAdded()){
            standardVarianceText.setText(deviationString);
        }
    }
}
