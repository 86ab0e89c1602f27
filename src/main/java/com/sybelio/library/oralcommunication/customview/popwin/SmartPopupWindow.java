/*
 * Wraps PopupWindow so a caller supplies only a content view: Builder stores the size, focus mode,
 * animation, background alpha and dismiss listener, and build() pushes them into the window
 * through show(). A later show call measures the content and turns a PopupAlignment pair plus
 * offsets into coordinates relative to an anchor. It then displays the popup either as a drop-down
 * or at window coordinates. The anchor, alignment, offsets and size live in package fields that
 * LayoutChangeListener uses to reposition after layout and that OutsideTouchListener uses as hit
 * bounds. When the background alpha is below 1, showing and dismissing animate the host Activity
 * window's alpha through DimInListener and DimOutListener.
 */
package com.sybelio.library.oralcommunication.customview.popwin;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.widget.PopupWindowCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * SmartPopupWindow
 * 一个PopupWindow封装,外部只需要提供需要展示的视图,就可完成展示,并提供设置一些属性
 * 除此之外还实现了位置变化时自适应,背景颜色透明度变化效果,一些动画
 */
public class SmartPopupWindow extends PopupWindow {

    /**
     * Requested size, WRAP_CONTENT until Builder.setSize; after layout, LayoutChangeListener
     * overwrites both with the content view's real pixel size.
     */
    int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * True when the popup was last shown through showAtLocation, which makes LayoutChangeListener
     * skip repositioning; showPositioned clears it, but its non-drop-down path calls
     * showAtLocation, which sets it again.
     */
    boolean showingAtLocation = true;
    /**
     * Anchor, alignment codes and offsets saved by the show methods for the later updatePosition
     * call; the defaults put the popup below the anchor and to its left.
     */
    View anchorView;
    int verticalPosition = PopupAlignment.AFTER;
    int horizontalPosition = PopupAlignment.BEFORE;
    int offsetX;
    int offsetY;
    private PopupWindow.OnDismissListener dismissListener;
    private Context context;
    private View contentView;
    /**
     * At 1.0 or above there is no dimming, because fadeIn and fadeOut both return early.
     */
    private float backgroundAlpha = 1.0f;
    private boolean focusable = true;
    /**
     * -1 means no style was chosen, so show() leaves PopupWindow's animation style untouched.
     */
    private int animationStyle = -1;
    /**
     * A single instance, so removeLayoutListener unregisters the same object that
     * addLayoutListener registered.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new LayoutChangeListener(this);

    public SmartPopupWindow(Context context) {
        this(context, null);
    }

    public SmartPopupWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // setWindowAlpha needs this context to be an Activity; with any other context, dimming
        // does nothing.
        this.context = context;
    }

    /**
     * 应用弹窗配置
     */
    public void show() {
        // Only applies the stored settings and displays nothing; contentView must be set before
        // this, because setFocusMode dereferences getContentView().
        setContentView(contentView);//视图
        setHeight(height);
        setWidth(width);
        setFocusMode(focusable);//焦点模式
        if (animationStyle != -1) {//动画
            setAnimationStyle(animationStyle);
        }
    }

