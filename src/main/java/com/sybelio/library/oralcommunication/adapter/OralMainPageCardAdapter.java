/*
 * Builds the pages of a card pager, one PracticeCardView per Stone. Each card's title, two
 * labelled rows, status icons and top animation are filled in from the stone's flags. Cards
 * removed by destroyItem go into a pool, and instantiateItem reuses them before it builds new
 * ones, reaching each card through a CardHolder stored as the view's tag. Each card reports clicks
 * to this adapter, which forwards them to the listener given by setListener. setStones and
 * setStoneSubjects only store their lists and do not notify the pager.
 */
package com.sybelio.library.oralcommunication.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.sybelio.library.oralcommunication.R;
import com.sybelio.library.oralcommunication.bean.Stone;
import com.sybelio.library.oralcommunication.bean.StoneSubject;
import com.sybelio.library.oralcommunication.customview.PracticeCardView;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 口语互动主界面卡片采用ViewPager切换，此Adapter辅助实现
 */

public class OralMainPageCardAdapter extends PagerAdapter implements PracticeCardView.OnCardClickListener {
    private Context context;
    private ArrayList<Stone> stones;
    private ArrayList<StoneSubject> stoneSubjects;
    private PracticeCardView.OnCardClickListener listener;
    /**
     * Maps a stone_type to the base name of its animation asset. The card receives that name with
     * ".json" appended as the file, plus the bare name.
     */
    Map<String, String> stoneTypeToJson = new HashMap<>();
    Map<String, String> stoneTypeToLabel = new HashMap<>();

    /**
     * Pool of detached cards: destroyItem adds to the end, and instantiateItem takes from the
     * front.
     */
    private LinkedList<PracticeCardView> recycledCards = null;

    public OralMainPageCardAdapter(Context context) {
        this.context = context;
        recycledCards = new LinkedList<PracticeCardView>();
        stoneTypeToJson.put("INTERACTIVE_CONVERSATION", "oral_conversion");
        stoneTypeToJson.put("INTERACTIVE_PICTURE_BOOK", "oral_picture_book");
        stoneTypeToJson.put("INTERACTIVE_VIDEO", "oral_video");
    }

    public void setStones(ArrayList<Stone> stones) {
        this.stones = stones;
    }

    public void setStoneSubjects(ArrayList<StoneSubject> stoneSubjects) {
        this.stoneSubjects = stoneSubjects;
    }

    @Override
    public int getCount() {
        return stones == null ? 0 : stones.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PracticeCardView card = null;
        // With no stones or an out-of-range position, nothing is added to the container and null
        // is returned.
        if (stones != null && position >= 0 && position < stones.size()) {
            Stone stone = stones.get(position);
            CardHolder holder;
            if (recycledCards.size() == 0) {
                card = new PracticeCardView(context, position);
                // The click listener and the tag are set only when a card is first built; a pooled
                // card already carries both.
                card.setOnCardClickListener(this);
                holder = new CardHolder();
                holder.card = card;
                card.setTag(holder);
            } else {
                card = recycledCards.removeFirst();
                holder = (CardHolder) card.getTag();
            }
            holder.card.setTitle(stone.topic_trans);

            // Built-in labels apply unless at least two subjects exist. In that case subject 0
            // fills the tag row and subject 1 fills the practice row.
            String tagTitle = "学习目标";
            String tagDesc = "重点句型与词汇";
            String practiceTitle = "交际练习";
            String practiceDesc = "人机互动，有趣交流";

            if (stoneSubjects != null && stoneSubjects.size() >= 2) {
                tagTitle = stoneSubjects.get(0).main_desc;
                tagDesc = stoneSubjects.get(0).item_label;
                practiceTitle = stoneSubjects.get(1).main_desc;
                practiceDesc = stoneSubjects.get(1).item_label;
            }

            holder.card.setTagTitle(tagTitle);
            holder.card.setTagDesc(tagDesc);
            // Tag row: a finished stone shows the arrow, an open tag hides the icon with -1, and
            // any other stone shows the lock. For example, is_finished false with isTagOpen true
            // gives -1, so the row icon is set to GONE.
            int tagIconResId = -1;
            if (stone.is_finished) {
                tagIconResId = R.drawable.arrow_right_gray;
            } else if (stone.isTagOpen) {
                tagIconResId = -1;
            } else {
                tagIconResId = R.drawable.lock_gray;
            }
            // Visibility is set on both branches because a pooled card may still show the previous
            // stone's icon.
            if (tagIconResId != -1) {
                holder.card.setTagVisibility(View.VISIBLE);
                holder.card.setTagIcon(tagIconResId);
            } else {
                holder.card.setTagVisibility(View.GONE);
            }

            holder.card.setPracticeTitle(practiceTitle);
            holder.card.setPracticeDesc(practiceDesc);
            // The practice row follows the same pattern, with isInteractiveProcess deciding the
            // hidden case.
            int practiceIconResId = -1;
            if (stone.is_finished) {
                practiceIconResId = R.drawable.arrow_right_gray;
            } else if (stone.isInteractiveProcess) {
                practiceIconResId = -1;
            } else {
                practiceIconResId = R.drawable.lock_gray;
            }
            if (practiceIconResId != -1) {
                holder.card.setPracticeVisibility(View.VISIBLE);
                holder.card.setPracticeIcon(practiceIconResId);
            } else {
                holder.card.setPracticeVisibility(View.GONE);
            }

            // Corner badge: the complete icon for a finished stone, the in-progress icon when only
            // the tag part is finished, and hidden otherwise.
            int iconResId = -1;
            if (stone.is_finished) {
                iconResId = R.drawable.card_complete_icon;
            } else if (stone.isTagFinish){
                iconResId = R.drawable.card_process_icon;
            }
            if (iconResId != -1) {
                holder.card.setTagViewVisibility(View.VISIBLE);
                holder.card.setTagViewIcon(iconResId);
            } else {
                holder.card.setTagViewVisibility(View.GONE);
            }
            String jsonKey;
            // An empty or unmapped stone type falls back to the conversation animation.
            if(StringUtils.isEmpty(stone.stone_type) || !stoneTypeToJson.containsKey(stone.stone_type)){
                jsonKey = stoneTypeToJson.get("INTERACTIVE_CONVERSATION");
            }else{
                jsonKey = stoneTypeToJson.get(stone.stone_type);
            }
            // For example, INTERACTIVE_VIDEO gives the file "oral_video.json" with the key
            // "oral_video".
            holder.card.setTopAnimation(jsonKey.concat(".json"), jsonKey);
            container.addView(holder.card);
        }
        return card;
    }

    public void setListener(PracticeCardView.OnCardClickListener listener) {
        this.listener = listener;
    }


    /**
     * Stored as the card's view tag, so a card taken from the pool gives back its holder.
     */
    public final class CardHolder {
        public PracticeCardView card;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        PracticeCardView card = (PracticeCardView) view;
        container.removeView(card);
        // The card is pooled rather than discarded, so the next instantiateItem can reuse it.
        recycledCards.add(card);
    }

    @Override
    public void onCardClick(int position, int tagPosition) {
        if (listener != null) {
            listener.onCardClick(position, tagPosition);
        }
    }
}
