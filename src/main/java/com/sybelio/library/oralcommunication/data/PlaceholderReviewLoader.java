/*
 * Stub loader whose load ignores the listener and never calls it back.
 */
package com.sybelio.library.oralcommunication.data;

import com.sybelio.library.oralcommunication.api.ILoadDataListener;

public class PlaceholderReviewLoader {

    public void load(ILoadDataListener loadDataListener) {
    }

}
