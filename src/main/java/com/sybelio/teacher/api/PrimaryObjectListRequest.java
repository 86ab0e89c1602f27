/*
 * Adds no fields; the book id, unit id, section ids and subject pass, in that order, to
 * SectionListRequest's constructor.
 */
package com.sybelio.teacher.api;

/**
 * Asks for the teaching objectives of sections of a book unit. The same request as
 * SectionListRequest, under the name its callers use; it is sent through the same dispatcher
 * branch.
 */
public class PrimaryObjectListRequest extends SectionListRequest {

    public PrimaryObjectListRequest(String bookId, String unitId, String sectionIds, String subject) {
        super(bookId, unitId, sectionIds, subject);
    }
}
