/*
 * Holds one chat row whose layout and view lookups depend on a side flag fixed at construction.
 * Only the right-hand layout supplies the translate, voice, English-text and group views.
 * showPopup inflates a small text popup, measures it, centres it horizontally on an anchor point
 * just above the anchor, and schedules its own dismissal; on dismissal a listener hides the status
 * bar again. getCursorPosition turns a character offset into pixel coordinates inside a laid-out
 * TextView, and isMusicPlaying asks the system audio service.
 */
package com.sybelio.library.oralcommunication.dialogue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Handler;
import android.text.Layout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.library.oralcommunication.R;
import com.sybelio.library.oralcommunication.customview.AudioImgView;
import com.sybelio.library.oralcommunication.customview.DefineTextLineView;
import com.sybelio.library.oralcommunication.customview.bar.BarUtils;

public class ChatViewHolder extends BaseViewHolder {

    protected boolean left;
    // 左侧以及右侧默认view
    protected ImageView avatarView;
    protected LinearLayout contentLayout;
    // 以下仅右侧布局使用
    protected RelativeLayout rightShowLayout;
    protected ImageView translateView;
    protected AudioImgView voiceView;
    protected DefineTextLineView englishTextView;
    protected RelativeLayout rightGroupLayout;

    /**
     * left is set before initViews runs because initViews branches on it; super has already
     * inflated the layout that matches it.
     */
    public ChatViewHolder(Context context, ViewGroup root, boolean left) {
        super(context, root, left ?
                R.layout.layout_view_interactive_left : R.layout.layout_view_interactive_right);
        this.left = left;
        initViews();
    }

    public boolean isLeft() {
        return left;
    }

    public void initViews() {
        if (left) {
            avatarView = itemView.findViewById(R.id.chat_left_iv_avatar);
            contentLayout = itemView.findViewById(R.id.chat_left_layout_content);
        } else {
            avatarView = itemView.findViewById(R.id.chat_right_iv_avatar);
            contentLayout = itemView.findViewById(R.id.chat_right_layout_content);
            rightShowLayout = itemView.findViewById(R.id.right_show_ly);
            translateView = itemView.findViewById(R.id.character_translate);
            voiceView = itemView.findViewById(R.id.img_voice);
            englishTextView = itemView.findViewById(R.id.tv_en);
            rightGroupLayout = itemView.findViewById(R.id.ry_right_group);
        }
    }

    @Override
    public void bindData(Object item) {

    }

    /**
     * Example: anchor at (200, 800) on screen, offsets (40, 10) and a 120x50 px text gives x = 200
     * + 40 - 60 = 180 and y = 800 - 50 + 10 = 760. The status-bar height is also subtracted from y
     * when the adjustment applies.
     */
    public void showPopup(View popupView, String text, int offsetX_px,
                          int offsetY_px, boolean adjustForStatusBar) {

        View contentView = LayoutInflater.from(getContext()).inflate(
                R.layout.layout_view_pop, null);
        TextView tv = contentView.findViewById(R.id.popup_content);
        tv.setText(text);
        PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // measure(0, 0) passes UNSPECIFIED specs, so the text view reports its natural size before
        // the popup is shown; that size is needed to centre and lift it.
        contentView.measure(0, 0);

        int popupWindowWidth = tv.getMeasuredWidth();
        int popupWindowHeight = tv.getMeasuredHeight();

        int[] location = new int[2];

        // A background drawable plus outside-touchable lets a tap outside close the popup, and
        // focusable lets the popup take key events such as back.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupView.getLocationOnScreen(location);
        int finalShowY;
        // The bar height is subtracted only when the caller asks for it and the bar is showing;
        // both casts require the context to be an Activity.
        if (adjustForStatusBar && BarUtils.isBarShown((Activity) getContext())) {
            finalShowY = location[1]
                    - popupWindowHeight
                    + offsetY_px
                    - BarUtils.getBarHeight((Activity) getContext());
        } else {
            finalShowY = location[1] - popupWindowHeight + offsetY_px;
        }
        popupWindow.showAtLocation(popupView, Gravity.NO_GRAVITY, location[0]
                + offsetX_px - popupWindowWidth / 2, finalShowY);

        popupWindow.setOnDismissListener(new OnPopupDismissListener(this));

        // new Handler() binds to the calling thread's looper, so this must run on a looper thread
        // such as the main one; the popup closes 1500 ms later unless dismissed sooner.
        Handler handler = new Handler();
        handler.postDelayed(new PopupDismissRunnable(this, popupWindow), 1500);
    }

    /**
     * 获取点击文字的位置（focus）
     */
    public int[] getCursorPosition(View view, int focusCharacterOffset) {
        // The x is the character's primary horizontal position and the y is the top of its line,
        // both relative to the TextView's layout rather than the screen. The view must already be
        // laid out or getLayout returns null.
        int[] position = new int[2];

        TextView tv = (TextView) view;
        Layout layout = tv.getLayout();
        Rect bounds = new Rect();
        layout.getLineBounds(layout.getLineForOffset(focusCharacterOffset),
                bounds);
        int min = bounds.top;
        int max = bounds.bottom;

        float x1 = layout.getPrimaryHorizontal(focusCharacterOffset);
        float x2 = layout.getSecondaryHorizontal(focusCharacterOffset);

        position[0] = (int) x1;
        position[1] = min;

        return position;
    }

    /**
     * Reports whether any music stream on the device is active, not only audio started here.
     */
    public boolean isMusicPlaying() {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(
                Context.AUDIO_SERVICE);
        return audioManager.isMusicActive();
    }

}
