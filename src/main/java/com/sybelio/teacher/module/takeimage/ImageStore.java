/*
 * Indexed collection of ImageItem2 entries, with lookup by Uri or by item, per-index selection, a
 * path map and clearing.
 */
package com.sybelio.teacher.module.takeimage;

import android.net.Uri;

import java.util.HashMap;

public interface ImageStore {

    public int getCount();

    public ImageItem2 getItem(int index);

    public ImageItem2 findByUri(Uri uri);

    public boolean contains(ImageItem2 imageItem);

    public HashMap<String, String> getPathMap();

    public int indexOf(ImageItem2 imageItem);

    public boolean isSelected(int index);

    public boolean isEmpty();

    public void clear();
}
