package com.sybelio.teacher.api;

/**
 * Removes every question from the homework cart. The same request as EmptyRequest (the delete-all
 * endpoint), under the name its callers use; it is sent through the same dispatcher branch.
 */
public class ClearCartRequest extends EmptyRequest {
}
