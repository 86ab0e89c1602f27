/*
 * Describes one lesson stone in a list: its id and type, display texts, thumbnail, finished flag
 * and stars, plus three local flags that all start false.
 */
package com.sybelio.library.oralcommunication.bean;

import java.util.ArrayList;
import java.util.List;

public class Stone {
        /** 主题 id 与类型（INTERACTIVE_CONVERSATION / INTERACTIVE_PICTURE_BOOK / INTERACTIVE_VIDEO） */
    public String stone_id;
    public String stone_type;
    public String stone_type_name;
    public String topic_trans;
    public String thumb_url;
    public boolean is_finished;
    public int star;
    /** 学习目标已看完 */
    public boolean isTagFinish;
    /** 学习目标已打开 */
    public boolean isTagOpen;
    /** 交际练习已开始 */
    public boolean isInteractiveProcess;
}
