/*
 * Keeps a screen's first dialog state next to the package it came from; both lists hold the same
 * FirstDialogBean type, so a line can move from all_dialog to first_dialog without conversion.
 */
package com.sybelio.library.oralcommunication.bean;

import java.util.ArrayList;
import java.util.List;

public class LocalFirstDialogBean {
        public InteractiveDialogueInfo.PackageInfoBean packageInfoBean;
    /** 全部第一段对话 */
    public List<InteractiveDialogueInfo.PackageInfoBean.QuestionContentBean.FirstDialogBean> all_dialog;
    /** 已展示的第一段对话 */
    public List<InteractiveDialogueInfo.PackageInfoBean.QuestionContentBean.FirstDialogBean> first_dialog;
    public String video_url;
}
