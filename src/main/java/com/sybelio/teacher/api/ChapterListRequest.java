package com.sybelio.teacher.api;

/**
 * Asks for a book's chapters. The same request as BookIdParams2, under the name its callers use;
 * it is sent through the same dispatcher branch.
 */
public class ChapterListRequest extends BookIdParams2 {

    public ChapterListRequest(String bookId) {
        super(bookId);
    }
}
