package com.sybelio.teacher.api;

/**
 * Asks for the teacher's current workbook; it sends no parameters of its own. The same request as
 * EmptyTeacherParameterBuilder, under the name its callers use; it is sent through the same
 * dispatcher branch.
 */
public class WorkbookMainRequest extends EmptyTeacherParameterBuilder {
}
