/*
 * Drives the change class page over a list it shares with the page: selectClazz rewrites the
 * classes' states in place and asks the view to redraw. confirmSelection hands the selected class
 * back through the activity result. The context must be the Activity, since the constructor casts
 * it.
 */
package com.sybelio.teacher.homework.termfinal.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sybelio.teacher.homework.termfinal.bean.TermViewClazzBean;
import com.sybelio.teacher.homework.termfinal.view.ClazzSelectView;

import java.util.List;

/**
 * 更换班级：单选，不可用的班级不能选；确定后把所选班级返回给第一页。
 */
public class ClazzSelectPresenter {

    private Activity activity;
    private ClazzSelectView view;
    /**
     * Shared with the page, so the state changes made here are what the redrawn list shows.
     */
    private List<TermViewClazzBean> clazzList;

    public ClazzSelectPresenter(Context context, ClazzSelectView view, List<TermViewClazzBean> clazzList) {
        this.activity = (Activity) context;
        this.view = view;
        this.clazzList = clazzList;
    }

    /**
     * Marks the class at position as the only selected one. A disabled class or a position
     * outside the list changes nothing.
     */
    public void selectClazz(int position) {
        // For example, with states [SELECTED, DEFAULT, UNENABLE], selectClazz(1) gives [DEFAULT,
        // SELECTED, UNENABLE], while selectClazz(2) or selectClazz(5) leaves them as they are.
        if (clazzList == null || position < 0 || position >= clazzList.size()
                || clazzList.get(position).state == TermViewClazzBean.UNENABLE_STATE) {
            return;
        }
        for (int i = 0; i < clazzList.size(); i++) {
            TermViewClazzBean clazz = clazzList.get(i);
            if (i == position) {
                clazz.state = TermViewClazzBean.SELECTED_STATE;
            } else if (clazz.state == TermViewClazzBean.SELECTED_STATE) {
                clazz.state = TermViewClazzBean.DEFAULT_STATE;
            }
        }
        view.refreshClazzList();
    }

    /**
     * Returns the selected class under "key_term_change_clazz" and closes the page. Without a
     * selection the page closes with no result.
     */
    public void confirmSelection() {
        if (clazzList != null) {
            // Only the first selected class is returned.
            for (TermViewClazzBean clazz : clazzList) {
                if (clazz.state == TermViewClazzBean.SELECTED_STATE) {
                    Intent data = new Intent();
                    data.putExtra("key_term_change_clazz", clazz);
                    activity.setResult(Activity.RESULT_OK, data);
                    break;
                }
            }
        }
        // The page closes on both paths, after any result has been set.
        activity.finish();
    }
}
