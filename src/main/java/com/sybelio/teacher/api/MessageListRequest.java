/*
 * Adds no fields or behaviour of its own; the page number passes unchanged to
 * PageParameterBuilder, which builds the parameters.
 */
package com.sybelio.teacher.api;

/**
 * Asks for one page of the teacher's messages. The same request as PageParameterBuilder, under the
 * name its callers use; it is sent through the same dispatcher branch.
 */
public class MessageListRequest extends PageParameterBuilder {

    public MessageListRequest(int page) {
        super(page);
    }
}
