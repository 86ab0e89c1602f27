/*
 * Single-text row that shows a String item in its text view.
 */
package com.sybelio.library.oralcommunication.dialogue;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sybelio.library.oralcommunication.R;

public class RoleItemViewHolder extends BaseViewHolder {

    private TextView textView;

    public RoleItemViewHolder(Context context, ViewGroup root) {
        super(context, root, R.layout.layout_view_role_item);
        findViews();
    }

    public void findViews() {
        textView = itemView.findViewById(R.id.tv_test);
    }

    @Override
    public void bindData(Object item) {
        // The item must be a String, or a ClassCastException is thrown; null passes the cast and
        // goes to setText.
        String text = (String) item;
        textView.setText(text);
    }
}
