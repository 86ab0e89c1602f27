package com.sybelio.teacher.homework.termfinal.bean;

/**
 * Middle school class wrong-question packages of the term review: the questions the class got wrong,
 * in the same packages (and JSON keys) as the nation wide ones.
 */
public class MiddleClassWrongPackage extends MiddleNationWrongPackage {
}
