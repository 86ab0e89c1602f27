/*
 * Sits between the remote source and the repository's caller for detail loads. A successful
 * response is cached under its own subject, and it is forwarded only when it matches the selected
 * subject.
 */
package com.sybelio.teacher.personal.smartclass.classdetail.c;

class DetailCallbackAdapter implements ClassDetailModel.ClassDetailCallback {
    final ClassDetailRepository repository;
    final ClassDetailModel.ClassDetailCallback callback;

    DetailCallbackAdapter(ClassDetailRepository repository, ClassDetailModel.ClassDetailCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ClassDetailData data) {
        if (callback != null) {
            repository.loading.set(false);
            repository.detailsBySubject.put(data.currentSubject, data);

            // A response for a subject the user has since left is still cached but not shown.
            // While the subject is "NONE", any response is shown.
            if ("NONE".equals(repository.currentSubject.subject) || data.currentSubject.equals(repository.currentSubject.subject)) {
                callback.onSuccess(data);
            }

        }
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        if (callback != null) {
            callback.onFailure(errorCode, msg);
        }
    }
}
