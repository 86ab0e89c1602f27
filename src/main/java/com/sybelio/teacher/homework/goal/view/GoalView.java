/*
 * View contract for a goal screen: the caller pushes its header, styled text and hints, action
 * buttons and edit state, and it shows confirmations and errors. It also supplies chart points,
 * percent items with a total, radar colours and data presence, and can ask the view to refresh.
 */
package com.sybelio.teacher.homework.goal.view;

import android.text.SpannableString;

import com.sybelio.teacher.view.TeacherPercentView.model.TargetItem;
import com.sybelio.teacher.view.chart.data.ChartPointData;

import java.util.ArrayList;

public interface GoalView {

    void setActionButtons(int captureVisibility, String captureText, int riskVisibility, String riskText);

    void setStyledText(SpannableString styledText);

    void setHeaderTitle(String title);

    void setEditable(boolean editable);

    void showConfirmDialog(String message, String confirmText);

    void showError(String errorMsg, int errorType);

    void refresh();

    void setChartData(ArrayList<ChartPointData> data);

    void setKeyPointSettingsVisible(boolean visible);

    void setHasData(boolean hasData);

    void setPercentData(ArrayList<TargetItem> data, int total);

    void setStyledHint(SpannableString hintStyleText);

    void setRadarColors(int scoreColor, int clazzLevelColor, int schoolLevelColor);

}
