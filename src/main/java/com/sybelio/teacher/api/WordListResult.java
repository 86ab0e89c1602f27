/*
 * Parses a word-teaching reply by copying the "words" JSON array of strings into an ArrayList.
 */
package com.sybelio.teacher.api;

import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 单词教学result
 */
public class WordListResult extends ApiResponse {

	private ArrayList<String> words;

	public static WordListResult parseRawData(String rawData) {
		// Null for input StringUtils.isNotNull rejects; a bare result for input
		// StringUtils.isEmpty accepts.
		if (!StringUtils.isNotNull(rawData)) {
			return null;
		}

		WordListResult result = new WordListResult();
		if (StringUtils.isEmpty(rawData)) {
			return result;
		}

		try {

			JSONObject json = new JSONObject(rawData);
			JSONArray array = json.optJSONArray("words");

			// An absent or empty array leaves words null and the error code unset; only a
			// non-empty array sets code 0.
			if (array != null && array.length() > 0) {
				ArrayList<String> list = new ArrayList<String>();

				int cnt = array.length();

				for (int i = 0; i < cnt; i++) {
					String item = array.getString(i);

					list.add(item);
				}

				result.setWords(list);

				result.setErrorCode(0);
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Malformed JSON sets 2002 and leaves words null.
			result.setErrorCode(2002);
		}

		return result;
	}

	public ArrayList<String> getWords() {
		return words;
	}

	public void setWords(ArrayList<String> words) {
		this.words = words;
	}
}
