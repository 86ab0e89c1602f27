/*
 * Handles the default-book response by writing straight into UnitProgressModel's package-private
 * fields. On success it rebuilds the unit list, picks default sections, and copies the book and
 * unit identity. It then reports success and chains the objective-list request. A null book ends
 * the flow without any listener call. Errors go to the listener under the same request key.
 */
package com.sybelio.teacher.homework.normal.set.primary.unitselect;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.ClazzBookResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.bean.PrimaryUnit;

class BookRequestCallback implements RequestCallback {
   final UnitProgressModel model;

   BookRequestCallback(UnitProgressModel model) {
      super();
      this.model = model;
   }

   @Override
   public void onSuccess(BaseResponse baseResponse) {
      ClazzBookResponse response = (ClazzBookResponse)baseResponse;
      this.model.bookItem = response.getClazzBook();
      if (this.model.bookItem != null) {
         PrimaryUnit unit = this.model.applyBookItem(this.model.bookItem);
         // A restored selection or a preset unit keeps its existing sectionIds, so sectionCount is
         // only recomputed when neither flag is set.
         if (!this.model.restoredFlag && !this.model.defaultUnitFlag) {
            this.model.sectionCount = this.model.applyUnitSections(unit);
         }

         this.model.bookName = this.model.bookItem.mBookName;
         this.model.bookId = this.model.bookItem.mBookId;
         if (!this.model.defaultUnitFlag) {
            this.model.unitTitle = unit.getmCname();
            this.model.unitId = unit.getmUnitId();
         }

         // This runs after applyBookItem has filled unitBeans, so an in-range restored position
         // replaces unitId and unitTitle.
         if (this.model.restoredFlag) {
            this.model.selectUnit(this.model.unitIntent.postion);
         }

         // applyBookItem replaced unitIntent, so the section ids are copied back into the new one
         // here.
         this.model.unitIntent.sectionIds = this.model.sectionIds;
         this.model.termType = this.model.bookItem.termType;
         this.model.clazzLevel = this.model.bookItem.clazzLevel;
         if (this.model.listener != null) {
            this.model.listener.onRequestSuccess("primary_request_default_book_api");
         }

         this.model.requestObjectList();
      }

   }

   @Override
   public void onError(int errorCode, String message) {
      if (this.model.listener != null) {
         this.model.listener.onRequestError("primary_request_default_book_api", errorCode, message);
      }

   }
}
