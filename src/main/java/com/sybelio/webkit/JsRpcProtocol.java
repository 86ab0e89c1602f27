/*
 * Names the JSON keys of the message a page sends through prompt(). The class only holds the Field
 * enum, and its private constructor forbids instances.
 */
package com.sybelio.webkit;

/**
 * The message a page sends through prompt() to call native code, a JSON object such as
 * {"method":"showToast","params":["hi"],"callback":"cb1"}.
 */
public final class JsRpcProtocol {

    public enum Field {
        METHOD("method"),
        PARAMS("params"),
        CALLBACK("callback");

        private final String key;

        Field(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

    private JsRpcProtocol() {
    }
}
