/*
 * Passes one catalog id unchanged to CatalogRequest's constructor and adds no fields or overrides
 * of its own.
 */
package com.sybelio.teacher.api;

/**
 * Asks for the teaching objectives of a catalog. The same request as CatalogRequest, under the
 * name its callers use; it is sent through the same dispatcher branch.
 */
public class KnowledgePointRequest extends CatalogRequest {

    public KnowledgePointRequest(String catalogId) {
        super(catalogId);
    }
}
