/*
 * Plain mutable holder for one radar-chart vertex label. By default the text is empty, not
 * highlighted and uses style 0.
 */
package com.sybelio.teacher.view.chart.data;

/**
 * Label drawn at one vertex of the radar chart. The text may hold a line break; a highlighted
 * label is drawn in its own color and, with style 1, in bold.
 */
public class ChartLabelInfo {
    public String text = "";
    public int color = 0xFF4E5656;
    public boolean highlighted = false;
    public int style = 0;
}
