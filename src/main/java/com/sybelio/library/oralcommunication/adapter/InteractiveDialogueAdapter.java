/*
 * Shows a chat transcript in a RecyclerView, drawing each dialog line as a left or right bubble
 * according to its show_at_right flag. Lines arrive one at a time through addDialog or as a whole
 * list through setDialogs, and both scroll to the newest entry. Clicks on a bubble's text or sound
 * icon pass through four small listener classes to the single ItemEventListener, which receives
 * the clicked view and its DialogueChatView holder.
 */
package com.sybelio.library.oralcommunication.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sybelio.library.oralcommunication.R;
import com.sybelio.library.oralcommunication.bean.InteractiveDialogueInfo;
import com.sybelio.library.oralcommunication.dialogue.BaseViewHolder;
import com.sybelio.library.oralcommunication.dialogue.DialogueChatView;

import java.util.ArrayList;
import java.util.List;

public class InteractiveDialogueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes: getItemViewType produces 100 for left bubbles and 200 for right bubbles,
     * and onCreateViewHolder switches on them.
     */
    private final int viewTypeOne = 100;
    private final int viewTypeTwo = 200;
    private final int viewTypeThree = 300;
    private RecyclerView recyclerView;
    private List<InteractiveDialogueInfo.PackageInfoBean.QuestionContentBean.FirstDialogBean> dialogs;


    /**
     * The click listener classes read this field directly on every click, so it should be set
     * before the user can tap a bubble.
     */
    ItemEventListener listener;
    public void setListener(ItemEventListener listener) {
        this.listener = listener;
    }



    public InteractiveDialogueAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        dialogs = new ArrayList<>();
    }

    /**
     * Appends one line, reports only that single insertion and smoothly scrolls to it. For
     * example, adding to a list of three inserts and scrolls to index 3.
     */
    public void addDialog(InteractiveDialogueInfo.PackageInfoBean.QuestionContentBean.FirstDialogBean bean) {
        dialogs.add(bean);
        notifyItemInserted(getItemCount() - 1);
        recyclerView.smoothScrollToPosition(getItemCount() - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        switch (viewType) {
            case viewTypeOne:
                // The true flag selects the left-bubble layout, and the click targets looked up
                // below belong to that layout.
                holder = new DialogueChatView(parent.getContext(), parent, true);

                // Listeners are attached once when the holder is created, not on every bind. Each
                // one captures the holder, so a callback receives whichever item that holder
                // currently shows.
                holder.itemView.findViewById(R.id.chat_left_text_tv_content).setOnClickListener(
                        new ChatLeftTextClickListener( InteractiveDialogueAdapter.this,(DialogueChatView) holder));

                holder.itemView.findViewById(R.id.img_sound_left).setOnClickListener(
                        new ChatLeftSoundClickListener( InteractiveDialogueAdapter.this,(DialogueChatView) holder));

                break;
            case viewTypeTwo:

                // The false flag selects the right-bubble layout, which has its own text and sound
                // view ids.
                holder = new DialogueChatView(parent.getContext(), parent, false);

                holder.itemView.findViewById(R.id.chat_right_text_tv_content).setOnClickListener(
                        new ChatRightTextClickListener(InteractiveDialogueAdapter.this,(DialogueChatView) holder));

                holder.itemView.findViewById(R.id.img_sound_right).setOnClickListener(
                        new ChatRightSoundClickListener(InteractiveDialogueAdapter.this,(DialogueChatView) holder));
                break;

            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InteractiveDialogueInfo.PackageInfoBean.QuestionContentBean.FirstDialogBean bean = dialogs.get(position);
        ((BaseViewHolder) holder).bindData(bean);
    }

    @Override
    public int getItemViewType(int position) {
        InteractiveDialogueInfo.PackageInfoBean.QuestionContentBean.FirstDialogBean bean = dialogs.get(position);
        int type;
        // True maps to 200 (right bubble) and false maps to 100 (left bubble).
        switch (bean.show_at_right ? "true" : "false") {
            case "true":
                type = viewTypeTwo;
                break;
            case "false":
                type = viewTypeOne;
                break;
            default:
                type =viewTypeThree;
                break;
        }
        return type;
    }

    @Override
    public int getItemCount() {
        return dialogs.size();
    }

    public void setDialogs(List<InteractiveDialogueInfo.PackageInfoBean.QuestionContentBean.FirstDialogBean> list) {
        // The list is copied in. Afterwards the last index is passed on, unless the list
        // is empty.
        dialogs.clear();
        dialogs.addAll(list);
        notifyDataSetChanged();
        if (getItemCount() > 0) {
            recyclerView.smoothScrollToPosition(getItemCount() - 1);
        }
    }

    /**
     * Callback for bubble clicks. All four click paths pass the same holder type, so the view
     * argument is what tells a text click from a sound click.
     */
    public interface ItemEventListener {

        void onItemClick(View view,BaseViewHolder holder);

        void onItemLongClick(View view);
    }

}
