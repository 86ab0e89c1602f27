/*
 * Sends a class id, catalog ids and a book id, turning the comma-separated catalog text into a
 * JSON array string.
 */
package com.sybelio.teacher.api;

import org.json.JSONArray;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.utils.StringUtils;

public class ClazzCatalogParams implements ApiParameter {

    private String clazzId = "";
    private JSONArray catalogIds = new JSONArray();
    private String bookId = "";

    public ClazzCatalogParams(String clazzId, String catalogIds, String bookId) {
        this.clazzId = clazzId;
        this.bookId = bookId;
        // Empty pieces are dropped. For example, "3,,5" becomes ["3","5"], and a lone "," gives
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
        params.put("clazz_id", new RequestParams.ParamValue(clazzId, true));
        // The array is sent as its JSON text, for example ["3","5"], not as repeated fields.
        params.put("catalog_ids", new RequestParams.ParamValue(catalogIds.toString(), true));
        params.put("book_id", new RequestParams.ParamValue(bookId, true));
        return params;
    }

}
