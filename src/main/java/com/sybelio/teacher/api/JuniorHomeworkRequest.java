package com.sybelio.teacher.api;

/**
 * Asks for the junior school homework index; it sends no parameters of its own. The same request
 * as JuniorHomeworkIndexParameterBuilder, under the name its callers use; it is sent through the
 * same dispatcher branch.
 */
public class JuniorHomeworkRequest extends JuniorHomeworkIndexParameterBuilder {
}
