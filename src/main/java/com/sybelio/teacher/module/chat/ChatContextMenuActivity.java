/*
 * Pop-up context menu for a chat message passed as the parcelable extra "message". onCreate picks
 * a menu layout by message type, or finishes at once for call-record text, location, video and
 * file messages. copy, delete and forward each set the matching MENU_ constant as the result code
 * and finish, so the launching screen reads the choice from resultCode. Any touch that reaches the
 * activity closes it without setting a result.
 */
package com.sybelio.teacher.module.chat;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.hyphenate.chat.EMMessage;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;

public class ChatContextMenuActivity extends MyBaseActivity {
    public static final int MENU_COPY = 1;
    public static final int MENU_DELETE = 2;
    public static final int MENU_FORWARD = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EMMessage message = getIntent().getParcelableExtra("message");
        // Types are compared by ordinal. A message whose type matches no branch gets no content
        // view and the activity stays open.
        int ordinal = message.getType().ordinal();
        if (ordinal == EMMessage.Type.TXT.ordinal()) {
            if (message.getBooleanAttribute("is_video_call", false)
                    || message.getBooleanAttribute("is_voice_call", false)) {
                finish();
            } else {
                // Big-expression text messages use the image menu layout instead of the text one.
                if (message.getBooleanAttribute("em_is_big_expression", false)) {
                    setContentView(R.layout.em_context_menu_for_image);
                } else {
                    setContentView(R.layout.em_context_menu_for_text);
                }
            }
        } else if (ordinal == EMMessage.Type.LOCATION.ordinal()) {
            finish();
        } else if (ordinal == EMMessage.Type.IMAGE.ordinal()) {
            setContentView(R.layout.em_context_menu_for_image);
        } else if (ordinal == EMMessage.Type.VOICE.ordinal()) {
            setContentView(R.layout.em_context_menu_for_voice);
        } else if (ordinal == EMMessage.Type.VIDEO.ordinal()) {
            finish();
        } else if (ordinal == EMMessage.Type.FILE.ordinal()) {
            finish();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // touch outside of pop menu, finish the activity
        finish();

        // Returning true marks the touch as consumed.
        return true;
    }

    /**
     * copy message
     */
    public void copy(View view) {
        setResult(MENU_COPY);
        finish();
    }

    /**
     * delete message
     */
    public void delete(View view) {
        setResult(MENU_DELETE);
        finish();
    }

    /**
     * forward message
     */
    public void forward(View view) {
        setResult(MENU_FORWARD);
        finish();
    }

}
