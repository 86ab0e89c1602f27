/*
 * Goes back in the fragment back stack as the JSON options direct, then loads a url with merged
 * initParams into the page it lands on. A single back-stack entry finishes the whole page instead.
 */
package com.sybelio.library.framgent;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import org.json.JSONObject;

import com.sybelio.utils.StringUtils;

class PopPageRunnable implements Runnable {

    final AbstractJsBridgeWebViewFragment fragment;

    final String json;

    PopPageRunnable(AbstractJsBridgeWebViewFragment fragment, String json) {
        this.fragment = fragment;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            JSONObject options = new JSONObject(json);
            String loadUrl = options.optString("url");
            String popToPageName = options.optString("name");
            String initParams = options.optString("initParams");
            String params = fragment.mergeParams(initParams);
            // -1 marks "index" as absent, since getInt throws for a missing or non-numeric key.
            int index = -1;
            try {
                index = options.getInt("index");
            } catch (Exception e) {
                // "index" is optional
            }
            // optInt gives 0 for a missing "step", which targets the top entry.
            int step = options.optInt("step");
            int entryCount = fragment.getFragmentManager().getBackStackEntryCount();
            if (entryCount == 1) {
                fragment.finishPage();
            } else {
                if (!StringUtils.isEmpty(popToPageName)) {
                    fragment.getFragmentManager().popBackStack(popToPageName, 0);
                } else if (index >= 0) {
                    fragment.getFragmentManager().popBackStack(index, 0);
                } else if (step >= 0) {
                    // With 4 entries and step 1, index is 4 - 1 - 1 = 2; a step of 4 or more makes
                    // it negative, so nothing is popped.
                    index = entryCount - step - 1;
                    if (index >= 0) {
                        fragment.getFragmentManager().popBackStack(index, 0);
                    }
                }
                // popBackStack only queues the pop, so entryCount still holds the count read
                // before it.
                if (entryCount > 0) {
                    // Below the top (including -1 when only a name was given), the target comes
                    // from getFragment on a Bundle holding index; at the top, this fragment loads
                    // loadUrl, if any, and takes the params.
                    if (index < entryCount - 1) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("index", index);
                        Fragment target = fragment.getFragmentManager().getFragment(bundle, "index");
                        if (target instanceof AbstractJsBridgeWebViewFragment) {
                            AbstractJsBridgeWebViewFragment stack =
                                    (AbstractJsBridgeWebViewFragment) target;
                            stack.loadPageWithParams(loadUrl, params);
                        }
                    } else if (index == entryCount - 1) {
                        if (!StringUtils.isEmpty(loadUrl)) {
                            fragment.loadPage(loadUrl);
                        }
                        fragment.keyParams = params;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
