/*
 * Handles the objective-list response for UnitProgressModel. A matching response stores the
 * objectives, builds two URLs by prefixing the domain, and publishes them with the objectives to
 * HomeworkDataStore. It then registers the objective types through fillObjectiveMaps and only
 * after that reports success. A response of another type is ignored without notifying the
 * listener. Errors show a toast with the message and are forwarded under the request key.
 */
package com.sybelio.teacher.homework.normal.set.primary.unitselect;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.ObjectiveListResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.view.CustomToast;

class ObjectListRequestCallback implements RequestCallback {
   final UnitProgressModel model;

   ObjectListRequestCallback(UnitProgressModel model) {
      super();
      this.model = model;
   }

   @Override
   public void onSuccess(BaseResponse baseResponse) {
      if (baseResponse instanceof ObjectiveListResponse) {
         ObjectiveListResponse response = (ObjectiveListResponse)baseResponse;
         this.model.objectList = response.getObjectiveList();
         this.model.gradeLabel = response.getDomain();
         // clazzGroupIds becomes domain plus homework URL and clazzIds becomes domain plus preview
         // URL. They are stored as moduleId and reviewTermId.
         this.model.clazzGroupIds = this.model.gradeLabel + response.getHomeworkUrl();
         this.model.clazzIds = this.model.gradeLabel + response.getPreviewUrl();
         HomeworkDataStore.getInstance().setReviewTermId(this.model.clazzIds);
         HomeworkDataStore.getInstance().setModuleId(this.model.clazzGroupIds);
         HomeworkDataStore.getInstance().setObjectives(this.model.objectList);
         this.model.fillObjectiveMaps();
         if (this.model.listener != null) {
            this.model.listener.onRequestSuccess("primary_request_objectlist_api");
         }
      }

   }

   @Override
   public void onError(int errorCode, String message) {
      CustomToast.showToast(message).show();
      if (this.model.listener != null) {
         this.model.listener.onRequestError("primary_request_objectlist_api", errorCode, message);
      }

   }
}
