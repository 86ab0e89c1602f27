/*
 * Shows a second-stage dialog as a RecyclerView of mixed items: images, video, and left or right
 * voice bubbles, chosen by each bean's item_type string. Items are appended one at a time with
 * addDialog or replaced wholesale with setDialogs. The list scrolls to the newest item unless
 * setDialogs is passed hasBack true. The adapter remembers the latest holder of each media kind so
 * that pauseMedia can reach them.
 */
package com.sybelio.library.oralcommunication.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sybelio.library.oralcommunication.bean.LocalSecondDialogBean;
import com.sybelio.library.oralcommunication.dialogue.BaseViewHolder;
import com.sybelio.library.oralcommunication.dialogue.ImageDialogViewHolder;
import com.sybelio.library.oralcommunication.dialogue.SecondDialogueHolder;
import com.sybelio.library.oralcommunication.dialogue.VideoViewHolder;
import com.sybelio.library.oralcommunication.manager.ScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class InteractiveSecondAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Type codes: 100 image, 200 video, 300 left voice, 400 right voice, 500 anything else.
     */
    private final int viewTypeOne = 100;
    private final int viewTypeTwo = 200;
    private final int viewTypeThree = 300;
    private final int viewTypeFour = 400;
    private final int viewTypeFive = 500;
    private RecyclerView recyclerView;
    private List<LocalSecondDialogBean.DialogsBean> dialogs;
    /**
     * These holder fields are overwritten whenever a new holder of that kind is created, so each
     * refers only to the most recent one, and pauseMedia reaches only those.
     */
    private SecondDialogueHolder leftVoiceHolder;

    private SecondDialogueHolder rightVoiceHolder;

    private VideoViewHolder videoHolder;
    private ImageDialogViewHolder imgHolder;
    private ScrollLinearLayoutManager layoutManager;

    public InteractiveSecondAdapter(RecyclerView recyclerView, ScrollLinearLayoutManager layoutManager) {
        this.recyclerView = recyclerView;
        dialogs = new ArrayList<>();
        this.layoutManager = layoutManager;
    }

    public void addDialog(LocalSecondDialogBean.DialogsBean bean) {
        dialogs.add(bean);
        notifyItemInserted(getItemCount() - 1);
        recyclerView.smoothScrollToPosition(getItemCount() - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        switch (viewType) {
            case viewTypeOne:
                imgHolder =  new ImageDialogViewHolder(parent.getContext(), parent);
                viewHolder = imgHolder;
                break;
            case viewTypeTwo:
                videoHolder = new VideoViewHolder(parent.getContext(), parent);
                viewHolder = videoHolder;
                break;
            case viewTypeThree:
                // Voice holders receive the shared layout manager and RecyclerView along with the
                // side flag, which is true for the left voice bubble.
                leftVoiceHolder = new SecondDialogueHolder(parent.getContext(), parent, true, layoutManager, recyclerView);
                viewHolder = leftVoiceHolder;
                break;
            case viewTypeFour:
                rightVoiceHolder = new SecondDialogueHolder(parent.getContext(), parent, false, layoutManager, recyclerView);
                viewHolder = rightVoiceHolder;
                break;
            default:
                // An unknown type gets a holder wrapping an empty View instead of null, so
                // RecyclerView always receives a holder.
                return new RecyclerView.ViewHolder(new View(parent.getContext())) {};
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LocalSecondDialogBean.DialogsBean bean = dialogs.get(position);
        // The instanceof check lets the empty holders made for unknown types pass without binding.
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).bindData(bean);
        }
    }

    @Override
    public int getItemViewType(int position) {
        LocalSecondDialogBean.DialogsBean bean = dialogs.get(position);
        int type;
        // A switch on a String calls its hashCode, so item_type must not be null. Unlisted values
        // fall to type 500.
        switch (bean.item_type) {
            case "ITEM_VIDEO":
                type = viewTypeTwo;
                break;
            case "ITEM_IMG":
                type = viewTypeOne;
                break;
            case "ITEM_VOICE_LEFT":
                type = viewTypeThree;
                break;
            case "ITEM_VOICE_RIGHT":
                type = viewTypeFour;
                break;
            default:
                type =viewTypeFive;
                break;
        }
        return type;
    }

    @Override
    public int getItemCount() {
        return dialogs.size();
    }

    /**
     * When hasBack is true the scroll position is left as it is. When it is false the list scrolls
     * to the last item.
     */
    public void setDialogs(List<LocalSecondDialogBean.DialogsBean> list,boolean hasBack) {
        dialogs.clear();
        dialogs.addAll(list);
        notifyDataSetChanged();
        if (!hasBack) {
            recyclerView.smoothScrollToPosition(getItemCount() - 1);
        }
    }

    public void pauseMedia(){
        // The video holder's player is released, and the audio of both voice holders is stopped.
        if(videoHolder!=null){
            videoHolder.releasePlayer();
        }
        if(leftVoiceHolder!=null){
            leftVoiceHolder.stopAudio();
        }
        if(rightVoiceHolder!=null){
            rightVoiceHolder.stopAudio();
        }
    }
}
