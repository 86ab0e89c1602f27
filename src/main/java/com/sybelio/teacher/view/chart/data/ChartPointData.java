/*
 * Plain mutable pair of axis value and label read by TeacherRadarChartView.
 */
package com.sybelio.teacher.view.chart.data;

/**
 * One axis of the radar chart: its value from 0 to 100 and the label at its end.
 */
public class ChartPointData {
    public int value;
    public ChartLabelInfo label;
}
