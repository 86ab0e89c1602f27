/*
 * Decides whether a URL is taken over (true) or left to load normally (false). With the whitelist
 * on, the URL's host must match an allowedHosts entry, or the URL is reported to the
 * BlockedUrlListener and taken over. With it off, web schemes load unless they contain "new_page"
 * and a NewPageListener is set; other schemes go to the system as a view intent.
 */
package com.sybelio.webkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sybelio.utils.StringUtils;

import java.util.Locale;

/**
 * 重载url前，需要调用本类做url检查
 */
public class UrlOverrideHandler {

    /**
     * 白名单检查开关，
     * true：开启白名单检查，白名单域名由 allowedHosts 配置
     * false：开启schema检查，允许http/https/ftp/ftps。遇到特殊协议，通过startActivity打开，shouldOverrideUrl返回true。
     *
     */
    private boolean whitelistEnabled = false;
    /**
     * Only used when the whitelist is off; it receives URLs containing "new_page" instead of
     * letting them load.
     */
    private NewPageListener newPageListener;
    private Context context;
    /**
     * Holds hosts or domain suffixes, each with an optional leading dot; when null, whitelist mode
     * blocks every URL.
     */
    private String[] allowedHosts;
    private BlockedUrlListener blockedUrlListener;

    public UrlOverrideHandler(Context context) {
        this.context = context;
    }

    public void setWhitelistEnabled(boolean whitelistEnabled) {
        this.whitelistEnabled = whitelistEnabled;
    }

    public void setNewPageListener(NewPageListener newPageListener) {
        this.newPageListener = newPageListener;
    }

    public void setAllowedHosts(String[] allowedHosts) {
        this.allowedHosts = allowedHosts;
    }

    /**
     * should override url
     * @return true，接管 shouldOverrideUrl；false，不接管。
     */
    public boolean shouldOverrideUrl(String targetUrl) {
        // A URL that StringUtils.isEmpty rejects keeps this default in non-whitelist mode, so it
        // is taken over rather than loaded.
        boolean ret = true;
        if (whitelistEnabled) {
            ret = checkWhitelist(targetUrl);
        } else {
            if (!StringUtils.isEmpty(targetUrl)) {
                StringUtils.trim(targetUrl);
                if (targetUrl.toLowerCase(Locale.getDefault()).startsWith("http:")
                        || targetUrl.toLowerCase(Locale.getDefault()).startsWith("https:")
                        || targetUrl.toLowerCase(Locale.getDefault()).startsWith("ftp:")
                        || targetUrl.toLowerCase(Locale.getDefault()).startsWith("ftps:")) {
                    // new page
                    if (newPageListener != null && targetUrl.contains("new_page")) {
                        newPageListener.onNewPage(targetUrl);
                        ret = true;
                    } else {
                        ret = false;
                    }

                } else {
                    // special schema
                    if (context != null) {
                        try {
                            // A scheme such as mailto goes to whichever activity handles it; if
                            // startActivity throws, the exception is only logged and the URL is
                            // still taken over.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl));
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    ret = true;

                }
            }
        }
        return ret;
    }

    /**
     * check whitelist
     * @return true，不允许访问；false，允许访问。
     */
    private boolean checkWhitelist(String targetUrl) {
        boolean isAllowed = false;
        if (allowedHosts != null) {
            try {
                // For a URL with no host, getHost returns null, hostMatches then throws, and the
                // catch leaves the URL blocked.
                String host = Uri.parse(targetUrl).getHost();
                if (allowedHosts != null) {
                    for(int i = 0; i < allowedHosts.length; i++) {
                        String pattern = allowedHosts[i];
                        if (hostMatches(host, pattern)) {
                            isAllowed = true;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!isAllowed && blockedUrlListener != null) {
            blockedUrlListener.onUrlBlocked(targetUrl);
        }
        // Inverted because true means taken over, that is, blocked.
        return !isAllowed;
    }

    /**
     * Pattern ".example.com" becomes "example.com", which matches "a.example.com" but not
     * "badexample.com"; a pattern of "" or "." never matches.
     */
    public static boolean hostMatches(String host, String pattern) {
        String h = host.toLowerCase();
        String p = pattern.toLowerCase();
        if (p.startsWith(".")) {
            p = p.substring(1);
        }
        if (p.length() == 0) {
            return false;
        }
        return h.equals(p) || h.endsWith("." + p);
    }

    public void setBlockedUrlListener(BlockedUrlListener listener) {
        this.blockedUrlListener = listener;
    }

    public interface BlockedUrlListener {
        void onUrlBlocked(String url);
    }
}
