/*
 * Sends a class id, catalog ids and a book id, turning the comma-separated catalog text into a
 * JSON array string.
 */
package com.sybelio.teacher.api;

import org.json.JSONArray;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.utils.StringUtils;

public class ClazzCatalogBookParams implements ApiParameter {

    private String clazzId = "";
    private JSONArray catalogIds = new JSONArray();
    private String bookId = "";

    public ClazzCatalogBookParams(String clazzId, String catalogIds, String bookId) {
        this.clazzId = clazzId;
        this.bookId = bookId;
        // Empty pieces are skipped. For example, ",7,,8" gives ["7","8"]; an empty string gives
        // [].
        String[] cIds = catalogIds.split(",");
        for (String id : cIds) {
            if (!StringUtils.isEmpty(id)) {
                this.catalogIds.put(id);
            }
        }
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();
        // The order here does not change the signature, because ApiRequest signs the keys in
        // sorted order.
        params.put("clazz_id", new RequestParams.ParamValue(clazzId, true));
        params.put("catalog_ids", new RequestParams.ParamValue(catalogIds.toString(), true));
        params.put("book_id", new RequestParams.ParamValue(bookId, true));
        return params;
    }

}
