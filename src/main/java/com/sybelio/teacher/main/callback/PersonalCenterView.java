/*
 * Callbacks that fill the personal centre: text and avatar values, one visibility each for
 * English, maths and Chinese, the class and integral counts, a gray layout and the menu grid.
 */
package com.sybelio.teacher.main.callback;

import com.sybelio.teacher.module.gridview.GridInfoItem;

import java.util.ArrayList;

/**
 * Display callbacks for the personal centre: name, id, avatar, subjects, counts and the menu.
 */
public interface PersonalCenterView {
    void showName(String name);
    void showSubjects(int englishVisibility, int mathVisibility, int chineseVisibility);
    void showTeacherId(String teacherId);
    void showVerified(boolean verified);
    void showIntegralLabel(String label);
    void showAvatar(String headUrl);
    void showClazzCount(int count);
    void setGrayLayoutVisibility(int visibility);
    /**
     * The integral count is a long, while the class count is an int.
     */
    void showIntegralCount(long integralCount);
    void showMenuItems(int visibility, ArrayList<GridInfoItem> items);
}
