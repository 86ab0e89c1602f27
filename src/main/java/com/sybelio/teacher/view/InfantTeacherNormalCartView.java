/*
 * Bar driven through the AssembleView callbacks: showPrompt sets its text or hides it, and
 * showQuestions opens a single-choice dialog. Taps on the preview button and the detail entry, and
 * cart-change events, are all forwarded to the presenter. Event 1007 is listened to only while the
 * view is attached; release also drops the listener and closes any open dialog. The dialog field
 * holds the last dialog shown, so that hide, showEmpty and reset can dismiss it.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.app.EventCenter;
import com.sybelio.dialog.DialogPriority;
import com.sybelio.library.dialog.AlertDialogFactory;
import com.sybelio.teacher.R;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.homework.contract.AssembleView;
import com.sybelio.teacher.homework.normal.set.c.HomeworkCartPresenter;
import com.sybelio.teacher.homework.normal.set.infant.presenter.PrimaryHomeworkSetPresenter;
import com.sybelio.teacher.view.checkbox.CheckItem;
import com.sybelio.teacher.view.checkbox.CheckboxDialog;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

/**
 * Bottom cart bar of the infant homework screens: the question count and time of the cart, a
 * detail entry that lists the question types, and the button that opens the preview to assign.
 * It stays hidden while the cart is empty or suppressed, and follows cart changes (event 1007).
 */
public class InfantTeacherNormalCartView extends RelativeLayout implements View.OnClickListener,
        EventCenter.EventListener, AssembleView {

    private TextView cartCountText;
    private TextView previewButton;
    private HomeworkCartPresenter presenter;
    /**
     * Last dialog built by showQuestions; null until the first one.
     */
    private CheckboxDialog dialog;
    /**
     * Read only in showPrompt; setSuppressCart(true) also hides the bar at once.
     */
    private boolean suppressCart = false;

    public InfantTeacherNormalCartView(Context context) {
        this(context, null);
    }

    public InfantTeacherNormalCartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        presenter = new PrimaryHomeworkSetPresenter(context, this);
        LayoutInflater.from(context).inflate(R.layout.infant_teacher_normal_cart_layout, this);
        cartCountText = (TextView) findViewById(R.id.cart_cnt);
        previewButton = (TextView) findViewById(R.id.preview_cart);
        previewButton.setOnClickListener(this);
        findViewById(R.id.teacher_cart_detail_info).setOnClickListener(this);
        // Runs after the views are bound, because the presenter answers through showPrompt.
        presenter.updatePrompt();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.preview_cart) {
            presenter.openPreview();
        } else if (v.getId() == R.id.teacher_cart_detail_info) {
            // Hands the presenter the bar's current text, count and time together.
            presenter.showCartList(cartCountText.getText().toString());
        }
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        if (event.code == 1007) {
            presenter.updatePrompt();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow, so a detached bar gets no cart
        // events.
        EventCenter.register(1007, this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventCenter.unregister(1007, this);
    }

    /**
     * Shows "<count>, <time>" with the count in blue, or hides the bar while the cart is empty
     * or suppressed.
     */
    @Override
    public void showPrompt(String questionCount, String content) {
        // An empty count and the count "0" both mean an empty cart.
        if (StringUtils.isEmpty(questionCount) || StringUtils.isEqual("0", questionCount) || suppressCart) {
            setVisibility(View.GONE);
            return;
        }
        String text = questionCount + ", " + content;
        SpannableString span = new SpannableString(text);
        // The colour stops where the question unit first occurs in questionCount; text starts with
        // questionCount, so the same indices hold in text. The first two characters are never
        // coloured. If the unit is at index 5, characters 2 to 4 turn blue; if it is missing (-1)
        // or at index 2 or less, no span is set.
        int end = questionCount.indexOf(HomeworkDataStore.getInstance().getQuestionUnit());
        if (end > 2) {
            span.setSpan(new ForegroundColorSpan(0xFF2384FF), 2, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        cartCountText.setText(span);
        setVisibility(View.VISIBLE);
    }

    @Override
    public void showQuestions(AlertDialogFactory.OnButtonClickListener positive,
            AlertDialogFactory.OnButtonClickListener negative, DialogPriority priority, ArrayList<CheckItem> items,
            String title, CheckboxDialog.SelectionListener listener) {
        dialog = TeacherDialogs.createItemSelectDialogWithTitles(getContext(), "确定", "取消", positive, negative,
                priority, items, title, listener);
        // One item at a time, without description lines.
        dialog.setSingleChoice(true);
        dialog.setShowDesc(false);
        dialog.show();
    }

    /** The cart list was closed: any question dialog left open goes too. */
    @Override
    public void showEmpty() {
        hide();
    }

    @Override
    public View getContentView() {
        return this;
    }

    @Override
    public void hide() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** A popup of the presenter was closed: any question dialog left open goes too. */
    @Override
    public void reset() {
        hide();
    }

    public void setPreviewText(String text) {
        previewButton.setText(text);
    }

    /** While true the bar stays hidden; applied at the next prompt. */
    public void setSuppressCart(boolean suppressCart) {
        this.suppressCart = suppressCart;
        // Clearing the flag does not show the bar; the next showPrompt with a non-empty count
        // does.
        if (suppressCart) {
            setVisibility(View.GONE);
        }
    }

    /** Called by the screen as it goes away. */
    public void release() {
        // Unregisters here too, so the bar stops hearing cart changes even before it is detached.
        EventCenter.unregister(1007, this);
        hide();
    }
}
