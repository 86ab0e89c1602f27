// Stand-in for EaseUI's EaseUserUtils (com.hyphenate.easeui.utils): looks up a chat user.
package com.hyphenate.easeui.utils;

import com.hyphenate.easeui.domain.EaseUser;

public class EaseUserUtils {

    /**
     * Always a new user holding just the name (empty for null) in this stub; EaseUI asks the app's
     * user provider and gives null when none is set.
     */
    public static EaseUser getUserInfo(String username) {
        return new EaseUser(username == null ? "" : username);
    }
}
