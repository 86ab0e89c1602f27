/*
 * Cancels the recording identified by recordId on the fragment's oralRecorder; any exception from
 * the recorder is printed and dropped, so the caller never sees a failure.
 */
package com.sybelio.library.framgent;

class CancelRecordRunnable implements Runnable {

    final AbstractJsBridgeWebViewFragment fragment;

    final String recordId;

    CancelRecordRunnable(AbstractJsBridgeWebViewFragment fragment, String recordId) {
        this.fragment = fragment;
        this.recordId = recordId;
    }

    @Override
    public void run() {
        try {
            fragment.oralRecorder.oralCancelRecord(recordId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
