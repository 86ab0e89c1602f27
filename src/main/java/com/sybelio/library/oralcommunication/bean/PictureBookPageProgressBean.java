/*
 * Records one picture-book page: whether it is done and the answers given on it, each answer built
 * by a single constructor that takes all its values.
 */
package com.sybelio.library.oralcommunication.bean;

import java.util.ArrayList;
import java.util.List;

public class PictureBookPageProgressBean {
    public boolean isPageDone;
    public List<AnswerBean> answerBeanList;

    public static class AnswerBean {
        /** 跟读题 */
        public boolean isFollowRead;
        public String dialogId;
        public long recordDurationMilliseconds;
        public String myAudioUrl;
        public float macScore;
        public int starNumber;
        public float integrity;
        public float pronunciation;
        public float keyStandardScore;
        public boolean isHasKeyWords;

        /**
         * Having no other constructor, every answer needs all ten values; macScore, integrity,
         * pronunciation and keyStandardScore are four positional floats, so swapping two of them
         * still compiles.
         */
        public AnswerBean(boolean isFollowRead, String dialogId, long recordDurationMilliseconds, String myAudioUrl, float macScore,
                int starNumber, float integrity, float pronunciation, float keyStandardScore, boolean isHasKeyWords) {
            this.isFollowRead = isFollowRead;
            this.dialogId = dialogId;
            this.recordDurationMilliseconds = recordDurationMilliseconds;
            this.myAudioUrl = myAudioUrl;
            this.macScore = macScore;
            this.starNumber = starNumber;
            this.integrity = integrity;
            this.pronunciation = pronunciation;
            this.keyStandardScore = keyStandardScore;
            this.isHasKeyWords = isHasKeyWords;
        }
    }
}
