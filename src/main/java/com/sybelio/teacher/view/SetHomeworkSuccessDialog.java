/*
 * A BaseDialog showing a title, an optional icon above it and two buttons, each routing taps to
 * its own callback through a small listener class. Only the full constructor stores the texts,
 * callbacks, icon and context. The views are bound in onCreate, so these values must be in place
 * before the dialog is first created.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.sybelio.dialog.BaseDialog;
import com.sybelio.dialog.DialogPriority;
import com.sybelio.library.dialog.AlertDialogFactory.OnButtonClickListener;
import com.sybelio.teacher.R;
import com.sybelio.utils.StringUtils;

public class SetHomeworkSuccessDialog extends BaseDialog {

    private Button negativeButton;

    private Button positiveButton;

    private TextView titleView;

    /**
     * Package-private so PositiveButtonListener can read it at click time; a null value makes taps
     * do nothing.
     */
    OnButtonClickListener positiveCallback;

    private String positiveText;

    /**
     * Read by NegativeButtonListener at click time; a null value makes taps do nothing.
     */
    OnButtonClickListener negativeCallback;

    private String negativeText;

    private String titleText;

    private int iconRes;

    private Context context;


    /**
     * These constructors leave the texts and callbacks null and the icon 0, so no icon is drawn.
     */
    public SetHomeworkSuccessDialog(Context context) {
        super(context);
    }

    public SetHomeworkSuccessDialog(Context context, DialogPriority priority) {
        super(context, priority);
    }

    public SetHomeworkSuccessDialog(Context context, int theme, DialogPriority priority) {
        super(context, theme, priority);
    }

    public SetHomeworkSuccessDialog(Context context, OnButtonClickListener positiveCallback, OnButtonClickListener negativeCallback, DialogPriority priority, String positiveText, String negativeText,
                                    String titleText, int iconRes) {
        super(context, priority);
        this.context = context;
        this.positiveCallback = positiveCallback;
        this.negativeCallback = negativeCallback;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.titleText = titleText;
        this.iconRes = iconRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before bindViews, because its findViewById calls search inside
        // it.
        super.setContentView(R.layout.teacher_dialog_set_homework_success_layout);

        bindViews();
    }

    private void bindViews() {
        this.negativeButton = (Button) findViewById(R.id.teacher_set_homework_success_dialog_negative_button);
        negativeButton.setOnClickListener(new NegativeButtonListener(this));
        negativeButton.setText(negativeText);

        this.positiveButton = (Button) findViewById(R.id.teacher_set_homework_success_dialog_positive_button);
        positiveButton.setOnClickListener(new PositiveButtonListener(this));
        positiveButton.setEnabled(true);
        positiveButton.setText(positiveText);
        this.titleView = (TextView) findViewById(R.id.teacher_set_homework_success_title);
        // An empty title leaves the layout's own title text in place.
        if(!StringUtils.isEmpty(titleText)){
            this.titleView.setText(titleText);
        }
        // show the icon above the title when a drawable resource is given
        if (iconRes != -1 && iconRes != 0){
            // Both -1 and 0 mean no icon. Bounds are set by hand because setCompoundDrawables,
            // unlike its WithIntrinsicBounds variant, uses the drawable's existing bounds.
            Drawable img = context.getResources().getDrawable(iconRes);
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            titleView.setCompoundDrawables(null,img,null,null);
        }
    }
}
