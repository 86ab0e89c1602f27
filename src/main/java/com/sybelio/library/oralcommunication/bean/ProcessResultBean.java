/*
 * Gathers one submission: homework and stone identifiers, learning and engine types, the time
 * consumed, and per-dialog answers with their score details.
 */
package com.sybelio.library.oralcommunication.bean;

import java.util.ArrayList;
import java.util.List;

public class ProcessResultBean {
        public String homework_id;
    public String objective_config_type;
    public String learning_type;
    public long consume_time;
    public String stone_id;
    public String stone_type;
    public String topic_role_id;
    public String voice_engine_type;
    public int sentence_type;
    public List<StudentHomeworkAnswersBean> student_homework_answers;

    public static class StudentHomeworkAnswersBean {
        public String dialog_id;
        public long duration_milliseconds;
        /** 每个答案一个列表 */
        public List<List<OralScoreDetailsBean>> oral_score_details;

        public static class OralScoreDetailsBean {
            public String audio;
            /**
             * Scores are ints here except key_standard_score, which is a double.
             */
            public int mac_score;
            public int star;
            public long duration;
            public int integrity;
            public int pronunciation;
            public double key_standard_score;
            public boolean is_has_key_words;
        }
    }
}
