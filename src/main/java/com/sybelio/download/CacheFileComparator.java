/*
 * Sorts files by last-modified time ascending, so the file touched longest ago comes first in
 * CacheCleaner's deletion order.
 */
package com.sybelio.download;

import java.io.File;
import java.util.Comparator;

/**
 * 按最后修改时间排序，最久未使用的在前。缓存命中时 CacheFsManager 会更新修改时间，
 * 所以 CacheCleaner 先删除最久没有用到的文件。
 */
class CacheFileComparator implements Comparator<File> {

    final CacheCleaner cleaner;

    CacheFileComparator(CacheCleaner cleaner) {
        this.cleaner = cleaner;
    }

    @Override
    public int compare(File lhs, File rhs) {
        // Compares the longs directly instead of subtracting them, since casting the difference to
        // int could overflow.
        long l = lhs.lastModified();
        long r = rhs.lastModified();
        return l < r ? -1 : (l == r ? 0 : 1);
    }
}
