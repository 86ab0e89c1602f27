/*
 * Keeps a screen's state for one topic's dialog: every line flattened into one item type, the
 * lines shown so far, progress numbers and flags, and the ids that name the topic. Each
 * DialogsBean copies the data fields of the topic's dialog line and adds the content media, role
 * picture, answer record and view flags.
 */
package com.sybelio.library.oralcommunication.bean;

import java.util.ArrayList;
import java.util.List;

public class LocalSecondDialogBean {
        /** 本段全部对话条目 */
    public List<DialogsBean> dialogs;
    /** 已展示的对话条目 */
    public List<DialogsBean> localDialogs;
    public boolean isFinished;
    public boolean isShowBar;
    public boolean isShowNextText;
    public boolean finish_work;
    /** 进度：已完成数 / 总数 */
    public int number;
    public int schedule;
    /**
     * topic_role_id, stone_id and stone_type share their names with fields of ProcessResultBean.
     */
    public String topic_role_id;
    public String stone_id;
    public String stone_type;

    public static class DialogsBean {
        /** ITEM_VIDEO / ITEM_IMG / ITEM_VOICE_LEFT / ITEM_VOICE_RIGHT */
        public String item_type;
        public String content_video_url;
        public String content_pic_url;
        public String uuid;
        public String role_tip;
        public String role_name;
        public String role_pic;
        public int audio_duration;
        public String sentence;
        public String sentence_trans;
        public String audio_url;
        public int required_answer;
        /**
         * Uses the key word types of InteractiveDialogueInfo directly, so a line's lists can be
         * reused from the source data as they are.
         */
        public List<InteractiveDialogueInfo.PackageInfoBean.QuestionContentBean.TopicsBean.ContentsBean.DialogsBean.KeyWordsBeanX> key_words;
        public String jsgf;
        public String jsgf_pattern;
        public String jsgf_variable;
        public List<String> jsgf_key_words;
        public String ex_sentence;
        public String ex_sentence_trans;
        public String ex_sentence_audio;
        public List<InteractiveDialogueInfo.PackageInfoBean.QuestionContentBean.TopicsBean.ContentsBean.DialogsBean.ExKeyWordsBean> ex_key_words;
        public String feedback_text;
        public String tips;
        /** 作答记录 */
        public String student_audio;
        public int star;
        /**
         * Starts at -1 as in the source line, which keeps zero distinct from no recording.
         */
        public long student_duration = -1;
        public long spendTime;
        /**
         * Keeps only the result part of the scoring reply, not its success flag or errMsg.
         */
        public InteractiveDialogueVoiceBean.ResultBean resultBean;
        /** 界面状态 */
        public boolean isPlay;
        public boolean isFinished;
        public boolean isAgain;
        public boolean isShowSentence;
        public boolean isShowRatingBar;
        public boolean isMessagesShow;
    }
}
