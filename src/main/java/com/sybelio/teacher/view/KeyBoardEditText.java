/*
 * EditText that passes every key event it sees before the input method to an optional listener,
 * then lets the default handling run.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * Input field that reports the keys pressed while the soft keyboard is up (onKeyPreIme), such as
 * the back key that closes the keyboard, to its KeyBoardListener.
 */
public class KeyBoardEditText extends EditText {

    public interface KeyBoardListener {
        void onKey(int keyCode, KeyEvent event);
    }

    private KeyBoardListener keyBoardListener;

    public KeyBoardEditText(Context context) {
        super(context);
    }

    public KeyBoardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyBoardListener(KeyBoardListener listener) {
        this.keyBoardListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyBoardListener != null) {
            // The platform calls onKeyPreIme for both the down and the up event of a key, so the
            // listener sees each key twice and must check event.getAction(). The return value
            // stays that of super, so the listener cannot consume a key.
            keyBoardListener.onKey(keyCode, event);
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
