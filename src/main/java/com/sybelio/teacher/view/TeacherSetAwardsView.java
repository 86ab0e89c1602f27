/*
 * A row that shows a title, a band score or percent line, a student count line and an editable
 * award number between plus and minus buttons. The layout is inflated into the view itself, and
 * the constructor looks up every child once. Button taps do not change the number here. They go to
 * an AwardsListener as a step of +1 or -1, and the listener decides what to write back through
 * setAwardsNumber or setScore. Typed input goes to an AwardsTextWatcher that is given this view,
 * whose minValue, maxValue and listener fields are package-visible.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;

public class TeacherSetAwardsView extends RelativeLayout implements View.OnClickListener {
    /**
     * Marks minValue and maxValue as unset until a screen calls one of their setters.
     */
    public static final int DEFAULT_VALUE = -1;
    /**
     * Step reported for the plus button; the minus button reports -1 instead.
     */
    public static final int STEP_ADD = 1;
    private View rootView;
    private TextView titleText;
    private TextView rightPercentText;
    private TextView studentNumberText;
    EditText awardsNumberEdit;
    private ImageButton addButton;
    private ImageButton minusButton;
    AwardsListener listener;
    private Context context;
    private View bottomLine;
    private View beansLine;
    int minValue = DEFAULT_VALUE;
    int maxValue = DEFAULT_VALUE;

    public TeacherSetAwardsView(Context context) {
        this(context, null);
    }

    public TeacherSetAwardsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // With attachToRoot true, inflate returns the parent, so rootView is this view and later
        // lookups search its inflated children.
        rootView = LayoutInflater.from(context).inflate(R.layout.teacher_layout_item_set_awards, this, true);
        initViews();
    }

    private void initViews() {
        titleText = (TextView) rootView.findViewById(R.id.teacher_set_awards_title);
        rightPercentText = (TextView) rootView.findViewById(R.id.teacher_right_percent_text);
        studentNumberText = (TextView) rootView.findViewById(R.id.teacher_homework_awards_student_number);
        awardsNumberEdit = (EditText) rootView.findViewById(R.id.teacher_awards_number);
        addButton = (ImageButton) rootView.findViewById(R.id.teacher_awards_add);
        minusButton = (ImageButton) rootView.findViewById(R.id.teacher_awards_minus);
        bottomLine = rootView.findViewById(R.id.teacher_set_awards_bottom_line);
        beansLine = rootView.findViewById(R.id.teacher_beans_line);
        addButton.setOnClickListener(this);
        minusButton.setOnClickListener(this);
        // The watcher holds this view, so it sees the listener and the bounds as they are when the
        // text changes, not when it was registered.
        awardsNumberEdit.addTextChangedListener(new AwardsTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        // Both buttons only forward a step, and the shown number stays the same until the listener
        // writes a new one. With no listener set, taps do nothing.
        switch (v.getId()) {
            case R.id.teacher_awards_add:
                if (null != listener) {
                    listener.onStepClick(rootView, STEP_ADD);
                }
                break;
            case R.id.teacher_awards_minus:
                if (null != listener) {
                    listener.onStepClick(rootView, -1);
                }
                break;
        }
    }

    public void setStudentNumber(int number) {
        studentNumberText.setText(String.format(context.getString(R.string.teacher_student_number), number));
    }

    /**
     * A positive value picks the format that takes totalValue and then value. Zero or a negative
     * value picks the low format, which only receives totalValue.
     */
    public void setBandScore(int value, int totalValue) {
        if (value > 0) {
            rightPercentText.setText(String.format(context.getString(R.string.teacher_homework_band_score), totalValue,
                    value));
        } else {
            rightPercentText.setText(String.format(context.getString(R.string.teacher_homework_band_score_low),
                    totalValue));
        }
    }

    public void setPercentText(String value) {
        rightPercentText.setText(value);
    }

    /**
     * Goes through the EditText, so the text watcher sees this change just as it sees typed input.
     */
    public void setAwardsNumber(int number) {
        awardsNumberEdit.setText(String.valueOf(number));
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * The hint is the band score line, the tip the student count line.
     */
    public void setHintVisibility(int visibility) {
        rightPercentText.setVisibility(visibility);
    }

    public void setTipVisibility(int visibility) {
        studentNumberText.setVisibility(visibility);
    }

    /**
     * Same effect as setAwardsNumber under a second name, as with setPlusEnabled and
     * setAwardsListener below.
     */
    public void setScore(int score) {
        setAwardsNumber(score);
    }

    public void setPlusEnabled(boolean enabled) {
        setAddEnabled(enabled);
    }

    /**
     * The highest score the input keeps. AwardsTextWatcher caps typed values at minValue and raises
     * them to maxValue (the screens call setMinValue(100) and setMaxValue(0)), so the upper bound
     * goes to minValue.
     */
    public void setMaxScore(int score) {
        setMinValue(score);
    }

    /**
     * The lowest score the input keeps; see setMaxScore.
     */
    public void setMinScore(int score) {
        setMaxValue(score);
    }

    public void setAwardsListener(AwardsListener listener) {
        setListener(listener);
    }

    public void setMinusEnabled(boolean enabled) {
        minusButton.setEnabled(enabled);
    }

    public void setAddEnabled(boolean enabled) {
        addButton.setEnabled(enabled);
    }

    public void setAwardsNumberColor(int color) {
        awardsNumberEdit.setTextColor(color);
    }

    public void setBottomLineVisibility(int visibility) {
        bottomLine.setVisibility(visibility);
    }
    
    public void setBeansLineVisibility(int visibility) {
        beansLine.setVisibility(visibility);
    }

    public AwardsListener getListener() {
        return listener;
    }

    public void setListener(AwardsListener listener) {
        this.listener = listener;
    }


    public void setInputEnabled(boolean enable) {
        // Disabling also sets TYPE_NULL and drops the key listener, so neither the soft keyboard
        // nor key presses edit the number.
        if (awardsNumberEdit != null) {
            awardsNumberEdit.setEnabled(enable);
            awardsNumberEdit.setFocusable(enable);
            if (!enable) {
                awardsNumberEdit.setInputType(InputType.TYPE_NULL);
                awardsNumberEdit.setKeyListener(null);
            }
        }
    }

    public void setMinValue(int value) {
        this.minValue = value;
    }

    public void setMaxValue(int value) {
        this.maxValue = value;
    }


    /**
     * Hides the soft keyboard for the edit field's window. Any exception from the input service is
     * caught and ignored.
     */
    public void hideKeyboard() {
        if (awardsNumberEdit != null) {
            try {
                ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                        awardsNumberEdit.getWindowToken(), 0);
            } catch (Exception e) {
            }
        }
    }

    /**
     * onStepClick receives this view and the step, STEP_ADD or -1. This class itself never calls
     * onValueChanged.
     */
    public interface AwardsListener {
        public void onStepClick(View convertView, int step);

        public void onValueChanged(int value);
    }

}
