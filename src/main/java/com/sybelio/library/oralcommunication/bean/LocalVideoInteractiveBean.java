/*
 * Keeps a video exercise's screen state: the package, the full question list and a second list,
 * where to resume, which question is current, and a few flags.
 */
package com.sybelio.library.oralcommunication.bean;

import java.util.ArrayList;
import java.util.List;

public class LocalVideoInteractiveBean {
        public VideoInteractiveBean.PackageInfoBean packageInfoBean;
    public List<VideoInteractiveBean.PackageInfoBean.QuestionContentBean.VideoContentsBean> allList;
    public List<VideoInteractiveBean.PackageInfoBean.QuestionContentBean.VideoContentsBean> dateList;
    public String video_url;
    /** 恢复时视频跳转的秒数 */
    public int end_time;
    /** 当前题目在 allList 中的位置 */
    public int index;
    /**
     * Held as text starting at "false", so tests on it compare strings.
     */
    public String isAgain = "false";
    public boolean isEnd;
    public boolean isNextTag;
    public int starNumber = -1;
    public boolean videoLyBtn;
}
