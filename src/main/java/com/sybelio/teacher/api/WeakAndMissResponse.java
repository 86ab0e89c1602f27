/*
 * Builds a list of weak-and-missed packages and a description from raw JSON.
 */
package com.sybelio.teacher.api;

import com.sybelio.teacher.bean.MiddleWeakAndMissBean;
import com.sybelio.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeakAndMissResponse extends ApiResponse {

    /**
     * Starts as an empty list, so a failed parse still returns a non-null list.
     */
    private List<MiddleWeakAndMissBean> packages = new ArrayList<MiddleWeakAndMissBean>();
    private String description = "";

    public static WeakAndMissResponse parseRawData(String rawData) {
        WeakAndMissResponse result = new WeakAndMissResponse();
        try {
            List<MiddleWeakAndMissBean> packageList = new ArrayList<MiddleWeakAndMissBean>();
            JSONObject jsonParser = new JSONObject(rawData);
            // A missing "packages" array leaves the list empty rather than failing.
            JSONArray nationArray = jsonParser.optJSONArray("packages");
            if (nationArray != null) {
                for (int i = 0; i < nationArray.length(); i++) {
                    // Each array element is read back as JSON text and decoded by Gson into its
                    // own bean. For example, a two-element array gives two beans in the same
                    // order.
                    String clazzString = nationArray.optString(i);
                    packageList.add(JsonUtils.getGson().fromJson(clazzString, MiddleWeakAndMissBean.class));
                }
            }
            // optString gives "" when "description" is absent.
            result.setDescription(jsonParser.optString("description"));
            // Set only after every element is decoded, so a failure partway keeps the initial
            // empty list.
            result.setPackages(packageList);
            result.setErrorCode(0);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including text that is not JSON, returns the response with 2002.
            result.setErrorCode(2002);
        }
        return result;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPackages(List<MiddleWeakAndMissBean> packages) {
        this.packages = packages;
    }

    public List<MiddleWeakAndMissBean> getPackages() {
        return packages;
    }

}
