/*
 * Prepares and obtains the OralMainDoInfo for the current session. The constructor reads ids from
 * OralSession, loads saved answers and sends a statistics event. loadData then supplies the info
 * from local storage when the session has none in memory, and otherwise from a network request.
 * When the session already holds main-do info, a request is still sent, and MainDoCallback
 * replaces the stored info when it answers.
 */
package com.sybelio.library.oralcommunication.data;

import android.content.Intent;

import com.sybelio.library.oralcommunication.api.ILoadDataListener;
import com.sybelio.library.oralcommunication.api.OralMainDoApiParameter;
import com.sybelio.library.oralcommunication.api.YQZYReqType;
import com.sybelio.library.oralcommunication.api.YQZYRequestFactory;
import com.sybelio.library.oralcommunication.bean.OralMainDoInfo;
import com.sybelio.library.oralcommunication.manager.OralDialogUtils;
import com.sybelio.library.oralcommunication.manager.OralSession;

public class OralMainDoLoader {

    private String cacheKey = "";
    private String businessType = "ORAL_COMMUNICATION";
    private String moduleType = "homework";
    private String sourceId = "";

    public OralMainDoLoader(Intent intent) {

        // Session setup runs only for an Intent with extras. Otherwise cacheKey and sourceId stay
        // empty strings and loadAnswers is not called here. Any exception inside the block is
        // swallowed, leaving whichever fields were set before it.
        if (intent != null && intent.getExtras() != null) {
            try {

                cacheKey = OralSession.getInstance().getSessionId();
                sourceId = OralSession.getInstance().getStudentId();

                OralSession.getInstance().loadAnswers();

                //统计进入【口语交际】次数
                OralDialogUtils.sendStatistics("m_cm7nIMez", "OC_list_load", cacheKey);
            } catch (Exception e) {

            }
        }
    }

    public void loadData(ILoadDataListener loadListener) {

        // Local data is checked only when the session holds no main-do info. A local hit is
        // installed and reported as success without any request; a miss falls through to the
        // network request with the session and student ids.
        if (OralSession.getInstance().getMainDoInfo() == null) {
            //走到这里如果拿到本地问题信息，不执行网络请求
            OralMainDoInfo mainDoInfo = OralSession.getInstance().loadMainDoInfo();
            if (mainDoInfo != null) {
                OralSession.getInstance().setCurrentLevel(mainDoInfo.oral_communication_single_score);
                OralSession.getInstance().setMainDoInfo(mainDoInfo);
                if (loadListener != null) {
                    loadListener.success(YQZYReqType.ORAL_API_REQUEST_POST_NEWHOMEWORK_DO);
                }
                return;
            }
        }
        //走到这里直接执行网络请求
        YQZYRequestFactory.request(new OralMainDoApiParameter(cacheKey, businessType, moduleType, sourceId),
                new MainDoCallback(this, loadListener));

    }

}
