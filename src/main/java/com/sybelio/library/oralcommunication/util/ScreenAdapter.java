/*
 * Rescales display metrics so that a design width or height in dp fills the screen. adaptScreen
 * divides the screen pixels by the design size to get a density. It scales text density by the
 * same factor, keeping the user's font ratio, and writes both into the application's and the
 * activity's DisplayMetrics. The first call records the original densities and registers
 * FontScaleCallbacks once; a width of 0 or less does nothing.
 */
package com.sybelio.library.oralcommunication.util;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.util.DisplayMetrics;

/**
 * 屏幕适配工具类
 */
public class ScreenAdapter {
    public static float fontScale, designScale;//字体缩放密度,屏幕密度

    /**
     * 设置屏幕适配
     *
     * @param appActivity ,屏幕适配目标Activity
     * @param application 当前应用
     * @param autoAdapet  true 按屏幕宽度计算，false 按屏幕高度计算
     * @param width       设计稿的尺寸值
     */

    public static void adaptScreen(Activity appActivity, Application application, int width, boolean autoAdapet){
        if(width > 0) {
            DisplayMetrics dm = application.getResources().getDisplayMetrics();// 获取当前应用的显示信息
            // designScale is 0 only before the first adapting call; later calls keep the stored
            // values.
            if (designScale == 0) {
                designScale = dm.density;
                fontScale = dm.scaledDensity;
                ComponentCallbacks componentCallbacks = new FontScaleCallbacks(application);// 监听字体缩放的变化
                application.registerComponentCallbacks(componentCallbacks);
            }

            // Example: widthPixels 1080 and width 360 give density 3.0. With fontScale/designScale
            // at 1.1 the text density is 3.3, and densityDpi is 160*3=480.
            float targetDensity = 1.0f * (autoAdapet ? dm.widthPixels : dm.heightPixels) / width;//计算目标的屏幕密度
            float targetFontDensity = fontScale / designScale * targetDensity;
            designScale = targetDensity;
            fontScale = targetFontDensity;
            dm.density = targetDensity;
            dm.scaledDensity = targetFontDensity;
            dm.densityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * targetDensity);
            DisplayMetrics activityDm = appActivity.getResources().getDisplayMetrics();
            activityDm.density = targetDensity;
            activityDm.scaledDensity = targetFontDensity;
            activityDm.densityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * targetDensity);
        }
    }
}
