/*
 * Declares the MVP pair for the homework report screen. ReportPresenterImpl loads statistics for
 * the ids given to setHomeworkIds, and ReportLoadCallback pushes the results into this view:
 * tiles, average score, level, a diagnosis list, a question hint and the student list. The URL
 * getters read the report that the last successful load stored.
 */
package com.sybelio.teacher.homework.normal.check.primary.detail.contract;

import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;
import com.sybelio.teacher.homework.normal.check.primary.detail.data.StudentDetailResponse;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

import java.util.List;

/**
 * 作业报告契约
 */
public interface ReportContract {

    interface ReportPresenter extends Presenter<ReportView> {
        /**
         * 加载作业报告
         */
        void loadReport();

        /**
         * Must be called before loadReport, which uses the stored homework id.
         */
        void setHomeworkIds(String homeworkId, String classId);

        /**
         * 获取查看作业地址
         */
        String getCheckHomeworkUrl();

        /**
         * 获取详情地址
         */
        String getDetailUrl();

    }

    interface ReportView extends MvpView {
        void showCorrectCount(int count, boolean showUrgeFinishHomework, boolean checked);

        void showErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState status);

        void showAverageScore(String title);

        /**
         * Receives at most three items when the loaded list has more than three, the first two
         * plus an empty placeholder.
         */
        void showItems(List<StudentDetailResponse.SymptomInfo> items, String homeworkId, String classId);

        void showMembers(boolean showCorrect, List<StudentDetailResponse.StudentRecord> studentDetails);

        /**
         * The hint is "题量少" (few questions), "题量多" (many questions) or an empty string, chosen
         * from the homework duration.
         */
        void showQuestionHint(boolean showCheckHomework, String hint);

        void showCheckState(boolean showAdjust, String checkState, boolean checked);

        /**
         * ReportLoadCallback passes View.GONE for a null or empty item list and View.VISIBLE
         * otherwise.
         */
        void setListVisibility(int visibility);

        void showAdjustItem(int count, boolean showUrgeCorrectHomework, boolean checked);

        /**
         * 显示加载失败
         */
        void showLoadError(String msg);

        /**
         * 隐藏进度条
         */
        void hideLoading();

        void showLevel(int finishedNum);

    }
}
