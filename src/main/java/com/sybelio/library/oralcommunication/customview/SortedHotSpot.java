/*
 * Hotspot marker made of a pulsing dashed ring and a hand animation. When clicked it hides itself,
 * calls a FinishCallback and logs a statistic. setSize scales the ring to a radius, places the
 * hand relative to it, and then shifts the whole view so that its position marks its centre. Each
 * attach starts the ring's alpha pulse and posts SortedHotSpotShowTask three seconds later;
 * detaching cancels the hand animation and the pulse.
 */
package com.sybelio.library.oralcommunication.customview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.sybelio.library.oralcommunication.R;
import com.sybelio.library.oralcommunication.contract.PictureBookRecordContract;
import com.sybelio.library.oralcommunication.manager.OralDialogUtils;
import com.sybelio.library.oralcommunication.manager.OralSession;
import com.sybelio.utils.StringUtils;

public class SortedHotSpot extends RelativeLayout implements View.OnClickListener {

    View ringLayout;
    LottieAnimationView handAnimationView;
    ImageView dashRing;
    PictureBookRecordContract.FinishCallback clickListener;
    private ObjectAnimator alphaAnimator;

    public SortedHotSpot(Context context) {
        this(context, null);
    }

    public SortedHotSpot(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SortedHotSpot(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_view_sorted_hotspot, this);
        ringLayout = findViewById(R.id.ring_layout);
        handAnimationView = (LottieAnimationView) findViewById(R.id.hand_animation_view);
        dashRing = (ImageView) findViewById(R.id.dash_ring);
        ringLayout.setOnClickListener(this);
    }

    public void setSize(final int radius) {
        // Example: radius 60 gives a ring 120 px square. The hand height is (int)(120 × 0.66) =
        // 79, clamped to 50–70 dp in pixels (70 at density 1), and the hand is offset by (int)(120
        // × 0.55) = 66 and 60 px.
        final int size = radius * 2;
        ViewGroup.LayoutParams layoutParams = this.ringLayout.getLayoutParams();
        layoutParams.width = size;
        layoutParams.height = size;
        this.ringLayout.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams aovParams = (LayoutParams) this.handAnimationView.getLayoutParams();
        final int minHandSize = StringUtils.dip2px(getContext(), 50);
        final int maxHandSize = StringUtils.dip2px(getContext(), 70);
        aovParams.height = (int) (size * 0.66);
        if (aovParams.height < minHandSize) {
            aovParams.height = minHandSize;
        }
        if (aovParams.height > maxHandSize) {
            aovParams.height = maxHandSize;
        }
        // The hand is kept square, with its width matching the clamped height.
        aovParams.width = aovParams.height;
        aovParams.leftMargin = (int) (size * 0.55);
        aovParams.topMargin = (int) (size * 0.5);
        handAnimationView.setLayoutParams(aovParams);
        // Centring runs after the new params are set so that its measure pass uses the updated
        // sizes.
        centerView();
    }

    /**
     * Shifts this view by half its measured size, so that its position marks its center.
     */
    private void centerView() {
        // measure(0, 0) uses unspecified specs, so the result is the content's natural size and is
        // available before any layout pass.
        measure(0, 0);
        int measuredWidth = this.getMeasuredWidth() / 2;
        int measuredHeight = this.getMeasuredHeight() / 2;
        // A zero-duration animation applies the translation at once; for example, a 120 by 120
        // measure moves the view by -60, -60.
        this.animate().translationX(-measuredWidth).translationY(-measuredHeight).setDuration(0).start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The animator is created again on every attach, so re-attaching restarts the pulse at
        // alpha 0.4.
        alphaAnimator = ObjectAnimator.ofFloat(dashRing, "alpha", 0.4f, 1f);
        alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        alphaAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        alphaAnimator.setDuration(1000);
        alphaAnimator.start();
        postDelayed(new SortedHotSpotShowTask(this), 3000L);
    }

    @Override
    protected void onDetachedFromWindow() {
        // alphaAnimator is set by onAttachedToWindow, which always runs before a detach.
        handAnimationView.cancelAnimation();
        alphaAnimator.cancel();
        super.onDetachedFromWindow();
    }

    public void setOnHotSpotClickListener(PictureBookRecordContract.FinishCallback listener) {
        this.clickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // A click counts only once a callback is set; without one, the hotspot stays visible and
        // nothing is logged.
        if (v.getId() == R.id.ring_layout && clickListener != null) {
            // The hotspot is hidden before the callback runs, so the callback already sees it
            // gone.
            setVisibility(GONE);
            if (clickListener != null) {
                clickListener.onFinish();
            }
            OralDialogUtils.sendStatistics("m_cm7nIMez"
                    , "OC_reading_practice_hotspot_click"
                    , OralSession.getInstance().getSessionId()
                    , OralSession.getInstance().getCurrentStone().stone_id);
        }
    }
}
