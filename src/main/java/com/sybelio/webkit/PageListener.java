package com.sybelio.webkit;

public interface PageListener {

    void onPageStarted(String url);

    void onPageFinished(String url);

}
