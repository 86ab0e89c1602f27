/*
 * Bottom bar holding a tips button, a record panel and a next button. It moves vertically through
 * translationY and opens two anchored popups when tips is tapped. Tips taps report a statistics
 * event chosen by the current stone type from OralSession. It also keeps a resumable timer per
 * stone id and tag: startTiming resumes from the time stored in preferences, onDetachedFromWindow
 * saves the running time, and takeElapsedTime returns it and clears it. The context must be an
 * Activity, because showPopups casts it.
 */
package com.sybelio.library.oralcommunication.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybelio.library.oralcommunication.R;
import com.sybelio.library.oralcommunication.customview.popwin.SmartPopupWindow;
import com.sybelio.library.oralcommunication.manager.OralDialogUtils;
import com.sybelio.library.oralcommunication.manager.OralSession;
import com.sybelio.library.oralcommunication.player.ClickThrottle;
import com.sybelio.utils.PreferenceUtil;
import com.sybelio.utils.StringUtils;

public class InteractiveBottomBar extends FrameLayout implements View.OnClickListener {

    private FrameLayout tipsLayout;
    ImageView tipsImage;
    RecordPanelLayout recordPanel;
    private TextView tipTitle, tipContent;
    private ImageView tipImage;
    private FrameLayout nextLayout;
    private TextView nextText;
    /**
     * Rebuilt by every showPopups call; it shows the bubble view anchored to the tips button.
     */
    SmartPopupWindow.Builder bubblePopup;
    private SmartPopupWindow.Builder tipsPopup;
    private View popupView, bubbleView;
    private NextClickListener nextClickListener;
    BottomBarListener bottomBarListener;

    private static final int ANIMATION_DURATION = 200;
    private final Interpolator interpolator = new AccelerateDecelerateInterpolator();
    /**
     * Starts true and is updated only by animateBar, which stores its first argument here.
     */
    private boolean shown = true;
    private Context context;
    /**
     * While true, onClick ignores every click on the tips, next and popup image views.
     */
    private boolean clickLocked = false;
    /**
     * Zero means no timer is running. Otherwise it holds now minus the previously saved elapsed
     * time, so elapsed time keeps adding up across detaches.
     */
    private long sessionStartTime = 0;
    /**
     * Second part of the preference key, stone id + "_" + tag.
     */
    private String currentTag = "";

    public InteractiveBottomBar(@NonNull Context context) {
        super(context);
        // The order matters: bindClicks uses the views that init looks up from the layout just
        // inflated.
        LayoutInflater.from(context).inflate(R.layout.layout_view_tips, this);
        init(context);
        bindClicks();
    }

