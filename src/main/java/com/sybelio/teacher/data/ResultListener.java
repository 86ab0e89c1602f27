/*
 * Callback that receives a result of type T on success or failure.
 */
package com.sybelio.teacher.data;

public interface ResultListener<T>
{

    public abstract void onSuccess(T obj);

    public abstract void onFailure(T obj);
}
