/*
 * Immutable pair of a JavaScript function name and the object path it is called on, which native
 * code needs to build the call.
 */
package com.sybelio.webkit;

/**
 * A JavaScript function the native side calls: its name and the object path it hangs on, e.g.
 * "loadAudioProgress" on "vox.task". An empty name space means a global function.
 */
public class JsCall {

    private final String name;

    private final String nameSpace;

    public JsCall(String name, String nameSpace) {
        this.name = name;
        this.nameSpace = nameSpace;
    }

    public String getName() {
        return name;
    }

    public String getNameSpace() {
        return nameSpace;
    }
}
