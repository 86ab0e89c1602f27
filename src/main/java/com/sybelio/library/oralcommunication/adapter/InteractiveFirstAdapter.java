/*
 * Renders a list of sections, each given as a map whose key names the section kind and whose value
 * is a list of keyword beans. getItemViewType scans a map's keys for ITEM_HEAD, ITEM_WORD or
 * ITEM_SENTENCE and picks an image header, word list or sentence holder accordingly.
 * onBindViewHolder then hands that key's keyword list to the holder. setItems replaces the backing
 * list and refreshes every row.
 */
package com.sybelio.library.oralcommunication.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.sybelio.library.oralcommunication.bean.InteractiveFirstAdapterBean;
import com.sybelio.library.oralcommunication.dialogue.BaseViewHolder;
import com.sybelio.library.oralcommunication.dialogue.ImageHeaderViewHolder;
import com.sybelio.library.oralcommunication.dialogue.SentenceView;
import com.sybelio.library.oralcommunication.dialogue.WordListViewHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class InteractiveFirstAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int viewTypeOne = 100;
    private final int viewTypeTwo = 200;
    private final int viewTypeThree = 300;
    private final int viewTypeFour = 400;
    private final int viewTypeFive = 500;

    private List<Map<String, List<InteractiveFirstAdapterBean.KeyWordsBean>>> items;

    public InteractiveFirstAdapter() {
        items = new ArrayList<>();
    }

    /**
     * Keeps the caller's list itself rather than copying it, so the caller's later edits appear
     * after the next notify.
     */
    public void setItems(List<Map<String, List<InteractiveFirstAdapterBean.KeyWordsBean>>> items) {
        this.items = items;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        switch (viewType) {
            case viewTypeOne:
                break;
            case viewTypeTwo:
                holder = new ImageHeaderViewHolder(parent.getContext(), parent);
                break;
            case viewTypeThree:
                holder = new WordListViewHolder(parent.getContext(), parent);
                break;
            case viewTypeFour:
                holder = new SentenceView(parent.getContext(), parent);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String key;
        Map<String, List<InteractiveFirstAdapterBean.KeyWordsBean>> stringListMap = items.get(position);
        // Calls bindData once for every key, in the map's iteration order. A map with the single
        // key ITEM_WORD binds just that word list.
        for (Iterator<String> iterator = stringListMap.keySet().iterator(); iterator.hasNext();) {
            key = iterator.next();
            List<InteractiveFirstAdapterBean.KeyWordsBean> keyWordsBean = items.get(position).get(key);
            ((BaseViewHolder) holder).bindData(keyWordsBean);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 500 is the result when no key matches any of the three known names.
        int type = viewTypeFive;
        String key;
        Map<String, List<InteractiveFirstAdapterBean.KeyWordsBean>> stringListMap = items.get(position);
        // The first recognised key decides the type and returns at once, so with several known
        // keys the map's iteration order matters.
        for (Iterator<String> iterator = stringListMap.keySet().iterator(); iterator.hasNext();) {
            key = iterator.next();
            if ("ITEM_HEAD".equals(key)) {
                type = viewTypeTwo;
                return type;
            } else if ("ITEM_WORD".equals(key)) {
                type = viewTypeThree;
                return type;
            } else if ("ITEM_SENTENCE".equals(key)) {
                type = viewTypeFour;
                return type;
            }
        }
        return type;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
