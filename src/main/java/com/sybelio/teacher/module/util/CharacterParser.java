/*
 * Turns text into pinyin for sorting and search. One shared instance is created lazily under a
 * lock and keeps a fixed lowercase, toneless output format. getSpelling converts each char on its
 * own, and getSortLetter reads the first char of that result.
 */
package com.sybelio.teacher.module.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/**
 * 汉字转拼音：汉字换成不带声调的小写拼音，其它字符原样保留
 */
public class CharacterParser {

	private static CharacterParser instance;

	/**
	 * Set up once in the constructor and reused for every char.
	 */
	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	private CharacterParser() {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
	}

	public static synchronized CharacterParser getInstance() {
		if (instance == null) {
			instance = new CharacterParser();
		}
		return instance;
	}

	/**
	 * "北京a" gives "beijinga"; a null text gives "".
	 */
	public String getSpelling(String text) {
		if (text == null) {
			return "";
		}
		StringBuilder buffer = new StringBuilder();
		for (char c : text.toCharArray()) {
			String[] spellings = null;
			try {
				// A char without a pinyin reading gives null and is kept as it is; a conversion
				// error is treated the same way.
				spellings = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (Exception e) {
				spellings = null;
			}
			if (spellings != null && spellings.length > 0) {
				// A char with several readings uses only its first one.
				buffer.append(spellings[0]);
			} else {
				buffer.append(c);
			}
		}
		return buffer.toString();
	}

	/**
	 * 排序字母：拼音首字母的大写，不是字母时为"#"。"北京"得"B"，"1班"得"#"
	 */
	public String getSortLetter(String text) {
		String spelling = getSpelling(text);
		if (spelling.length() > 0) {
			// Example: "abc" gives "A"; an empty text gives an empty spelling and so "#".
			char first = Character.toUpperCase(spelling.charAt(0));
			if (first >= 'A' && first <= 'Z') {
				return String.valueOf(first);
			}
		}
		return "#";
	}
}
