/*
 * Dialog that shows a title and a list backed by the given adapter. A tap on any row dismisses the
 * dialog and then forwards the same click arguments to the caller's listener.
 */
package com.sybelio.library.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.library.R;

/**
 * 列表选择对话框：点击一项后关闭并回调
 */
public class ListDialog extends Dialog implements AdapterView.OnItemClickListener {

    private final String title;
    private final ListAdapter adapter;
    private final AdapterView.OnItemClickListener listener;

    public ListDialog(Context context, String title, boolean cancelable, ListAdapter adapter,
            AdapterView.OnItemClickListener listener) {
        super(context);
        this.title = title;
        this.adapter = adapter;
        this.listener = listener;
        // One flag controls both cancelling with the back key and closing by a touch outside the
        // window.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, because Android takes window features only before
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.base_dialog_list);
        // The layout must contain both ids, since, unlike in CountdownDialog, these views are used
        // without a null check.
        TextView titleView = (TextView) findViewById(R.id.base_dialog_title);
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ListView listView = (ListView) findViewById(R.id.base_dialog_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With a null listener, a tap only closes the dialog.
        dismiss();
        if (listener != null) {
            listener.onItemClick(parent, view, position, id);
        }
    }
}
