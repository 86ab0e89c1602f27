/*
 * Shows up to two vocabulary rows from a keyword list, each with the word, its translation and a
 * sound button. bindData fills row one from element 0 and row two from element 1. For each filled
 * row it makes the row visible, passes the word text and audio url to its AudioImgView, and sets a
 * row click listener that plays that row's sound. Rows without an entry are left untouched, so
 * their visibility comes from the layout or from an earlier bind.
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

// 生单词列表，默认两个
public class WordListViewHolder extends BaseViewHolder {

    private TextView ukText, cnText;
    private TextView ukText2, cnText2;
    private LinearLayout wordLayout;
    private LinearLayout wordLayout2;

    /**
     * Package-private so that the two click listeners can call playAudio on them.
     */
    AudioImgView soundView;
    AudioImgView soundView2;

    public WordListViewHolder(Context context, ViewGroup root) {
        super(context, root, R.layout.layout_view_interactivefrist_word);
        findViews();
    }

    public void findViews() {
        ukText = itemView.findViewById(R.id.uk_content);
        cnText = itemView.findViewById(R.id.cn_content);

        ukText2 = itemView.findViewById(R.id.uk_content2);
        cnText2 = itemView.findViewById(R.id.cn_content2);

        wordLayout = itemView.findViewById(R.id.ly_word);
        wordLayout2 = itemView.findViewById(R.id.ly_word2);

        soundView = itemView.findViewById(R.id.img_sound);
        soundView2 = itemView.findViewById(R.id.img_sound2);
    }

    @Override
    public void bindData(Object item) {
        List<InteractiveFirstAdapterBean.KeyWordsBean> data = (List<InteractiveFirstAdapterBean.KeyWordsBean>) item;
        // The first row is filled only when the list is non-null and non-empty and its first entry
        // is non-null; otherwise it stays as laid out.
        if (data != null && !data.isEmpty() && data.get(0) != null) {
            wordLayout.setVisibility(View.VISIBLE);

            ukText.setText(data.get(0).text);
            cnText.setText(data.get(0).trans);

            // Audio info is set for every filled row before the url check, whether or not a url
            // exists.
            soundView.setAudioInfo("LearningGoals", "key_words", data.get(0).text);
            // With a url the button stays visible and receives it. Without one it is still shown,
            // but with the unvoice drawable, so a filled row never hides its sound button.
            if (data.get(0) != null && data.get(0).audio_url != null) {
                soundView.setVisibility(View.VISIBLE);
                soundView.setAudioUrl(data.get(0).audio_url);
            } else {
                soundView.setVisibility(View.VISIBLE);
                soundView.setImageResource(R.drawable.unvoice);
            }

            // The click target is the whole row, not only the sound icon.
            wordLayout.setOnClickListener(new FirstAudioClickListener(this));
        }

        // The second row is filled only when the list holds at least two entries and the second is
        // non-null; later entries are ignored.
        if (data != null && data.size() > 1 && data.get(1) != null) {
            wordLayout2.setVisibility(View.VISIBLE);

            ukText2.setText(data.get(1).text);
            cnText2.setText(data.get(1).trans);

            soundView2.setAudioInfo("LearningGoals", "key_words", data.get(1).text);
            if (data.get(1) != null && data.get(1).audio_url != null) {
                soundView2.setVisibility(View.VISIBLE);
                soundView2.setAudioUrl(data.get(1).audio_url);
            } else {
                soundView2.setVisibility(View.VISIBLE);
                soundView2.setImageResource(R.drawable.unvoice);
            }

            // Each bind attaches a new listener bound to this holder, replacing the previous one.
            wordLayout2.setOnClickListener(new SecondAudioClickListener(this));
        }
    }
}
