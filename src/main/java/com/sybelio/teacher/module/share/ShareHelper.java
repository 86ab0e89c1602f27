/*
 * Sends a share to one social platform through the UMeng ShareAction API and receives the outcome
 * as its UMShareListener. shareToChannelWithImage maps a channel code to a platform, then sends
 * either a bare image or a web card with a title, description and thumbnail. onResult, onError and
 * onCancel show toasts, log statistics by fromType and host activity, and report to the optional
 * ShareCallback; errors go through ShareErrorRunnable on the UI thread. copyLink puts a URL on the
 * clipboard instead of sharing.
 */
package com.sybelio.teacher.module.share;

import android.app.Activity;
import android.content.Context;
import android.text.ClipboardManager;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.sybelio.teacher.R;
import com.sybelio.teacher.constants.TeacherConstants;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.register.TeacherRegisterShareActivity;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.utils.StringUtils;

import java.io.File;

public class ShareHelper implements UMShareListener {

    /**
     * Channel codes used by TeacherShareActivity's grid and by its comma-separated channel list.
     */
    public static final int CHANNEL_WEIXIN = 0;
    public static final int CHANNEL_WEIXIN_CIRCLE = 1;
    public static final int CHANNEL_QZONE = 2;
    public static final int CHANNEL_QQ = 3;
    public static final int CHANNEL_DINGTALK = 4;
    /**
     * No platform maps to this code, so passing it to shareToChannelWithImage only shows a toast;
     * copyLink handles it instead.
     */
    public static final int CHANNEL_COPY_LINK = 100;
    //分享的类型
    public static final int SHARE_TYPE_IMAGE = 1;
    /**
     * Any share type other than SHARE_TYPE_IMAGE takes the web-card path.
     */
    public static final int SHARE_TYPE_WEB = 2;


    public static final String CHANNEL_NAME_WEIXIN = "WEIXIN";
    public static final String CHANNEL_NAME_QQ = "QQ";
    public static final String CHANNEL_NAME_WEIXIN_CIRCLE = "WEIXIN_CIRCLE";
    public static final String CHANNEL_NAME_QZONE = "QZONE";
    public static final String CHANNEL_NAME_DINGTALK = "DINGTALK";

    private static String defaultTitle = "乐学小学老师";
    private static String defaultContent = "老师邀请你加入他的班级";
    /**
     * Starts empty; an empty URL passed to shareToChannelWithImage or to TeacherShareActivity
     * falls back to its current value.
     */
    public static String defaultShareUrl = "";

