/*
 * Callback for a banner screen: a presenter pushes banner data, an ad image URL and a class-list
 * adapter into the view, and can show a message or hide the banner.
 */
package com.sybelio.teacher.homework.vacation.callback;

import android.widget.BaseAdapter;

import com.sybelio.teacher.bean.PrimaryTeacherVacationHomeworkInfo;

import java.util.ArrayList;

public interface VacationBannerView {
    void setBannerTitle(String title);
    void showFloatingAd(String imageUrl);
    void setBannerList(ArrayList<PrimaryTeacherVacationHomeworkInfo.BannerInfo> data);
    void setClazzListAdapter(BaseAdapter adapter);
    void showBannerMessage(String msg);
    void hideBanner();
}
