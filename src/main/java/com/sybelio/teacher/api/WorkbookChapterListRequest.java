/*
 * Forwards the workbook id to WorkbookIdParams and adds nothing, so its parameters match
 * WorkbookChapterRequest's exactly.
 */
package com.sybelio.teacher.api;

/**
 * Asks for a workbook's chapters. The same request as WorkbookIdParams, under the name its callers
 * use; it is sent through the same dispatcher branch.
 */
public class WorkbookChapterListRequest extends WorkbookIdParams {

    public WorkbookChapterListRequest(String workbookId) {
        super(workbookId);
    }
}
