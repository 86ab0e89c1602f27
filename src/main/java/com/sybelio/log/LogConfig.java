/*
 * Keeps the set of log names in first-use order, starting with the default. A name added twice is
 * kept once, and readers get a snapshot copy.
 */
package com.sybelio.log;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 日志名称：每个名称对应日志目录下扩展名为 "." + 名称 的文件，名称是 "app名#category" 或仅 category
 */
public final class LogConfig {
    /** saveLog 没有给出名称时使用 */
    public static final String DEFAULT_LOG_NAME = "normal";

    private static final Set<String> logNames = new LinkedHashSet<String>();

    static {
        logNames.add(DEFAULT_LOG_NAME);
    }

    private LogConfig() {
    }

    public static synchronized void addLogName(String name) {
        logNames.add(name);
    }

    public static synchronized List<String> getLogNames() {
        // A copy is returned, so callers can iterate while other threads add names.
        return new ArrayList<String>(logNames);
    }
}
