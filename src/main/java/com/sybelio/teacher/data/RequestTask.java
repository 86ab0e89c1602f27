/*
 * Runs one HttpRequestManager load in the background and hands its result back on the main thread.
 * doInBackground picks the load by mode. MODE_NET uses the network only and MODE_NET_FIRST tries
 * the network and then the local fallback. Any other value, including MODE_LOCAL, reads locally.
 * onPostExecute passes the result to deliverResult.
 */
package com.sybelio.teacher.data;

import android.os.AsyncTask;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.teacher.api.ApiResponse;

class RequestTask<R extends ApiResponse> extends AsyncTask<Void, Void, R> {

    final HttpRequestManager manager;
    final int mode;
    final ApiParameter request;
    final ResultListener callback;

    RequestTask(HttpRequestManager m, int mo, ApiParameter p, ResultListener c) {
        manager = m;
        mode = mo;
        request = p;
        callback = c;
    }

    @Override
    protected R doInBackground(Void... v) {
        return loadInBackground(v);
    }

    @Override
    protected void onPostExecute(R result) {
        deliverResult(result);
    }

    @Override
    protected void onPreExecute() {

    }

    protected R loadInBackground(Void... v) {
        R result;
        if (mode == HttpRequestManager.MODE_NET) {
            // Unchecked casts: the manager is held as a raw type, so the result takes whatever
            // type the caller's R names.
            result = (R) manager.loadFromNet(request);
        } else if (mode == HttpRequestManager.MODE_NET_FIRST) {
            result = (R) manager.loadWithFallback(request);
        } else {
            result = (R) manager.loadFromLocal(request);
        }
        return result;
    }

    /**
     * Compares by reference with the manager's current listener. If execute was called again with
     * another listener meanwhile, this result is discarded.
     */
    protected void deliverResult(R result) {
        if (manager.callback == callback) {
            manager.notifyResult(result, callback);
        }
    }
}
