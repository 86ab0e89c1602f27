/*
 * Holds a recording's scoring reply: a success flag with errMsg, and a result with the overall
 * score and per-line scores. Its top-level names match the keys RecordPanelLayout passes to
 * onRecordError.
 */
package com.sybelio.library.oralcommunication.bean;

import java.util.ArrayList;
import java.util.List;

public class InteractiveDialogueVoiceBean {
    public boolean success;
    public String errMsg;
    public ResultBean result;

    public static class ResultBean {
        /** 录音地址 */
        public String voiceURI;
        public float score;
        public List<LinesBean> lines;

        public static class LinesBean {
            public float fluency;
            public float integrity;
            public float pronunciation;
            public float keysStandardScore;
            /** 秒 */
            public float begin;
            public float end;
        }
    }
}
