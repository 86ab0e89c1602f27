/*
 * Shows score analysis for one mock paper: rows with module, average/full score and score rate in
 * a list, with a bar per score item and an optional paper selector in the list header. onCreate
 * reads the paper statistics and exam id from the arguments. onViewCreated builds the header and
 * footer, attaches the presenter's adapter and calls presenter.showData. The presenter answers
 * through showChartItems and showPaperNames. Picking a paper in the selector updates its title and
 * passes the index to presenter.selectPaper.
 */
package com.sybelio.teacher.homework.mock.paperanalysis;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.library.wheelview.utils.WheelPickerUtil;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.MockPaperStatisticsData;
import com.sybelio.teacher.common.MVPFragment;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.mock.bean.ScoreItem;
import com.sybelio.teacher.homework.mock.paperanalysis.contract.PaperListContracts;
import com.sybelio.teacher.homework.mock.paperanalysis.presenter.QuestionPresenter;
import com.sybelio.teacher.homework.mock.view.MockPaperSelectView;
import com.sybelio.teacher.homework.mock.view.MockScoreProgressView;

import java.util.ArrayList;
import java.util.List;

/**
 * 得分分析
 */

public class MockScoreAnalysisFragment  extends MVPFragment<PaperListContracts.PaperListPresenter,PaperListContracts.PaperListView> implements
        WheelPickerUtil.OnWheelViewClick,PaperListContracts.PaperListView {
    private ListView listView;
    private LinearLayout progressGroup;
    private MockPaperSelectView paperSelectView;

    /**
     * Statistics read from the arguments under key_paper_item and passed unchanged to
     * presenter.showData.
     */
    private MockPaperStatisticsData paperStatistics;
    /**
     * Starts empty, but onCreate replaces it with getString, which yields null if key_exam_id is
     * absent.
     */
    private String examId = "";

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container,
                              @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mock_score_distribution_layout,null,false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null, so the fragment has to be created with an arguments
        // bundle, and key_paper_item must hold a MockPaperStatisticsData or nothing for the cast
        // to succeed.
        paperStatistics = (MockPaperStatisticsData) getArguments().getSerializable("key_paper_item");
        examId = getArguments().getString("key_exam_id");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (ListView) view.findViewById(R.id.mock_list_view);
        // The header holds the selector and the bar container, so showChartItems and
        // showPaperNames only work after this method has run.
        View headView = LayoutInflater.from(context).inflate(R.layout.mock_score_analysis_header_layout,null,false);
        headView.findViewById(R.id.mock_item_line_1).setVisibility(View.VISIBLE);
        headView.findViewById(R.id.mock_item_line_2).setVisibility(View.VISIBLE);
        ((TextView) headView.findViewById(R.id.mock_student_name)).setText("模块");
        ((TextView) headView.findViewById(R.id.mock_student_score)).setText("平均分/满分");
        ((TextView) headView.findViewById(R.id.mock_student_time)).setText("得分率");
        paperSelectView = (MockPaperSelectView) headView.findViewById(R.id.mock_score_analysis_select);
        progressGroup = (LinearLayout)headView.findViewById(R.id.mock_score_analysis_progress_group);
        View footView = LayoutInflater.from(context).inflate(R.layout.mock_foot_layout,null,false);
        // Header and footer are added before setAdapter, which older Android ListView versions
        // require.
        listView.addHeaderView(headView);
        listView.addFooterView(footView);
        listView.setAdapter(presenter.getAdapter());
        // Called only after the adapter and header views exist, since the presenter's results come
        // back through them.
        presenter.showData(paperStatistics);
        paperSelectView.setPaperName(examId);
        StatisticsHelper.logWithArgs("m_F31s1lOJ","o_0xPPObPr",new String[]{examId});
    }

    @Override
    public void showChartItems(List<ScoreItem> itemLists) {
        // A null list is ignored, and nothing is drawn once the fragment is detached.
        // removeAllViews runs first so that each call replaces the bars instead of adding to them:
        // three items always leave exactly three bars.
        if(isAdded() && itemLists != null){
            progressGroup.removeAllViews();
            for(ScoreItem item : itemLists){
                MockScoreProgressView view = (MockScoreProgressView) LayoutInflater.from(context).inflate(R.layout.mock_score_analysis_progress_layout,null,false);
                view.setName(item.label);
                view.setProgress(item.score);
                progressGroup.addView(view);
            }
        }
    }

    @Override
    public void showPaperNames(List<String> names) {
        if(isAdded()){
            // A null list or one with fewer than two names hides the selector, since there is
            // nothing to switch to. Otherwise the list must be an ArrayList because of the cast,
            // and this fragment is registered to receive picks through onClick.
            if(names == null || names.size() < 2){
                paperSelectView.setVisibility(View.GONE);
            }else{
                paperSelectView.setPaperOptions((ArrayList<String>) names,this);
            }
        }
    }

    @Override
    public void onClick(View view, int index) {
        // The title changes only for an index inside the selector's names, but
        // presenter.selectPaper receives every index: with three names and index 3, the title
        // stays and selectPaper(3) still runs.
        if(index < paperSelectView.getPaperNames().size()){
            paperSelectView.setPaperTitle(paperSelectView.getPaperNames().get(index));
        }
        presenter.selectPaper(index);
    }

    @NonNull
    @Override
    protected PaperListContracts.PaperListView createMvpView() {
        return this;
    }

    @NonNull
    @Override
    protected PaperListContracts.PaperListPresenter createPresenter() {
        return new QuestionPresenter(context);
    }
}
