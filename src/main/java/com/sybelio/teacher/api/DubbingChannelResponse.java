/*
 * Parses the dubbing channel list response by reading the channel_list array with org.json and
 * mapping each element to a channel item with Gson. The method returns null for input that
 * StringUtils deems empty. Otherwise it returns a response whose channel list and error code
 * depend on what the array holds.
 */
package com.sybelio.teacher.api;

import com.google.gson.Gson;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkDubbingChannelItem;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 作用：配音选择频道列表
 */
public class DubbingChannelResponse extends ApiResponse {

    private ArrayList<PrimaryTeacherHomeworkDubbingChannelItem> channelList;

    public ArrayList<PrimaryTeacherHomeworkDubbingChannelItem> getChannelList() {
        return channelList;
    }

    public void setChannelList(ArrayList<PrimaryTeacherHomeworkDubbingChannelItem> channelList) {
        this.channelList = channelList;
    }

    public static DubbingChannelResponse parseRawData(String rawData) {
        DubbingChannelResponse resp = null;
        if (StringUtils.isNotEmpty(rawData)) {
            resp = new DubbingChannelResponse();
            if (!StringUtils.isEmpty(rawData)) {
                try {
                    Gson gson = JsonUtils.getGson();
                    JSONObject json = new JSONObject(rawData);
                    // optJSONArray yields null when the key is absent or is not an array, so a
                    // missing list takes the same path as an empty one.
                    JSONArray channelArray = json.optJSONArray("channel_list");
                    // With no elements, neither the list nor the error code is set, so the
                    // response keeps whatever code ApiResponse starts with.
                    if (channelArray != null && channelArray.length() > 0) {
                        ArrayList<PrimaryTeacherHomeworkDubbingChannelItem> channelList = new ArrayList<PrimaryTeacherHomeworkDubbingChannelItem>();

                        for (int i = 0; i < channelArray.length(); i++) {
                            // Each element is turned back into text and parsed by Gson, so items
                            // keep array order: a three-element array gives a three-entry
                            // channelList.
                            PrimaryTeacherHomeworkDubbingChannelItem channelItem = gson.fromJson(channelArray.get(i)
                                    .toString(), PrimaryTeacherHomeworkDubbingChannelItem.class);
                            channelList.add(channelItem);
                        }
                        resp.setChannelList(channelList);
                        resp.setErrorCode(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse error at any element discards the partly built list, because
                    // setChannelList runs only after the loop finishes.
                    resp.setErrorCode(2002);
                }

            }
        }
        return resp;
    }
}
