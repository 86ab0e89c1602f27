/*
 * Plain data object for one practice, built either from an id and a name or from a node bean whose
 * fields it copies.
 */
package com.sybelio.teacher.homework.normal.set.junior;

import com.sybelio.teacher.bean.JuniorTeacherHomeworkTypeItemBean;

/**
 * One practice of the synchronous-practice page, from a node of the content's node groups. The
 * entry whose id is ADD_MORE_VALUE is the "add more" cell, not a practice.
 */
public class PracticeTypeNetData {

    /**
     * Compare id against this value to tell the add-more cell apart from a real practice.
     */
    public static final String ADD_MORE_VALUE = "add_more";

    public String id;

    public String name;

    /** "REC" or "NEW" marks the practice. */
    public String tip;

    /** How the practice opens: "objective_config" (packs), "search" or a page of its own. */
    public String action_type;

    /** The node's action, handed on to the question page as JSON. */
    public Object action;

    public PracticeTypeNetData(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Copies _id, name, tip, action_type and action. action is the same object reference as in the
     * node, not a copy.
     */
    public PracticeTypeNetData(JuniorTeacherHomeworkTypeItemBean node) {
        this(node._id, node.name);
        tip = node.tip;
        action_type = node.action_type;
        action = node.action;
    }
}
