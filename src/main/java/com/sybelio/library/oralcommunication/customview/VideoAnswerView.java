/*
 * Answer panel shown over a video question. setContent chooses a form by the content's
 * content_type. "record" shows only the prompt text and the voice button; "select" also fills two
 * answer slots, each showing either an image or a text option. The text and image view of each
 * slot get their own listener class built with this view. The other methods show or hide the
 * prompt area, lock the voice button and read the prompt text.
 */
package com.sybelio.library.oralcommunication.customview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.library.audioplayer1.AudioPlayManager;
import com.sybelio.library.oralcommunication.R;
import com.sybelio.library.oralcommunication.bean.VideoInteractiveBean;

/**
 * 视频交互答题模块
 */

public class VideoAnswerView extends FrameLayout {
    ShakeImgView answer2Image;
    ShakeImgView answer1Image;
    boolean answerLocked = false;
    OnVideoAnswerListener listener;
    private LinearLayout contentLayout;
    private TextView contentText;
    private AudioImgView voiceImage;
    ShakeView answer2Text;
    ShakeView answer1Text;
    private LinearLayout answerGroup;
    private Context context;
    private VideoInteractiveBean.PackageInfoBean.QuestionContentBean.VideoContentsBean content;

    public VideoAnswerView(@NonNull Context context) {
        super(context);
        // Both constructors inflate the layout before binding, because bindViews finds the
        // children by id.
        LayoutInflater.from(context).inflate(R.layout.layout_view_videoview, this);
        bindViews(context);
        setupAnswerClicks();
    }


    public VideoAnswerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_view_videoview, this);
        bindViews(context);
        setupAnswerClicks();
    }

    /**
     * Stores the context and finds every child view; setupAnswerClicks relies on the four answer
     * views found here.
     */
    public void bindViews(Context context) {
        this.context = context;
        contentLayout = (LinearLayout) findViewById(R.id.ly_content);
        contentText = (TextView) findViewById(R.id.content_text);
        voiceImage = (AudioImgView) findViewById(R.id.img_voice);
        answer1Image = (ShakeImgView) findViewById(R.id.img_answer1);
        answer2Image = (ShakeImgView) findViewById(R.id.img_answer2);
        answer1Text = (ShakeView) findViewById(R.id.text_answer1);
        answer2Text = (ShakeView) findViewById(R.id.text_answer2);
        answerGroup = (LinearLayout) findViewById(R.id.answer_group);
    }

    private void setupAnswerClicks() {
        // The text and image views of each slot get separate listener classes.
        answer1Text.setListener(new VideoAnswerResultListener(this));
        answer2Text.setListener(new VideoAnswerAltResultListener(this));
        answer1Image.setListener(new VideoAnswerFeedbackListener(this));
        answer2Image.setListener(new SecondVideoAnswerFeedbackListener(this));
    }

    void playAsset(String file) {
        String path = "file:///android_asset/" + file;
        AudioPlayManager.getInstance().playAudio(path);
    }

    public void setContent(VideoInteractiveBean.PackageInfoBean.QuestionContentBean.VideoContentsBean content) {
        // A null argument keeps and redraws the stored content. The first call therefore needs
        // non-null content, because content_type is read from the stored field.
        if (content != null) {
            this.content = content;
        }
        // 按内容类型显示不同的界面
        if (this.content.content_type.equals("record")) {
            showRecordContent();
        } else if (this.content.content_type.equals("select")) {
            // Any other content_type leaves the view as it was.
            showSelectContent();
        }
    }

    private void showRecordContent() {
        contentLayout.setVisibility(VISIBLE);
        // INVISIBLE rather than GONE keeps the answer group's space in the layout.
        answerGroup.setVisibility(INVISIBLE);
        // 设置音频
        if (content.content_audio == null){
            // A null content_audio hides the voice button completely.
            voiceImage.setVisibility(GONE);
        }else {
            voiceImage.setVisibility(VISIBLE);
            voiceImage.setAudioUrl(content.content_audio);
        }
        // 设置文字
        if (content.content_text != null) {
            contentText.setText(content.content_text);
            // Only the record form passes the prompt text to the voice button as audio info.
            voiceImage.setAudioInfo("VideoInteraction", "", content.content_text);
        }
    }

    /**
     * 视频答题界面显示
     */
    private void showSelectContent() {
        contentLayout.setVisibility(VISIBLE);
        answerGroup.setVisibility(VISIBLE);
        if (content.content_audio == null){
            voiceImage.setVisibility(GONE);
        }else {
            voiceImage.setVisibility(VISIBLE);
            voiceImage.setAudioUrl(content.content_audio);
        }
        // 设置文字
        if (content.content_text != null) {
            contentText.setText(content.content_text);
        }
        // 设置答案
        if (content.options.get(0).option_img != null) {
            answer1Image.setVisibility(VISIBLE);
            answer1Text.setVisibility(GONE);
            // The slot receives is_true_answer together with the option's image or text.
            answer1Image.setImage(content.options.get(0).option_img, content.options.get(0).is_true_answer);
        } else if (content.options.get(0).option_text != null){
            answer1Image.setVisibility(GONE);
            answer1Text.setVisibility(VISIBLE);
            answer1Text.setText(content.options.get(0).option_text, content.options.get(0).is_true_answer);
        }
        if (content.options.get(1).option_img != null) {
            answer2Image.setVisibility(VISIBLE);
            answer2Text.setVisibility(GONE);
            answer2Image.setImage(content.options.get(1).option_img, content.options.get(1).is_true_answer);
        } else if (content.options.get(1).option_text != null) {
            answer2Image.setVisibility(GONE);
            answer2Text.setVisibility(VISIBLE);
            answer2Text.setText(content.options.get(1).option_text, content.options.get(1).is_true_answer);
        }

    }

    public void setListener(OnVideoAnswerListener listener){
        this.listener = listener;
    }

    public void toggleContent() {
        // isShown is also false when an ancestor is hidden, so under a hidden parent a toggle
        // makes the content visible.
        if (contentLayout.isShown()) {
            contentLayout.setVisibility(INVISIBLE);
        }else {
            contentLayout.setVisibility(VISIBLE);
        }
    }

    public void hideContent() {
        contentLayout.setVisibility(INVISIBLE);
    }

    public void showContent() {
        contentLayout.setVisibility(VISIBLE);
    }

    public boolean isContentShown() {
        return contentLayout.isShown();
    }

    /**
     * The flag is passed straight to setLocked, so true locks the voice button.
     */
    public void setVoiceEnabled(boolean locked) {
        voiceImage.setLocked(locked);
    }

    public String getContentText() {
        if (contentText != null) {
            // Concatenating with an empty string turns the CharSequence into a plain String.
            return contentText.getText() + "";
        }
        return "";
    }

    public interface OnVideoAnswerListener {
        void onComplete();
    }
}
