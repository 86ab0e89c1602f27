/*
 * Holds string ids of homework kinds as constants; only STEP_IDENTITY is defined.
 */
package com.sybelio.teacher.homework.normal.set.junior;

/**
 * Ids of the homework kinds the junior preview page reports.
 */
final class HomeWorkTypeConstant {

    /**
     * The step-by-step homework: its preview actions come one level deeper, under
     * data.preview.preview.action.
     */
    static final String STEP_IDENTITY = "step";

    /**
     * Private, so the constant holder is never instantiated.
     */
    private HomeWorkTypeConstant() {
    }
}
