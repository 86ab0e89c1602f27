package com.sybelio.teacher.bean;

import java.io.Serializable;

/**
 * A question type of the content to choose, carried in TeacherSelectContentBody.
 */
public class TeacherQuestionTypeBean implements Serializable {
}
