package com.sybelio.teacher.homework.goal.view;

import android.text.SpannableString;

import com.sybelio.teacher.view.TeacherPercentView.model.TargetItem;
import com.sybelio.teacher.view.chart.data.ChartPointData;

import java.util.ArrayList;

/**
 * Contract the goal screen exposes to its presenter: tips, styled text, chart and percent data,
 * progress, and loading or refresh state.
 */
public interface GoalView {

    void showTip(int what, String title, int color, String text);

    void setStyledText(SpannableString styledText);

    void showToast(String text);

    void setEditable(boolean editable);

    void setDesc(String title, String desc);

    void showError(String errorMsg, int errorType);

    void refresh();

    void setChartData(ArrayList<ChartPointData> data);

    void setRefreshing(boolean isRefresh);

    void setLoading(boolean isShow);

    void setPercentData(ArrayList<TargetItem> data, int total);

    void setStyledHint(SpannableString hintStyleText);

    void setProgress(int accuracy, int total, int state);

}
