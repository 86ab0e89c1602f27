/*
 * Bundles what a record layout needs: the recognition parameters, the tip, button and example
 * texts, the question uuid, a past star count and two display flags, all set by one constructor.
 */
package com.sybelio.library.oralcommunication.bean;

import java.util.ArrayList;
import java.util.List;

public class PictureBookShowRecordLayoutBean {
    /** 录音识别参数（id 与 voiceText 的 JSON） */
    public String jsgfParam;
    public String tips;
    public String buttonText;
    public boolean isNeedKeysStandardScore;
    public String uuid;
    /** 回显的星星数，-1 为未答 */
    public int starNumber;
    public boolean isShowRightButton;
    public String exampleText;

    /**
     * Three strings come first and more follow later, so arguments of the same type can be swapped
     * without a compile error.
     */
    public PictureBookShowRecordLayoutBean(String jsgfParam, String tips, String buttonText, boolean isNeedKeysStandardScore,
            String uuid, int starNumber, boolean isShowRightButton, String exampleText) {
        this.jsgfParam = jsgfParam;
        this.tips = tips;
        this.buttonText = buttonText;
        this.isNeedKeysStandardScore = isNeedKeysStandardScore;
        this.uuid = uuid;
        this.starNumber = starNumber;
        this.isShowRightButton = isShowRightButton;
        this.exampleText = exampleText;
    }
}
