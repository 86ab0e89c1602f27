/*
 * Checks the parser singleton: Chinese turns into pinyin without tones, letters and digits pass
 * through unchanged, and null gives an empty string.
 */
package com.sybelio.teacher.module.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CharacterParserTest {

    @Test
    public void chineseBecomesToneLessPinyinAndOtherCharactersStay() {
        assertEquals("beijinga1", CharacterParser.getInstance().getSpelling("北京a1"));
        assertEquals("", CharacterParser.getInstance().getSpelling(null));
    }
}
