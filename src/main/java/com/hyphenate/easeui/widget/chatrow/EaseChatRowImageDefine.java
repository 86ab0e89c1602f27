/*
 * Renders a chat row for an image-bodied message that carries custom share, announcement or button
 * attributes. It chooses a received or sent layout, binds its views, and on each setup fills them
 * from the message's extension attributes, showing or hiding the title, content, URL line, picture
 * and action button. A tap on the action button writes click attributes onto the message and then
 * passes it to the inherited item click listener. Taps on the bubble itself do nothing. Thumbnails
 * come from EaseImageCache keyed by path, or are decoded on a background task and then cached.
 * When a failed message has no file to decode, a thumbnail download is started.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.model.EaseImageCache;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseImageUtils;
import com.sybelio.utils.StringUtils;

import java.io.File;

public class EaseChatRowImageDefine extends EaseChatRowFile{

    protected ImageView imageView;

    /**
     * Assigned in onSetUpView before showImageView runs, which reads it.
     */
    EMImageMessageBody imgBody;

    TextView mChatPraiseView;

    private TextView mContentView;

    private TextView mTitleView;

    private TextView mUrlView;

    private View mLineView;

    /**
     * When true and the message type is neither share nor common-image, the row replaces its
     * content with an upgrade prompt and hides the picture and title.
     */
    private boolean mIsNoSupportStatus = false;
    /**
     * Passed as both the width and the height bound when a thumbnail is decoded.
     */
    public static final int IMAGE_DEFAULT_WIDTH = 200;
    public static final String IMAGE_DEFAULT_NAME = "jzt_share_image_default.jpg";

    private TextView mShareContentTitleView;

    public EaseChatRowImageDefine(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
        mIsNoSupportStatus = false;
    }

    public EaseChatRowImageDefine(Context context, EMMessage message, int position, BaseAdapter adapter , boolean isNoSupportStatus) {
        super(context, message, position, adapter);
        mIsNoSupportStatus = isNoSupportStatus;
    }

    @Override
    protected void onInflatView() {

        // Both layouts must define every id looked up in onFindViewById, because onSetUpView uses
        // those fields without null checks.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.ease_row_received_picture_define : R.layout.ease_row_sent_picture_define, this);

    }

    @Override
    protected void onFindViewById() {
        percentageView = (TextView) findViewById(R.id.percentage);
        imageView = ((ImageView) findViewById(R.id.image));
        mTitleView = ((TextView) findViewById(R.id.tv_chat_share_title));
        mContentView = ((TextView) findViewById(R.id.tv_chat_share_content));
        mUrlView = (TextView) findViewById(R.id.tv_chat_share_url);
        mChatPraiseView = (TextView) findViewById(R.id.chat_praise);
        mShareContentTitleView = (TextView) findViewById(R.id.tv_chat_share_content_title);
        mLineView = findViewById(R.id.chat_line_url);
    }

    @Override
    protected void onSetUpView() {

        // Each attribute is read with an empty or false default, so a missing attribute takes the
        // hide or skip branch below instead of failing.
        String url = message.getStringAttribute(EaseConstant.KEY_MESSAGE_DEFINE_URL,"");
        String title = message.getStringAttribute(EaseConstant.KEY_MESSAGE_DEFINE_TITLE,"");
        String content = message.getStringAttribute(EaseConstant.KEY_MESSAGE_DEFINE_TEXT,"");
        String define_type = message.getStringAttribute(EaseConstant.KEY_MESSAGE_DEFINE_TYPE_MESSAGE,"");
        String content_title = message.getStringAttribute(EaseConstant.KEY_MESSAGE_DEFINE_CONTENT_TITLE,"");
        boolean isAnnounce = message.getBooleanAttribute(EaseConstant.MESSAGE_YQ_MESSAGE_IS_ANNOUNCEMENT,false);

        String btnName = message.getStringAttribute(EaseConstant.MESSAGE_YQ_MESSAGE_EXT_BUTTON_CONTENT,"");
        String btnContentColor = message.getStringAttribute(EaseConstant.MESSAGE_YQ_MESSAGE_EXT_BUTTON_CONTENT_COLOR,"");
        String bakColor = message.getStringAttribute(EaseConstant.MESSAGE_YQ_MESSAGE_EXT_BUTTON_BACK_COLOR,"");
        boolean showButton = message.getBooleanAttribute(EaseConstant.MESSAGE_YQ_MESSAGE_EXT_BUTTON_IS_SHOW_TEACHER,false);


        // Made visible up front so that only the announcement branch later in this method, through
        // initOffView, hides them.
        bubbleLayout.setVisibility(View.VISIBLE);
        userAvatarView.setVisibility(View.VISIBLE);

        setPraiseClickListener();

        // The message body must be an EMImageMessageBody; any other body type throws a
        // ClassCastException here.
        imgBody = (EMImageMessageBody) message.getBody();
        // The URL text and its divider line are toggled together, depending only on whether the
        // URL attribute is non-empty.
        if (!StringUtils.isEmpty(url)) {
            mUrlView.setVisibility(View.VISIBLE);
            mLineView.setVisibility(View.VISIBLE);
        } else {
            mUrlView.setVisibility(View.GONE);
            mLineView.setVisibility(View.GONE);
        }

        if(!StringUtils.isEmpty(content)){

            mContentView.setText(content);
            mContentView.setVisibility(View.VISIBLE);
        }else{
            mContentView.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(title)) {
            mTitleView.setText(title);
            mTitleView.setVisibility(View.VISIBLE);
        } else {
            // The title uses INVISIBLE rather than GONE, so it keeps its space when empty, unlike
            // the content and URL views.
            mTitleView.setVisibility(View.INVISIBLE);
        }

        // Reset to GONE on every setup, then shown only when a content title exists.
        mShareContentTitleView.setVisibility(View.GONE);
        if(!StringUtils.isEmpty(content_title)){
            mShareContentTitleView.setVisibility(View.VISIBLE);
            mShareContentTitleView.setText(content_title);
            mContentView.setTextColor(getResources().getColor(R.color.chat_message_share_title_content_color));
        }

        boolean isShowImage = message.getBooleanAttribute(EaseConstant.KEY_MESSAGE_DEFINE_IMAGE_SHOW, false);
        boolean isPraised = message.getBooleanAttribute(EaseConstant.KEY_MESSAGE_DEFINE_IS_PRAISE,false);
        if (!isShowImage) {
            imageView.setVisibility(View.GONE);
        } else {
            // Starts as a placeholder; the real bitmap is filled in later by showImageView.
            imageView.setImageResource(R.drawable.ease_default_image);
            imageView.setVisibility(View.VISIBLE);
        }

        // Three-way choice on the define type: share draws the praise label, common-image draws an
        // optional custom button, and any other type shows the upgrade prompt only when
        // mIsNoSupportStatus is set.
        if (!StringUtils.isEmpty(define_type) && define_type.equals(EaseConstant.MESSAGE_DEFINE_TYPE_VALUE_SHARE)) {

            if (isPraised) {
                mChatPraiseView.setBackgroundResource(R.drawable.ease_chat_praise_normal_hui);
                mChatPraiseView.setText("已点赞");
            } else {
                mChatPraiseView.setText("给Ta点赞");
                mChatPraiseView.setBackgroundResource(R.drawable.ease_shape_common_zan_bg);
            }
            // setPadding takes raw pixels, so this spacing does not scale with screen density.
            mChatPraiseView.setPadding(10, 5, 10, 5);

        }else if(!StringUtils.isEmpty(define_type) && define_type.equals(EaseConstant.MESSAGE_DEFINE_TYPE_VALUE_COMMON_IMAGE)){
            // Hidden first, so the button appears only when a label exists and the show flag is
            // true.
            mChatPraiseView.setVisibility(View.GONE);

            if(!StringUtils.isEmpty(btnName) && showButton) {

                // Catches a bad color string from Color.parseColor and a background that is not a
                // GradientDrawable. For example, with the label "OK" and the text color "12345",
                // the label is already set and visible, parsing throws, and the text color and
                // background stay as they were.
                try {

                    mChatPraiseView.setText(btnName);
                    mChatPraiseView.setVisibility(View.VISIBLE);

                    if(!StringUtils.isEmpty(btnContentColor)) {

                        mChatPraiseView.setTextColor(Color.parseColor(btnContentColor));
                    }

                    if(!StringUtils.isEmpty(bakColor)) {

                        // mutate() gives this view its own drawable state, so changing the color
                        // does not recolor other views that share the same background resource.
                        GradientDrawable drawable = (GradientDrawable) mChatPraiseView.getBackground().mutate();
                        drawable.setColor(Color.parseColor(bakColor));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else if(mIsNoSupportStatus){
            mChatPraiseView.setVisibility(View.GONE);
            mContentView.setText("[您的App版本暂不支持显示此条消息，请升级至最新版]");
            mContentView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            mTitleView.setVisibility(View.GONE);

        }

        if (message.direct() == EMMessage.Direct.RECEIVE) {
            // While the thumbnail is still pending or downloading, a placeholder is shown and the
            // inherited receive callback is registered, so the row can update once the download
            // ends.
            if (imgBody.thumbnailDownloadStatus() == EMFileMessageBody.EMDownloadStatus.DOWNLOADING ||
                    imgBody.thumbnailDownloadStatus() == EMFileMessageBody.EMDownloadStatus.PENDING) {
                imageView.setImageResource(R.drawable.ease_default_image);
                setMessageReceiveCallback();
            } else {
                progressBar.setVisibility(View.GONE);
                percentageView.setVisibility(View.GONE);
                imageView.setImageResource(R.drawable.ease_default_image);
                String thumbPath = imgBody.thumbnailLocalPath();
                // If the body's thumbnail file is missing, falls back to the thumbnail path
                // derived from the full-size local URL.
                if (!new File(thumbPath).exists()) {
                    // fall back to the thumbnail path derived from the full-size image
                    thumbPath = EaseImageUtils.getThumbnailImagePath(imgBody.getLocalUrl());
                }
                showImageView(thumbPath, imageView, imgBody.getLocalUrl(), message);
            }
            // An announcement hides the bubble, avatar, timestamp and nickname through
            // initOffView, after the fields have been filled.
            if(isAnnounce) {
                initOffView();
            }
        } else {
            if (!isShowImage) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                // Sent messages always start from the derived thumbnail path; showImageView then
                // falls back to the body's thumbnail and finally to the full-size file.
                showImageView(EaseImageUtils.getThumbnailImagePath(imgBody.getLocalUrl()), imageView, imgBody.getLocalUrl(), message);
            }
            if(isAnnounce) {
                initOffView();
            }
            // Sent rows then pass to the inherited send-status handling.
            handleSendMessage();
        }
    }

    /**
     * Hides the bubble, avatar, timestamp and nickname, so nothing from the standard row chrome
     * stays visible.
     */
    public void initOffView(){
        if (message.direct() == EMMessage.Direct.RECEIVE){
            usernickView.setVisibility(View.GONE);
        }
        bubbleLayout.setVisibility(View.GONE);
        userAvatarView.setVisibility(View.GONE);
        timeStampView.setVisibility(View.GONE);
        usernickView.setVisibility(View.GONE);
    }

    /**
     * Reads the message type when the tap happens, not when the listener is attached. When
     * itemClickListener is null, a tap writes no attributes. For example, a tap on a share message
     * sets the praise-click key to true and stores the displayed label under the button-name key
     * before calling onBubbleClick.
     */
    private void setPraiseClickListener() {

        if (mChatPraiseView != null) {

            mChatPraiseView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        String typedefine = message.getStringAttribute(EaseConstant.KEY_MESSAGE_DEFINE_TYPE_MESSAGE,"");
                        if(!StringUtils.isEmpty(typedefine) && typedefine.equals(EaseConstant.MESSAGE_DEFINE_TYPE_VALUE_SHARE)) {
                            message.setAttribute(EaseConstant.KEY_MESSAGE_DEFINE_CLICK_PRAISE, true);

                        }else {
                            message.setAttribute(EaseConstant.KEY_MESSAGE_DEFINE_CLICK_BTN, true);
                        }

                        if (mChatPraiseView != null) {

                            String btnText = mChatPraiseView.getText().toString();
                            message.setAttribute(EaseConstant.KEY_MESSAGE_DEFINE_BTN_NAME, btnText);
                        }
                        itemClickListener.onBubbleClick(message);
                    }
                }
            });
        }
    }

    @Override
    protected void onUpdateView() {
        super.onUpdateView();
    }

    @Override
    protected void onBubbleClick() {

    }

    /**
     * load image into image view
     *
     * @param thumbernailPath
     * @param iv
     * @return always true
     */
    private boolean showImageView(final String thumbernailPath, final ImageView iv, final String localFullSizePath, final EMMessage message) {
        // first check if the thumbnail image already loaded into cache
        Bitmap bitmap = EaseImageCache.getInstance().get(thumbernailPath);
        // On a cache hit the bitmap is set synchronously and no background task starts.
        if (bitmap != null) {
            // thumbnail image is already loaded, reuse the drawable
            iv.setImageBitmap(bitmap);
            return true;
        } else {
            // Captured in a final local, so the background task uses the body from this call even
            // if a later setup reassigns imgBody.
            final EMImageMessageBody body = imgBody;
            new AsyncTask<Object, Void, Bitmap>() {

                @Override
                protected Bitmap doInBackground(Object... args) {
                    // Tries, in order, the given thumbnail path, then the body's own thumbnail
                    // path, and for sent messages only, the full-size local file. Each is scaled
                    // within IMAGE_DEFAULT_WIDTH by IMAGE_DEFAULT_WIDTH.
                    if (new File(thumbernailPath).exists()) {
                        return EaseImageUtils.decodeScaleImage(thumbernailPath, IMAGE_DEFAULT_WIDTH, IMAGE_DEFAULT_WIDTH);
                    } else if (new File(body.thumbnailLocalPath()).exists()) {
                        return EaseImageUtils.decodeScaleImage(body.thumbnailLocalPath(), IMAGE_DEFAULT_WIDTH, IMAGE_DEFAULT_WIDTH);
                    } else {
                        if (message.direct() == EMMessage.Direct.SEND) {
                            if (localFullSizePath != null && new File(localFullSizePath).exists()) {
                                return EaseImageUtils.decodeScaleImage(localFullSizePath, IMAGE_DEFAULT_WIDTH, IMAGE_DEFAULT_WIDTH);
                            } else {
                                return null;
                            }
                        } else {
                            return null;
                        }
                    }
                }

                @Override
                protected void onPostExecute(Bitmap image) {
                    if (image != null) {
                        // While decoding ran, the row may have been set up for another message;
                        // the bitmap is applied only if the ids still match, but it is cached
                        // under the path either way.
                        if (message.getMsgId().equals(EaseChatRowImageDefine.this.message.getMsgId())) {
                            iv.setImageBitmap(image);
                        }
                        EaseImageCache.getInstance().put(thumbernailPath, image);
                    } else {
                        // With no file to decode, a thumbnail download starts only for a failed
                        // message while the network is connected; otherwise the placeholder stays.
                        if (message.status() == EMMessage.Status.FAIL) {
                            if (EaseCommonUtils.isNetWorkConnected(activity)) {
                                new Thread(new Runnable() {

                                    @Override
                                    public void run() {
                                        EMClient.getInstance().chatManager().downloadThumbnail(message);
                                    }
                                }).start();
                            }
                        }

                    }
                }
            }.execute();

            // Returns true on both paths; on this one the image may appear later, once the
            // background task finishes.
            return true;
        }
    }
}
