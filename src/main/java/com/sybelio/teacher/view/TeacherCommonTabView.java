/*
 * Builds a row of TeacherCommonTabItemView tabs from a list of titles, one tab per title, sharing
 * the row width by weight. Each tab is tagged with its index. Its title and its arrow each get a
 * TabItemClickListener holding this view and the tab, and the TabListener set here is kept for
 * those taps.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class TeacherCommonTabView extends LinearLayout{
    private ArrayList<String> titles;
    private Context context;
    TabListener listener = null;
    private boolean selectable = false;

    public TeacherCommonTabView(Context context) {
        super(context);
        this.context = context;
    }
    
    public TeacherCommonTabView(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
    
    public void setTitles(ArrayList<String> titles) {
        // A null or empty list is ignored, and the current tabs stay.
        if (titles != null && titles.size() > 0) {
            this.titles = titles;
            // Old tabs are removed, so repeated calls do not stack extra tabs.
            removeAllViews();
            final int tabnum = this.titles.size();
            for (int i = 0; i < tabnum; i++) {
                TeacherCommonTabItemView itemView = new TeacherCommonTabItemView(context);
                itemView.setTitle(this.titles.get(i));
                // The Integer tag lets a click handler recover the tab's position.
                itemView.setTag(i);  //设置tab tag
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                // A new tab has no layout params yet, so this branch builds wrap-width,
                // match-height params. Weight 1 on every tab then shares the spare width equally.
                if(lp == null){
                    lp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
                }
                lp.weight = 1.0f;
                itemView.setLayoutParams(lp); //整个tab排列排列
                // Separate listener instances are made for the title and the arrow, both tied to
                // the same tab.
                itemView.getTitleView().setOnClickListener(new TabItemClickListener(this, itemView)); //tab点击事件
                itemView.getArrowView().setOnClickListener(new TabItemClickListener(this, itemView));
                addView(itemView);
            }
        }
    }
    
    public void setTabListener(TabListener listener) {
        this.listener = listener;
    }
    
    public interface TabListener {
        void onTabIndexClick(int index);
        
        void onTabClick();
    }
}
