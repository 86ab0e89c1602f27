/*
 * Parses a raw reply into a ShareInfoItem with Gson and wraps it with a status code, returning
 * null when the reply is empty.
 */
package com.sybelio.teacher.api;

import com.sybelio.teacher.bean.ShareInfoItem;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class ShareInfoResponse extends ApiResponse {

    // 分享信息
    private ShareInfoItem shareInfo;

    public static ShareInfoResponse parseRawData(String mRawData) {
        ShareInfoResponse shareInfoResponse = null;
        if (StringUtils.isNotEmpty(mRawData)) {
            shareInfoResponse = new ShareInfoResponse();
            try {
                shareInfoResponse.setShareInfo(JsonUtils.getGson().fromJson(mRawData, ShareInfoItem.class));
                // The raw text is stored only after Gson succeeds, so a failed parse leaves both
                // the share info and the data unset, and the exception is not printed.
                shareInfoResponse.setData(mRawData);
                shareInfoResponse.setErrorCode(0);
            } catch (Exception e) {
                shareInfoResponse.setErrorCode(2002);
            }
        }

        return shareInfoResponse;
    }
    public ShareInfoItem getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfoItem shareInfo) {
        this.shareInfo = shareInfo;
    }
}
