/*
 * Loads the stages of one basic review report and shows them as a list. initArguments stores the
 * "package_id" argument as the review id and calls loadData, whose StageListLoadCallback builds a
 * StageListAdapter. The adapter is an inner class that reads the presenter's model on every call,
 * so it reflects the current stage items. Rows of begun stages get a StageItemClickListener that
 * passes the position on to the adapter's StageClickListener.
 */
package com.sybelio.teacher.homework.termfinal.presenter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherTermReviewBasicRportStageItem;
import com.sybelio.teacher.common.BasePresenter;
import com.sybelio.teacher.homework.termfinal.content.TermReviewBasicReportStage;
import com.sybelio.teacher.homework.termfinal.contract.TermReviewPreviewContract;

public class TermReviewReportStagePresenter extends BasePresenter<TermReviewPreviewContract.View2> implements TermReviewPreviewContract.Presenter {

    Context context;
    TermReviewBasicReportStage model;

    public TermReviewReportStagePresenter(Context c) {
        super(c);
        context = c;
        model = new TermReviewBasicReportStage();
    }

    @Override
    public void initArguments(Bundle args) {
        if(args!=null) {
            model.setReviewId(args.getString("package_id"));
            loadData();
        }
    }

    @Override
    public void loadData() {
        view.showLoadingView();
        model.loadBasicReportStages(new StageListLoadCallback(TermReviewReportStagePresenter.this));
    }

    /**
     * Holds one row's two text views; it is kept as the row's tag so recycled rows skip
     * findViewById.
     */
    public class StageViewHolder {
        public TextView titleView;
        public TextView arrowView;
    }

    public class StageListAdapter extends BaseAdapter {
        StageClickListener listener;

        @Override
        public int getCount() {
            // A null stage list counts as empty.
            return model.getStageItems()==null?0:model.getStageItems().size();
        }

        @Override
        public Object getItem(int position) {
            // A null list or an out-of-range position gives null instead of throwing; with 3
            // items, positions 0 to 2 return items and 3 returns null.
            return (model.getStageItems()==null||position<0||position>= model.getStageItems().size())?null:model.getStageItems().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            StageViewHolder viewHolder = null;
            if(convertView == null) {
                // Inflated with a null parent, so the layout root's layout params are not applied.
                convertView = LayoutInflater.from(context).inflate(R.layout.teacher_term_review_info_item, null, false);
                viewHolder = new StageViewHolder();
                viewHolder.titleView = (TextView) convertView.findViewById(R.id.item_title);
                viewHolder.arrowView = (TextView) convertView.findViewById(R.id.right_arrow);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (StageViewHolder) convertView.getTag();
            }

            // Uses the same bounds check as getItem; for an out-of-range position a recycled row
            // keeps its old text and listener.
            if( model.getStageItems()!=null && position>=0 && position< model.getStageItems().size()) {
                TeacherTermReviewBasicRportStageItem item = model.getStageItems().get(position);
                viewHolder.titleView.setText(item.stageName);
                // Only stages that have begun show progress and open the detail page.
                if(item.begin) {
                    // The completion string is formatted with the number of users who finished the
                    // stage.
                    viewHolder.arrowView.setText(String.format(context.getString(R.string.teacher_term_review_content_complete_info), item.finishUserNum));
                    viewHolder.arrowView.setTextColor(0xff595757);
                    Drawable dr = context.getResources().getDrawable(R.drawable.teacher_arrow_right);
                    // Bounds are set because setCompoundDrawables, unlike the WithIntrinsicBounds
                    // variant, draws nothing without them.
                    dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
                    viewHolder.arrowView.setCompoundDrawables(null, null, dr, null);
                    convertView.setOnClickListener(new StageItemClickListener(StageListAdapter.this, position));
                } else {
                    viewHolder.arrowView.setText("未复习");
                    viewHolder.arrowView.setTextColor(0xffc5cdd1);
                    viewHolder.arrowView.setCompoundDrawables(null, null, null, null);
                    // Clearing the listener matters for recycled rows that earlier showed a begun
                    // stage.
                    convertView.setOnClickListener(null);
                }
            }
            return convertView;
        }

        /**
         * Set by StageListLoadCallback; while it is null, row clicks do nothing.
         */
        public void setListener(StageClickListener listener) {
            this.listener = listener;
        }
    }

    public interface StageClickListener {
        void onStageClick(int position);
    }
}
