/*
 * Holds a topic's name, description, translation and thumbnail together with its key sentences and
 * key words, each entry a text, a translation and an audio url.
 */
package com.sybelio.library.oralcommunication.bean;

import java.util.ArrayList;
import java.util.List;

public class LearningGoalsBean {
        public String topic_name;
    public String topic_desc;
    public String topic_trans;
    public String thumb_url;
    public List<KeySentencesBean> key_sentences;
    public List<KeyWordsBean> key_words;
    /** 由启动 Intent 填入，不来自数据 */
    public boolean INTENT_KEY_HAD_FINISHED;
    public boolean INTENT_KEY_NEED_GO_LOADING;

    /**
     * Has the same fields as KeyWordsBean but is a separate type, so sentences and words cannot
     * share one list.
     */
    public static class KeySentencesBean {
        public String text;
        public String trans;
        public String audio_url;
    }

    public static class KeyWordsBean {
        public String text;
        public String trans;
        public String audio_url;
    }
}