    /**
     * 根据焦点模式设置
     *
     * @param focusMode 是否获取焦点
     */
    private void setFocusMode(boolean focusMode) {
        // Without window focus, the content view is made focusable in touch mode so its key
        // listener sees Back, and the touch interceptor classifies touches against the stored
        // width and height.
        if (!focusMode) {
            setFocusable(false);
            setOutsideTouchable(false);
            setBackgroundDrawable(null);
            getContentView().setFocusable(true);
            getContentView().setFocusableInTouchMode(true);
            getContentView().setOnKeyListener(new KeyDismissListener(this));
            setTouchInterceptor(new OutsideTouchListener(this));
        } else {
            //设置可获取焦点,则点击返回键和触摸其他地方时可以dismiss弹窗
            setFocusable(true);
            setOutsideTouchable(true);
            // A transparent background goes together with outside-touchable in the focusable mode.
            setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    /**
     * 重写并保存参数
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Flags this path so LayoutChangeListener only records the size; the alignment fields keep
        // their old values because no alignment is applied here.
        showingAtLocation = true;
        this.anchorView = parent;
        this.offsetX = x;
        this.offsetY = y;
        // The listener is added before super.showAtLocation so that the first layout pass after
        // showing triggers it.
        addLayoutListener(getContentView());
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * A drop-down anchored to parent with no offsets or adjustments; the same as showAnchored with
     * overlapAnchor true.
     */
    public void showDropDownAt(@NonNull View parent, int vertical, int horizontal) {
        showAnchored(parent, vertical, horizontal, true);
    }

    /**
     * Uses zero offsets; overlapAnchor picks between drop-down display and window coordinates.
     */
    public void showAnchored(@NonNull View parent, int vertical, int horizontal, boolean overlapAnchor) {
        showPositioned(parent, vertical, horizontal, 0, 0, overlapAnchor, 0, 0);
    }

    /**
     * The x and y offsets are added before alignment is computed, so they shift the base point at
     * the anchor's edge.
     */
    public void showAnchoredWithOffset(@NonNull View parent, int vertical, int horizontal, int x, int y) {
        showPositioned(parent, vertical, horizontal, x, y, true, 0, 0);
    }

    /**
     * The adjustments are subtracted after alignment, following the crossed mapping in
     * showPositioned's parameter docs.
     */
    public void showAnchoredAdjusted(@NonNull View parent, int vertical, int horizontal, int adjustX, int adjustY) {
        showPositioned(parent, vertical, horizontal, 0, 0, true, adjustX, adjustY);
    }

    /**
     * @param parent        锚点视图
     * @param vertical      垂直方向的对齐方式
     * @param horizontal    水平方向的对齐方式
     * @param offsetX       距离边的x轴距离
     * @param offsetY       距离边的y轴距离
     * @param overlapAnchor 为true时相对anchor以下拉方式显示并开启裁剪,否则按窗口坐标显示
     * @param adjustX       从y坐标中减去的偏移
     * @param adjustY       从x坐标中减去的偏移
     **/
    public void showPositioned(@NonNull View parent, int vertical, int horizontal, int offsetX, int offsetY,
                               boolean overlapAnchor, int adjustX, int adjustY) {
        // The Builder's dismiss listener is attached only on this path; calling showAtLocation
        // directly leaves it unset.
        setOnDismissListener(dismissListener);
        showingAtLocation = false;
        this.anchorView = parent;
        // Stored offsets already include the adjustments, with adjustY taken from x and adjustX
        // from y. For example, offsetX 10 with adjustY 4 stores 6, so updatePosition later reaches
        // the same point as the first show.
        this.offsetX = offsetX - adjustY;
        this.offsetY = offsetY - adjustX;
        this.verticalPosition = vertical;
        this.horizontalPosition = horizontal;
        // Dimming starts before the window appears and runs for 360 ms alongside the show.
        fadeIn();//显示后改变window透明度
        View contentView = getContentView();
        addLayoutListener(contentView);//添加监听视图layout变化的监听
        // With clipping on, PopupWindow keeps the popup inside the screen; with it off, the
        // computed coordinates are used unclipped.
        setClippingEnabled(overlapAnchor);
        // getWidth and getHeight return what show() set, either WRAP_CONTENT or a pixel size, and
        // toMeasureSpec converts them so the content can be measured before it is attached.
        final int widthSpec = toMeasureSpec(getWidth());//测量模式
        final int heightSpec = toMeasureSpec(getHeight());//测量模式
        contentView.measure(widthSpec, heightSpec);//测量
        final int measuredWidth = contentView.getMeasuredWidth();//测量后的尺寸
        final int measuredHeight = contentView.getMeasuredHeight();
        // For window coordinates, the base point moves to the anchor's bottom-left corner in the
        // window. Example: an anchor at (50, 200) that is 40 tall, with zero offsets, gives a base
        // of (50, 240).
        if (!overlapAnchor) {
            int[] location = new int[2];
            parent.getLocationInWindow(location);
            offsetX += location[0];
            offsetY += location[1] + parent.getHeight();
        }
        //计算对齐位置
        int y = computeVerticalPosition(parent, vertical, measuredHeight, offsetY);
        int x = computeHorizontalPosition(parent, horizontal, measuredWidth, offsetX);
        if (overlapAnchor) {
            // showAsDropDown measures its offsets from the anchor's bottom-left corner, which is
            // the same base the compute methods assume.
            PopupWindowCompat.showAsDropDown(this, parent, x - adjustY, y - adjustX, Gravity.NO_GRAVITY);
        } else {
            // This calls the overridden showAtLocation, which sets showingAtLocation back to true
            // and replaces the stored offsets with these final coordinates.
            showAtLocation(parent, Gravity.NO_GRAVITY, x - adjustY, y - adjustX);
        }
    }

    /**
     * 计算垂直方向位置
     */
    private int computeVerticalPosition(View anchor, int vertical, int desiredHeight, int offsetY) {
        // Starts at offsetY below the anchor's bottom edge. Example with an anchor 40 tall, a
        // popup 100 tall and offset 0: CENTER gives -70, BEFORE gives -140 (above the anchor),
        // ALIGN_EDGE gives -100 (bottoms aligned), ON_ANCHOR gives -40 (tops aligned), and AFTER
        // or any other code gives 0 (directly below).
        int y = offsetY;
        switch (vertical) {
            case PopupAlignment.CENTER: {
                y -= (desiredHeight / 2) + (anchor.getHeight() / 2);
                break;
            }
            case PopupAlignment.BEFORE: {
                y -= desiredHeight + anchor.getHeight();
                break;
            }
            case PopupAlignment.ALIGN_EDGE: {
                y -= desiredHeight;
                break;
            }
            case PopupAlignment.ON_ANCHOR: {
                y -= anchor.getHeight();
                break;
            }
        }
        return y;
    }

    /**
     * 计算水平方向位置
     */
    private int computeHorizontalPosition(View anchor, int horizontal, int desiredWidth, int offsetX) {
        // Starts at offsetX from the anchor's left edge. Example with an anchor 80 wide and a
        // popup 200 wide: CENTER gives -60, BEFORE gives -200 (left of the anchor), AFTER gives 80
        // (right of it), ALIGN_EDGE gives -120 (right edges aligned), and ON_ANCHOR or any other
        // code gives 0 (left edges aligned).
        int x = offsetX;
        switch (horizontal) {
            case PopupAlignment.CENTER: {
                x += (anchor.getWidth() / 2) - (desiredWidth / 2);
                break;
            }
            case PopupAlignment.BEFORE: {
                x -= desiredWidth;
                break;
            }
            case PopupAlignment.AFTER: {
                x += anchor.getWidth();
                break;
            }
            case PopupAlignment.ALIGN_EDGE: {
                x -= desiredWidth - anchor.getWidth();
                break;
            }
        }
        return x;
    }

    private static int toMeasureSpec(int measureSpec) {
        // Example: 300 becomes size 300 in EXACTLY mode, while WRAP_CONTENT gets UNSPECIFIED mode,
        // so the content measures at its own natural size.
        int size = View.MeasureSpec.getSize(measureSpec);
        int mode = getMeasureMode(measureSpec);
        return View.MeasureSpec.makeMeasureSpec(size, mode);
    }

    private static int getMeasureMode(int size) {
        // 0 is MeasureSpec.UNSPECIFIED and 1 << 30 is MeasureSpec.EXACTLY; only WRAP_CONTENT
        // selects UNSPECIFIED.
        switch (size) {
            case ViewGroup.LayoutParams.WRAP_CONTENT:
                return 0;
            default:
                return 1 << 30; //Exactly
        }
    }

    /**
     * 更新视图位置
     */
    final void updatePosition(int width, int height, @NonNull View anchor, int vertical, int horizontal,
                              int offsetX, int offsetY) {
        //更新视图位置
        update(anchor, computeHorizontalPosition(anchor, horizontal, width, offsetX),
                computeVerticalPosition(anchor, vertical, height, offsetY),
                width, height);
    }

    /**
     * Called both from LayoutChangeListener and from dismiss; a null content view is skipped, and
     * the removal method is chosen by API level because the newer name exists only from Jelly Bean
     * on.
     */
    final void removeLayoutListener() {
        if (getContentView() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                getContentView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            } else {
                getContentView().getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            }
        }
    }

    private void addLayoutListener(View contentView) {
        // Registers the shared field instance so that removeLayoutListener can match it later.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void dismiss() {
        // The window is dismissed first, then the Activity's alpha animates back, then the layout
        // listener is detached.
        super.dismiss();
        fadeOut();
        removeLayoutListener();
    }

    private void fadeIn() {
        // Animates the window alpha from 1.0 down to backgroundAlpha over 360 ms; for example, 0.5
        // ends at half alpha.
        if (backgroundAlpha >= 1.0f) return;
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, backgroundAlpha);
        animator.addUpdateListener(new DimInListener(this));
        animator.setDuration(360);
        animator.start();
    }

