/*
 * Turns the words array of a response body into a list of strings. Null is returned when
 * StringUtils.isValid rejects the input, and code 2002 is set when parsing throws.
 */
package com.sybelio.teacher.api;

import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WordListResponse extends ApiResponse {

    private ArrayList<String> words;

    public static WordListResponse parseRawData(String jsonStr) {
        WordListResponse response = null;
        if (!StringUtils.isValid(jsonStr)) {
            return response;
        }
        response = new WordListResponse();
        if (!StringUtils.isEmpty(jsonStr)) {
            try {
                JSONObject object = new JSONObject(jsonStr);
                JSONArray arr = object.optJSONArray("words");
                // A missing or empty words array leaves words null, so callers should check
                // getWords for null.
                if (arr != null && arr.length() > 0) {
                    ArrayList<String> words = new ArrayList<String>();
                    final int size = arr.length();
                    for (int i = 0; i < size; i++) {
                        // getString reads each entry in order, so ["cat","dog"] gives a two-item
                        // list.
                        String word = arr.getString(i);
                        words.add(word);
                    }
                    response.setWords(words);
                    response.setErrorCode(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                response.setErrorCode(2002);
            }
        }
        return response;
    }

    public ArrayList<String> getWords() {
        return words;
    }

    public void setWords(ArrayList<String> words) {
        this.words = words;
    }

}
