/*
 * Adds no fields; the book id, unit id, section ids and subject pass, in that order, to
 * SectionBookUnitRequest's constructor.
 */
package com.sybelio.teacher.api;

/**
 * Asks for the homework types of sections of a book unit. The same request as
 * SectionBookUnitRequest, under the name its callers use; it is sent through the same dispatcher
 * branch.
 */
public class QuestionTypeRequest extends SectionBookUnitRequest {

    public QuestionTypeRequest(String bookId, String unitId, String sectionIds, String subject) {
        super(bookId, unitId, sectionIds, subject);
    }
}
