package com.sybelio.teacher.homework.normal.set.junior.callback;

import com.sybelio.teacher.homework.normal.set.SetFilterHost;

/**
 * Told when the question cart of the goal homework page is shown or hidden (onSwitch(true) when it
 * opens). It is the cart views' switch callback, so TeacherCartView.setCartListener and
 * JuniorTeacherNormalCartView.setStateListener both take it.
 */
public interface JuniorSetGoalCallback extends SetFilterHost.SwitchCallback {
}
