/*
 * Full-screen, low-priority dialog showing a rating, an audio view, a next button and a back
 * image. The constructor only stores values. onCreate inflates the layout, finds the views, wires
 * both buttons to onClick and copies the stored values into them. show then stretches the window
 * to the parent size, and clicks are routed by view id to the next or back callback.
 */
package com.sybelio.library.oralcommunication.customview;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybelio.library.oralcommunication.R;
import com.sybelio.dialog.BaseDialog;
import com.sybelio.dialog.DialogPriority;

public class VideoDialog extends BaseDialog implements View.OnClickListener {
    private View contentView;
    private Context context;
    private RatingBar ratingBar;
    private ImageView backButton;
    private AudioImgView voiceView;
    private TextView nextButton;
    private ActionCallback nextListener;
    private ActionCallback backListener;
    private int ratingValue;
    private String voiceUrl;
    private String nextText;
    private boolean cancelOnTouchOutside;

    /**
     * cancelListener is optional. Both callbacks are only kept here for onClick.
     */
    public VideoDialog(Context paramContext, int theme, int rateValue, String vioceUrl, String nextText, boolean cancelOnTouchOutside, ActionCallback nextActionCallback, ActionCallback backActionCallback, DialogInterface.OnCancelListener cancelListener) {
        super(paramContext, theme, DialogPriority.LOW);
        this.ratingValue = rateValue;
        this.voiceUrl = vioceUrl;
        this.nextText = nextText;
        this.cancelOnTouchOutside = cancelOnTouchOutside;
        this.context = paramContext;
        this.nextListener = nextActionCallback;
        this.backListener = backActionCallback;
        if (cancelListener != null) {
            setOnCancelListener(cancelListener);
        }
    }

    @Override
    protected void onCreate(Bundle BundleInstance) {
        super.onCreate(BundleInstance);
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_view_video_dialog, null);
        setContentView(contentView);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        ratingBar = (RatingBar) findViewById(R.id.dialog_rating_bar);
        backButton = (ImageView) findViewById(R.id.img_back);
        voiceView = (AudioImgView) findViewById(R.id.dialog_voice);
        nextButton = (TextView) findViewById(R.id.dialog_next);
        nextButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // bindData must come after the lookups above, because the view fields are null before
        // onCreate runs.
        bindData();
    }

    private void bindData() {
        ratingBar.setRating(ratingValue);
        voiceView.setAudioUrl(voiceUrl);
        nextButton.setText(nextText);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_next) {
            if (nextListener != null) {
                nextListener.onAction();
            }
        } else if (id == R.id.img_back) {
            // Unlike next, the back callback is called without a null check, so it must be
            // supplied when the dialog is built.
            backListener.onAction();
        }
    }

    @Override
    public void show() {
        super.show();
        // The size is set after super.show. Clearing the decor padding removes the inset around
        // the content, so MATCH_PARENT fills the screen.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
    }
}
