/*
 * Holds one question cell of a mock paper's page. The ids start as "" rather than null and are set
 * after construction, while the other four fields come from the constructor.
 */
package com.sybelio.teacher.homework.mock.bean;

/**
 * One question of a mock paper with its class pass rate and the url of its detail page.
 */
public class MockPageItem {

    /**
     * Question number, counted from 1 across the whole paper.
     */
    public int number;

    public float rate;

    public int max;

    /**
     * Detail page url of the question.
     */
    public String question;

    public String questionId = "";

    public String examId = "";

    public MockPageItem(int number, float rate, int max, String question) {
        this.number = number;
        this.rate = rate;
        this.max = max;
        this.question = question;
    }
}
