/*
 * Shows the score distribution of one mock paper: a ring chart of segments in the list header,
 * above rows giving each grade's head count and share. onCreate reads the statistics and exam id
 * from the arguments. onViewCreated styles the ring, adds the header and footer, attaches the
 * presenter's adapter and calls presenter.showData. The presenter can then push ring segments and
 * a total through showSegments.
 */
package com.sybelio.teacher.homework.mock.paperanalysis;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.MockPaperStatisticsData;
import com.sybelio.teacher.common.MVPFragment;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.mock.paperanalysis.contract.ScoreDistributionContracts;
import com.sybelio.teacher.homework.mock.paperanalysis.presenter.StudentPresenter;
import com.sybelio.teacher.view.TeacherPercentView.TeacherGoalCirclePercentView;
import com.sybelio.teacher.view.TeacherPercentView.model.TargetItem;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分数分布 fragment
 */

public class MockScoreDistributionFragment extends MVPFragment<ScoreDistributionContracts.ScoreDistributionPresenter,ScoreDistributionContracts.ScoreDistributionView> implements
        ScoreDistributionContracts.ScoreDistributionView{
    private ListView listView;
    private TeacherGoalCirclePercentView circleView;

    /**
     * Statistics taken from the arguments in onCreate and passed unchanged to presenter.showData.
     */
    private MockPaperStatisticsData paperStatistics;
    private String examId = "";

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container,
                              @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mock_score_distribution_layout,null,false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null, and key_paper_item must hold a MockPaperStatisticsData or
        // nothing; a missing key_exam_id leaves examId null rather than empty.
        paperStatistics = (MockPaperStatisticsData) getArguments().getSerializable("key_paper_item");
        examId = getArguments().getString("key_exam_id");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View headView = LayoutInflater.from(context).inflate(R.layout.mock_score_distribution_header_layout,null,false);
        headView.findViewById(R.id.mock_item_line_1).setVisibility(View.VISIBLE);
        headView.findViewById(R.id.mock_item_line_2).setVisibility(View.VISIBLE);
        // The ring lives in the header rather than the fragment layout, so showSegments depends on
        // this method having run first.
        circleView = (TeacherGoalCirclePercentView) headView.findViewById(R.id.mock_circle_view);
        // Percent is shown with a sign and animated. Stroke width, text size and padding are given
        // in dp and converted by StringUtils.dpToPx, so they scale with screen density.
        circleView.setFormatPercent(false);
        circleView.setPercentSign(true);
        circleView.setAnimated(true);
        circleView.setProgressColor(-1);
        circleView.setLabelColor(0xFF595757);
        circleView.setRing(false, 0xFFF6C680);
        circleView.setStrokeWidth(StringUtils.dpToPx(20f));
        circleView.setTextSize(StringUtils.dpToPx(13f));
        circleView.setTextPadding(StringUtils.dpToPx(16f));

        ((TextView) headView.findViewById(R.id.mock_student_name)).setText("等级(得分率)");
        ((TextView) headView.findViewById(R.id.mock_student_score)).setText("人数");
        ((TextView) headView.findViewById(R.id.mock_student_time)).setText("占比");

        listView = (ListView) view.findViewById(R.id.mock_list_view);
        View footView = LayoutInflater.from(context).inflate(R.layout.mock_foot_layout,null,false);
        // Both the footer and the header are added before setAdapter, as older ListView versions
        // require. Their relative order does not matter, since headers sit above the rows and
        // footers below.
        listView.addFooterView(footView);
        listView.addHeaderView(headView);
        listView.setAdapter(presenter.getAdapter());
        // Called last so that the adapter and the ring already exist when the presenter answers.
        presenter.showData(paperStatistics);
        StatisticsHelper.logWithArgs("m_F31s1lOJ","o_xPYjOjTc",new String[]{examId});
    }

    @Override
    public void showSegments(List<TargetItem> segments, int total) {
        // Skipped once the fragment is detached. The segments must be an ArrayList because of the
        // cast, and total is handed to the ring together with them.
        if(isAdded()){
            circleView.setTargets((ArrayList<TargetItem>) segments,total);
        }
    }

    @NonNull
    @Override
    protected ScoreDistributionContracts.ScoreDistributionView createMvpView() {
        return this;
    }

    @NonNull
    @Override
    protected ScoreDistributionContracts.ScoreDistributionPresenter createPresenter() {
        return new StudentPresenter(context);
    }
}
