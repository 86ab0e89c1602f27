/*
 * Declares the teacher-side methods of the native bridge on top of JsBridge. Most of them take one
 * string, often JSON text, so each implementation parses its own payload. A few take the names of
 * script functions as strings. The ones that return boolean or String are the only members that
 * hand a value straight back.
 */
package com.sybelio.teacher.module.webkit;

import com.sybelio.library.framgent.JsBridge;

public interface TeacherJsBridge extends JsBridge {

	/**
	 * Overloaded with a single-argument form, so an implementation must provide both.
	 */
	public void showIntelligence(String intelligenceType, String treeId);

	public void showIntelligence(String intelligenceType);

	public void getParameterFromCustomService(String parameter, String callbackMethod, String errorMethod);

	public void jumpToCustomService(String jsonData);

	public void extracurricularClazzList(String jsonData);

	public void forwardPage(String jsonData);

	/**
	 * Returns a String to the caller, unlike most members.
	 */
	public String getselectdata(String jsonData);

	public void onFinishRender();

	public void sendHintMessage(String jsonData);

	public void updateCart(String jsonData);

	public void exitFromService();

	public void showSimilarAlert(String jsonData);

	public void checkPersonalVacationHomeworkInfo(String jsonData);

	public void shareOfflineHomework(String jsonData);

	public void cancelOfflineHomework();

	public void shareInfo(String jsonData);

	public void showGridDetail(String jsonData);

	public void showAlert(String jsonData);

	public void playerVideoSeekTime(String seekTime);

	/**
	 * deleQuestion, addQuestion and exchangeQuestion all report a boolean result to the caller.
	 */
	public boolean deleQuestion(String questionId);

	public void correct(String jsonString);

	public void teachingProgressChangeClazz(String jsonString);

	public void showTimerPicker(String jsonString);

	public void threePartyAuth(String jsonString);

	public void goArrangeHW();

	/**
	 * The index is passed as an int rather than as JSON text.
	 */
	public void backToFirstPage(int index);

	public void sendNotice(String text);

	public void throwAllRubbish();

	public void arouseSkip();

	public void goHome();

	public void goClazzManage();

	public void publishNotification(String classJson);

	public void setQuestionEtc(String jsonString);

	public void setTopBarInfo(String jsonData);

	public void viewQuestion(String questionIds);

	public void addMoreQuestions(String type);

	public void isCanShowDialog();

	public void nativeNeedInfo(String methodName);

	public boolean addQuestion(String questionId);

	public boolean exchangeQuestion(String newQuestionIds);

	public void setScrollRegionHeight(int height);
	
	/**
	 * final on an interface parameter does not bind implementations; they may declare it either
	 * way.
	 */
	public void selectKnowledgePoints(final String callbackMethod);
	
	public void questionFeedback(String type);
	
	/**
	 * Redeclares JsBridge's updateTitle with three strings for the title, the title colour and the
	 * bar colour.
	 */
	@Override
	public void updateTitle(String topTitle, String topColor, String topBarColor);

}
