/*
 * Shows one homework web page. handleIntent reads the base URL and the homework id from the
 * launching intent and calls refresh at once, which adds the id as a "homeworkId" parameter and
 * passes the full URL to the host view. The constructor casts the context to HomeworkUrlView, so
 * the context must implement it.
 */
package com.sybelio.teacher.homework.vacation.presenter;

import android.content.Context;
import android.content.Intent;

import com.sybelio.teacher.BaseErrorPresenter;
import com.sybelio.teacher.homework.vacation.callback.HomeworkUrlView;
import com.sybelio.teacher.module.util.CommonUtils;
import com.sybelio.utils.StringUtils;

public class HomeworkUrlPresenter extends BaseErrorPresenter {
    private String loadUrl;
    private String homeworkId;
    private Context context;
    private HomeworkUrlView urlView;

    public HomeworkUrlPresenter(Context ctx) {
        context = ctx;
        urlView = (HomeworkUrlView) ctx;
    }

    @Override
    public void handleIntent(Intent intent) {
        loadUrl = intent.getStringExtra("key_load_url");
        homeworkId = intent.getStringExtra("key_homework_id");
        refresh();
    }

    @Override
    public void init() {

    }

    @Override
    public void refresh() {
        // Nothing is shown when either extra is missing or empty.
        if (urlView != null && !StringUtils.isEmpty(loadUrl) && !StringUtils.isEmpty(homeworkId)) {
            String url = CommonUtils.buildUrlWithParam(loadUrl, "homeworkId", homeworkId);
            urlView.showHomeworkUrl(url);
        }
    }
}
