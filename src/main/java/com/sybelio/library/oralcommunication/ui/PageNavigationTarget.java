/*
 * Maps each navigation target constant to the activity class it opens, using the public static
 * targetClasses map. The static block fills that map once, when the enum class initializes.
 * Callers look a target up in the map. Each of the seven constants gets an entry, so get returns
 * null for a constant only if its entry is later removed.
 */
package com.sybelio.library.oralcommunication.ui;

import java.util.HashMap;

/**
 * 页面跳转枚举类
 * 
 */
public enum PageNavigationTarget {

	GO_LOADING, GO_STUDY_TAG, GO_INTERACTIVE_CHOOSE_ROLE, GO_INTERACTIVE, GO_PICTURE_BOOK, GO_RESULT, GO_INTERACTIVE_VIDEO;

	private static final Class loadingActivityClass = LoadingActivity.class;
	private static final Class studyTagActivityClass = LearningGoalsCommonActivity.class;
	private static final Class chooseRoleActivityClass = InteractiveRoleSecondActivity.class;
	private static final Class interactiveDialogueActivityClass = InteractiveDialogueSecondActivity.class;
	private static final Class pictureBookActivityClass = PictureBookActivity.class;
	private static final Class oralResultActivityClass = OralResultActivity.class;
	private static final Class videoInteractionActivityClass = VideoInteractionActivity.class;

	public static HashMap<PageNavigationTarget, Class> targetClasses = new HashMap<PageNavigationTarget, Class>();

	static {
		// Runs after the Class fields above because static initializers run in textual order, so
		// every stored value is already set and none is null.
		targetClasses.put(GO_LOADING, loadingActivityClass);
		targetClasses.put(GO_STUDY_TAG, studyTagActivityClass);
		targetClasses.put(GO_INTERACTIVE_CHOOSE_ROLE, chooseRoleActivityClass);
		targetClasses.put(GO_INTERACTIVE, interactiveDialogueActivityClass);
		targetClasses.put(GO_PICTURE_BOOK, pictureBookActivityClass);
		targetClasses.put(GO_RESULT, oralResultActivityClass);
		targetClasses.put(GO_INTERACTIVE_VIDEO, videoInteractionActivityClass);
	}

}
