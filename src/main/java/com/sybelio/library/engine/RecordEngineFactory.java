/*
 * Builds recording engines. init stores an application context and calls DnsResolver.init.
 * createEngine returns a new OpusRecordEngine, first showing a long toast if init was never called
 * and DnsResolver.shouldRemind returns true.
 */
package com.sybelio.library.engine;

import android.content.Context;
import android.widget.Toast;

import com.sybelio.library.engine.tcp.DnsResolver;

public class RecordEngineFactory {
    public static Context appContext;

    public static RecordEngine createEngine(Context context) {
        if (appContext == null) {
            boolean needReminder = DnsResolver.shouldRemind(context);
            if(needReminder) {
                Toast.makeText(context, "YQRecordEngineFactory.init方法没有调用,建议在application初始化的时候调用", Toast.LENGTH_LONG).show();
            }
        }
        return new OpusRecordEngine(context);
    }

    public static void init(Context context) {
        RecordEngineFactory.appContext = context;
        DnsResolver.init();
    }

    public static String getVersion() {
        return "0.0.1";
    }
}
