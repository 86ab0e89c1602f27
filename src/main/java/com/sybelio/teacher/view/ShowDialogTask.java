/*
 * Runnable posted to the UI thread that builds and shows a non-cancelable single-button alert on
 * the activity that TopActivityTracker reports as current. The constructor's title becomes the
 * dialog message, and content becomes the button text.
 */
package com.sybelio.teacher.view;

import com.sybelio.activity.TopActivityTracker;
import com.sybelio.library.dialog.AlertDialogFactory.OnButtonClickListener;
import com.sybelio.library.dialog.CountdownDialog;
import com.sybelio.teacher.R;

final class ShowDialogTask implements Runnable {
	 final String message;
     final OnButtonClickListener listener;
     final String text;

     ShowDialogTask(String title, OnButtonClickListener buttonListener,String content) {
    	 message = title;
         listener = buttonListener;
         text = content;
     }

     @Override
	public void run() {
         try {
	            // The activity is looked up when the task runs, not when it is posted. Any
	            // exception while building or showing is printed and swallowed, and the task
	            // simply ends.
	            CountdownDialog dialog = TeacherDialogs.createSingleButtonTitleDialog(TopActivityTracker.getInstance().getCurrentActivity(), this.message,  listener, null, false);
	            dialog.setLayoutId(R.layout.teacher_dialog_single_alert);
	            dialog.setPositiveText(this.text);
	            dialog.setSingleButtonMode(true);
	            if (!dialog.isShowing()) {
	            	dialog.show();
	            }
        } catch (Exception e) {
            e.printStackTrace();
        }
     }
   }
