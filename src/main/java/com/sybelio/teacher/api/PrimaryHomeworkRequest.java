package com.sybelio.teacher.api;

/**
 * Asks for the homework still to check; it sends no parameters of its own. The same request as
 * BlankParams, under the name its callers use; it is sent through the same dispatcher branch.
 */
public class PrimaryHomeworkRequest extends BlankParams {
}
