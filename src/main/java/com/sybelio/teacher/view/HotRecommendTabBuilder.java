/*
 * Fills the sliding tab strip once it reports ready. It adds one tab view per entry of the
 * hot-recommend view's recommendList, labeled with that entry's clazzLevelName, then selects the
 * view's currentIndex tab. childCount is ignored.
 */
package com.sybelio.teacher.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.utils.StringUtils;

class HotRecommendTabBuilder implements TeacherSlidingTabView.TabsReadyListener {
    final TeacherHotRecommendView recommendView;
    
    HotRecommendTabBuilder(TeacherHotRecommendView hotRecommendView) {
        recommendView = hotRecommendView;
    }

    @Override
    public void onTabsReady(ViewGroup viewGroup, int childCount) {
        if (viewGroup != null) {
            for (int i = 0; i < recommendView.recommendList.size(); ++i) {
                // Inflating with a null root drops the item layout's own root layout params, so
                // the LinearLayout.LayoutParams built below decide the tab's size.
                View tabView = LayoutInflater.from(recommendView.context).inflate(
                        R.layout.teacher_hot_recommend_sliding_tab_item_layout, null, false);
                TextView nameTextView = (TextView) tabView.findViewById(R.id.junior_tab_type_name);
                // Every entry must be a ClazzListBean, otherwise reading it throws
                // ClassCastException.
                nameTextView.setText(recommendView.recommendList.get(i).clazzLevelName);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                int margin = StringUtils.dip2px(recommendView.context, 10f);
                // The dip2px margin is applied on the left and right only; top and bottom stay 0.
                params.setMargins(margin, 0, margin, 0);
                viewGroup.addView(tabView, params);
            }
        }

        // Runs even when viewGroup is null, so the selection happens whether or not any tabs were
        // added.
        recommendView.slidingTabView.selectTab(recommendView.currentIndex);
    }
}
