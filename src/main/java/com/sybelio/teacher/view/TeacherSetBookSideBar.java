/*
 * A vertical index strip that draws the distinct first letters of the items' sort letters from top
 * to bottom and reports the letter under the finger. setItems builds the sorted letter list, and
 * onDraw splits the height into equal slots. dispatchTouchEvent maps a touch's y to a slot,
 * highlights it, and notifies the listener once each time the slot changes.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.sybelio.teacher.bean.PrimaryHomeWorkBookItemWithSortLetter;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class TeacherSetBookSideBar extends View {

    /**
     * Sorted, duplicate-free upper-case letters. It is null until setItems runs, and while it is
     * null or empty nothing is drawn and touches go to super.
     */
    private List<String> letters;
    /**
     * Slot drawn in the highlight colour, or -1 for none.
     */
    private int selectedIndex = -1;
    private OnLetterChangedListener listener;
    private Paint paint = new Paint();

    public TeacherSetBookSideBar(Context context) {
        super(context);
    }

    public TeacherSetBookSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TeacherSetBookSideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setItems(List<PrimaryHomeWorkBookItemWithSortLetter> items) {
        // The TreeSet sorts and removes duplicates, so sort letters "b", "a" and "Apple" give
        // ["A", "B"]. Each sort letter must be non-empty, or charAt(0) throws.
        TreeSet<String> set = new TreeSet<String>();
        for (PrimaryHomeWorkBookItemWithSortLetter item : items) {
            set.add("" + item.getSortLetter().toUpperCase().charAt(0));
        }
        letters = new ArrayList<String>(set);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters == null || letters.size() <= 0) {
            return;
        }
        int height = getHeight();
        int width = getWidth();
        // Integer division: a height of 530 with 26 letters gives slots of 20 px and leaves 10 px
        // unused at the bottom.
        int everySize = height / letters.size();
        final int textSize = StringUtils.dpToPx(12f);
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(Color.parseColor("#7D8694"));
            paint.setTypeface(Typeface.DEFAULT);
            paint.setAntiAlias(true);
            paint.setTextSize(textSize);
            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#3399ff"));
                paint.setFakeBoldText(true);
            }
            float xPos = width / 2 - paint.measureText(letters.get(i)) / 2;
            // Places the baseline so the text sits roughly in the middle of its slot. With 20 px
            // slots and a 12 px text size, the first baseline is at 20 - 4 = 16.
            float yPos = (i + 1) * everySize - (everySize - textSize) / 2;
            canvas.drawText(letters.get(i), xPos, yPos, paint);
            // Reset clears the colour and fake bold so the highlight does not carry over to the
            // next letter, which is why every attribute is set again at the top of the loop.
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (letters != null && letters.size() > 0) {
            final int action = event.getAction();
            final float y = event.getY();
            final int oldSelectedIndex = selectedIndex;
            final OnLetterChangedListener letterListener = listener;
            // Shadows the field. With a 520 px height and 26 letters, y = 130 gives (int) (0.25 *
            // 26) = 6.
            final int selectedIndex = (int) (y / getHeight() * letters.size());
            switch (action) {
            case MotionEvent.ACTION_UP:
                // Lifting the finger drops the white background and the highlight but sends no
                // callback.
                setBackgroundDrawable(new ColorDrawable(0x00000000));
                this.selectedIndex = -1;
                invalidate();
                break;
            default:
                setBackgroundColor(Color.WHITE);
                if (oldSelectedIndex != selectedIndex) {
                    // A touch below the last slot computes an index past the end and is ignored.
                    if (selectedIndex >= 0 && selectedIndex < letters.size()) {
                        if (letterListener != null) {
                            letterListener.onLetterChanged(letters.get(selectedIndex));
                        }
                        this.selectedIndex = selectedIndex;
                        invalidate();
                    }
                }
                break;
            }
            // While letters exist, every event is consumed here and never reaches super.
            return true;
        } else {
            return super.dispatchTouchEvent(event);
        }
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }

    public interface OnLetterChangedListener {
        public void onLetterChanged(String letter);
    }

}
