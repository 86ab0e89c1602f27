/*
 * Shows a centered, full-width list dialog built from a caller-supplied adapter, with an optional
 * title row. The constructor only stores the title, cancel flag, adapter and item listener.
 * onCreate inflates teacher_custom_list_dialog, sizes the window and binds the list. Each row
 * click goes to CustomListItemClickListener, which calls itemClickListener with this dialog and
 * the row position.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.dialog.BaseDialog;
import com.sybelio.dialog.DialogPriority;
import com.sybelio.utils.StringUtils;

public class CustomListDialog extends BaseDialog {

	private int                 layoutId;	
	private String title;
	private BaseAdapter adapter;
	private boolean cancelable;
    /**
     * Package-private so CustomListItemClickListener can read it. When it is null, row clicks do
     * nothing, and the relay itself never dismisses the dialog.
     */
    DialogInterface.OnClickListener itemClickListener;

    /**
     * 构造函数
     */
	public CustomListDialog(Context context, String title,boolean isCancel,BaseAdapter adapter, DialogInterface.OnClickListener listener){
        super(context, DialogPriority.MEDIUM);
		this.title = title;	
		this.cancelable = isCancel;
		this.layoutId = R.layout.teacher_custom_list_dialog;
		this.adapter = adapter;
		itemClickListener = listener;
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(layoutId);
        super.setTitle(title);
        super.setCancelable(cancelable);
        // Full width and content height make the list stretch across the screen, while the dialog
        // grows only as tall as its rows.
        WindowManager.LayoutParams lp = this.getWindow().getAttributes(); 
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; 
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(lp);
        this.getWindow().setGravity(Gravity.CENTER);
        
        TextView titleView =(TextView) findViewById(R.id.alert_title_text);
        // An empty title hides the title view entirely rather than leaving a blank row.
        if(!StringUtils.isEmpty(title)){
        	titleView.setVisibility(View.VISIBLE);
        	titleView.setText(title);
        }else{
        	titleView.setVisibility(View.GONE);
        }
        
        ListView listView = (ListView) findViewById(R.id.alert_listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CustomListItemClickListener(this));
	}

}
