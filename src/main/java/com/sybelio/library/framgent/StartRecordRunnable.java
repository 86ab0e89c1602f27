/*
 * Starts a recording on the fragment's oralRecorder with recordParams; any failure, including a
 * null recordParams, is printed and dropped so the caller is unaffected.
 */
package com.sybelio.library.framgent;

class StartRecordRunnable implements Runnable {

    final AbstractJsBridgeWebViewFragment fragment;

    final String recordParams;

    StartRecordRunnable(AbstractJsBridgeWebViewFragment fragment, String recordParams) {
        this.fragment = fragment;
        this.recordParams = recordParams;
    }

    @Override
    public void run() {
        try {
            fragment.oralRecorder.oralStartRecord(recordParams.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
