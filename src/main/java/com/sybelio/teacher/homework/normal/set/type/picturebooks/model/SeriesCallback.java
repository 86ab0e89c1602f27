/*
 * Turns a series response into CategoryItem entries on the PictureBookCategoryRepository and
 * notifies the listener with the series endpoint; errors are passed on unchanged.
 */
package com.sybelio.teacher.homework.normal.set.type.picturebooks.model;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.api.PictureBookSeriesResult;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.RequestListener;
import com.sybelio.teacher.bean.TeacherPictureBookSeriesItem;

import java.util.ArrayList;

class SeriesCallback implements RequestCallback {

    final PictureBookCategoryRepository owner;
    final RequestListener callback;

    SeriesCallback(PictureBookCategoryRepository owner, RequestListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // With no listener the response is ignored, and categories is not touched.
        if (callback != null) {
            PictureBookSeriesResult seriesResult = (PictureBookSeriesResult) response;
            ArrayList<TeacherPictureBookSeriesItem> seriesList = seriesResult.getSeriesList();
            // A new list replaces categories each time. TopicCallback writes the same field, so
            // the repository holds whichever of series or topics last succeeded.
            owner.categories = new ArrayList<PictureBookCategoryRepository.CategoryItem>();
            for (TeacherPictureBookSeriesItem item : seriesList) {
                // CategoryItem is an inner class, so each instance has to be created through the
                // owning repository.
                PictureBookCategoryRepository.CategoryItem categoryItem = owner.new CategoryItem();
                categoryItem.imgUrl = item.imgUrl;
                // pictureBookCount maps to count and seriesId to id; only these four fields are
                // copied.
                categoryItem.count = item.pictureBookCount;
                categoryItem.id = item.seriesId;
                categoryItem.name = item.seriesName;
                owner.categories.add(categoryItem);
            }
            callback.onSuccess(ApiEndpoint.TEACHER_API_REQUEST_POST_PICTUREBOOK_SERIES);
        }
    }

    @Override
    public void onError(int errorCode, String msg) {
        if (callback != null) {
            callback.onFailure(ApiEndpoint.TEACHER_API_REQUEST_POST_PICTUREBOOK_SERIES, errorCode, msg);
        }
    }
}
