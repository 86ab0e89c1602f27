/*
 * Turns the detail page's params JSON into a title, a type and two parallel lists of student names
 * and answers. parse must run before the getters. Each call resets all four values first, so
 * nothing from an earlier parse survives.
 */
package com.sybelio.teacher.homework.mock.detail.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the class answers of a question from the page's params:
 * {"title": "...", "type": 3, "students": [{"userName": "...", "answer": "..."}]}.
 * Only type 3 questions have answers that can be shown one by one.
 */
public class AnswerParser {

    private String title = "";

    private int type = 0;

    private List<String> names = new ArrayList<String>();

    private List<String> answers = new ArrayList<String>();

    public void parse(String params) {
        names.clear();
        answers.clear();
        title = "";
        // Malformed JSON is caught below, which leaves these reset values or the entries read
        // before the failure.
        type = 0;
        try {
            JSONObject json = new JSONObject(params);
            title = json.optString("title");
            type = json.optInt("type");
            JSONArray students = json.optJSONArray("students");
            if (students != null) {
                for (int i = 0; i < students.length(); i++) {
                    // An entry that is not an object is skipped in both lists at once, so a name's
                    // position is always its answer's position; missing keys read as "".
                    JSONObject student = students.optJSONObject(i);
                    if (student != null) {
                        names.add(student.optString("userName"));
                        answers.add(student.optString("answer"));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isTypeThree() {
        return type == 3;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the live list, which the next parse clears.
     */
    public List<String> getNames() {
        return names;
    }

    /**
     * The answer of the student at position, "" outside the list.
     */
    public String getAnswer(int position) {
        if (position < 0 || position >= answers.size()) {
            return "";
        }
        return answers.get(position);
    }
}
