package com.sybelio.teacher.homework.vacation;

import com.sybelio.teacher.bean.PrimaryTeacherVacationHomeworkInfo;
import com.sybelio.teacher.view.banner.listener.OnBannerItemClickListener;

import java.util.ArrayList;

class ListBannerClickListener implements OnBannerItemClickListener {

    final TeacherVacationHomeworkListActivity activity;
    final ArrayList list;

    ListBannerClickListener(TeacherVacationHomeworkListActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onItemClick(int index) {
        // Fires on a banner tap, and is skipped for a null list or an index outside 0 to size-1.
        if (activity.presenter != null && list != null && index >= 0 && index < list.size()) {
            // The raw list must hold only BannerInfo items, or this cast throws.
            activity.presenter.openBanner((PrimaryTeacherVacationHomeworkInfo.BannerInfo) list.get(index));
        }
    }
}
