/*
 * Draws a radar chart from a list of ChartPointData on every onDraw, and draws nothing for fewer
 * than three points. vertex turns an axis index and a radius fraction into screen coordinates.
 * polygon chains those vertices into a closed Path, either at one fixed fraction for the grid
 * rings or at each point's clamped value for the data shape. The colors and the list are plain
 * fields read at draw time. One Paint is reused for everything, so each drawing step sets the
 * style, width, color and alpha it needs.
 */
package com.sybelio.teacher.view.chart.radarchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.sybelio.teacher.view.chart.data.ChartPointData;

import java.util.ArrayList;

/**
 * Radar chart: one axis per point, starting at the top and going clockwise, four grid rings, the
 * points' values (0 to 100) joined into a filled polygon and each point's label outside its axis.
 * setScore colors the polygon, setClazzLevel its outline and setSchoolLevel the grid and labels.
 */
public class TeacherRadarChartView extends View {

    /**
     * Ring k is drawn at k/RINGS of the radius, so with 4 rings they sit at 25, 50, 75 and 100
     * percent.
     */
    private static final int RINGS = 4;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The list is held by reference, not copied, so later changes to it show only after the next
     * invalidate.
     */
    private ArrayList<ChartPointData> data;
    private int scoreColor = 0xFF9AD7F6;
    private int clazzLevelColor = 0xFF9AD7F6;
    private int schoolLevelColor = 0xFF4E5656;

    public TeacherRadarChartView(Context context) {
        this(context, null);
    }

    public TeacherRadarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(ArrayList<ChartPointData> data) {
        this.data = data;
        invalidate();
    }

    /**
     * The color setters only store the value, which shows on the next draw, for example after
     * setData calls invalidate.
     */
    public void setScore(int color) {
        this.scoreColor = color;
    }

    public void setClazzLevel(int color) {
        this.clazzLevelColor = color;
    }

    public void setSchoolLevel(int color) {
        this.schoolLevelColor = color;
    }

    /** Point of axis i (of n) at the given fraction of the radius. */
    static float[] vertex(float cx, float cy, float radius, int i, int n, float fraction) {
        // The angle starts at -PI/2, so axis 0 points straight up because y grows downward on a
        // Canvas. With n = 4, axis 1 lies at angle 0 and points right, so the axes run clockwise.
        double angle = -Math.PI / 2 + 2 * Math.PI * i / n;
        return new float[] {(float) (cx + Math.cos(angle) * radius * fraction),
                (float) (cy + Math.sin(angle) * radius * fraction)};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A polygon needs at least three axes, so a null or shorter list draws nothing.
        if (data == null || data.size() < 3) {
            return;
        }
        int n = data.size();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // This converts 12sp to pixels. On a display with scaledDensity 3 it gives 36px.
        float textSize = 12 * getResources().getDisplayMetrics().scaledDensity;
        // Three text sizes are kept free around the chart for labels. In a 300x400px view with
        // 36px text, radius = 150 - 108 = 42px, and a view too small for that margin draws
        // nothing.
        float radius = Math.min(cx, cy) - textSize * 3;
        if (radius <= 0) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(schoolLevelColor);
        // Grid rings pass null points, so polygon uses the fixed fraction ring/RINGS for every
        // axis.
        for (int ring = 1; ring <= RINGS; ring++) {
            canvas.drawPath(polygon(cx, cy, radius, n, null, ring / (float) RINGS), paint);
        }
        for (int i = 0; i < n; i++) {
            float[] end = vertex(cx, cy, radius, i, n, 1f);
            canvas.drawLine(cx, cy, end[0], end[1], paint);
        }
        // The same Path is filled and then stroked, so the outline matches the filled area
        // exactly.
        Path values = polygon(cx, cy, radius, n, data, 1f);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(scoreColor);
        // setColor also sets alpha from the color, so alpha is set after it and restored to 255
        // before the outline is drawn.
        paint.setAlpha(128);
        canvas.drawPath(values, paint);
        paint.setAlpha(255);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(clazzLevelColor);
        canvas.drawPath(values, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < n; i++) {
            ChartPointData point = data.get(i);
            if (point == null || point.label == null || point.label.text == null) {
                continue;
            }
            // Labels that are not highlighted use schoolLevelColor and ignore label.color.
            paint.setColor(point.label.highlighted ? point.label.color : schoolLevelColor);
            paint.setTypeface(point.label.style == 1 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            // Labels are anchored 1.5 text sizes beyond the axis end, inside the margin reserved
            // when the radius was computed.
            float[] at = vertex(cx, cy, radius + textSize * 1.5f, i, n, 1f);
            String[] lines = point.label.text.split("\n");
            // This centers a multi-line block on the anchor. For two lines at anchor y 100 with
            // 36px text, the baselines are 100 - 18 + 12 = 94 and 130. The textSize/3 shift moves
            // the baselines down so the glyphs sit around the anchor rather than above it.
            float y = at[1] - (lines.length - 1) * textSize / 2 + textSize / 3;
            for (String line : lines) {
                canvas.drawText(line, at[0], y, paint);
                y += textSize;
            }
        }
    }

    /**
     * Builds a closed path with one vertex per axis. When points is given it must hold at least n
     * entries, because entry i is read for axis i.
     */
    private Path polygon(float cx, float cy, float radius, int n, ArrayList<ChartPointData> points, float fraction) {
        Path path = new Path();
        for (int i = 0; i < n; i++) {
            float f = fraction;
            if (points != null) {
                // A null point counts as 0 and values are clamped to 0..100, so 130 draws on the
                // outer ring and -5 at the center.
                int value = points.get(i) == null ? 0 : Math.max(0, Math.min(100, points.get(i).value));
                f = value / 100f;
            }
            float[] p = vertex(cx, cy, radius, i, n, f);
            if (i == 0) {
                path.moveTo(p[0], p[1]);
            } else {
                path.lineTo(p[0], p[1]);
            }
        }
        path.close();
        return path;
    }
}
