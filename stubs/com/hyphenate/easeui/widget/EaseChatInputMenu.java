// Stand-in for EaseUI's EaseChatInputMenu (com.hyphenate.easeui.widget): the chat screen's input
// area, a text field with a send button and a row of extend items (camera, album, ...).
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class EaseChatInputMenu extends LinearLayout {

    public interface ChatInputMenuListener {
        void onSendMessage(String content);
    }

    public interface EaseChatExtendMenuItemClickListener {
        void onClick(int itemId, View view);
    }

    private final EditText editText;
    private final LinearLayout extendMenu;
    private ChatInputMenuListener listener;

    /**
     * The views are built here in code and are ready at once; EaseUI's input menu needs its init()
     * call before use.
     */
    public EaseChatInputMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout primaryMenu = new LinearLayout(context);
        editText = new EditText(context);
        primaryMenu.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button sendButton = new Button(context);
        sendButton.setText("发送");
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editText.getText().toString();
                if (listener != null && !TextUtils.isEmpty(content)) {
                    editText.setText("");
                    listener.onSendMessage(content);
                }
            }
        });
        primaryMenu.addView(sendButton);
        addView(primaryMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        extendMenu = new LinearLayout(context);
        addView(extendMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The item is a plain text button in this stub; EaseUI's registerExtendMenuItem also takes a
     * drawable resource for the item's icon.
     */
    public void registerExtendMenuItem(String name, final int itemId, final EaseChatExtendMenuItemClickListener itemListener) {
        Button item = new Button(getContext());
        item.setText(name);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                itemListener.onClick(itemId, v);
            }
        });
        extendMenu.addView(item);
    }

    public void setChatInputMenuListener(ChatInputMenuListener listener) {
        this.listener = listener;
    }
}
