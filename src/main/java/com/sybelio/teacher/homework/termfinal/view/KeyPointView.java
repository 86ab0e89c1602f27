/*
 * Callbacks the key-point training page implements: a package list to display, or a load error
 * with its type and message.
 */
package com.sybelio.teacher.homework.termfinal.view;

import com.sybelio.teacher.homework.termfinal.bean.TermViewKeyPointBean;

import java.util.List;

/**
 * 重难点专项特训页
 */
public interface KeyPointView {
    void showKeyPoints(List<TermViewKeyPointBean.PackagesBean> items);

    void showLoadError(int type, String errorInfo);

    void showLoadSuccess();
}
