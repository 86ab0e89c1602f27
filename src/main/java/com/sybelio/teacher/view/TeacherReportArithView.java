/*
 * Shows a titled block with three fixed text items and a rank list, every child found by id once
 * inflation finishes. The setItem methods fill and reveal the fixed items, while setRankList
 * rebuilds the list container with one inflated row per RankItem and rewrites the title with the
 * row count.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;

import java.util.List;

public class TeacherReportArithView extends LinearLayout {

    private TextView item1View;

    private TextView item2View;

    private TextView item3View;

    private TextView titleView;

    private LinearLayout listGroup;

    /**
     * Kept for the LayoutInflater that setRankList uses to build rows.
     */
    private Context context;

    public TeacherReportArithView(Context context) {
        super(context);
        this.context = context;
    }

    public TeacherReportArithView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView)this.findViewById(R.id.tv_type_question_title);
        item1View = (TextView)this.findViewById(R.id.list_item_1);
        item2View = (TextView)this.findViewById(R.id.list_item_2);
        item3View = (TextView)this.findViewById(R.id.list_item_3);
        listGroup = (LinearLayout)this.findViewById(R.id.fragment_math_type_list_group);
    }

    public void setTitle(String title){
        titleView.setText(title);
    }

    public void setItem1Text(String text){
        // Visibility is forced on before the text is set, so an item hidden in the layout appears
        // once it gets text.
        item1View.setVisibility(View.VISIBLE);
        item1View.setText(text);
    }

    public void setItem2Text(String text){
        item2View.setVisibility(View.VISIBLE);
        item2View.setText(text);
    }

    public void setItem3Text(String text){
        item3View.setVisibility(View.VISIBLE);
        item3View.setText(text);
    }

    public void setRankList(List<RankItem> itemList){
        // Old rows are removed first, even for a null list, so null clears the rows and leaves the
        // title as it was.
        listGroup.removeAllViews();
        if(itemList != null){
            // The title embeds the list size: three items give 前3名, an empty list gives 前0名 and no
            // rows.
            setTitle("口算班级榜单（又快又准的前"+itemList.size()+"名)");
            for(RankItem item : itemList){
                LayoutInflater inflater = LayoutInflater.from(context);
                // Inflated without a parent, so the row root's layout_ attributes are not applied
                // when it is added below.
                View itemView = inflater.inflate(R.layout.fragment_math_type_list_item,null,false);
                TextView t1 = (TextView)itemView.findViewById(R.id.list_item_1);
                TextView t2 = (TextView)itemView.findViewById(R.id.list_item_2);
                TextView t3 = (TextView)itemView.findViewById(R.id.list_item_3);
                // A null text makes its column INVISIBLE, not GONE, so it keeps its space in the
                // row; an empty string shows as a visible blank.
                if(item.text1!=null){
                    t1.setText(item.text1);
                    t1.setVisibility(View.VISIBLE);
                }else {
                    t1.setVisibility(View.INVISIBLE);
                }
                if(item.text2!=null){
                    t2.setText(item.text2);
                    t2.setVisibility(View.VISIBLE);
                }else {
                    t2.setVisibility(View.INVISIBLE);
                }
                if(item.text3!=null){
                    t3.setText(item.text3);
                    t3.setVisibility(View.VISIBLE);
                }else {
                    t3.setVisibility(View.INVISIBLE);
                }
                listGroup.addView(itemView);
            }
        }

    }

    /**
     * One rank row's three column texts; any may be null to hide that column.
     */
    public static class RankItem{
        public String text1 = null;
        public String text2 = null;
        public String text3 = null;
        public RankItem(String text1,String text2,String text3){
            this.text1 = text1;
            this.text2 = text2;
            this.text3 = text3;
        }
    }
}
