/*
 * Adds no fields or behaviour of its own; the class id, catalog ids and book id pass unchanged, in
 * that order, to ClazzCatalogParams.
 */
package com.sybelio.teacher.api;

/**
 * Asks for the nation wide wrong questions package of book units. The same request as
 * ClazzCatalogParams, under the name its callers use; it is sent through the same dispatcher
 * branch.
 */
public class MiddleNationWrongApiParameter extends ClazzCatalogParams {

    public MiddleNationWrongApiParameter(String clazzId, String catalogIds, String bookId) {
        super(clazzId, catalogIds, bookId);
    }
}
