package com.sybelio.teacher;

/**
 * Defaults of the teacher screens.
 */
public class TeacherConfig {

    /**
     * The site that page paths are read against when an answer brings no domain of its own.
     */
    public static final String DEFAULT_DOMAIN = "https://www.learning-portal.example";
}
