package com.sybelio.library.audioplayer1.config;

/**
 * Codes 301xx mark download failures and 303xx playback failures. JsAudioBridge sends these
 * numbers to the page.
 */
public class PlayerErrors {

    /** 音频类型 **/
    public static final String voiceType = "voice";

    /** 播放2失败 **/
    public static final String playFailureType = "play2_failure";

    /** 下载失败 **/
    public static final String downloadFailedType = "download_failed";

    /** 空间无法满足错误 **/
    public static final int errSpaceNoEnough = 30100;

    /** 文件找不到或者打不开 **/
    public static final int errFileNotFound = 30101;

    /** 输入输出流异常 **/
    public static final int errInStream = 30102;

    /** 下载出现错误 **/
    public static final int errDownload = 30103;

    /** 文件保存发生异常 **/
    public static final int errSave = 30104;

    /** 文件不唯一 **/
    public static final int errLockFile = 30107;

    /** 播放失败 **/
    public static final int errPlay = 30301;

    /** 播放文件找不到 **/
    public static final int errPlayNoFile = 30302;

    /** 播放过程中发生未知异常 **/
    public static final int errPlayUnknown = 30303;

    /** 播放没有初始化错误 **/
    public static final int errPlayNoInit = 30304;

}
