/*
 * View holder that fills one sentence row from the first KeyWordsBean of a list with the English
 * text, the translation and the audio icon, then makes the whole row a tap target. The
 * BaseViewHolder constructor inflates the layout, and bindViews must run before bindData because
 * bindData writes straight into the found views.
 */
package com.sybelio.library.oralcommunication.dialogue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.library.oralcommunication.R;
import com.sybelio.library.oralcommunication.bean.InteractiveFirstAdapterBean;
import com.sybelio.library.oralcommunication.customview.AudioImgView;

import java.util.List;

/**
 * Shows the first key sentence of a list, with its translation and a tappable audio icon.
 */
public class SentenceView extends BaseViewHolder {

    private TextView englishText;
    private TextView chineseText;
    private LinearLayout groupLayout;
    /**
     * Not private, unlike the other views, so classes in this package can reach the icon.
     */
    AudioImgView soundView;

    public SentenceView(Context context, ViewGroup root) {
        super(context, root, R.layout.layout_view_interactivefrist_sentencer);
        // Views are looked up right after inflation, so bindData can use them as soon as the
        // holder exists.
        bindViews();
    }

    public void bindViews() {
        englishText = (TextView) itemView.findViewById(R.id.uk_content);
        chineseText = (TextView) itemView.findViewById(R.id.cn_content);
        soundView = (AudioImgView) itemView.findViewById(R.id.img_sound);
        groupLayout = (LinearLayout) itemView.findViewById(R.id.ly_group_sentence);
    }


    @Override
    public void bindData(Object object) {
        // Only the first element of the list is shown; any further entries are ignored.
        List<InteractiveFirstAdapterBean.KeyWordsBean> sentenceListBean= (List<InteractiveFirstAdapterBean.KeyWordsBean>) object;

        // A null or empty list changes nothing, so a reused row keeps its earlier text, icon and
        // click listener.
        if (sentenceListBean != null && !sentenceListBean.isEmpty()) {
            // Each field is checked on its own; a missing text or trans leaves that TextView, and
            // for text the audio info, as it was before.
            if (sentenceListBean.get(0) != null && sentenceListBean.get(0).text != null) {
                englishText.setText(sentenceListBean.get(0).text);
                // Audio info is set from the English text before the URL, so playback carries its
                // statistics labels.
                soundView.setAudioInfo("LearningGoals", "key_sentences", sentenceListBean.get(0).text);
            }

            if (sentenceListBean.get(0) != null && sentenceListBean.get(0).trans != null) {
                chineseText.setText(sentenceListBean.get(0).trans);
            }
            // The icon stays visible either way; without an audio URL it shows the unvoice image
            // instead.
            if(sentenceListBean.get(0) != null && sentenceListBean.get(0).audio_url != null){
                soundView.setVisibility(View.VISIBLE);
                soundView.setAudioUrl(sentenceListBean.get(0).audio_url);
            }else{
                soundView.setVisibility(View.VISIBLE);
                soundView. setImageResource(R.drawable.unvoice);
            }

            // The whole sentence group is the tap target, not just the icon.
            groupLayout.setOnClickListener(new SentenceClickListener(this));

        }

    }

}
