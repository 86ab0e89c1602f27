/*
 * Adds no fields or behaviour of its own; the class id, catalog ids and book id pass unchanged, in
 * that order, to ClazzCatalogBookParams.
 */
package com.sybelio.teacher.api;

/**
 * Asks for a class's wrong questions package of book units. The same request as
 * ClazzCatalogBookParams, under the name its callers use; it is sent through the same dispatcher
 * branch.
 */
public class MiddleClassWrongApiParameter extends ClazzCatalogBookParams {

    public MiddleClassWrongApiParameter(String clazzId, String catalogIds, String bookId) {
        super(clazzId, catalogIds, bookId);
    }
}
