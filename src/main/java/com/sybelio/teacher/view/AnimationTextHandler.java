/*
 * Steps a view through its list of texts one message at a time: each handled message shows the
 * entry at the view's current index, starts the view's text animation, advances the index and
 * posts the next message after the view's delay. Once the index reaches the text count, pending
 * messages are removed and the finish listener, if any, is told.
 */
package com.sybelio.teacher.view;

import android.os.Handler;
import android.os.Message;

class AnimationTextHandler extends Handler {
    final TeacherAnimationTextView view;

    AnimationTextHandler(TeacherAnimationTextView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only messages carrying the view's what code and an arg1 of 1001 are handled; any other
        // message is ignored.
        if (msg.what == this.view.messageWhat && msg.arg1 == 1001) {
            if (this.view.currentIndex >= this.view.textCount) {
                this.view.animationHandler.removeMessages(this.view.messageWhat);
                if (this.view.animationListener != null)
                    this.view.animationListener.onAnimationFinished();
            } else {
                // The outer test already rules out an index at or past the count, so only a
                // negative index lands here; it is moved to the last entry, e.g. a count of 3
                // gives index 2.
                if (this.view.currentIndex < 0 || this.view.currentIndex >= this.view.textCount) {
                    this.view.currentIndex = this.view.textCount - 1;
                }
                this.view.setText((CharSequence) this.view.textList.get(this.view.currentIndex));
                this.view.startAnimation(this.view.textAnimation);
                this.view.currentIndex++;
                // Schedule the next text
                Message message = new Message();
                message.what = this.view.messageWhat;
                message.arg1 = 1001;
                this.view.animationHandler.sendMessageDelayed(message, this.view.delayMillis);
            }
        }
    }
}
