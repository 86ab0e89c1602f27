// Stand-in for EaseUI's EaseChatRowText (com.hyphenate.easeui.widget.chatrow): the kit's row for
// a message the app has no own row for: its text, or the kind of file it carries. Tapping a
// message that failed to send sends it again.
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.R;

public class EaseChatRowText extends EaseChatRow {

    private TextView contentView;

    public EaseChatRowText(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE
                ? R.layout.ease_row_received_message : R.layout.ease_row_sent_message, this);
    }

    @Override
    protected void onFindViewById() {
        contentView = (TextView) findViewById(R.id.tv_chatcontent);
    }

    @Override
    protected void onSetUpView() {
        // Plain text in this stub, while EaseUI's text row turns emoji codes into images; other
        // kinds get a bracketed label, since this row serves every kit message.
        switch (message.getType()) {
            case TXT:
                contentView.setText(((EMTextMessageBody) message.getBody()).getMessage());
                break;
            case IMAGE:
                contentView.setText("[图片]");
                break;
            case VIDEO:
                contentView.setText("[视频]");
                break;
            default:
                contentView.setText("[" + message.getType().name() + "]");
                break;
        }
        if (message.direct() == EMMessage.Direct.SEND) {
            handleSendMessage();
        }
    }

    @Override
    protected void onUpdateView() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onBubbleClick() {
        if (message.status() == EMMessage.Status.FAIL) {
            EMClient.getInstance().chatManager().sendMessage(message);
            adapter.notifyDataSetChanged();
        }
    }
}
