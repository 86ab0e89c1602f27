// Stand-in for Umeng's ShareAction (com.umeng.socialize), the share service's client: a plain
// stand-in with no share SDK. share() hands the text, link or image to the platform's client app
// with a plain ACTION_SEND intent (UMShareAPI reports the result when the app returns), and
// reports an error when that client is not installed.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform = SHARE_MEDIA.MORE;
    private UMShareListener listener;
    private String text = "";
    private UMImage image;
    private UMWeb web;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (listener != null) {
            listener.onStart(platform);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (web != null) {
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
            intent.putExtra(Intent.EXTRA_TEXT, web.getTitle() + "\n" + web.getDescription() + "\n" + web.toUrl());
        } else if (image != null) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, image.toUri());
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        String clientPackage = platform.getClientPackage();
        if (clientPackage != null) {
            intent.setPackage(clientPackage);
        }
        if (clientPackage == null || intent.resolveActivity(activity.getPackageManager()) == null) {
            if (listener != null) {
                listener.onError(platform, new Throwable("没有安装" + platform.getClientName() + "客户端"));
            }
            return;
        }
        UMShareAPI.get(activity).start(activity, intent, platform, listener);
    }
}
