/*
 * Empty class with no fields or methods, holding no data.
 */
package com.sybelio.teacher.bean;

public class TeacherClazzShareInfo {

}
