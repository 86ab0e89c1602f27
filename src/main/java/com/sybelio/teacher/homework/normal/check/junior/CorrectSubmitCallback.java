/*
 * Handles the answer to a correction request for one student's question. When the server reports
 * success with at least one student data list, it builds a TeacherHomeworkCheckedInfo and starts
 * JuniorTeacherCheckHomeworkActivity on it. The question position comes from questionIds and the
 * sub-question from the tapped tab.
 */
package com.sybelio.teacher.homework.normal.check.junior;

import android.content.Intent;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.TeacherHomeworkCorrectionResponse;
import com.sybelio.teacher.bean.CorrectQuestionInfo;
import com.sybelio.teacher.bean.TeacherHomeworkCheckedInfo;
import com.sybelio.teacher.bean.TeacherHomeworkCorrectionInfo;
import com.sybelio.teacher.bean.TeacherHomeworkStudentQuestionDataInfo;
import com.sybelio.teacher.homework.normal.check.correct.JuniorTeacherCheckHomeworkActivity;
import com.sybelio.teacher.view.TeacherTabItem;
import com.sybelio.teacher.view.ToastUtil;
import com.sybelio.utils.StringUtils;

import java.util.List;

/**
 * The correction data of one student's question (with the rest of its group) asked for from the
 * student entry: the correction screen opens on that question and sub-question.
 */
class CorrectSubmitCallback implements RequestCallback {
	final JuniorTeacherHomeworkAnalysisActivity activity;
	final CorrectQuestionInfo questionInfo;
	final List<TeacherHomeworkStudentQuestionDataInfo> questionDatas;
	final TeacherTabItem tabItem;
	final TeacherHomeworkStudentQuestionDataInfo questionData;
	final List<String> questionIds;

	/**
	 * questionIds are the ids of questionData's group, collected from questionDatas, the questions
	 * of its box.
	 */
	CorrectSubmitCallback(JuniorTeacherHomeworkAnalysisActivity activity, CorrectQuestionInfo questionInfo,
			List<TeacherHomeworkStudentQuestionDataInfo> questionDatas, TeacherTabItem tabItem,
			TeacherHomeworkStudentQuestionDataInfo questionData, List<String> questionIds) {
		this.activity = activity;
		this.questionInfo = questionInfo;
		this.questionDatas = questionDatas;
		this.tabItem = tabItem;
		this.questionData = questionData;
		this.questionIds = questionIds;
	}

	@Override
	public void onSuccess(BaseResponse response) {
		// A finishing screen or a response of another type ends here, with no message.
		if (activity.isFinishing() || !(response instanceof TeacherHomeworkCorrectionResponse)) {
			return;
		}
		TeacherHomeworkCorrectionInfo correctionInfo = ((TeacherHomeworkCorrectionResponse) response).getCorrectionInfo();
		// A result other than "success", or missing or empty student data, also opens nothing and
		// shows nothing.
		if (correctionInfo == null || !StringUtils.isEqual(correctionInfo.getResult(), "success")
				|| correctionInfo.getStudent_question_data_lists() == null
				|| correctionInfo.getStudent_question_data_lists().isEmpty()) {
			return;
		}
		// The default positions below pick where the correction screen opens. For example, with
		// questionIds [a, b, c] and this question b, it opens at problem 1; an id not in the list
		// gives -1, which is raised to 0.
		TeacherHomeworkCheckedInfo checkInfo = new TeacherHomeworkCheckedInfo();
		checkInfo.setmHomeworkH5(correctionInfo.getHtml5_url());
		checkInfo.setmHomeworkId(activity.homeworkId);
		checkInfo.setmPracticeType(questionInfo.getPractice_type());
		checkInfo.setmStudentQuestionDataInfos(correctionInfo.getStudent_question_data_lists());
		// The one student of this entry.
		checkInfo.setmDefaultStudentPos(0);
		// The answer lists the group's questions in the order of questionIds.
		checkInfo.setmDefaultProblemPos(Math.max(0, questionIds.indexOf(questionData.getQuestion_id())));
		// The sub-question is the one whose tab was tapped.
		checkInfo.setmDefaultSmallUnitPos(tabItem.subIndex);
		checkInfo.setmNumberType(activity.studentPracticeInfo.getNumber_type());
		Intent intent = new Intent(activity, JuniorTeacherCheckHomeworkActivity.class);
		intent.putExtra("key_check_homework_from", 2);
		intent.putExtra("key_problem_info", checkInfo);
		activity.startActivity(intent);
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		// Errors are toasted only while the screen stays open.
		if (!activity.isFinishing()) {
			ToastUtil.makeText(errorMsg).show();
		}
	}
}
