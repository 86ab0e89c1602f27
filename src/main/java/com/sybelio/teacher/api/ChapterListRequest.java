/*
 * Adds nothing; the book id goes unchanged to the SetBookChapterParams constructor.
 */
package com.sybelio.teacher.api;

/**
 * Asks for a book's chapters. The same request as SetBookChapterParams, under the name its callers use;
 * it is sent through the same dispatcher branch.
 */
public class ChapterListRequest extends SetBookChapterParams {

    public ChapterListRequest(String bookId) {
        super(bookId);
    }
}
