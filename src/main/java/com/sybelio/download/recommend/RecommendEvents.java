package com.sybelio.download.recommend;

/**
 * 推荐应用下载的统计事件。
 */
public class RecommendEvents {
    /**
     * 开始下载。
     */
    public static final String EVENT_START = "download_recommend_start";
    
    /**
     * 完成。
     */
    public static final String EVENT_COMPLETE = "download_recommend_complete";
    
    /**
     * 下载错误。
     */
    public static final String EVENT_ERROR = "download_recommend_error";
    
    /**
     * 取消下载。
     */
    public static final String EVENT_CANCEL = "download_recommend_cancel";
    
    /**
     * 安装。
     */
    public static final String EVENT_INSTALL = "download_recommend_install";
    
    /**
     * 对话框确认。
     */
    public static final String EVENT_DIALOG_CONFIRM = "download_recommend_dialog_comfirm";
    
    /**
     * 对话框取消。
     */
    public static final String EVENT_DIALOG_CANCEL = "download_recommend_dialog_cancel";
}
