/*
 * Finishes a head icon upload: after the shared success toast, it broadcasts the cropped image
 * path and closes the picker screen.
 */
package com.sybelio.teacher.personal;

import com.sybelio.app.EventCenter;
import com.sybelio.network.request.BaseResponse;

/**
 * Result of the head icon upload. Success posts event 1015 so the personal screens reload the
 * teacher info with the new avatar, then closes the picker.
 */
class HeadIconUploadCallback extends LoadingDialogCallback<TeacherHeadIconSettingActivity> {

    HeadIconUploadCallback(TeacherHeadIconSettingActivity activity) {
        super(activity, activity.loadingDialog, "头像上传成功");
    }

    @Override
    void onDone(BaseResponse response) {
        // The event carries cropPath as its payload, so listeners receive the path of the cropped
        // image.
        EventCenter.post(new EventCenter.Event(1015, activity.cropPath));
        activity.finish();
    }
}
