/*
 * Models a video exercise package: one video url and a list of questions, each set at a point in
 * the video. A question is either recorded or chosen from options that may carry an image. Each
 * question also holds its own answer record, so filling it changes the package data itself. Every
 * reference field starts as null.
 */
package com.sybelio.library.oralcommunication.bean;

import java.util.ArrayList;
import java.util.List;

public class VideoInteractiveBean {
    public PackageInfoBean package_info;

    public static class PackageInfoBean {
        public String stone_id;
        public String stone_type;
        public String video_url;
        public QuestionContentBean question_content;

        public static class QuestionContentBean {
            public List<VideoContentsBean> video_contents;

            public static class VideoContentsBean {
                public String uuid;
                /** 在视频中出现的时间，毫秒 */
                public long time_point;
                /** record / select */
                public String content_type;
                public String content_text;
                public String content_audio;
                public String tips;
                public String example;
                public String example_trans;
                public String example_audio;
                public String jsgf;
                public List<String> jsgf_key_words;
                public List<OptionsBean> options;
                /** 以下为作答记录 */
                public String student_audio;
                public int star;
                /**
                 * Starts at 0 here, unlike the -1 start of student_duration in the dialog beans.
                 */
                public long student_duration;
                public long spendTime;
                public boolean isAgain;
                /**
                 * Keeps the whole scoring reply, success flag and errMsg included, where
                 * LocalSecondDialogBean keeps only its result.
                 */
                public InteractiveDialogueVoiceBean interactiveDialogueVoiceBean;

                public static class OptionsBean {
                    public String option_text;
                    public String option_img;
                    public boolean is_true_answer;
                }
            }
        }
    }
}