    private Activity activity;
    /**
     * Package-private so ShareErrorRunnable can report failures to it; it may be null.
     */
    ShareCallback callback;
    /**
     * A value of 0 turns off the statistics keyed by inviteTypeNames in copyLink and onResult.
     */
    private int fromType = 0;//分享统计

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }
    public ShareHelper(Activity activity, int fromType) {
        this.activity = activity;
        this.fromType = fromType;
    }

    public void setShareCallback(ShareCallback callback) {
        this.callback = callback;
    }

    public void shareToChannel(int code, String title, String content, int shareType, String url) {
        // With an empty icon, web shares use the bundled thumbnail and image shares send nothing.
        shareToChannelWithImage(code, title, content, shareType, url, "");

    }

    public void shareToChannelWithImage(int code, String shareTitle, String shareContent, int shareType, String shareUrl, String shareIcon) {
        // MORE marks an unmapped code; for example, CHANNEL_COPY_LINK (100) stays MORE and reaches
        // the toast branch.
        SHARE_MEDIA plat = SHARE_MEDIA.MORE;
        switch (code) {
            case CHANNEL_WEIXIN:
                plat = SHARE_MEDIA.WEIXIN;
                break;
            case CHANNEL_QQ:
                plat = SHARE_MEDIA.QQ;
                break;
            case CHANNEL_QZONE:
                plat = SHARE_MEDIA.QZONE;
                break;
            case CHANNEL_WEIXIN_CIRCLE:
                plat = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case CHANNEL_DINGTALK:
                plat = SHARE_MEDIA.DINGTALK;
                break;
        }
        if (plat != SHARE_MEDIA.MORE) {
            shareUrl = StringUtils.isEmpty(shareUrl) ? defaultShareUrl : shareUrl;
            if(shareType == SHARE_TYPE_IMAGE){
                //分享图片类型
                if(!StringUtils.isEmpty(shareIcon)) {
                    // With an empty path no ShareAction is started, so neither a listener callback
                    // nor a ShareCallback result follows.
                    File imageFile = new File(shareIcon);
                    UMImage image = new UMImage(activity, imageFile);
                    image.compressStyle = UMImage.CompressStyle.SCALE;
                    new ShareAction(activity).withMedia(image).setPlatform(plat).setCallback(this).share();
                }
            }else {
                //分享网页类型
                shareTitle = StringUtils.isEmpty(shareTitle) ? defaultTitle : shareTitle;
                // Blank content falls back to defaultContent, just as a blank title falls back to
                // defaultTitle.
                shareContent = StringUtils.isEmpty(shareContent) ? defaultContent : shareContent;

                UMImage image;
                // Without a file path, the thumbnail is the teacher_share_icon drawable.
                if (StringUtils.isEmpty(shareIcon)) {
                    image = new UMImage(activity, R.drawable.teacher_share_icon);
                } else {
                    File file = new File(shareIcon);
                    image = new UMImage(activity, file);
                }
                UMWeb umWeb = new UMWeb(shareUrl);
                umWeb.setTitle(shareTitle);
                umWeb.setThumb(image);
                umWeb.setDescription(shareContent);
                // The title is also sent as plain text next to the web card, and this helper
                // receives every result.
                new ShareAction(activity).withText(shareTitle).withMedia(umWeb).setPlatform(plat).setCallback(this).share();
            }
        } else {
            // Unknown channel codes share nothing and produce no callback result.
            CustomToast.showToast("").show();
        }
    }

    /**
     * 复制链接
     *
     * @param shareUrl 分享url
     */
    @Deprecated
    public void copyLink(String shareUrl) {
        if (fromType != 0) {
            // Logged before copying, whenever fromType is non-zero.
            StatisticsHelper.logSimple(TeacherConstants.inviteTypeNames.get(fromType), "share_copylink_success");
        }
        // Unlike sharing, an empty URL here falls back to the ShareConfig URL, not to
        // defaultShareUrl.
        String url = StringUtils.isEmpty(shareUrl) ? ShareConfig.getInstance().getShareUrl() : shareUrl;
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(url);
        CustomToast.showToast("链接已复制到剪切板上!").show();
        //分享统计
        if (activity instanceof TeacherRegisterShareActivity) {
            // Register-screen hosts also log the copy under login or register, chosen by
            // isBlocked.
            if (((TeacherRegisterShareActivity) activity).isBlocked()) {
                //登录界面
                StatisticsHelper.logSimple("login", "share_copylink_success");
            } else {
                //注册
                StatisticsHelper.logSimple("register", "share_copylink_success");
            }
        }
    }

    //<editor-fold desc="UMShareListener">
    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // The order is toast, invite statistics, ShareCallback, then register-screen statistics.
        // For example, fromType 2 sharing to WEIXIN_CIRCLE logs share_success and
        // share_weixin_success under inviteTypeNames.get(2) before the callback runs.
        CustomToast.showToast("").show();
        //统计
        if (fromType != 0) {
            StatisticsHelper.logSimple(TeacherConstants.inviteTypeNames.get(fromType), "share_success");
            if (share_media == SHARE_MEDIA.WEIXIN || share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                StatisticsHelper.logSimple(TeacherConstants.inviteTypeNames.get(fromType), "share_weixin_success");
            } else if (share_media == SHARE_MEDIA.QQ || share_media == SHARE_MEDIA.QZONE) {
                StatisticsHelper.logSimple(TeacherConstants.inviteTypeNames.get(fromType), "share_qq_success");
            }
        }
        if (callback != null) {
            // Success is reported with the platform's name from sharePlatformNames.
            callback.onShareResult(true, TeacherConstants.sharePlatformNames.get(share_media));
        }
        //分享统计
        if (activity instanceof TeacherRegisterShareActivity) {
            // These logs still run after a callback that calls finish(), since finishing does not
            // stop this method.
            if (((TeacherRegisterShareActivity) activity).isBlocked()) {
                //登录界面
                StatisticsHelper.logSimple("login", "share_success");
                if (share_media == SHARE_MEDIA.WEIXIN || share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                    StatisticsHelper.logSimple("login", "share_weixin_success");
                } else if (share_media == SHARE_MEDIA.QQ || share_media == SHARE_MEDIA.QZONE) {
                    StatisticsHelper.logSimple("login", "share_qq_success");
                }
            } else {
                //注册
                StatisticsHelper.logSimple("register", "share_success");
                if (share_media == SHARE_MEDIA.WEIXIN || share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                    StatisticsHelper.logSimple("register", "share_weixin_success");
                } else if (share_media == SHARE_MEDIA.QQ || share_media == SHARE_MEDIA.QZONE) {
                    StatisticsHelper.logSimple("register", "share_qq_success");
                }
            }
        }

    }

    @Override
    public void onError(SHARE_MEDIA share_media, final Throwable throwable) {
        // runOnUiThread keeps the toast and the callback on the UI thread, whichever thread
        // reports the error.
        activity.runOnUiThread(new ShareErrorRunnable(this, throwable, share_media));
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        // A cancel only shows a toast; ShareCallback is not told, so a hosting share screen stays
        // open.
        CustomToast.showToast("").show();
    }

    /**
     * Receives the share outcome and a channel name; TeacherShareActivity turns them into an
     * EventCenter event.
     */
    public interface ShareCallback {
        void onShareResult(boolean success, String channel);
    }
    //</editor-fold>
}
