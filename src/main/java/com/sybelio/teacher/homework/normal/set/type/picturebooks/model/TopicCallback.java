/*
 * Turns a topic response into CategoryItem entries on the PictureBookCategoryRepository and
 * notifies the listener with the topics endpoint; errors are passed on unchanged.
 */
package com.sybelio.teacher.homework.normal.set.type.picturebooks.model;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.api.PictureBookTopicResult;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.RequestListener;
import com.sybelio.teacher.bean.TeacherPictureBookTopicItem;

import java.util.ArrayList;

class TopicCallback implements RequestCallback {

    final PictureBookCategoryRepository owner;
    final RequestListener callback;
    TopicCallback(PictureBookCategoryRepository owner, RequestListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // With no listener the response is dropped, and the repository keeps its previous
        // categories.
        if (callback != null) {
            PictureBookTopicResult topicResult = (PictureBookTopicResult) response;
            ArrayList<TeacherPictureBookTopicItem> topicList = topicResult.getTopicList();
            // categories is replaced by a fresh list each time. SeriesCallback writes the same
            // field, so only the last successful series or topic load remains.
            owner.categories = new ArrayList<PictureBookCategoryRepository.CategoryItem>();
            for (TeacherPictureBookTopicItem item : topicList) {
                // Inner-class instances are created through the owner repository.
                PictureBookCategoryRepository.CategoryItem categoryItem = owner.new CategoryItem();
                categoryItem.imgUrl = item.imgUrl;
                // pictureBookCount maps to count, topicId to id and topicName to name; no other
                // topic fields are kept.
                categoryItem.count = item.pictureBookCount;
                categoryItem.id = item.topicId;
                categoryItem.name = item.topicName;
                owner.categories.add(categoryItem);
            }
            callback.onSuccess(ApiEndpoint.TEACHER_API_REQUEST_POST_PICTUREBOOK_TOPICS);
        }
    }

    @Override
    public void onError(int errorCode, String msg) {
        if (callback != null) {
            callback.onFailure(ApiEndpoint.TEACHER_API_REQUEST_POST_PICTUREBOOK_TOPICS, errorCode, msg);
        }
    }
}
