// Stand-in for Hyphenate's PathUtil (com.hyphenate.util): the folders where the chat stand-in
// keeps its files, under the process's temporary folder (the app's cache folder on a device).
package com.hyphenate.util;

import java.io.File;

public class PathUtil {

    private static final PathUtil instance = new PathUtil();
    private final File root = new File(System.getProperty("java.io.tmpdir"), "hyphenate");

    public static PathUtil getInstance() {
        return instance;
    }

    public File getImagePath() {
        File dir = new File(root, "image");
        dir.mkdirs();
        return dir;
    }
}
