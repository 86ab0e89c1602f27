/*
 * Shows the student record list with per-row voice playback and wires the adapter to the shared
 * audio player. The player listener is registered in onCreate and removed in onDestroy. The
 * PlaybackControl methods forward stop, error and state updates to the adapter. Row taps go the
 * other way: the adapter calls onPlayToggle, which tells the audio manager to stop or play the
 * file.
 */
package com.sybelio.teacher.homework.expanding.report.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.common.BaseFragment;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.expanding.report.data.ReportData;
import com.sybelio.teacher.module.audio.AudioPlayManager;
import com.sybelio.teacher.view.TeacherCommonHeaderView;

import java.util.ArrayList;
import java.util.List;

/*******************************************************************************
 * 功能描述：学生列表
 ******************************************************************************/

public class TeacherExpandingReportOverallFragment extends BaseFragment implements PlaybackControl, PlayToggleListener, TeacherCommonHeaderView.HeaderClickListener {
    private ReportStudentAdapter adapter;
    private ListView listView;

    /**
     * The records travel in the arguments under studentList and are read back in onViewCreated.
     */
    public static Fragment newInstance(ArrayList<ReportData.Summary.StudentRecord> studentList) {
        TeacherExpandingReportOverallFragment fragment = new TeacherExpandingReportOverallFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("studentList", studentList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.teacher_fragment_expanding_report_overall, null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the view and the adapter exist.
        AudioPlayManager.getInstance().addListener(this.audioListener);
    }

    @Override
    public void onPlayToggle(String audioFile, boolean play) {
        // play is the tapped row's checked flag, so true means the row already shows pause and its
        // file is stopped; false starts the file.
        if (play) {
            AudioPlayManager.getInstance().stopPath(audioFile);
        } else {
            AudioPlayManager.getInstance().play(audioFile);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TeacherCommonHeaderView headerView = (TeacherCommonHeaderView) findChildView(view, R.id.layout_title);
        headerView.setTitle(getString(R.string.expanding_report_show_list));
        headerView.setClickListener(this);

        listView = (ListView) findChildView(view, R.id.lv_report_list);
        showStudents((List<ReportData.Summary.StudentRecord>) getArguments().getSerializable("studentList"));
        StatisticsHelper.logSimple("m_GE1tB3eZ", "EXtraHW_report_overview_list_show");
    }

    public void showStudents(List<ReportData.Summary.StudentRecord> result) {
        adapter = new ReportStudentAdapter(context);
        adapter.setItems(result);
        // The play listener is attached right after the adapter is set, before any row can be
        // tapped.
        listView.setAdapter(adapter);
        adapter.setPlayListener(this);
    }

    @Override
    public void onHeaderClick(int clickType) {
        if (clickType == 0) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any current audio, unregisters the player listener and detaches this fragment from
        // the adapter, so the adapter stops calling into it.
        AudioPlayManager.getInstance().stopCurrent();
        AudioPlayManager.getInstance().removeListener(this.audioListener);
        adapter.setPlayListener(null);
    }

    /**
     * Created together with the fragment during construction, so it already exists when onCreate
     * registers it.
     */
    com.sybelio.teacher.module.audio.AudioPlayListener audioListener = new AudioPlaybackListener(this);

    @Override
    public void stopPlayback() {
        // Each forwarding method skips the call when showStudents has not yet created the adapter.
        if (adapter != null) {
            adapter.clearPlaying();
        }
    }

    @Override
    public void showPlayError(String message) {
        if (adapter != null) {
            adapter.showPlayError(message);
        }
    }

    @Override
    public void onPlayerState(int state) {
        if (adapter != null) {
            adapter.onPlayerStateChanged(state);
        }
    }
}
