/*
 * Pairs a chart bar's label with its score rate, given in percent.
 */
package com.sybelio.teacher.homework.mock.bean;

/**
 * One bar of the module score chart: its name and score rate in percent.
 */
public class ScoreItem {

    public String label;

    public float score;

    public ScoreItem(String label, float score) {
        this.label = label;
        this.score = score;
    }
}
