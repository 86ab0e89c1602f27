package com.sybelio.teacher.homework.normal.set.primary.unitselect;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.ObjectiveListResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.view.CustomToast;

class ObjectListRequestCallback implements RequestCallback {
   final UnitProgressModel presenter;

   ObjectListRequestCallback(UnitProgressModel presenter) {
      super();
      this.presenter = presenter;
   }

   @Override
   public void onSuccess(BaseResponse baseResponse) {
      // Any other response type is ignored silently, and the view is not notified.
      if (baseResponse instanceof ObjectiveListResponse) {
         ObjectiveListResponse response = (ObjectiveListResponse)baseResponse;
         this.presenter.objectList = response.getObjectiveList();
         this.presenter.gradeLabel = response.getDomain();
         // Both strings are the domain joined with a URL from the response. They are stored before
         // the objective maps are filled.
         this.presenter.clazzGroupIds = this.presenter.gradeLabel + response.getHomeworkUrl();
         this.presenter.clazzIds = this.presenter.gradeLabel + response.getPreviewUrl();
         HomeworkDataStore.getInstance().setReviewTermId(this.presenter.clazzIds);
         HomeworkDataStore.getInstance().setModuleId(this.presenter.clazzGroupIds);
         HomeworkDataStore.getInstance().setObjectives(this.presenter.objectList);
         // Must run after objectList is assigned, since it iterates that list.
         this.presenter.fillObjectiveMaps();
         if (this.presenter.view != null) {
            this.presenter.view.onRequestSuccess("primary_request_objectlist_api");
         }
      }

   }

   @Override
   public void onError(int errorCode, String message) {
      // The toast is shown even when no view is attached.
      CustomToast.showToast(message).show();
      if (this.presenter.view != null) {
         this.presenter.view.onRequestError("primary_request_objectlist_api", errorCode, message);
      }

   }
}
