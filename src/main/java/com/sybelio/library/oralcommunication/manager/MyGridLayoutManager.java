/*
 * Measures a grid RecyclerView to fit its content when the parent does not fix its size. onMeasure
 * asks measureChild for each item's size, including margins and item decoration insets. It groups
 * items into lines of getSpanCount() and folds the line sizes into a total. Each axis then clips
 * or replaces that total according to its measure mode before setMeasuredDimension. The childSize
 * array is reused for every item and holds only the size of the last child measured.
 */
package com.sybelio.library.oralcommunication.manager;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class MyGridLayoutManager extends GridLayoutManager {

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * Scratch buffer filled by measureChild: index 0 is the width and index 1 the height, both
     * with margins and decoration insets. The next measureChild call overwrites it.
     */
    private int[] childSize = new int[2];


    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state,
                              int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);

        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        //当前行或列的宽度和高度
        int lineWidth = 0;
        int lineHeight = 0;
        //所有行或列合计的宽度和高度
        int totalWidth = 0;
        int totalHeight = 0;

        int maxSpanCount = getSpanCount();
        // Children form lines of maxSpanCount. Inside a line, sizes add on one axis and take the
        // max on the other, and lines combine the other way round. With getOrientation() == 1, span 3 and five
        // 100x50 children, the lines are 300x50 and 200x50, for 300x100 in total.
        for (int i = 0; i < getItemCount(); i++) {
            //measure View
            measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), childSize);

            // A new line starts at each multiple of the span count and is reset to this child's
            // size. With span 3, indices 0, 3 and 6 start lines.
            if (i % maxSpanCount == 0) {
                //第一个
                lineWidth = childSize[0];
                lineHeight = childSize[1];
            } else if (getOrientation() == 1) {
                // 1 为竖直方向
                lineWidth += childSize[0];
                lineHeight = Math.max(lineHeight, childSize[1]);
            } else {
                lineWidth = Math.max(lineWidth, childSize[0]);
                lineHeight += childSize[1];
            }

            // A line is closed after its last slot or after the final item, so a short last line
            // is still counted. With 5 items and span 3, index 4 closes the second line.
            if (i % maxSpanCount == maxSpanCount - 1 || i == getItemCount() - 1) {
                //换行
                if (getOrientation() == 1) {
                    totalWidth = Math.max(totalWidth, lineWidth);
                    totalHeight += lineHeight;
                } else {
                    totalWidth += lineWidth;
                    totalHeight = Math.max(totalHeight, lineHeight);
                }
            }
        }
        int width = 0;
        int height = 0;
        // EXACTLY keeps the parent's size, AT_MOST caps the content total at the parent's limit,
        // and UNSPECIFIED uses the content total. For example, a total of 300 under AT_MOST 250
        // gives 250. With no items the totals stay 0, so AT_MOST and UNSPECIFIED give 0.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
                break;
            case View.MeasureSpec.AT_MOST:
                width = Math.min(widthSize, totalWidth);
                break;
            case View.MeasureSpec.UNSPECIFIED:
                width = totalWidth;
                break;
            default:
                width = widthSize;
                break;
        }

        // Height follows the same mode rules as width, using totalHeight.
        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
                break;
            case View.MeasureSpec.AT_MOST:
                height = Math.min(heightSize, totalHeight);
                break;
            case View.MeasureSpec.UNSPECIFIED:
                height = totalHeight;
                break;
            default:
                height = heightSize;
                break;
        }

        //保存测量结果
        setMeasuredDimension(width, height);
    }


    /**
     * 获取某个childView的宽高（含外边距和装饰）
     */
    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                              int heightSpec, int[] sizes) {
        // Takes a view bound to this position from the recycler and measures it. The view goes
        // back through recycleView at the end, so the measuring pass keeps no views.
        View view = recycler.getViewForPosition(position);
        if (view != null) {
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
            // The parent's padding is taken off the given spec before the child's own layout width
            // and height are applied.
            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                    getPaddingLeft() + getPaddingRight(), p.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                    getPaddingTop() + getPaddingBottom(), p.height);
            view.measure(childWidthSpec, childHeightSpec);

            sizes[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
            sizes[1] = view.getMeasuredHeight() + p.bottomMargin +
                    p.topMargin;

            // Item decoration offsets are added so that the stored size covers the space the child
            // takes in layout.
            Rect decorInsets = new Rect();
            calculateItemDecorationsForChild(view, decorInsets);
            sizes[0] = sizes[0] + decorInsets.left + decorInsets.right;
            sizes[1] = sizes[1] + decorInsets.top + decorInsets.bottom;
            recycler.recycleView(view);
        }
    }

}
