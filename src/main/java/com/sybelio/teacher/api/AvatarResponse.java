/*
 * Parses a raw JSON reply into an AvatarResponse holding the avatar_dat string, or returns null
 * when the reply is empty.
 */
package com.sybelio.teacher.api;

import org.json.JSONObject;

import com.sybelio.utils.StringUtils;

public class AvatarResponse extends ApiResponse {

    private String avatarData;

    public static AvatarResponse parseRawData(String mRawData) {
        AvatarResponse response = null;

        if (StringUtils.isNotEmpty(mRawData)) {
            response = new AvatarResponse();
            try {
                JSONObject object = new JSONObject(mRawData);
                // optString yields an empty string when avatar_dat is absent, so a reply without
                // the key still counts as success with code 0.
                response.setAvatarData(object.optString("avatar_dat"));
                response.setErrorCode(0);
            } catch (Exception e) {
                e.printStackTrace();
                // Text that is not a JSON object throws in the constructor above, which leaves the
                // response with code 2002 and no avatar data.
                response.setErrorCode(2002);
            }
        }

        return response;
    }

    public String getAvatarData() {
        return avatarData;
    }

    public void setAvatarData(String avatarData) {
        this.avatarData = avatarData;
    }

}
