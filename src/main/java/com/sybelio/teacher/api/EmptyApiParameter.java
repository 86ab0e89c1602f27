package com.sybelio.teacher.api;

/**
 * Asks for the first page data; it sends no parameters of its own. The same request as
 * FirstPageIndexRequest, under the name its callers use; it is sent through the same dispatcher
 * branch.
 */
public class EmptyApiParameter extends FirstPageIndexRequest {
}
