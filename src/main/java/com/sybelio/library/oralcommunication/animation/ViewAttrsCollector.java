/*
 * Snapshots views into ViewAttrs records, in the order given, so they can be passed through an
 * intent. Each record holds the id, alpha, on-screen x and y, width and height.
 */
package com.sybelio.library.oralcommunication.animation;

import android.support.annotation.NonNull;
import android.view.View;

import java.util.ArrayList;

/**
 * <p>使用方法：
 * <code>
 *     ViewAttrsCollector collector = ViewAttrsCollector.create(textArea);
 *     skip.putParcelableArrayListExtra(ActivityTransition.EXTRA_MATERIALS, collector.getViewAttrs());
 * </code>
 *
 */
public class ViewAttrsCollector {
    private ArrayList<ViewAttrs> viewAttrsList = new ArrayList<>();

    public ArrayList<ViewAttrs> getViewAttrs() {
        // Returns the live list, not a copy, and the caller puts it straight into the intent.
        return viewAttrsList;
    }

    private ViewAttrsCollector(@NonNull  View[] views) {
        for (View view : views) {
            int[] loc = new int[2];
            view.getLocationOnScreen(loc);
            viewAttrsList.add(new ViewAttrs(view.getId(),view.getAlpha(),loc[0],loc[1], view.getWidth(), view.getHeight()));
        }
    }

    public static ViewAttrsCollector create(@NonNull View... materials) {
        return new ViewAttrsCollector(materials);
    }
}
