/*
 * MVP contract for the create-class screen. The view lists what the screen can display: classes,
 * grades, result and error states, join dialogs, loading and navigation. The presenter lists the
 * commands that the view and its listeners send back. Listeners in this package reach the
 * presenter through activity.presenter cast to CreateClassPresenter.
 */
package com.sybelio.teacher.register;

import android.content.Intent;

import com.sybelio.teacher.bean.CTNewClazz;
import com.sybelio.teacher.bean.GradeDetailInfo;
import com.sybelio.teacher.bean.TeacherClassDetail;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

import java.util.List;

public interface CreateClassContract {
	public interface CreateClassView extends MvpView {
		public void showSelectableClasses(List<TeacherClassDetail> list);

		public void showGrades(List<GradeDetailInfo> list);

		public void showClasses(List<TeacherClassDetail> list);

		public void createClassTypePopup(int i);

		public void showResult(boolean flag, String errorMsg);

		public void showJoinDialogs(List<CTNewClazz> succeededList,
				List<String> failedList);

		public void showStateMessage(TeacherCustomErrorInfoView.ErrorInfoState errorstate,
				String errorMsg);

		public void showErrorState(TeacherCustomErrorInfoView.ErrorInfoState errorstate);

		public void showToastMessage(String s);

		public void setHeaderLoading(boolean loading);

		public void refreshClassList(List<TeacherClassDetail> list);

		public void onItemSelected(int i);

		public void navigateToMain(boolean flag);

		public void updateCommitButton(int i);

		public void showQuitDialog(int i);

		public void showLoading();
		
		public void hideLoading();
		
		public void showEmpty();
		
		public void showClassType();
		
		public void showContent();
		
		public void refreshGrades();
		
		public void refreshSelectedClasses();
		
		public void showClassCreatedDialog();
	}
	
	public interface CreateClassPresenter extends Presenter<CreateClassView> {
		public void restoreClazzes(String clazzListJson);
		public void addPendingClass(TeacherClassDetail classDetail);
		
		/**
		 * Called by the reload and retry buttons after the error view switches to LOADING, and
		 * again after a subject is picked.
		 */
		public void loadData();
		
		public void setSubjectMode(boolean subjectMode);
		/**
		 * Receives the index from ClassTypePopup; the label text is set by the listener, not here.
		 */
		public void setClazzType(int clazzType);
		/**
		 * The quit-class dialog callback passes false here.
		 */
		public void toggleClassAt(int position, boolean flag);
		public void setSubject(String subject);
		public void putSchoolName(String id, String name);
		public void setFromSchoolList(boolean fromSchoolList);
		public void selectSchoolLevel(String schoolLevel);
		
		public void selectPosition(int position);
		public void markSelectedClasses(String selectedClassJson);
		public void addSelectedClass(TeacherClassDetail classDetail);
		/**
		 * Receives the GradeDetailInfo at the clicked position of the list captured by
		 * CreateClassGradeItemClickListener.
		 */
		public void selectGrade(GradeDetailInfo grade);
		public void addCheckedClass(TeacherClassDetail classDetail);
		
		public void handleIntent(Intent intent);
		
		public void saveSelectedClasses();

		/**
		 * Called by the succeeded, failed and count callbacks when the activity's classCount
		 * reaches zero. successList carries statuses they set, 1 for joined and -1 for failed, and
		 * failedList holds the ids of the failed clazzes.
		 */
		public void submitClazzes(List<CTNewClazz> successList,
				List<String> failedList);
	}
}
