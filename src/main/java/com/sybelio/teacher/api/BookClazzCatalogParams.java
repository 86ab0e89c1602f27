/*
 * Sends a book id, a class id and a list of catalog ids, turning the comma-separated catalog text
 * into a JSON array string.
 */
package com.sybelio.teacher.api;

import org.json.JSONArray;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.utils.StringUtils;

public class BookClazzCatalogParams implements ApiParameter {

    private String clazzId = "";
    private String bookId = "";
    private JSONArray catalogIds = new JSONArray();

    public BookClazzCatalogParams(String clazzId, String bookId, String catalogIds) {
        this.clazzId = clazzId;
        this.bookId = bookId;
        // Empty pieces are skipped. For example, "12,,34," becomes ["12","34"], and "" becomes [].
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
        // Put order does not affect the signature, because ApiRequest sorts keys before signing.
        params.put("book_id", new RequestParams.ParamValue(bookId, true));
        params.put("clazz_id", new RequestParams.ParamValue(clazzId, true));
        params.put("catalog_ids", new RequestParams.ParamValue(catalogIds.toString(), true));
        return params;
    }

}
