/*
 * Gives one star value with the integrity and pronunciation score ranges it is tied to, as floats.
 */
package com.sybelio.library.oralcommunication.bean;

import java.util.ArrayList;
import java.util.List;

public class ScoreLevel {
        public int star;
    /** 完整度分数区间 */
    public float integrityMinScore;
    public float integrityMaxScore;
    /** 发音分数区间，-1 表示不限 */
    public float pronunciationMinScore = -1;
    public float pronunciationMaxScore = -1;
}
