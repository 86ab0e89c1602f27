/*
 * Turns a raw reply into a GroupUserListResponse whose GroupUserList is filled by Gson; an empty
 * reply gives null, and a parse failure gives code 2002.
 */
package com.sybelio.teacher.api;

import com.sybelio.log.Logger;
import com.sybelio.teacher.bean.GroupUserList;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class GroupUserListResponse extends ApiResponse {

    private static Logger logger = new Logger("GroupUserListApiResponseData");

    private GroupUserList groupUserList;

    public static GroupUserListResponse parseRawData(String mRawData) {
        // The whole raw reply is written through the error-level logger before anything is
        // checked.
        logger.e(mRawData);
        GroupUserListResponse shareInfoResponse = null;
        if (StringUtils.isNotEmpty(mRawData)) {
            shareInfoResponse = new GroupUserListResponse();
            // The raw text is stored before parsing, so it stays available through the response
            // even when Gson fails.
            shareInfoResponse.setData(mRawData);
            try {
                shareInfoResponse.setGroupUserList(JsonUtils.getGson().fromJson(mRawData, GroupUserList.class));
                shareInfoResponse.setErrorCode(0);
            } catch (Exception e) {
                shareInfoResponse.setErrorCode(2002);
                e.printStackTrace();
            }
        }

        return shareInfoResponse;
    }

    public GroupUserList getGroupUserList() {
        return groupUserList;
    }

    public void setGroupUserList(GroupUserList groupUserList) {
        this.groupUserList = groupUserList;
    }
}
