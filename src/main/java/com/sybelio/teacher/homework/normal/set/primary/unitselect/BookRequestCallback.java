package com.sybelio.teacher.homework.normal.set.primary.unitselect;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.ClazzBookResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.bean.PrimaryUnit;

/**
 * Handles the default-book response and then starts the objective-list request.
 */
class BookRequestCallback implements RequestCallback {
   final UnitProgressModel presenter;

   BookRequestCallback(UnitProgressModel presenter) {
      super();
      this.presenter = presenter;
   }

   @Override
   public void onSuccess(BaseResponse baseResponse) {
      // Unchecked cast, so the response must be a ClazzBookResponse. A null book does nothing and
      // does not notify the view.
      ClazzBookResponse response = (ClazzBookResponse)baseResponse;
      this.presenter.bookItem = response.getClazzBook();
      if (this.presenter.bookItem != null) {
         PrimaryUnit unit = this.presenter.applyBookItem(this.presenter.bookItem);
         // Default sections are applied only for a fresh selection, not when restored or when a
         // default unit was marked.
         if (!this.presenter.restoredFlag && !this.presenter.defaultUnitFlag) {
            this.presenter.sectionCount = this.presenter.applyUnitSections(unit);
         }

         this.presenter.bookName = this.presenter.bookItem.mBookName;
         this.presenter.bookId = this.presenter.bookItem.mBookId;
         if (!this.presenter.defaultUnitFlag) {
            this.presenter.unitTitle = unit.getmCname();
            this.presenter.unitId = unit.getmUnitId();
         }

         // Restoring replaces the default unit's id and title with the bean at the saved position.
         if (this.presenter.restoredFlag) {
            this.presenter.selectUnit(this.presenter.unitIntent.postion);
         }

         // applyBookItem replaced unitIntent, so the section ids must be copied onto the new
         // intent.
         this.presenter.unitIntent.sectionIds = this.presenter.sectionIds;
         // Book values override the term type and clazz level taken from the bundle.
         this.presenter.termType = this.presenter.bookItem.termType;
         this.presenter.clazzLevel = this.presenter.bookItem.clazzLevel;
         if (this.presenter.view != null) {
            this.presenter.view.onRequestSuccess("primary_request_default_book_api");
         }

         // Runs last, because the request reads the bookId, unitId and sectionIds set above.
         this.presenter.requestObjectList();
      }

   }

   @Override
   public void onError(int errorCode, String message) {
      if (this.presenter.view != null) {
         this.presenter.view.onRequestError("primary_request_default_book_api", errorCode, message);
      }

   }
}
