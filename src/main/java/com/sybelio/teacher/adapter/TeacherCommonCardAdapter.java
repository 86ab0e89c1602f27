/*
 * Lays out a row of cards, each built in code as a TeacherCardItemView with an image, a title and
 * a progress label. The label color comes from the card's hex progressColor string, and the text
 * turns white whenever that string is non-empty. Side spacing depends on the card count. With
 * exactly two cards they get mirrored widths derived from the screen width. With any other count,
 * every card after the first is pulled 5dp left and the last card gets fixed 1dp and 16dp sides.
 * Positions outside the list return null.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sybelio.teacher.bean.TeacherCommonCardInfo;
import com.sybelio.teacher.view.TeacherCardItemView;
import com.sybelio.utils.ScreenUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

public class TeacherCommonCardAdapter extends BaseAdapter {

    private Context                context       = null;
    /**
     * Null until setCards is called, and getCount treats null as no cards.
     */
    private ArrayList<TeacherCommonCardInfo> cards;

    public TeacherCommonCardAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getCount() {
        return cards == null ? 0 : cards.size();
    }

    @Override
    public Object getItem(int position) {
        if (cards != null && position >= 0 && position < cards.size()) {
            return cards.get(position);
        }

        return null;
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        if (!(cards == null || position < 0 || position >= cards.size())) {
            if (null == convertView) {
                TeacherCardItemView itemView = new TeacherCardItemView(context);
                // The view is tagged with itself, so a reused convertView is recovered from its
                // tag as the same TeacherCardItemView.
                itemView.setTag(itemView);
                view = itemView;
            } else {
                view = (TeacherCardItemView) convertView.getTag();
            }
            TeacherCommonCardInfo item = cards.get(position);
            TeacherCardItemView itemView = (TeacherCardItemView) view;
            itemView.setImageUrl(item.imgUrl);
            itemView.setTitle(item.cardName);
            // The default 0x0000ffff has an alpha byte of 0, so the label background is fully
            // transparent when progressColor is empty or fails to parse.
            int color = 0x0000ffff;
            try{
                if (!StringUtils.isEmpty(item.progressColor)) {
                    // Example: "#1a2b3c" becomes "1A2B3C", parses to 0x1A2B3C, and the OR with
                    // 0xff000000 gives the opaque 0xff1A2B3C. An eight-digit value such as
                    // "#FF1A2B3C" exceeds the int range, throws, and is caught, so the transparent
                    // default stays.
                    color = Integer.valueOf(item.progressColor.replace("#", "").toUpperCase(),16).intValue() | 0xff000000;
                }
            }catch (Exception e){
    
            }
            // The text color depends only on whether progressColor is empty, not on whether it
            // parsed: "#zz" leaves the transparent background but still gives white text.
            int textColor = 0xff595757;
            if(!StringUtils.isEmpty(item.progressColor))
                textColor = 0xffffffff;
            itemView.setDesc(item.progress, textColor, color);
            
            if(cards.size() == 2 && position == 0){
                // Example: if the screen is 1080px wide and dpToPx(157) returns 471, width is (540
                // - 471) / 2 = 34 with integer division. The first card gets sides (34, 17) and
                // the second gets (17, 34).
                int width = (ScreenUtils.getScreenWidth()/2 - StringUtils.dpToPx(157))/2;
                itemView.setSideWidths(width, width/2);
            }
            
            if(cards.size() == 2 && position == 1){
                int width = (ScreenUtils.getScreenWidth()/2 - StringUtils.dpToPx(157))/2;
                itemView.setSideWidths(width/2, width);
            }
            
            // With one card, position 0 is both first and last, so it keeps its margin but still
            // gets the 1dp and 16dp sides.
            if(cards.size() != 2){
                if (position != 0) {
                    itemView.setCenterLeftMargin(StringUtils.dpToPx(-5));
                }
    
                if (position == cards.size() - 1) {
                    itemView.setSideWidths(StringUtils.dpToPx(1), StringUtils.dpToPx(16));
                }
            }
        }

        return view;
    }
    

    /**
     * Keeps the reference as given and refreshes at once; passing null empties the row.
     */
    public void setCards(ArrayList<TeacherCommonCardInfo> cards) {
        this.cards = cards;
        notifyDataSetChanged();
    }
}
