/*
 * Keeps ScreenAdapter.fontScale in step with the system font size. When the configuration changes
 * with a positive fontScale, it copies the application's current scaledDensity into that shared
 * static. The next ScreenAdapter.adaptScreen call derives text density from it.
 */
package com.sybelio.library.oralcommunication.util;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;

/**
 * 在屏幕适配过程中，监听字体改变的回调类
 */
final class FontScaleCallbacks implements ComponentCallbacks {
    final Application application;

    FontScaleCallbacks(Application app) {
        application = app;
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        if (config != null && config.fontScale > 0) {
            ScreenAdapter.fontScale = application.getResources().getDisplayMetrics().scaledDensity;
        }
    }

    @Override
    public void onLowMemory() {

    }
}
