/*
 * Decides whether the recommended picture book section is shown and hands its books to the view.
 * The constructor reads the class bean from the extras and the teacher's subject and stage.
 * loadRecommendations shows the section only for a bean that includes level readings and has at
 * least one book. onMoreClick and onItemClick both post event 1069 with the class level, but only
 * onMoreClick logs a statistics event first.
 */
package com.sybelio.teacher.main.presenter;

import android.content.Context;
import android.os.Bundle;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.bean.ClazzListInfoBean;
import com.sybelio.teacher.bean.TeacherInfo;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.common.BasePresenter;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.main.PrimaryTeacherFirstPageFragment;
import com.sybelio.teacher.main.contract.RecommendContract;

public class RecommendPresenterImpl extends BasePresenter<RecommendContract.RecommendView> implements RecommendContract.RecommendPresenter {
    private ClazzListInfoBean.ClazzListBean clazzBean;
    private String subject;
    private String stage;


    public RecommendPresenterImpl(Context context, Bundle extras) {
        super(context);

        clazzBean = extras.getParcelable(PrimaryTeacherFirstPageFragment.hotRecommendKey);

        TeacherInfo info = TeacherInfoData.getInstance().getTeacherInfoItem();
        subject = info.subject;
        stage = info.ktwelve;
    }

    @Override
    public void onMoreClick() {
        StatisticsHelper.logWithArgs("m_bb7pd0Nf",
                "main_commend_click",
                new String[]{subject, stage});

        EventCenter.post(new EventCenter.Event(1069, clazzBean.clazzLevel));
    }

    @Override
    public void loadRecommendations() {
        // With no class bean the view receives no call, so the section keeps its current
        // visibility.
        if (clazzBean != null) {
            // For example, a bean with level readings on but an empty book list hides the section,
            // and showRecommendations is not called.
            if (clazzBean.includeLevelReadings && clazzBean.recommendPictureBooks != null && clazzBean.recommendPictureBooks.size() > 0) {
                view.showRecommendEntry(true);
                view.showRecommendations(clazzBean.recommendPictureBooks);
            } else {
                view.showRecommendEntry(false);
            }
        }

    }

    @Override
    public void onItemClick(int position) {
        // The position is ignored; any item leads to the same event as the more action, just
        // without the statistics log.
        EventCenter.post(new EventCenter.Event(1069, clazzBean.clazzLevel));
    }
}
