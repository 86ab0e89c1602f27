/*
 * Bundles the options a choice layout shows with the isFinish flag, both set by the only
 * constructor.
 */
package com.sybelio.library.oralcommunication.bean;

import java.util.ArrayList;
import java.util.List;

public class PictureBookShowChoiceLayoutBean {
    public List<PictureBookInfo.QuestionContentBean.PictureBooksBean.PagesBean.SectionsBean.QuestionsBean.OptionsBean> optionsBeanList;
    /** 本段最后一道题 */
    public boolean isFinish;

    public PictureBookShowChoiceLayoutBean(List<PictureBookInfo.QuestionContentBean.PictureBooksBean.PagesBean.SectionsBean.QuestionsBean.OptionsBean> optionsBeanList,
            boolean isFinish) {
        // Stores the caller's list itself, not a copy, so later changes to it show here.
        this.optionsBeanList = optionsBeanList;
        this.isFinish = isFinish;
    }
}
