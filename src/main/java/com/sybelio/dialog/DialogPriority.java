/*
 * Ranks dialogs by a fixed level per constant; isHigherThan compares the levels of two constants
 * numerically.
 */
package com.sybelio.dialog;

/**
 * Dialog 的显示优先级. 数值越小->优先级越高.
 */
public enum DialogPriority {
    /**
     * 最高优先级
     */
    HIGHEST(0),

    /**
     * 中级优先级
     */
    MEDIUM(1),

    /**
     * 低优先级
     */
    LOW(2);

    /**
     * HIGHEST is 0, MEDIUM is 1 and LOW is 2; passing null to isHigherThan throws
     * NullPointerException.
     */
    private final int level;

    /**
     * 当前对象的数值大于指定对象的数值时返回 true
     */
    public boolean isHigherThan(DialogPriority priority) {
        return this.level > priority.getLevel();
    }

    DialogPriority(int level) {
        this.level = level;
    }

    private int getLevel() {
        return level;
    }
}
