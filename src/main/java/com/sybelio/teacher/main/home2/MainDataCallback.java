package com.sybelio.teacher.main.home2;

import android.view.View;

import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.api.RequestListener;

// 首页教学工具数据加载结果
class MainDataCallback implements RequestListener {
    final MainPagePresenter presenter;

    MainDataCallback(MainPagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(final ApiEndpoint endpoint) {
        // An empty tool list counts as a failure, just like a missing index response.
        if (presenter.homeModel.firstPageIndexInfo == null
                || presenter.homeModel.firstPageIndexInfo.teaching_tools == null
                || presenter.homeModel.firstPageIndexInfo.teaching_tools.size() <= 0) {
            presenter.toolsLoadState = -1;
            // handleLoadResult is reached only once the class-list side has already failed; while
            // that load is still at 0, nothing is shown yet.
            if (presenter.hwfunLoadState == -1) {
                presenter.handleLoadResult(presenter.toolsLoadState, presenter.hwfunLoadState, "\u6682\u65e0\u6570\u636e");
            }
        } else {
            presenter.toolsLoadState = 1;
            presenter.hwfunList = presenter.homeModel.firstPageIndexInfo.hwfun_list;
            presenter.expandHomeworkUrl = presenter.homeModel.firstPageIndexInfo.expand_homework_url;
            presenter.expandHomeworkPreviewUrl = presenter.homeModel.firstPageIndexInfo.expand_homework_preview_url;

            presenter.view.showHomeworkException(View.GONE, "", -1);
            presenter.showTeachingTools();
            presenter.showBanners(presenter.homeModel.firstPageIndexInfo.banner_list);

            if (presenter.hwfunLoadState == -1) {
                presenter.handleLoadResult(presenter.toolsLoadState, presenter.hwfunLoadState, null);
            }
        }
        presenter.loadTodoList();
    }

    @Override
    public void onFailure(final ApiEndpoint endpoint, final int errorCode, final String msg) {
        presenter.toolsLoadState = -1;
        // 教学工具模块数据获取为空，则显示错误提示
        if (presenter.homeModel.firstPageIndexInfo == null) {
            if (presenter.hwfunLoadState == -1) {
                presenter.handleLoadResult(presenter.toolsLoadState, presenter.hwfunLoadState, msg);
            }
        }
    }
}
