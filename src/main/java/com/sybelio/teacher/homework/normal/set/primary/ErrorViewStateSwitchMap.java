/*
 * Builds a table indexed by each ErrorInfoState's ordinal that gives SUCCESS 1, LOADING 2 and
 * ERROR 3, so a switch can branch on these fixed case numbers instead of ordinals.
 */
package com.sybelio.teacher.homework.normal.set.primary;

// Ordinal lookup table for switches on TeacherCustomErrorInfoView.ErrorInfoState
class ErrorViewStateSwitchMap {

    /**
     * Sized from values().length, so every state present at run time has a slot, and a state not
     * assigned below reads 0.
     */
    static final int[] $SwitchMap$com$sybelio$teacher$view$TeacherCustomErrorInfoView$ErrorInfoState = new int[com.sybelio.teacher.view.TeacherCustomErrorInfoView.ErrorInfoState.values().length];

    static {
        // Each assignment has its own try, so if a constant is absent at run time
        // (NoSuchFieldError) only its slot stays 0 and the others are still filled.
        try {
            $SwitchMap$com$sybelio$teacher$view$TeacherCustomErrorInfoView$ErrorInfoState[com.sybelio.teacher.view.TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            $SwitchMap$com$sybelio$teacher$view$TeacherCustomErrorInfoView$ErrorInfoState[com.sybelio.teacher.view.TeacherCustomErrorInfoView.ErrorInfoState.LOADING.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            $SwitchMap$com$sybelio$teacher$view$TeacherCustomErrorInfoView$ErrorInfoState[com.sybelio.teacher.view.TeacherCustomErrorInfoView.ErrorInfoState.ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }

    }
}
