/*
 * Handles the response of the main-do request that OralMainDoLoader sends. It stores the returned
 * OralMainDoInfo and its single score in the OralSession singleton before notifying the listener.
 * The session state is updated even when no listener was given.
 */
package com.sybelio.library.oralcommunication.data;

import com.sybelio.library.oralcommunication.api.ILoadDataListener;
import com.sybelio.library.oralcommunication.api.OralMainDoApiResponseData;
import com.sybelio.library.oralcommunication.api.YQZYApiListener;
import com.sybelio.library.oralcommunication.api.YQZYReqType;
import com.sybelio.library.oralcommunication.bean.OralMainDoInfo;
import com.sybelio.library.oralcommunication.manager.OralSession;
import com.sybelio.network.request.BaseResponse;

class MainDoCallback implements YQZYApiListener {
    final OralMainDoLoader owner;
    final ILoadDataListener listener;

    MainDoCallback(OralMainDoLoader owner, ILoadDataListener loadDataListener) {
        this.owner = owner;
        this.listener = loadDataListener;
    }

    @Override
    public void onApiCompleted(BaseResponse response) {
        // The response is cast without a type check, so it must be OralMainDoApiResponseData. The
        // level comes from oral_communication_single_score and is set before the info itself, in
        // the same order OralMainDoLoader uses for locally loaded info.
        OralMainDoApiResponseData mainDoApiResponseData = (OralMainDoApiResponseData) response;
        OralMainDoInfo mainDoInfo = mainDoApiResponseData.getMainDoInfo();
        OralSession.getInstance().setCurrentLevel(mainDoInfo.oral_communication_single_score);
        OralSession.getInstance().setMainDoInfo(mainDoInfo);
        if (listener != null) {
            listener.success(YQZYReqType.ORAL_API_REQUEST_POST_NEWHOMEWORK_DO);
        }
    }

    @Override
    public void onApiError(int code, String message) {
        // On error the session keeps whatever main-do info it already had.
        if (listener != null) {
            listener.error(YQZYReqType.ORAL_API_REQUEST_POST_NEWHOMEWORK_DO, code, message);
        }
    }
}
