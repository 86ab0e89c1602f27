/*
 * Models one interactive conversation package as nested static classes of public fields. It holds
 * a video, a first dialog of timed lines with key words, the roles to choose from, and topics.
 * Each topic's contents hold a video or picture and a list of dialog lines. A value is reached by
 * chaining fields down from package_info, and every reference field starts as null, so each list
 * and object on that path must be checked before use. Nothing here validates or copies data, so
 * whatever fills the fields owns their consistency.
 */
package com.sybelio.library.oralcommunication.bean;

import java.util.ArrayList;
import java.util.List;

public class InteractiveDialogueInfo {
    public PackageInfoBean package_info;

    public static class PackageInfoBean {
        public String stone_id;
        public String stone_type;
        public String video_url;
        public QuestionContentBean question_content;
        /** 以下由界面填写，不来自数据 */
        public String isFromActivity;
        public String locality_img_url;
        /**
         * Starts at -1, outside any list index, so it reads as unset until a screen assigns one.
         */
        public int interactive_theme_index = -1;
        public boolean INTENT_KEY_HAD_FINISHED;
        public boolean INTENT_KEY_NEED_GO_LOADING;

        public static class QuestionContentBean {
            public String tip_of_choosing_roles;
            public List<FirstDialogBean> first_dialog;
            public List<RolesBean> roles;
            public List<TopicsBean> topics;

            public static class FirstDialogBean {
                public String uuid;
                public String role_name;
                public String role_pic;
                public String sentence;
                public String sentence_trans;
                public String audio_url;
                /** 视频中的起止时间，毫秒 */
                public long start_at;
                /**
                 * Shares start_at's unit; for example, start_at 1500 and end_at 4200 span 2.7
                 * seconds of the video.
                 */
                public long end_at;
                public boolean show_at_right;
                public List<KeyWordsBean> key_words;
                /** 界面状态：关键词已显示 */
                public boolean tagShow;

                /**
                 * Has the same three fields as ExKeyWordsBean and KeyWordsBeanX below, yet each is
                 * its own type, so a list of one cannot be assigned to a field of another without
                 * copying each entry.
                 */
                public static class KeyWordsBean {
                    public String text;
                    public String trans;
                    public String audio_url;
                }
            }

            public static class RolesBean {
                public String role_name;
                public String role_pic;
                public String role_intro;
            }

            public static class TopicsBean {
                public String uuid;
                public String topic_name;
                public String img_url;
                public String role_name;
                public String role_pic;
                /**
                 * Each topic carries its own stone_id and stone_type besides the pair on
                 * PackageInfoBean.
                 */
                public String stone_id;
                public String stone_type;
                public List<ContentsBean> contents;

                public static class ContentsBean {
                    public String content_video_url;
                    public String content_pic_url;
                    public List<DialogsBean> dialogs;

                    public static class DialogsBean {
                        public String uuid;
                        public String role_tip;
                        public String role_name;
                        public int audio_duration;
                        public String sentence;
                        public String sentence_trans;
                        public String audio_url;
                        /** 1：需要学生录音回答 */
                        public int required_answer;
                        public List<KeyWordsBeanX> key_words;
                        public String student_audio;
                        public int star;
                        public String jsgf;
                        public String jsgf_pattern;
                        public String jsgf_variable;
                        public List<String> jsgf_key_words;
                        /**
                         * Starts at -1 instead of 0, so a recorded length of zero stays distinct
                         * from no recording at all.
                         */
                        public long student_duration = -1;
                        public String ex_sentence;
                        public String ex_sentence_trans;
                        public String ex_sentence_audio;
                        public List<ExKeyWordsBean> ex_key_words;
                        public String feedback_text;
                        public String tips;

                        public static class ExKeyWordsBean {
                            public String text;
                            public String trans;
                            public String audio_url;
                        }

                        public static class KeyWordsBeanX {
                            public String text;
                            public String trans;
                            public String audio_url;
                        }
                    }
                }
            }
        }
    }
}
