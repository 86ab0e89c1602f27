/*
 * Holds the streaming and HTTP scoring addresses that VoxClient and VoiceScoreSubmitter read, and
 * resolves the streaming host ahead of use. Call setServers before init, because init resolves
 * whichever stream URL is set at that moment. The initialized flag only feeds shouldRemind.
 */
package com.sybelio.library.engine.tcp;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;

import java.net.InetAddress;

/**
 * 评测服务的地址：流式评测(ws)和http评测的地址由设置给出；init时预先解析流式评测的域名
 */
public class DnsResolver {

    /**
     * Volatile so that shouldRemind, on any thread, sees the write made by init; the flag is set
     * even when the host is empty and no lookup starts.
     */
    private static volatile boolean initialized = false;
    private static String voxUrl = "";
    private static String scoreUrl = "";

    /**
     * Points the engine at its scoring servers (for example on this machine in tests).
     */
    public static synchronized void setServers(String streamUrl, String httpUrl) {
        // Null becomes the empty string, which VoxClient.connect and VoiceScoreSubmitter.submit
        // report as no scoring server.
        voxUrl = streamUrl == null ? "" : streamUrl;
        scoreUrl = httpUrl == null ? "" : httpUrl;
    }

    public static synchronized String getVoxUrl() {
        return voxUrl;
    }

    public static synchronized String getScoreUrl() {
        return scoreUrl;
    }

    /**
     * Looks the stream host up once in the background, so the first connection does not wait for
     * DNS.
     */
    public static void init() {
        initialized = true;
        final String host = Uri.parse(getVoxUrl()).getHost();
        if (host != null && host.length() > 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The returned addresses are discarded, and failures are only printed.
                        InetAddress.getAllByName(host);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, "DnsResolver").start();
        }
    }

    /**
     * A debuggable app that never called init is reminded to.
     */
    public static boolean shouldRemind(Context context) {
        return !initialized && context != null
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
