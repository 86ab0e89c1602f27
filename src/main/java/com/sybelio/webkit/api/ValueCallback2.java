/*
 * Generic engine-neutral callback that receives a single value.
 */
package com.sybelio.webkit.api;

public interface ValueCallback2<T>{
    void onReceiveValue(T t);
}
