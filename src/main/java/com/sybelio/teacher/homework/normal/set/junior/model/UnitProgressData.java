/*
 * Adapts three student counts to TeacherUnitProgress's stacked bar. The total and the two progress
 * values are nested sums, so the second never exceeds the first and the first never exceeds the
 * total.
 */
package com.sybelio.teacher.homework.normal.set.junior.model;

import com.sybelio.teacher.view.TeacherUnitProgress;

/**
 * One class's unit progress as the stacked bar draws it: the whole bar counts every student, the
 * first bar those who used the unit (below and at the goal), the second those who reached it.
 * Each part is labelled with its own count; a count of 0 leaves its label out.
 */
public class UnitProgressData implements TeacherUnitProgress.ProgressData {

    private final int lessCount;
    private final int reachCount;
    private final int unUsedCount;

    public UnitProgressData(int lessCount, int reachCount, int unUsedCount) {
        this.lessCount = lessCount;
        this.reachCount = reachCount;
        this.unUsedCount = unUsedCount;
    }

    @Override
    public int getTotal() {
        return lessCount + reachCount + unUsedCount;
    }

    @Override
    public String getBackgroundText() {
        return label(unUsedCount);
    }

    @Override
    public int getFirstProgress() {
        // For example, 3 students below the goal, 5 at it and 2 unused give a total of 10, a first
        // bar of 8 and a second of 5. The labels are "2" for the background, "3" for the first bar
        // and "5" for the second.
        return lessCount + reachCount;
    }

    @Override
    public String getFirstText() {
        return label(lessCount);
    }

    @Override
    public int getSecondProgress() {
        return reachCount;
    }

    @Override
    public String getSecondText() {
        return label(reachCount);
    }

    /**
     * A count of zero or below gives an empty label, so no number is drawn for that part.
     */
    private static String label(int count) {
        return count > 0 ? String.valueOf(count) : "";
    }
}
