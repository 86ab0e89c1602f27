// Stand-in for Umeng's SHARE_MEDIA (com.umeng.socialize.bean): the share platforms, each with
// the package of the client app that the share stand-in (ShareAction) hands the content to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm", "微信"),
    WEIXIN_CIRCLE("com.tencent.mm", "微信"),
    QQ("com.tencent.mobileqq", "QQ"),
    QZONE("com.tencent.mobileqq", "QQ"),
    DINGTALK("com.alibaba.android.rimet", "钉钉"),
    MORE(null, "");

    final String clientPackage;
    final String clientName;

    SHARE_MEDIA(String clientPackage, String clientName) {
        this.clientPackage = clientPackage;
        this.clientName = clientName;
    }

    public String getClientPackage() {
        return clientPackage;
    }

    public String getClientName() {
        return clientName;
    }
}
