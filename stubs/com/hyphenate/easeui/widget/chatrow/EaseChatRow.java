// Stand-in for EaseUI's EaseChatRow (com.hyphenate.easeui.widget.chatrow): one message's row in
// the chat stand-in's message list. A subclass inflates its layout (which holds the common views
// looked up here by id) and fills it; this class shows the time, the sending status and hands
// bubble clicks to the list's listener.
package com.hyphenate.easeui.widget.chatrow;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.widget.EaseChatMessageList.MessageListItemClickListener;

public abstract class EaseChatRow extends LinearLayout {

    /** Messages closer in time than this share one time stamp. */
    private static final long TIME_STAMP_GAP = 30 * 1000;

    protected final LayoutInflater inflater;
    protected final Activity activity;
    protected final BaseAdapter adapter;
    protected EMMessage message;
    protected int position;

    protected TextView timeStampView;
    protected ImageView userAvatarView;
    protected View bubbleLayout;
    protected TextView usernickView;
    protected TextView percentageView;
    protected ProgressBar progressBar;
    protected ImageView statusView;

    protected MessageListItemClickListener itemClickListener;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.activity = (Activity) context;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        inflater = LayoutInflater.from(context);
        onInflatView();
        timeStampView = (TextView) findViewById(R.id.timestamp);
        userAvatarView = (ImageView) findViewById(R.id.iv_userhead);
        bubbleLayout = findViewById(R.id.bubble);
        usernickView = (TextView) findViewById(R.id.tv_userid);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        statusView = (ImageView) findViewById(R.id.msg_status);
        onFindViewById();
    }

    /**
     * The avatar and nick views are found but never filled in this stub; EaseUI's row sets them
     * from the sender's user info and also shows read and delivery acknowledgements.
     */
    public void setUpView(EMMessage message, int position, MessageListItemClickListener itemClickListener) {
        this.message = message;
        this.position = position;
        this.itemClickListener = itemClickListener;
        EMMessage previous = position > 0 ? (EMMessage) adapter.getItem(position - 1) : null;
        if (previous == null || message.getMsgTime() - previous.getMsgTime() > TIME_STAMP_GAP) {
            // Always the full date and minute here; EaseUI writes a shorter stamp for recent
            // messages.
            timeStampView.setText(DateFormat.format("yyyy-MM-dd HH:mm", message.getMsgTime()));
            timeStampView.setVisibility(View.VISIBLE);
        } else {
            timeStampView.setVisibility(View.GONE);
        }
        onSetUpView();
        // Nothing here listens on the status icon; in EaseUI a tap on it asks the listener to
        // resend.
        bubbleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener == null || !itemClickListener.onBubbleClick(EaseChatRow.this.message)) {
                    onBubbleClick();
                }
            }
        });
        bubbleLayout.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onBubbleLongClick(EaseChatRow.this.message);
                }
                return true;
            }
        });
    }

    /**
     * Shows a sent message's status: progress while sending, the status icon when it failed.
     */
    protected void handleSendMessage() {
        EMMessage.Status status = message.status();
        progressBar.setVisibility(status == EMMessage.Status.INPROGRESS ? View.VISIBLE : View.GONE);
        if (percentageView != null) {
            percentageView.setVisibility(status == EMMessage.Status.INPROGRESS ? View.VISIBLE : View.GONE);
        }
        if (statusView != null) {
            statusView.setVisibility(status == EMMessage.Status.FAIL ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Updates the row when a download for this message (a thumbnail) moves on.
     */
    protected void setMessageReceiveCallback() {
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onUpdateView();
                    }
                });
            }

            @Override
            public void onError(int code, String error) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onUpdateView();
                    }
                });
            }

            @Override
            public void onProgress(final int progress, String status) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (percentageView != null) {
                            percentageView.setText(progress + "%");
                        }
                    }
                });
            }
        });
    }

    protected abstract void onInflatView();

    protected abstract void onFindViewById();

    protected abstract void onSetUpView();

    protected abstract void onUpdateView();

    protected abstract void onBubbleClick();
}
