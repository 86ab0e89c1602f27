/*
 * Converts a response body's dubbing_list array into a list of PrimaryTeacherHomeworkDubbingItem
 * objects. The body is parsed as a JSON object and Gson maps each array element. The finished list
 * is stored only after every element succeeds. A null return means StringUtils.isValid rejected
 * the input; otherwise the error code is 0 or 2002.
 */
package com.sybelio.teacher.api;

import com.sybelio.teacher.bean.PrimaryTeacherHomeworkDubbingItem;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DubbingListResponse extends ApiResponse {
    private ArrayList<PrimaryTeacherHomeworkDubbingItem> dubbingItems;

    public static DubbingListResponse parseRawData(String jsonStr) {
        DubbingListResponse response = null;
        if (!StringUtils.isValid(jsonStr)) {
            return response;
        }
        response = new DubbingListResponse();
        ArrayList<PrimaryTeacherHomeworkDubbingItem> dubbingItems = new ArrayList<PrimaryTeacherHomeworkDubbingItem>();
        if (!StringUtils.isEmpty(jsonStr)) {
            try {
                JSONObject object = new JSONObject(jsonStr);
                // The key is read as a string only to test that it is present and non-empty. The
                // array itself is fetched next, and a value that is not an array gives null and an
                // empty list.
                String dubbingListStr = object.optString("dubbing_list");
                if (!StringUtils.isEmpty(dubbingListStr)) {
                    JSONArray arr = object.optJSONArray("dubbing_list");
                    if (arr != null && arr.length() > 0) {
                        final int size = arr.length();
                        for (int i = 0; i < size; i++) {
                            // Each element is read as a string and handed to Gson, in array order.
                            String itemStr = arr.getString(i);
                            PrimaryTeacherHomeworkDubbingItem item = JsonUtils
                                    .getGson().fromJson(
                                            itemStr,
                                            PrimaryTeacherHomeworkDubbingItem.class);
                            dubbingItems.add(item);
                        }

                    }
                }
                // Reached even when dubbing_list is missing, so a success may carry an empty list.
                // If any element throws, this line is skipped and getDubbingItems stays null.
                response.setDubbingItems(dubbingItems);
                response.setErrorCode(0);
            } catch (Exception e) {
                e.printStackTrace();
                response.setErrorCode(2002);
            }
        }
        return response;
    }

    public ArrayList<PrimaryTeacherHomeworkDubbingItem> getDubbingItems() {
        return dubbingItems;
    }

    public void setDubbingItems(
            ArrayList<PrimaryTeacherHomeworkDubbingItem> dubbingItems) {
        this.dubbingItems = dubbingItems;
    }

}
