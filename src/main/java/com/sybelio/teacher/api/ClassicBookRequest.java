package com.sybelio.teacher.api;

/**
 * Asks for the classic books to assign; it sends no parameters of its own. The same request as
 * ClassicBooksParams, under the name its callers use; it is sent through the same dispatcher
 * branch.
 */
public class ClassicBookRequest extends ClassicBooksParams {
}
