/*
 * Wraps an exchange callback so that, on success, the cached detail for the current subject is
 * adjusted locally before the caller is told. This spares a reload.
 */
package com.sybelio.teacher.personal.smartclass.classdetail.c;

class IntegralCallbackAdapter implements ClassDetailModel.IntegralCallback {
    final ClassDetailRepository repository;
    final int integralCount;
    final ClassDetailModel.IntegralCallback callback;

    IntegralCallbackAdapter(ClassDetailRepository repository, int integralCount, ClassDetailModel.IntegralCallback callback) {
        this.repository = repository;
        this.integralCount = integralCount;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String val) {
        if (repository.currentSubject != null && repository.detailsBySubject != null &&
                repository.detailsBySubject.get(repository.currentSubject.subject) != null) {
            // The class integral rises by the exchanged count while the teacher's count drops by
            // count / 5 in integer division. Exchanging 12 adds 12 and takes 2, and exchanging 4
            // takes none.
            repository.detailsBySubject.get(repository.currentSubject.subject).clazzIntegral += integralCount;
            repository.detailsBySubject.get(repository.currentSubject.subject).teacherIntegralCount -= integralCount / 5;
        }
        if (callback != null) {
            callback.onSuccess(val);
        }
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        if (callback != null) {
            callback.onFailure(errorCode, msg);
        }
    }
}
