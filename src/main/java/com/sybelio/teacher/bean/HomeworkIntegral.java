package com.sybelio.teacher.bean;

/**
 * Answer to changing a homework's integral; the request's sender acts on success alone.
 */
public class HomeworkIntegral {
}