    private void fadeOut() {
        // Mirrors fadeIn, going from backgroundAlpha back to 1.0 over 360 ms.
        if (backgroundAlpha >= 1.0f) return;
        ValueAnimator animator = ValueAnimator.ofFloat(backgroundAlpha, 1.0f);
        animator.addUpdateListener(new DimOutListener(this));
        animator.setDuration(360);
        animator.start();
    }

    /**
     * 设置窗口的透明度
     */
    void setWindowAlpha(float alpha) {
        // Only an Activity context has a Window to change, so any other context leaves the screen
        // as it is.
        if (context == null || !(context instanceof Activity)) {
            return;
        }
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        // The attributes must be written back with setAttributes for the new alpha to take effect.
        window.setAttributes(lp);
    }

    @Override
    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        super.setOnDismissListener(onDismissListener);
    }

    /**
     * Creates the popup immediately, and each setter writes directly into that instance's fields,
     * so calls may come in any order before build().
     */
    public static class Builder {
        private SmartPopupWindow popup;

        private Builder(Activity context, View contentView) {
            popup = new SmartPopupWindow(context);
            popup.context = context;
            popup.contentView = contentView;
        }

        public static Builder create(Activity context, View contentView) {
            return new Builder(context, contentView);
        }

        /**
         * 设置弹窗大小
         */
        public Builder setSize(int width, int height) {
            popup.width = width;
            popup.height = height;
            return this;
        }

        /**
         * 设置弹窗退出和进场的动画
         */
        public Builder setAnimationStyle(int animationStyle) {
            popup.animationStyle = animationStyle;
            return this;
        }

        /**
         * 设置弹窗背景半透明
         */
        public Builder setBackgroundAlpha(float backgroundAlpha) {
            popup.backgroundAlpha = backgroundAlpha;
            return this;
        }

        /**
         * 设置获取PopupWindow的焦点
         */
        public Builder setFocusable(boolean focusable) {
            popup.focusable = focusable;
            return this;
        }

        /**
         * 设置弹窗dismiss时的监听
         */
        public Builder setDismissListener(PopupWindow.OnDismissListener dismissListener) {
            popup.dismissListener = dismissListener;
            return this;
        }

        /**
         * Dismisses the held popup, including its fade-out and listener removal.
         */
        public Builder dismissPopup() {
            popup.dismiss();
            return this;
        }

        /**
         * 创建弹窗
         */
        public SmartPopupWindow build() {
            // Applies the settings through show() and returns the popup; the caller still has to
            // call one of the show methods to display it.
            popup.show();
            return popup;
        }
    }
}
