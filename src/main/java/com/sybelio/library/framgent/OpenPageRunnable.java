/*
 * Opens a page as a new bridge fragment over this one: run reads the JSON options into an
 * arguments Bundle, lets fragment.onPrepareParams adjust it, adds the new fragment to the same
 * container, hides the current one and records the change on the back stack under "name".
 */
package com.sybelio.library.framgent;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import org.json.JSONObject;

import com.sybelio.utils.StringUtils;

class OpenPageRunnable implements Runnable {

    final AbstractJsBridgeWebViewFragment fragment;

    final String json;

    OpenPageRunnable(AbstractJsBridgeWebViewFragment fragment, String json) {
        this.fragment = fragment;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            JSONObject options = new JSONObject(json);
            String loadUrl = options.optString("url");
            String initParams = options.optString("initParams");
            String name = options.optString("name");
            String orientation = options.optString("orientation");
            String newCore = options.optString("useNewCore");
            // A missing "fullScreen" counts as false and a missing "page_viewable" as true, so by
            // default the current page stays on the back stack.
            boolean fullScreen = options.optBoolean("fullScreen", false);
            String loadUrlHeader = options.optString("headers");
            boolean pageViewable = options.optBoolean("page_viewable", true);
            String params = fragment.mergeParams(initParams);
            Bundle extras = new Bundle();
            extras.putString("load_url", loadUrl);
            extras.putString("key_params", params);
            extras.putString("orientation", orientation);
            extras.putString("load_url_header", loadUrlHeader);
            extras.putString("new_web_core", newCore);

            boolean isFairyland = name.startsWith("fairyland_app");
            if (isFairyland) {
                extras.putBoolean("show_close_bt", true);
            }
            // full_screen is set for orientation "landscape" or fullScreen true; orientation
            // "portrait" with fullScreen false leaves the key absent.
            boolean flv_land = StringUtils.isEqual(orientation, "landscape");
            if (flv_land || fullScreen) {
                extras.putBoolean("full_screen",true);
            }
            // onPrepareParams runs after every default is written, so it can override any key.
            fragment.onPrepareParams(extras, options);
            if (fragment.getLayoutId() > 0) {
                if (!pageViewable) {
                    // popBackStack only queues the pop, and it is queued ahead of the commit
                    // below, so the current entry is popped before the new page is added.
                    fragment.getFragmentManager().popBackStack();
                }
                AbstractJsBridgeWebViewFragment newFragment = fragment.newFragment(newCore);
                newFragment.setArguments(extras);
                FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
                transaction
                        .add(fragment.getLayoutId(), newFragment, name)
                        .show(newFragment);
                transaction.hide(fragment);
                // PopPageRunnable pops back to this entry by the same name.
                transaction.addToBackStack(name);
                transaction.commitAllowingStateLoss();
                fragment.setOrientation(orientation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
