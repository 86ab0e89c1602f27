/*
 * Plain settings bean whose values CommonUtil.buildRequest copies into the session request JSON
 * under the same key names. Every field starts as an empty string, so an unset value is still sent
 * as an empty string rather than left out. Only expand is skipped when empty, and setting any
 * field to null removes its key, since org.json drops a mapping that is put with a null value.
 */
package com.sybelio.library.engine.voice;

/**
 * 评测参数
 */
public class VoiceParams {

    /** 评分系数 */
    private String coefficient = "";
    /** 评测模式 */
    private String mode = "";
    /** 语言类型 */
    private String voiceType = "";
    /** 扩展参数（json） */
    private String expand = "";
    /** 评测引擎 */
    private String voiceEngine = "";
    /** 分类 */
    private String category = "";

    public String getCoefficient() {
        return coefficient;
    }

    public void setCoefficient(String coefficient) {
        this.coefficient = coefficient;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getVoiceType() {
        return voiceType;
    }

    public void setVoiceType(String voiceType) {
        this.voiceType = voiceType;
    }

    public String getExpand() {
        return expand;
    }

    public void setExpand(String expand) {
        this.expand = expand;
    }

    public String getVoiceEngine() {
        return voiceEngine;
    }

    public void setVoiceEngine(String voiceEngine) {
        this.voiceEngine = voiceEngine;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
