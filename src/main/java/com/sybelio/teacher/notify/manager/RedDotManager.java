/*
 * Requests the count of new messages for the red-dot badge. The time of the last check is read
 * from preferences, defaulting to 0 when it was never stored, and sent in a CreateTimeRequest.
 * RedDotResponseListener then parses the reply and reports the count.
 */
package com.sybelio.teacher.notify.manager;

import com.sybelio.log.Logger;
import com.sybelio.teacher.api.CreateTimeRequest;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.utils.PreferenceUtil;

/**
 * 红点请求控制类
 */
public class RedDotManager {

    private static Logger logger = new Logger("TeacherRedDotManager");

    public interface RedDotCallback {
        void onNewMessageCount(int newMessageCount);
    }

    public static void requestRedDot(RedDotCallback callback) {
        // 上次请求时间，是否展示红点动画

        long lastTime = PreferenceUtil.getLong("shared_preferences_set", "msg_last_time", 0l);
        // This flag is read only to be written to the log; it does not affect the request.
        boolean isShowRedHot = PreferenceUtil.getBoolean("shared_preferences_set", "jpush_show_red_hot", false);
        logger.e("lastTime=" + lastTime + "  showRedHot=" + isShowRedHot);

        // 请求，取值，解析类

        RedDotResponseListener listener = new RedDotResponseListener(callback);
        logger.e("request");
        // The response goes to RedDotResponseListener, which forwards any new-message count to the
        // callback.
        TeacherApiDispatcher.dispatch(new CreateTimeRequest(lastTime), listener);
    }
}
