/*
 * Callback for a loader: success names the finished request type, and error adds the failure code
 * and message.
 */
package com.sybelio.library.oralcommunication.api;

/**
 * Result of a loader's request: success with the request type, or an error with its code and
 * message.
 */
public interface ILoadDataListener {

    public void success(YQZYReqType type);

    public void error(YQZYReqType type, int errorCode, String message);

}
