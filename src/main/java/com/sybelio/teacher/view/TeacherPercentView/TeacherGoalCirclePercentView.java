/*
 * Shows goal progress as a round bar with a centre label and a legend of coloured rows beneath it.
 * The styling setters pass straight to the TeacherPercentRoundBar from the inflated layout and do
 * nothing if it is missing. setTargets keeps the item list, hands it to the bar with the total and
 * the animated flag, then rebuilds the legend as TeacherGoalTergetView rows in the target layout.
 * The formatPercent, animated, stacked and targetsVisible flags are read only while setTargets
 * runs, so set them first. setTargetsVisible also shows or hides the legend at once, but turning
 * it on later does not create rows that were skipped.
 */
package com.sybelio.teacher.view.TeacherPercentView;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.module.util.CommonUtils;
import com.sybelio.teacher.view.TeacherPercentRoundBar;
import com.sybelio.teacher.view.TeacherPercentView.model.TargetItem;

import java.util.ArrayList;

public class TeacherGoalCirclePercentView extends RelativeLayout {//"目标"界面 饼图 显示进度

    private View contentView;

    private TeacherPercentRoundBar roundBar;

    private TextView centerText;

    private LinearLayout targetLayout;

    private Context context;

    private ArrayList<TargetItem> targets;

    private boolean targetsVisible = true;

    private boolean formatPercent = true;

    private boolean stacked = false;

    private boolean animated = true;

