/*
 * Adds no fields; the tab, node id and ancestor id pass, in that order, to TabNodeAncestorParams's
 * constructor.
 */
package com.sybelio.teacher.api;

/**
 * Asks for the node tree under a node of a tab. The same request as TabNodeAncestorParams, under
 * the name its callers use; it is sent through the same dispatcher branch.
 */
public class SubNodesRequest extends TabNodeAncestorParams {

    public SubNodesRequest(String tab, String nodeId, String ancestorId) {
        super(tab, nodeId, ancestorId);
    }
}
