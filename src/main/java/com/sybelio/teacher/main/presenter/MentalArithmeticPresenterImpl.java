/*
 * Decides whether the mental arithmetic entry is shown and reacts to its more action. The
 * constructor reads the class bean from the extras and the teacher's subject and stage from the
 * shared teacher info. loadEntry passes the bean's description to the view only when mental
 * arithmetic is included and an objective is set. onMoreClick logs a statistics event with subject
 * and stage before dispatching event 1070 with the class level.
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
import com.sybelio.teacher.main.contract.MentalArithmeticContract;

public class MentalArithmeticPresenterImpl extends BasePresenter<MentalArithmeticContract.MentalArithmeticView> implements MentalArithmeticContract.MentalArithmeticPresenter {

    private ClazzListInfoBean.ClazzListBean clazzBean;

    private String subject;
    private String stage;

    public MentalArithmeticPresenterImpl(Context context, Bundle extras) {
        super(context);

        clazzBean = extras.getParcelable(PrimaryTeacherFirstPageFragment.hotRecommendKey);
        TeacherInfo info = TeacherInfoData.getInstance().getTeacherInfoItem();
        subject = info.subject;
        stage = info.ktwelve;
    }

    @Override
    public void loadEntry() {
        // With no class bean in the extras, the view receives no call, so the entry keeps whatever
        // visibility it already had.
        if (clazzBean != null) {
            // Both conditions are needed; for example, a bean with includeMentalArithmetic true
            // but a null objective hides the entry and sends a null description.
            if (clazzBean.includeMentalArithmetic && clazzBean.objective != null) {
                view.showMentalArithmeticEntry(true, clazzBean.desc);
            } else {
                view.showMentalArithmeticEntry(false, null);
            }

        }
    }

    @Override
    public void onMoreClick() {
        StatisticsHelper.logWithArgs("m_bb7pd0Nf",
                "main_commend_click",
                new String[]{subject, stage});

        // Needs a class bean from the extras, since its class level is read here and sent with the
        // event.
        EventCenter.dispatch(new EventCenter.Event(1070, clazzBean.clazzLevel));
    }
}
