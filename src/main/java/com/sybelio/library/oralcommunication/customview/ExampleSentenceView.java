/*
 * Shows an example sentence whose keywords are wrapped in click spans, together with an audio
 * button and a translate button. setSentence stores the sentence and keyword list, clears the
 * cached ranges and spannable, and calls renderSentence. renderSentence rebuilds the text and
 * hands the keyword ranges to the DefineTextLineView; setVisibility(VISIBLE) calls it again and
 * reuses the cache. Each WordClickSpan and both touch listeners receive this view, so they can
 * call back into getOffsetLocation, showPopup, getSentence and the audio methods. showPopup shows
 * a short-lived text popup near a tapped point and dismisses it after 1.5 seconds.
 */
package com.sybelio.library.oralcommunication.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.library.oralcommunication.R;
import com.sybelio.library.oralcommunication.bean.PictureBookInfo;

import java.util.ArrayList;
import java.util.List;

public class ExampleSentenceView extends RelativeLayout {
    String sentence;
    /**
     * Keyword beans whose text field is searched for in the sentence; renderSentence replaces a
     * null list with an empty one.
     */
    List<PictureBookInfo.QuestionContentBean.PictureBooksBean.PagesBean.SectionsBean.QuestionsBean.KeyWordsBeanX> keyWords;
    String translation;
    String audioPath;
    DefineTextLineView sentenceView;
    AudioImgView audioButton;
    ImageView translateButton;

    public ExampleSentenceView(Context context) {
        this(context, null);
    }

    public ExampleSentenceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The inflated layout must contain the three ids with these exact view types, or the casts
     * below throw.
     */
    @SuppressLint("ClickableViewAccessibility")
    public ExampleSentenceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_view_example_text, this);
        sentenceView = (DefineTextLineView) findViewById(R.id.tv_example_sentence);
        audioButton = (AudioImgView) findViewById(R.id.iv_play_example_audio);
        translateButton = (ImageView) findViewById(R.id.iv_example_translate);

        audioButton.setOnTouchListener(new ExampleAudioTouchListener(this));
        translateButton.setOnTouchListener(new ExampleTransTouchListener(this));
    }

    /**
     * Both caches are cleared so that renderSentence rebuilds them for the new text; otherwise the
     * ranges of the previous sentence would be reused.
     */
    public void setSentence(String sentence, List<PictureBookInfo.QuestionContentBean.PictureBooksBean.PagesBean.SectionsBean.QuestionsBean.KeyWordsBeanX> keyWords) {
        this.sentence = sentence;
        sentenceView.setText(sentence);
        this.keyWords = keyWords;
        highlightRanges = null;
        spannableSentence = null;
        renderSentence();
    }

    /**
     * Becoming visible re-applies the cached spannable and ranges to the text view without
     * recomputing them.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            renderSentence();
        }
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public void setAudioPath(String path) {
        this.audioPath = path;
        audioButton.setAudioUrl(path);
    }

    public void playAudio() {
        audioButton.playAudio();
    }

    public void pauseAudio() {
        audioButton.stopAudio();
    }

    /**
     * Parallel to highlightedKeyWords: entry i of each list belongs to the same keyword, and i is
     * the index given to that keyword's WordClickSpan.
     */
    private List<HighlightRange> highlightRanges;
    List<PictureBookInfo.QuestionContentBean.PictureBooksBean.PagesBean.SectionsBean.QuestionsBean.KeyWordsBeanX> highlightedKeyWords;

    private SpannableStringBuilder spannableSentence;

    /**
     * Keyword ranges and the spannable are built only on the first call after setSentence and
     * reused on later calls. A null keyword list counts as empty.
     */
    final void renderSentence() {
        if (keyWords == null) {
            keyWords = new ArrayList<>();
        }
        if (highlightRanges == null) {
            highlightRanges = new ArrayList<>();
            highlightedKeyWords = new ArrayList<>();
            for (int i = 0; i < keyWords.size(); i++) {
                int startIndex = sentence.toUpperCase().indexOf(keyWords.get(i).text.toUpperCase());
                if (startIndex != -1) {
                    highlightRanges.add(new HighlightRange(startIndex, startIndex + keyWords.get(i).text.length()));
                    highlightedKeyWords.add(keyWords.get(i));
                }
            }
        }

        if (spannableSentence == null) {
            spannableSentence = new SpannableStringBuilder(sentence);
            for (int i = 0; i < highlightRanges.size(); i++) {
                final HighlightRange range = highlightRanges.get(i);
                final int start = range.getStart();
                final int end = range.getEnd();
                // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of a keyword outside its
                // span.
                spannableSentence.setSpan(new WordClickSpan(this, start, end, i), range.getStart(), range.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        sentenceView.setText(spannableSentence);
        // LinkMovementMethod is what routes taps on the text to the spans; without it the spans
        // receive no clicks.
        sentenceView.setMovementMethod(LinkMovementMethod.getInstance());
        sentenceView.setLines(highlightRanges);
    }

    /**
     * Returns the x offset of the character and the top y of its line, both in the coordinates of
     * the TextView's Layout. The TextView must already be laid out, because getLayout is null
     * before that.
     */
    public int[] getOffsetLocation(TextView tv, int offset) {
        int[] location = new int[2];
        final Layout layout = tv.getLayout();

        Rect bounds = new Rect();
        int line = layout.getLineForOffset(offset);
        layout.getLineBounds(line, bounds);
        int y = bounds.top;

        float left = layout.getPrimaryHorizontal(offset);
        float horizontalRight = layout.getSecondaryHorizontal(offset);

        location[0] = (int) left;
        location[1] = y;
        return location;
    }

    /**
     * The popup is measured with UNSPECIFIED specs first, so the content size is known before it
     * is shown. It is centred horizontally on the anchor's screen x plus deltaX, and its bottom
     * sits at the anchor's y plus deltaY. For example, an anchor at (100, 500) with deltaX 40,
     * deltaY 0 and content of 80×30 places the popup at (100, 470).
     */
    public void showPopup(View anchor, String content, int deltaX, int deltaY) {
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.layout_view_pop, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        final TextView popupContent = popupView.findViewById(R.id.popup_content);
        popupContent.setText(content);

        int specWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int specHeigth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        popupView.measure(specWidth, specHeigth);//调用measure函数才能调用获取宽高的函数
        int measuredWidth = popupContent.getMeasuredWidth();
        int measuredHeight = popupContent.getMeasuredHeight();
        int[] location = new int[2];


        //设置popupWindow的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置popupWindow外层可以点击关闭
        popupWindow.setOutsideTouchable(true);
        //设置popupWindow可以响应点击事件
        popupWindow.setFocusable(true);
        //获取anchor被点击单词的位置
        anchor.getLocationOnScreen(location);
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + deltaX - measuredWidth / 2, location[1] -
                measuredHeight + deltaY);
        // The no-argument Handler binds to the calling thread's Looper, so this must be called on
        // a thread that has one, such as the main thread.
        new Handler().postDelayed(new DismissPopupTask(this, popupWindow), 1500);
    }

    public String getSentence() {
        return sentence;
    }
}
