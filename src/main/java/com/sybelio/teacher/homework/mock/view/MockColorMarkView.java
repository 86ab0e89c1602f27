/*
 * A LinearLayout that shows a set of colored text marks. Once it has been inflated it finds an
 * inner LinearLayout. addMarks then inflates one TextView per item into that layout and tints the
 * item's left compound drawable with the item's color.
 */
package com.sybelio.teacher.homework.mock.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.homework.mock.model.MockColorMarkItem;

import java.util.List;

public class MockColorMarkView extends LinearLayout {

    private LinearLayout rootView;

    private Context context;

    public MockColorMarkView(Context context) {
        super(context);
        this.context = context;
    }

    public MockColorMarkView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // rootView is only assigned here, so addMarks needs this view to be inflated from XML with
        // a mock_color_root_view child. Otherwise rootView stays null.
        rootView = (LinearLayout) findViewById(R.id.mock_color_root_view);
    }

    public void addMarks(List<MockColorMarkItem> items) {
        // Each call appends to what is already shown and removes no earlier marks. An empty list
        // adds nothing, and a null list throws in the for-each.
        for (MockColorMarkItem item: items ) {
            // Inflating with a null parent means the layout params on the item layout's root are
            // ignored, so the defaults of addView apply.
            View itemView = LayoutInflater.from(context).inflate(R.layout.mock_color_mark_item_layout,null,false);
            TextView view = (TextView) itemView;
            view.setText(item.text);

            Drawable drawable = view.getCompoundDrawables()[0];
            if (drawable != null) {
                // mutate() gives this TextView its own drawable state, so setting the color does
                // not recolor other views that share the same resource. The cast requires the left
                // drawable to be a shape drawable.
                GradientDrawable shapeDrawable = (GradientDrawable) drawable.mutate();
                shapeDrawable.setColor(item.color);
            }
            rootView.addView(view);
        }

    }
}
