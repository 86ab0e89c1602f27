/*
 * Shows a bottom-anchored dialog that lists text options, marks one as selected and reports the
 * tapped option to a listener. The title and option list can be set before or after onCreate: each
 * setter stores the value and touches views only once onCreate has looked them up, and onCreate
 * applies whatever was stored. Each option row gets an OptionClickListener, which dismisses the
 * dialog and then calls the listener with the row view, its text and its index.
 */
package com.sybelio.teacher.homework.mock.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.dialog.BaseDialog;
import com.sybelio.dialog.DialogPriority;
import com.sybelio.teacher.R;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/***
 * 底部选择对话框
 */
public class BottomListDialog extends BaseDialog implements View.OnClickListener {

    private TextView titleText;
    private ImageView backButton;
    private LinearLayout optionsContainer;
    /**
     * Starts empty so renderOptions can run before setOptions; setOptions stores the caller's list
     * itself rather than a copy.
     */
    private List<String> options = new ArrayList<>();
    /**
     * Index of the row marked selected at render time. It is not checked against the option count,
     * so an out-of-range value leaves no row selected.
     */
    private int selectedIndex = 0;
    private Context context;
    private String title;
    /**
     * Package-visible so OptionClickListener can read it when a row is tapped; while it is null, a
     * tap only dismisses the dialog.
     */
    OnOptionSelectedListener listener;

    public BottomListDialog(Context context, int theme, DialogPriority priority) {
        super(context, R.style.teacher_BottomDialog, priority);
        this.context = context;
        // The window is laid out here, before onCreate: bottom gravity, full display width in
        // pixels, and a height of 240 dp converted to pixels by StringUtils.dpToPx.
        Window mywindow = getWindow();
        mywindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = mywindow.getAttributes();
        lp.x = 0;
        lp.y = -20;
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        lp.height = StringUtils.dpToPx(240.0F);
        lp.alpha = 9;
        mywindow.setAttributes(lp);
    }

    public BottomListDialog(Context context) {
        this(context, R.style.teacher_BottomDialog, DialogPriority.MEDIUM);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_bottom_listview_dialog_layout);

        titleText = (TextView) findViewById(R.id.teacher_set_bottom_name);
        backButton = (ImageView) findViewById(R.id.teacher_set_bottom_back);
        optionsContainer = (LinearLayout) findViewById(R.id.mock_bottom_group);
        backButton.setOnClickListener(this);
        // The title may have been stored by setDialogTitle before the views existed; if it is
        // empty, the layout's own text stays.
        if (!StringUtils.isEmpty(title)) {
            titleText.setText(title);
        }
        // Options set before onCreate were skipped by renderOptions because optionsContainer was
        // still null; this call draws them.
        renderOptions();
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void show() {
        super.show();
    }

    public void setDialogTitle(String title) {
        this.title = title;
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    public void setOptions(List<String> options) {
        this.options = options;
        renderOptions();
    }

    /**
     * Takes effect on the next renderOptions call, which happens on the next setOptions or in
     * onCreate; rows already drawn keep their selected state.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setOnOptionSelectedListener(OnOptionSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds all rows from scratch: it clears the container, inflates one TextView per option
     * and marks the one at selectedIndex. Before onCreate it does nothing. Example: options A, B,
     * C with selectedIndex 1 give three rows with B selected, and each row's listener carries its
     * own index 0, 1 or 2.
     */
    private void renderOptions() {
        if (null != optionsContainer) {
            optionsContainer.removeAllViews();
            for (int i = 0; i < options.size(); i++) {
                String text = options.get(i);
                // Inflated with no parent, so the later addView gives the row its layout params.
                TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.mock_single_textview_layout, null, false);
                textView.setText(text);
                OptionClickListener clickListener = new OptionClickListener(this, textView, text, i);
                textView.setOnClickListener(clickListener);
                if (i == selectedIndex) {
                    textView.setSelected(true);
                }
                optionsContainer.addView(textView);
            }
        }
    }

    public interface OnOptionSelectedListener {
        void onOptionSelected(View target, String option, int position);
    }
}
