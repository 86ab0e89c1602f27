/*
 * Downloads a Glide URL through OkHttp so Glide can decode the stream. loadData builds a request
 * with the URL's headers plus a User-Agent, runs it synchronously and returns a length-checked
 * stream. The response body and stream it keeps are closed later by cleanup.
 */
package com.sybelio.library.oralcommunication.customview.glide;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;
import com.sybelio.config.LogPaths;
import com.sybelio.utils.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class OkHttpStreamFetcher implements DataFetcher<InputStream> {
    private final OkHttpClient client;
    private final GlideUrl url;
    private InputStream stream;
    private ResponseBody responseBody;

    public OkHttpStreamFetcher(OkHttpClient client, GlideUrl url) {
        this.client = client;
        this.url = url;
    }

    @Override
    public InputStream loadData(Priority priority) throws Exception {
        Request.Builder requestBuilder = new Request.Builder().url(url.toStringUrl());
        for (Map.Entry<String, String> headerEntry : url.getHeaders().entrySet()) {
            String key = headerEntry.getKey();
            requestBuilder.addHeader(key, headerEntry.getValue());
        }
        // Falls back to a fixed agent string when LogPaths.userAgent is empty; it is added after
        // the URL's own headers.
        String ua = StringUtils.isEmpty(LogPaths.userAgent) ? "ExampleApp/1.1 Android" : LogPaths.userAgent;
        requestBuilder.addHeader("User-Agent", ua);
        Request request = requestBuilder.build();

        // execute blocks, which works because Glide calls loadData off the main thread.
        Response response = client.newCall(request).execute();
        // Stored before the status check so that cleanup still closes the body when the request
        // fails.
        responseBody = response.body();
        if (!response.isSuccessful()) {
            throw new IOException("Request failed with code: " + response.code());
        }

        long contentLength = responseBody.contentLength();
        // The wrapper reports the declared length from available() and fails if fewer bytes
        // arrive.
        stream = ContentLengthInputStream.obtain(responseBody.byteStream(), contentLength);
        return stream;
    }

    @Override
    public void cleanup() {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            // Ignored
        }
        // Closed separately because stream stays null when the status check has thrown.
        if (responseBody != null) {
            responseBody.close();
        }
    }

    @Override
    public String getId() {
        // Glide's cache key, which is the URL text unless the GlideUrl was given its own key.
        return url.getCacheKey();
    }

    @Override
    public void cancel() {
    }
}
