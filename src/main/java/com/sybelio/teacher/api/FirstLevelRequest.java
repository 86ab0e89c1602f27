/*
 * Forwards a tab and an ancestor id, in that order, to its parent constructor and adds nothing of
 * its own.
 */
package com.sybelio.teacher.api;

/**
 * Asks for the first level nodes of a tab under a book. The same request as TabAncestorParams,
 * under the name its callers use; it is sent through the same dispatcher branch.
 */
public class FirstLevelRequest extends TabAncestorParams {

    public FirstLevelRequest(String tab, String ancestorId) {
        super(tab, ancestorId);
    }
}
