/*
 * Stops the recording identified by recordId on the fragment's oralRecorder; unlike
 * CancelRecordRunnable, exceptions are not caught.
 */
package com.sybelio.library.framgent;

class StopRecordRunnable implements Runnable {

    final AbstractJsBridgeWebViewFragment fragment;

    final String recordId;

    StopRecordRunnable(AbstractJsBridgeWebViewFragment fragment, String recordId) {
        this.fragment = fragment;
        this.recordId = recordId;
    }

    @Override
    public void run() {
        fragment.oralRecorder.oralStopRecord(recordId);
    }
}
