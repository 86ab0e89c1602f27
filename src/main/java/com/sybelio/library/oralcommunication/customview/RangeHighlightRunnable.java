/*
 * Turns each HighlightRange's character offsets into drawable points on a DefineTextLineView,
 * stores those points on the range, adds the range to the view's lineMarks and redraws once at the
 * end. Offsets are clamped to the text length. A range on one line gets two points, and a range
 * over several lines gets two points per line. The view's text Layout is needed, so the run stops
 * if there is none yet.
 */
package com.sybelio.library.oralcommunication.customview;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

class RangeHighlightRunnable implements Runnable {
    /**
     * This raw list is cast to HighlightRange in run. Any element of another type throws
     * ClassCastException, which the catch prints.
     */
    final List ranges;
    final DefineTextLineView view;

    RangeHighlightRunnable(DefineTextLineView defineTextLineView, List list) {
        this.view = defineTextLineView;
        this.ranges = list;
    }

    @Override
    public void run() {
        try {
            for (HighlightRange highlightRange : (List<HighlightRange>) this.ranges) {
                List rects;

                int start = highlightRange.getStart();
                int end = highlightRange.getEnd();
                // This is break, not continue, so a range that starts past the text end or ends
                // before zero stops the loop for all later ranges too. Example with text length
                // 10: range 12–14 stops the loop, while range -3–15 is clamped to 0–10.
                if (start > this.view.getText().toString().length() || end < 0) {
                    break;
                }
                if (start < 0) {
                    start = 0;
                }
                if (end > this.view.getText().toString().length()) {
                    end = this.view.getText().toString().length();
                }
                float[] startPoint = this.view.getOffsetBounds(start);
                float[] endPoint = this.view.getOffsetBounds(end);
                // Returning here skips invalidate, so ranges already added to lineMarks are not
                // redrawn by this run.
                if (this.view.getLayout() == null) {
                    return;
                }
                // Points follow the shape {x, top, x, bottom}. Equal tops mean both offsets are on
                // one line, so the two points make the whole highlight.
                if (startPoint[1] == endPoint[1]) {
                    rects = new ArrayList();
                    rects.add(startPoint);
                    rects.add(endPoint);
                    highlightRange.setRects(rects);
                } else {
                    // The range spans several lines: one segment per line
                    int firstLine = this.view.getLayout().getLineForOffset(start);
                    rects = new ArrayList();
                    int lastLine = this.view.getLayout().getLineForOffset(end);
                    // From here on, start is reused as the line counter.
                    for (start = firstLine; start <= lastLine; start++) {
                        Rect rect = new Rect();
                        this.view.getLayout().getLineBounds(start, rect);
                        System.out.println(rect);
                        System.out.println(this.view.getLayout().getLineMax(start));
                        if (start == firstLine) {
                            // On the first line, the segment runs from the start point to the
                            // line's right edge. That edge is the x of the line's first character
                            // plus getLineMax, at the start point's top and bottom.
                            float[] firstLineEnd = new float[]{this.view.getLayout().getLineMax(start) + this.view.getOffsetBounds(this.view.getLayout().getLineStart(start))[0], startPoint[1], this.view.getLayout().getLineMax(start) + this.view.getOffsetBounds(this.view.getLayout().getLineStart(start))[0], startPoint[3]};
                            rects.add(startPoint);
                            rects.add(firstLineEnd);
                        } else if (start == lastLine) {
                            // On the last line, the segment runs from the x of the line's first
                            // character to the end point, at the end point's top and bottom.
                            rects.add(new float[]{this.view.getOffsetBounds(this.view.getLayout().getLineStart(start))[0], endPoint[1], this.view.getOffsetBounds(this.view.getLayout().getLineStart(start))[0], endPoint[3]});
                            rects.add(endPoint);
                        } else {
                            Rect lineRect = new Rect();
                            this.view.getLayout().getLineBounds(start, lineRect);
                            float[] lineStart = new float[4];
                            lineStart[0] = this.view.getOffsetBounds(this.view.getLayout().getLineStart(start))[0];
                            // Middle lines span the whole line, with top and bottom taken from the
                            // Layout's line bounds plus the top padding.
                            lineStart[1] = (float) (lineRect.top + this.view.getPaddingTop());
                            lineStart[2] = this.view.getOffsetBounds(this.view.getLayout().getLineStart(start))[0];
                            lineStart[3] = (float) (lineRect.bottom + this.view.getPaddingTop());
                            float[] lineEnd = new float[4];
                            lineEnd[0] = this.view.getLayout().getLineMax(start) + this.view.getOffsetBounds(this.view.getLayout().getLineStart(start))[0];
                            lineEnd[1] = (float) (lineRect.top + this.view.getPaddingTop());
                            lineEnd[2] = this.view.getLayout().getLineMax(start) + this.view.getOffsetBounds(this.view.getLayout().getLineStart(start))[0];
                            lineEnd[3] = (float) (lineRect.bottom + this.view.getPaddingTop());
                            rects.add(lineStart);
                            rects.add(lineEnd);
                        }
                    }
                    highlightRange.setRects(rects);
                }
                this.view.lineMarks.add(highlightRange);
            }
            // There is one invalidate after all ranges. An exception skips it and leaves the
            // ranges handled so far in lineMarks.
            this.view.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
