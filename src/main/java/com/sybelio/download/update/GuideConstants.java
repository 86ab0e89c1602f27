/*
 * Holds the preference key for the URL of the last verified recommended-app download.
 */
package com.sybelio.download.update;

public class GuideConstants {    
    /** 已下载推荐应用链接的偏好设置键。 */
    public static final String APP_URL_KEY = "guide_app_url";
}
