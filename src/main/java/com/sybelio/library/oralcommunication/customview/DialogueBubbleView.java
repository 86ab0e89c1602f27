/*
 * A FrameLayout for one dialogue line with three mutually exclusive states: plain text, a numbered
 * bubble, or a dialogue panel with audio and translation buttons. Each show method sets which of
 * the three layouts is visible. setContent stores the text and keywords, and layoutText turns
 * case-insensitive keyword matches into spans and underline marks in a DefineTextLineView.
 * playAudio registers the view with AudioPlayManager; onStatusChanged then reacts only to this
 * view's audioPath while the bubble is not clickable, and on completion or error it returns to the
 * bubble and calls the completion listener. The listener is removed when the view leaves its
 * window.
 */
package com.sybelio.library.oralcommunication.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sybelio.library.audioplayer1.AudioPlayManager;
import com.sybelio.library.audioplayer1.PlayState;
import com.sybelio.library.audioplayer1.PlayerCallback;
import com.sybelio.library.oralcommunication.R;
import com.sybelio.library.oralcommunication.bean.PictureBookInfo;
import com.sybelio.library.oralcommunication.contract.PictureBookRecordContract;
import com.sybelio.library.oralcommunication.manager.OralDialogUtils;
import com.sybelio.library.oralcommunication.manager.OralSession;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class DialogueBubbleView extends FrameLayout implements View.OnClickListener, PlayerCallback {
    private View bubbleLayout;
    private TextView bubbleNumberView;

    private View justTextLayout;
    private TextView justTextView;
    private View dialogueLayout;
    private AudioImgView audioButton;
    ImageView translateButton;
    DefineTextLineView dialogueTextView;
    private View dialogueRect;

    String bubbleNumber;
    String text;
    String translation;
    String audioPath;
    /**
     * Holds the keywords actually found in the text, in the same order as lineMarks, so index i in
     * one matches index i in the other.
     */
    List<PictureBookInfo.QuestionContentBean.PictureBooksBean.PagesBean.SectionsBean.ParagraphBean.KeyWordsBean> matchedKeyWords;
    List<PictureBookInfo.QuestionContentBean.PictureBooksBean.PagesBean.SectionsBean.ParagraphBean.KeyWordsBean> keyWords;
    /**
     * Built only on the first layoutText call and reused by every later call.
     */
    private List<HighlightRange> lineMarks;
    private SpannableStringBuilder spannedText;
    PictureBookRecordContract.FinishCallback completionListener;
    BubbleClickListener clickListener;

    @SuppressLint("ClickableViewAccessibility")
    public DialogueBubbleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.layout_view_dialogue_bubble, this);
        justTextLayout = findViewById(R.id.just_text_layout);
        justTextView = (TextView) findViewById(R.id.tv_just_text);
        bubbleLayout = findViewById(R.id.bubble_layout);
        bubbleNumberView = (TextView) findViewById(R.id.tv_bubble_number);
        dialogueLayout = findViewById(R.id.dialogue_layout);
        dialogueRect = findViewById(R.id.dialoue_rect);
        dialogueTextView = (DefineTextLineView) findViewById(R.id.tv_dialogue_text);
        audioButton = (AudioImgView) findViewById(R.id.iv_play_dialogue_audio);
        translateButton = (ImageView) findViewById(R.id.iv_dialogue_translate);
        bubbleLayout.setOnClickListener(this);
        // The bubble starts not clickable, which onClick and onStatusChanged both check.
        bubbleLayout.setClickable(false);
        audioButton.setOnTouchListener(new DialogueAudioTouchListener(this));
        translateButton.setOnTouchListener(new DialogueTranslationTouchListener(this));

    }

    public DialogueBubbleView(@NonNull Context context) {
        this(context, null);
    }

    public DialogueBubbleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void showJustText() {
        justTextLayout.setVisibility(VISIBLE);
        bubbleLayout.setVisibility(INVISIBLE);
        dialogueLayout.setVisibility(INVISIBLE);
    }

    public void showBubble() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Elevation 0 in bubble mode and 1 in dialogue mode set the drawing order among
            // siblings on API 21 and above, so an open dialogue draws over neighbouring bubbles.
            setElevation(0);
            requestLayout();
        }
        updateNumberColor();
        justTextLayout.setVisibility(INVISIBLE);
        bubbleLayout.setVisibility(VISIBLE);
        dialogueLayout.setVisibility(INVISIBLE);
    }

    public void stopDialogue() {
        if (dialogueLayout.getVisibility() == VISIBLE) {
            // On API levels below 21 the audio button's playback is stopped here before returning
            // to the bubble; on 21 and above it is left as is.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                audioButton.stopAudio();
            }
            showBubble();
        }
    }

    public void adjustWidth(int maxWidth) {
        ViewGroup.LayoutParams params = dialogueRect.getLayoutParams();
        // The rect's current width plus 38dp of extra background must fit in maxWidth; otherwise
        // the rect shrinks by the overflow. Example: width 500, extra 76 and maxWidth 540 give an
        // overflow of 36, so the width becomes 464. Needs a laid-out view, because getWidth() is 0
        // before layout.
        int bgWidth = dialogueRect.getWidth() + StringUtils.dip2px(getContext(), 38.0F);
        if (bgWidth > maxWidth) {
            params.width = dialogueRect.getWidth() - (bgWidth - maxWidth);
        } else {
            params.width = dialogueRect.getWidth();
        }
        dialogueRect.setLayoutParams(params);
    }

    public void showDialogue() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(1);
            requestLayout();
        }
        justTextLayout.setVisibility(INVISIBLE);
        bubbleLayout.setVisibility(INVISIBLE);
        dialogueLayout.setVisibility(VISIBLE);
        layoutText();
    }

    /**
     * 设置内容
     * @param text
     * @param keyWords
     * @param bubbleWidth
     */
    public void setContent(String text, List<PictureBookInfo.QuestionContentBean.PictureBooksBean.PagesBean.SectionsBean.ParagraphBean.KeyWordsBean> keyWords, int bubbleWidth) {
        this.text = text;
        this.keyWords = keyWords;
        dialogueTextView.setText(text);
        justTextView.setText(text);
        dialogueTextView.setWidth(bubbleWidth);
        justTextView.setWidth(bubbleWidth);
        layoutText();
    }

    /**
     * 文字字号
     * @param bubbleWidth
     */
    public void setTextSizeFor(int bubbleWidth) {
        // Integer division in dip, so a width of 48 gives 16 and any width from 0 to 2 gives 0,
        // which falls back to 16.
        int textSize = bubbleWidth / 3;
        if (textSize == 0) {
            textSize = 16;
        }
        dialogueTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,textSize);
        justTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,textSize);
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public void setBubbleClickable(boolean clickable) {
        bubbleLayout.setClickable(clickable);
        updateNumberColor();
    }

    public boolean isBubbleClickable() {
        return bubbleLayout.isClickable();
    }

    private void updateNumberColor() {
        // The number is shown in one colour while the bubble is clickable and in another while it
        // is not, so users can tell whether the bubble reacts to taps.
        if (bubbleLayout.isClickable()) {
            bubbleNumberView.setTextColor(Color.parseColor("#2EAAF7"));
        } else {
            bubbleNumberView.setTextColor(Color.parseColor("#838383"));
        }
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
        audioButton.setAudioUrl(audioPath);
    }

    public void playAudio() {
        // Registering the listener before switchTo means status changes for this path are received
        // from the start of playback.
        AudioPlayManager.getInstance().addListener(this);
        AudioPlayManager.getInstance().switchTo(audioPath);
    }

    public void setBubbleNumber(String number) {
        bubbleNumber = number;
        bubbleNumberView.setText(number);
    }

    public String getBubbleNumber() {
        return bubbleNumber;
    }

    /**
     * 找到关键词在text中的位置，进行显示
     */
    final void layoutText() {
        // A null keyword list becomes empty, so the text is shown with no marks.
        if (keyWords == null) {
            keyWords = new ArrayList<>();
        }
        if (lineMarks == null) {
            lineMarks = new ArrayList<>();
            matchedKeyWords = new ArrayList<>();
            for (int i = 0; i < keyWords.size(); i++) {
                int start = text.toUpperCase().indexOf(keyWords.get(i).text.toUpperCase());
                if (start != -1) {
                    int end = start + keyWords.get(i).text.length();
                    HighlightRange item = new HighlightRange(start, end);
                    lineMarks.add(item);
                    matchedKeyWords.add(keyWords.get(i));
                }
            }
        }

        if(spannedText == null){
            spannedText = new SpannableStringBuilder(text);
            for (int i = 0; i < lineMarks.size(); i++) {
                HighlightRange range = lineMarks.get(i);
                int start = range.getStart();
                int end = range.getEnd();
                // Span index i lines up with matchedKeyWords index i; EXCLUSIVE_EXCLUSIVE keeps
                // text typed at either edge outside the span.
                spannedText.setSpan(new NewWordSpan(this, start, end,i), range.getStart(), range.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        dialogueTextView.setText(spannedText);
        // LinkMovementMethod makes any ClickableSpan in the text respond to taps.
        dialogueTextView.setMovementMethod(LinkMovementMethod.getInstance());
        dialogueTextView.setLines(lineMarks);
    }

    public int[] getOffsetCoords(TextView tv, int offset) {
        int[] offsetCoords = {0,0};
        // tv must already be laid out, because the coordinates are read from its Layout. The
        // result is the x of the offset and the top of its line, without padding.
        Layout layout = tv.getLayout();
        final int line = layout.getLineForOffset(offset);
        Rect lineBoundsRect = new Rect();
        layout.getLineBounds(line, lineBoundsRect);
        final int y = lineBoundsRect.top;
        final float x = layout.getPrimaryHorizontal(offset);
        layout.getSecondaryHorizontal(offset);
        offsetCoords[0] = (int)x;
        offsetCoords[1] = (int)y;
        return offsetCoords;
    }

    public void showPopup(View anchorView, String content, int offsetX, int offsetY){
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_view_pop,null);
        TextView tv_content = (TextView) contentView.findViewById(R.id.popup_content);
        tv_content.setText(content);

        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Measuring with UNSPECIFIED gives the content's natural size before the popup is shown,
        // which the centring below needs.
        contentView.measure(0,0);
        int textWidth = tv_content.getMeasuredWidth();
        int textHeight = tv_content.getMeasuredHeight();
        int[] tvOffsets = new int[2];

        popupWindow.setBackgroundDrawable(new BitmapDrawable());// 响应触屏等事件
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);// 获得焦点


        anchorView.getLocationOnScreen(tvOffsets);
        // Centred horizontally on the anchor x plus offsetX and placed its own height above the
        // anchor y. Example: anchor at (100, 500), offsetX 40, width 60, height 30 and offsetY 0
        // put it at (110, 470).
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, tvOffsets[0]+offsetX-textWidth/2, tvOffsets[1] -textHeight + offsetY);
        // new Handler() binds to the calling thread's Looper, so showPopup must run on a Looper
        // thread such as the main thread; PopupDismisser runs after 1500 ms.
        Handler handler = new Handler();
        handler.postDelayed(new PopupDismisser(this, popupWindow), 1500);
    }

    @Override
    public void onStatusChanged(String identify, PlayState state) {
        // The path check ignores events for other audio the shared manager plays, and the
        // clickable check ignores them while the bubble is already active.
        if (state == PlayState.Complete && identify.equals(audioPath) && !bubbleLayout.isClickable()) {
            showBubble();
            if (completionListener != null) {
                completionListener.onFinish();
            }
        }

        // Failure states follow the same path as completion, after a statistics event and a toast,
        // so the flow still continues.
        if (isPlayError(state) && identify.equals(audioPath)&& !bubbleLayout.isClickable()) {
                OralDialogUtils.sendStatistics("m_cm7nIMez",
                        "OC_audioplay_failed",
                        OralSession.getInstance().getSessionId(),
                        OralSession.getInstance().getCurrentStone().stone_id,
                        OralSession.getInstance().getCurrentStone().stone_type,
                        "交际练习",
                        state + "");
                OralDialogUtils.showToast("数据加载失败");
                showBubble();
                if (completionListener != null) {
                    completionListener.onFinish();
                }
        }
    }

    @Override
    public void onProgress(String identify, int progress, int duration) {

    }

    @Override
    public void onBufferUpdate(String identify, int downloadPercent) {

    }

    @Override
    public void onClick(View v) {
        // Taps do nothing until setBubbleClickable(true); the click listener is notified before
        // the statistics event is sent.
        if (v.getId() == R.id.bubble_layout && bubbleLayout.isClickable()) {
            if(clickListener != null ){
                clickListener.onBubbleClick(bubbleNumber);
            }
            OralDialogUtils.sendStatistics("m_cm7nIMez",
                    "OC_reading_practice_content_click",
                    OralSession.getInstance().getSessionId(),
                    OralSession.getInstance().getCurrentStone().stone_id,
                    text,
                    bubbleNumber);
        }
    }

    public void setCompletionListener(PictureBookRecordContract.FinishCallback completionListener) {
        this.completionListener = completionListener;
    }

    public void setBubbleClickListener(BubbleClickListener bubbleClickListener){
        this.clickListener = bubbleClickListener;
    }

    public interface BubbleClickListener{
        void onBubbleClick(String bubbleNumber);
    }

    public boolean isPlayError(PlayState mState) {
        // Nine states count as failure; Complete and every other state do not.
        return mState == PlayState.Null ||
                mState == PlayState.BufferErrorSpaceNoEnough ||
                mState == PlayState.BufferErrorFileNoFind ||
                mState == PlayState.BufferErrorInStream ||
                mState == PlayState.BufferError ||
                mState == PlayState.BufferErrorSaveError ||
                mState == PlayState.BufferErrorLockFile ||
                mState == PlayState.PlayError ||
                mState == PlayState.PlayErrorNoFile;
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the shared manager from calling back into a view that is no longer in a window.
        AudioPlayManager.getInstance().removeListener(this);
    }
}
