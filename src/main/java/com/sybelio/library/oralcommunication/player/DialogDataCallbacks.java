package com.sybelio.library.oralcommunication.player;

public class DialogDataCallbacks {

    /**
     * onResult is not abstract. It does nothing unless a subclass overrides it.
     */
    public static abstract class ResultCallback<D> {
        /**
         * 回调数据
         *
         * @param data 返回的数据
         * @param error 请求出错信息
         */
        public void onResult(D data, Exception error) {

        }

    }

}
