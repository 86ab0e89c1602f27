/*
 * Parses the term-review module list reply. It fills the response with the module items, domain
 * and preview URL. It also writes shared state into the HomeworkDataStore singleton: it registers
 * each module and stores two combined URL strings. Callers therefore get a response object and a
 * changed global store from one parse.
 */
package com.sybelio.teacher.api;

import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.homework.termfinal.bean.TermReviewModuleItem;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TermReviewModuleListResponse extends ApiResponse {

    private List<TermReviewModuleItem> moduleItems = new ArrayList<TermReviewModuleItem>();
    private String domain = "";
    private String previewUrl = "";

    public static TermReviewModuleListResponse parseRawData(String rawData) {
        // Returns null for input that fails the emptiness check. The store is left untouched in
        // that case.
        if (!StringUtils.isNotEmpty(rawData)) {
            return null;
        }
        TermReviewModuleListResponse response = new TermReviewModuleListResponse();
        try {
            JSONObject jsonObj = new JSONObject(rawData);

            JSONArray content_type_list = jsonObj.optJSONArray("content_type_list");
            // optString yields "" when domain is absent, so the concatenations below then hold
            // just the path values.
            String domain = jsonObj.optString("domain");

            List<TermReviewModuleItem> moduleItems = new ArrayList<TermReviewModuleItem>();
            if (content_type_list != null) {
                for (int i = 0; i < content_type_list.length(); i++) {
                    String jsonItem = content_type_list.optString(i);
                    TermReviewModuleItem moduleItem = JsonUtils.getGson().fromJson(jsonItem, TermReviewModuleItem.class);
                    moduleItems.add(moduleItem);
                    // Each module is registered in the store as soon as it parses. If a later
                    // element throws, the earlier modules stay in the store, while the response
                    // keeps its initial empty list and gets error code 2002.
                    HomeworkDataStore.getInstance().addReviewModule(moduleItem);
                }
            }
            response.setDomain(domain);
            String preview_url = jsonObj.optString("preview_url");
            String subjectId = jsonObj.optString("homework_url");
            // Values are joined with no separator added: domain "d" and preview_url "/p" store
            // "d/p" as the review term id. homework_url is joined to the same domain and stored as
            // the subject id.
            HomeworkDataStore.getInstance().setReviewTermId(domain + preview_url);
            HomeworkDataStore.getInstance().setSubjectId(domain + subjectId);
            // The response keeps preview_url on its own, without the domain, unlike the value
            // stored above.
            response.setPreviewUrl(preview_url);
            response.setModuleItems(moduleItems);
            response.setErrorCode(0);
        } catch (Exception e) {
            e.printStackTrace();
            response.setErrorCode(2002);
        }
        return response;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getDomain() {
        return domain;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public List<TermReviewModuleItem> getModuleItems() {
        return moduleItems;
    }

    public void setModuleItems(List<TermReviewModuleItem> moduleItems) {
        this.moduleItems = moduleItems;
    }
}
