/*
 * Builds request parameters for a paged dubbing collection query. The constructor stores book,
 * unit and paging values; buildParameter nests them in one JSON string under collection_data and
 * adds the subject from HomeworkDataStore.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;
import com.sybelio.teacher.data.HomeworkDataStore;

import org.json.JSONObject;

public class DubbingCollectionParameter implements ApiParameter {
    private String bookId;
    private String unitId;
    private int pageNum;
    private int pageSize;

    public DubbingCollectionParameter(String bookId, String unitId, int pageNum,
            int pageSize) {
        this.bookId = bookId;
        this.unitId = unitId;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();
        // If any put throws, the exception is swallowed and the params collected so far are
        // returned, for example without subject.
        try {
            JSONObject collectionData = new JSONObject();
            collectionData.put("book_id", bookId);
            collectionData.put("unit_id", unitId);
            // Page number and size go in as JSON numbers, e.g. {"page_num":1,"page_size":20}.
            collectionData.put("page_num", pageNum);
            collectionData.put("page_size", pageSize);

            params.put("collection_data", new ParamValue(
                    collectionData.toString(), true));
            // Subject is read at build time, not at construction, so it follows the section that
            // is current when the request is built.
            params.put("subject", new ParamValue(HomeworkDataStore.getInstance()
                    .getCurrentSectionId(), true));
        } catch (Exception e) {
        }
        return params;
    }

}