    public InteractiveBottomBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_view_tips, this);
        init(context);
        bindClicks();
    }

    public void init(Context context) {
        this.context = context;
        setBackgroundColor(Color.parseColor("#00000000")); // force onDraw() call
        // The popup and bubble views are inflated without attaching them to this bar; they only
        // serve as popup content.
        popupView = LayoutInflater.from(context).inflate(R.layout.layout_view_tips_popwin, this, false);
        bubbleView = LayoutInflater.from(context).inflate(R.layout.layout_view_tips_bubble, this, false);
        tipTitle = popupView.findViewById(R.id.tv_tip);
        tipContent = popupView.findViewById(R.id.tv_content);
        tipImage = popupView.findViewById(R.id.img_tip);
        tipsLayout = findViewById(R.id.tips_fl);
        tipsImage = findViewById(R.id.tips_img);
        recordPanel = findViewById(R.id.record_panel_btn);
        nextLayout = findViewById(R.id.next_fl);
        nextText = findViewById(R.id.next_tv);
        showPopups();
    }

    /**
     * Creates new builders on each call, so any change to the popup views shows on the next build.
     * Only the tips popup gets the dismiss listener.
     */
    public void showPopups() {
        tipsPopup = SmartPopupWindow.Builder.create((Activity) context, popupView).setSize(dpToPx(300), LayoutParams.WRAP_CONTENT);
        bubblePopup = SmartPopupWindow.Builder.create((Activity) context, bubbleView);
        tipsPopup.setDismissListener(new TipDismissListener(this));
    }

    private void bindClicks() {
        tipsLayout.setOnClickListener(this);
        nextLayout.setOnClickListener(this);
        tipImage.setOnClickListener(this);
    }

    /**
     * Last non-null content given to setTipContent; it is sent along with the tips-click
     * statistics.
     */
    String tipText = "";

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (!clickLocked) {
            if (id == R.id.tips_fl) {
                // The event name depends on the stone type. Any other type sends nothing, but the
                // popups below still open. A current stone must exist here.
                if (StringUtils.equals(OralSession.getInstance().getCurrentStone().stone_type, "INTERACTIVE_CONVERSATION")) {  // 点击对话练习的提示按钮弹窗
                    OralDialogUtils.sendStatistics("m_cm7nIMez", "OC_conversation_practice_tips_click", OralSession.getInstance().getSessionId(), OralSession.getInstance().getCurrentStone().stone_id, tipText, "未显示提示弹窗");
                } else if (StringUtils.equals(OralSession.getInstance().getCurrentStone().stone_type, "INTERACTIVE_PICTURE_BOOK")) {  // 点击绘本练习的提示按钮弹窗
                    OralDialogUtils.sendStatistics("m_cm7nIMez", "OC_reading_practice_tips_click", OralSession.getInstance().getSessionId(), OralSession.getInstance().getCurrentStone().stone_id, tipText, "未显示提示弹窗");
                } else if (StringUtils.equals(OralSession.getInstance().getCurrentStone().stone_type, "INTERACTIVE_VIDEO")) {  // 点击视频朗读/英语秀的提示按钮弹窗
                    OralDialogUtils.sendStatistics("m_cm7nIMez", "OC_video_practice_tips_click", OralSession.getInstance().getSessionId(), OralSession.getInstance().getCurrentStone().stone_id, tipText, "未显示提示弹窗");
                }

                // Starts the frame animation only when the tips image holds an AnimationDrawable.
                if (tipsImage != null && tipsImage.getDrawable() != null && tipsImage.getDrawable() instanceof AnimationDrawable) {
                    ((AnimationDrawable) tipsImage.getDrawable()).start();
                }
                if (tipsPopup != null && bubblePopup != null) {
                    // Each tap builds fresh popups from the builders: the bubble anchors to the
                    // tips button and the tips panel anchors to the record panel. The listener is
                    // notified only when both builders exist.
                    bubblePopup.build().showAnchoredAdjusted(tipsLayout, 1, 2, 0, 90);
                    tipsPopup.build().showAnchoredAdjusted(recordPanel, 1, 0, 40, 0);
                    if (bottomBarListener != null) {
                        bottomBarListener.onTipsClick();
                    }
                }

            } else if (id == R.id.next_fl) {
                // When ClickThrottle.isDoubleClick reports true, the tap is dropped before
                // anything is locked or reported.
                if (ClickThrottle.isDoubleClick()) {
                    return;
                }
                // The record panel is locked before the listener runs. nextClickListener must have
                // been set, because it is called without a null check.
                recordPanel.setLocked(true);
                nextClickListener.onNextClick(v);

                long delayMillis = 300;
                // BottomBarHideTask runs 300 ms later on the calling thread's Looper.
                new Handler().postDelayed(new BottomBarHideTask(this), delayMillis);

            } else if (id == R.id.img_tip) {
                // The image inside the tips popup closes that popup.
                tipsPopup.dismissPopup();
            }
        }
    }

    public void setClickLocked(boolean clickLocked) {
        this.clickLocked = clickLocked;
    }

    /**
     * A null title keeps the previous one.
     */
    public void setTipTitle(String title) {
        if (title != null) {
            tipTitle.setText(title);
        }
    }

    /**
     * A null content keeps the previous text and tipText, but the popups are still rebuilt.
     */
    public void setTipContent(String content) {
        if (content != null) {
            tipText = content;
            tipContent.setText(content);
        }
        showPopups();
    }

    public TextView getNextText() {
        return nextText;
    }

    public void setNextVisible(boolean show) {
        if (show) {
            nextLayout.setVisibility(VISIBLE);
        } else {
            // INVISIBLE keeps the next button's space in the layout, so neighbouring views do not
            // shift.
            nextLayout.setVisibility(INVISIBLE);
        }
    }

    public void setNextText(String content) {
        nextText.setText(content);
    }

    public RecordPanelLayout getRecordPanel() {
        return recordPanel;
    }

    public void showBar() {
        showBarWithAnimation(true);
    }

    public void hideBar() {
        hideBarWithAnimation(true);
    }

    /**
     * Enables tap-to-record on the panel before moving the bar. Hiding leaves this setting as it
     * is.
     */
    public void showBarWithAnimation(boolean anim) {
        recordPanel.setTapToRecord(true);
        animateBar(false, anim, false);
    }

    public void hideBarWithAnimation(boolean anim) {
        animateBar(true, anim, false);
    }

    public boolean isBarShown() {
        return shown;
    }

    /**
     * The first argument is stored in shown and picks the offset: true gives translationY 0 and
     * false gives the full height. showBarWithAnimation passes false and hideBarWithAnimation
     * passes true. A call that repeats the stored value is ignored unless force is set. For
     * example, with a height of 120 and false, the bar slides to translationY 120 over 200 ms.
     */
    final void animateBar(boolean shown, boolean anim, boolean force) {
        if (this.shown != shown || force) {
            this.shown = shown;
            int h = getHeight();
            // Before the first measure the height is 0, so the move is handed to a pre-draw
            // listener along with the requested state. shown is already updated at this point. If
            // the observer is not alive, the code falls through and uses an offset of 0.
            if (h == 0 && !force) {
                // The bar hasn't been measured yet, we'll
                // do the animation once we do know the height.
                final ViewTreeObserver observer = getViewTreeObserver();
                if (observer.isAlive()) {
                    observer.addOnPreDrawListener(new LayoutPreDrawListener(this, shown, anim));
                    return;
                }
            }
            int offset = shown ? 0 : h;
            if (anim) {
                animate().setInterpolator(interpolator).setDuration(ANIMATION_DURATION).translationY(offset);
            } else {
                ViewCompat.setTranslationY(this, offset);
            }
        }
    }

    public void setBottomBarListener(BottomBarListener bottomBarListener) {
        this.bottomBarListener = bottomBarListener;
    }

    public void setNextClickListener(NextClickListener nextClickListener) {
        this.nextClickListener = nextClickListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Saves the running time so a later startTiming with the same stone and tag resumes it.
        // For example, a timer started at 10000 ms with nothing saved and detached at 25000 saves
        // 15000.
        if (sessionStartTime != 0 && !StringUtils.isEmpty(currentTag)) {
            long currentTime = System.currentTimeMillis() - this.sessionStartTime;
            String keyStr = OralSession.getInstance().getCurrentStone().stone_id + "_" + this.currentTag;
            PreferenceUtil.putLong(OralSession.shareSetKey, keyStr, currentTime);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Continuing the example, startTiming at 40000 with 15000 saved sets the start to 25000, so
     * elapsed time continues from 15 s.
     */
    public void startTiming(String tag) {
        this.currentTag = tag;
        String keyStr = OralSession.getInstance().getCurrentStone().stone_id + "_" + this.currentTag;
        long lastTime = PreferenceUtil.getLong(OralSession.shareSetKey, keyStr, 0L);
        this.sessionStartTime = System.currentTimeMillis() - lastTime;
    }

    /**
     * Returns 0 when no timer is running. Otherwise it returns the elapsed milliseconds, deletes
     * the saved value and clears the timer, so a second call returns 0.
     */
    public long takeElapsedTime() {
        long currentTime;
        if (sessionStartTime == 0) {
            currentTime = sessionStartTime;
        } else {
            currentTime = System.currentTimeMillis() - sessionStartTime;
            String keyStr = OralSession.getInstance().getCurrentStone().stone_id + "_" + this.currentTag;
            PreferenceUtil.remove(OralSession.shareSetKey, keyStr);
            this.sessionStartTime = 0;
            this.currentTag = "";
        }
        return currentTime;
    }

    /**
     * Adding 0.5 before truncating rounds positive values to the nearest pixel; for example, 3 dp
     * at density 1.5 gives 4.5 + 0.5, which becomes 5.
     */
    public int dpToPx(int dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5);
    }

    /**
     * onTipsClick fires after the tips popups are shown.
     */
    public interface BottomBarListener {
        void onTipsClick();

        void onTipsDismiss();
    }

    public interface NextClickListener {
        void onNextClick(View v);
    }

}