    public TeacherGoalCirclePercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Kept so buildTargetViews can create legend rows with it.
        this.context = context;
        // Inflating with attachToRoot true adds the layout's views to this RelativeLayout, so
        // initViews can find them through contentView.
        contentView = LayoutInflater.from(context).inflate(R.layout.teacher_goal_circle_percent_view_layout,
                this, true);
        initViews();
    }

    public TeacherGoalCirclePercentView(Context context) {
        this(context, null);
    }

    private void initViews() {
        roundBar = (TeacherPercentRoundBar) contentView.findViewById(R.id.teacher_goal_clazz_summary_detail);
        centerText = (TextView) contentView.findViewById(R.id.teacher_goal_center_total_text);
        targetLayout = (LinearLayout) contentView.findViewById(R.id.teacher_target_layout);
    }

    public void setLabelColor(int labelColor) {
        if (roundBar != null) {
            roundBar.setLabelColor(labelColor);
        }
    }

    public void setProgressColor(int progressColor) {
        if (roundBar != null) {
            roundBar.setProgressColor(progressColor);
        }
    }

    public void setRoundBarSize(int width, int height) { //进度条大小
        if (roundBar != null) {
            // LayoutParams here is RelativeLayout.LayoutParams carrying only a width and height,
            // so any rules or margins the bar had before are not kept.
            LayoutParams params = new LayoutParams(width, height);
            roundBar.setLayoutParams(params);
        }
    }

    public void setCenterText(SpannableString centerTextString) {//设置 圈圈 中间的显示的文字
        if (centerText != null) {
            centerText.setText(centerTextString);
        }
    }

    /**
     * The total goes to the bar unchanged and is not used by this view; with a null list the bar
     * still receives null, and the old legend rows stay because buildTargetViews returns before
     * clearing them.
     */
    public void setTargets(ArrayList<TargetItem> targets, int total) {
        this.targets = targets;
        if (roundBar != null) {
            // The animated flag is read here, so setAnimated only affects later setTargets calls.
            roundBar.setData(targets, total, animated);
        }
        buildTargetViews();
    }

    public void setTargetsVisible(boolean visible) {
        this.targetsVisible = visible;
        if (targetLayout != null) {
            // GONE makes the hidden legend take no space in the layout.
            targetLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setRing(boolean isRing, int color) {
        if (roundBar != null) {
            roundBar.setRing(isRing, color);
        }
    }

    public void setPercentSign(boolean showPercentSign) {
        if (roundBar != null) {
            roundBar.setPercentSign(showPercentSign);
        }
    }

    private void buildTargetViews() {
        // Each early return happens before removeAllViews, so rows from an earlier call stay in
        // place.
        if (!targetsVisible) {
            return;
        }
        if (targets == null) {
            return;
        }
        if (targetLayout == null) {
            return;
        }
        // Cleared on each build so repeated setTargets calls do not append duplicate rows.
        targetLayout.removeAllViews();
        if (!stacked) {
            // in the original order

            for (TargetItem item : targets) {
                // Null entries produce no row.
                if (item == null) {
                    continue;
                }
                TeacherGoalTergetView target = new TeacherGoalTergetView(this.context);
                // A filled item recolours the block's drawable; otherwise setColor replaces the
                // background with a plain colour.
                if (item.filled) {
                    target.setShapeColor(item.color);
                } else {
                    target.setColor(item.color);
                }
                // A row ignores a size or textSize of 0 or below and keeps its layout defaults.
                target.setTextSize(item.textSize);
                target.setColorSize(item.size);
                // With formatPercent on, the formatted percent is followed directly by the label
                // with no separator; with it off only the label is shown.
                target.setText(formatPercent ? CommonUtils.formatDecimal(item.percent) + item.label
                        : item.label);
                targetLayout.addView(target);
            }

        } else {
            // based on index

            int size = targets.size();

            // For each position i from 0 to size-1, the inner loop takes the first item whose
            // index equals i and then breaks. For example, indexes [2,0,1] give rows for the items
            // at list positions 1, 2 and 0. An item whose index is negative, at least size, or
            // already used gets no row, so indexes [0,0,5] give one row.
            for (int i = 0; i < size; ++i) {
                for (int j = 0; j < size; ++j) {
                    TargetItem item = targets.get(j);
                    if (item == null || i != item.index) {
                        continue;
                    }
                    TeacherGoalTergetView target = new TeacherGoalTergetView(this.context);
                    if (item.filled) {
                        target.setShapeColor(item.color);
                    } else {
                        target.setColor(item.color);
                    }
                    target.setTextSize(item.textSize); // 字体大小(sp)
                    target.setColorSize(item.size);
                    target.setText(formatPercent ? CommonUtils.formatDecimal(item.percent) + item.label
                            : item.label);
                    targetLayout.addView(target);
                    break;
                }
            }

        }
    }

    /**
     * Also invalidates the bar so that one call redraws both.
     */
    public void invalidate() {
        super.invalidate();
        if (roundBar != null) {
            roundBar.invalidate();
        }
    }

    public void setFormatPercent(boolean formatPercent) {
        this.formatPercent = formatPercent;
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public void setStacked(boolean stacked) {
        this.stacked = stacked;
    }

    public void setTextSize(int size) {
        if (roundBar != null) {
            roundBar.setTextSize(size);
        }
    }

    public void setStrokeWidth(int width) {
        if (roundBar != null) {
            roundBar.setStrokeWidth(width);
        }
    }

    public void setTextPadding(int padding) {
        if (roundBar != null) {
            roundBar.setTextPadding(padding);
        }
    }

    /**
     * The legend rows take taps only while the goal can be edited.
     */
    public void setItemsEditable(boolean editable) {
        // Only rows that exist now are changed; rows built by a later setTargets are new views and
        // need this call again.
        if (targetLayout != null) {
            targetLayout.setEnabled(editable);
            for (int i = 0; i < targetLayout.getChildCount(); i++) {
                targetLayout.getChildAt(i).setEnabled(editable);
            }
        }
    }

    /**
     * Shows an edit mark after the centre text while the goal can be edited.
     */
    public void setEditIconVisible(boolean visible) {
        if (centerText != null) {
            // The arguments are the left, top, right and bottom drawables; passing 0 in the right
            // slot removes the mark.
            centerText.setCompoundDrawablesWithIntrinsicBounds(0, 0, visible ? R.drawable.teacher_goal_edit_icon : 0, 0);
        }
    }
}
