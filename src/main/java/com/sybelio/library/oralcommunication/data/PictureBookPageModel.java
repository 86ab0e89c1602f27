/*
 * Holds the one picture-book page a page view works with, through a plain getter and setter with
 * no checks.
 */
package com.sybelio.library.oralcommunication.data;

import com.sybelio.library.oralcommunication.bean.PictureBookInfo;

public class PictureBookPageModel {
    private PictureBookInfo.QuestionContentBean.PictureBooksBean.PagesBean page;


    public PictureBookInfo.QuestionContentBean.PictureBooksBean.PagesBean getPage() {
        return page;
    }

    public void setPage(PictureBookInfo.QuestionContentBean.PictureBooksBean.PagesBean page) {
        this.page = page;
    }
}
