/*
 * Callback that receives a GuideBean once a guide has been loaded.
 */
package com.sybelio.teacher.main.home;

import com.sybelio.teacher.bean.GuideBean;

public interface HomeGuideListener {
    void onGuideLoaded(GuideBean bean);
}
