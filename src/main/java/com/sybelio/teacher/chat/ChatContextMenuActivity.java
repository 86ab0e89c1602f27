/*
 * Shows a long-press menu for one chat message, passed as the parcelable extra "message". It picks
 * a layout by message type and closes at once for types it has no menu for. Its buttons call copy,
 * delete or forward, each of which sets result code 1, 2 or 3 and finishes. ChatFragment reads
 * those codes in onActivityResult.
 */
package com.sybelio.teacher.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.hyphenate.chat.EMMessage;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;

//自定义一个长按的menu
public class ChatContextMenuActivity extends MyBaseActivity{
	
	public static final int MENU_COPY = 1;
	public static final int MENU_DELETE = 2;
	public static final int MENU_FORWARD = 3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent msgIntent = getIntent();
		EMMessage msg = (EMMessage) msgIntent.getParcelableExtra("message");
		EMMessage.Type msgType = msg.getType();
		// Text messages flagged as video or voice calls get no menu, and big-expression texts
		// reuse the image layout. Location, video and file messages finish immediately.
		switch (msgType) {
		case TXT:
			if(msg.getBooleanAttribute("is_video_call", false) || msg.getBooleanAttribute("is_voice_call", false))
				finish();
			else if(msg.getBooleanAttribute("em_is_big_expression", false))
				setContentView(R.layout.em_context_menu_for_image);
			else
				setContentView(R.layout.em_context_menu_for_text);
			break;
		case LOCATION:
			finish();
			break;
		case IMAGE:
			setContentView(R.layout.em_context_menu_for_image);
			break;
		case VOICE:
			setContentView(R.layout.em_context_menu_for_voice);
			break;
		case VIDEO:
			finish();
			break;
		case FILE:
			finish();
			break;
		default:
			break;
		}
		
	}

	/**
	 * 屏幕按下事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Runs for touches no view in the layout consumed. The result code stays RESULT_CANCELED
		// (0), which matches no MENU_ value, so the caller does nothing.
		finish();
		return true;
	}

	/**
	 * 复制
	 */
	public void copy(View view) {
		setResult(MENU_COPY);
		finish();
		return;
	}

	/**
	 * 删除
	 */
	public void delete(View view) {
		setResult(MENU_DELETE);
		finish();
		return;
	}

	
	
	/**
	 * 转发
	 */
	public void forward(View view) {
		
		setResult(MENU_FORWARD);
		finish();
		
	}
	
}
