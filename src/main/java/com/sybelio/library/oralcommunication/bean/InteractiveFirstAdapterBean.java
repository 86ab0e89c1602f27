/*
 * Carries one row of the learning goals list: item_type names the row kind and items holds its
 * entries, each with room for a word and its audio, the topic texts and thumbnail, and two flags.
 */
package com.sybelio.library.oralcommunication.bean;

import java.util.ArrayList;
import java.util.List;

public class InteractiveFirstAdapterBean {
    /** 学习目标列表的一行：ITEM_HEAD / ITEM_SENTENCE / ITEM_WORD 对应的数据 */
    public String item_type;
    public List<KeyWordsBean> items;

    public static class KeyWordsBean {
        public String text;
        public String trans;
        public String audio_url;
        public String topic_name;
        public String topic_desc;
        public String topic_trans;
        public String thumb_url;
        /** 没有重点句型 / 没有重点词汇 */
        public boolean sentences_tag;
        public boolean words_tag;
    }
}
