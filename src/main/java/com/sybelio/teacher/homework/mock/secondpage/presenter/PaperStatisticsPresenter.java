/*
 * Drives a paper statistics view from a PaperStatisticsModel. loadPaperStatistics shows loading
 * and starts the model load with this presenter as the callback, and the result comes back through
 * onLoaded or onError. Tab titles and the statistics object are fetched from the model on demand,
 * so they reflect the last completed load. The view must be attached before loading starts, since
 * it is used without a check.
 */
package com.sybelio.teacher.homework.mock.secondpage.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sybelio.teacher.bean.MockPaperStatisticsData;
import com.sybelio.teacher.homework.mock.MockResultCallback;
import com.sybelio.teacher.homework.mock.secondpage.contract.PaperStatisticsContract;
import com.sybelio.teacher.homework.mock.secondpage.model.PaperStatisticsModel;

import java.util.List;

public class PaperStatisticsPresenter implements MockResultCallback ,PaperStatisticsContract.Presenter {


    private PaperStatisticsContract.View2 view;

    private Context context;

    private PaperStatisticsModel model;


    public PaperStatisticsPresenter(Context context) {
        this.context = context;
        model = new PaperStatisticsModel();
    }

    @Override
    public void loadPaperStatistics(String examId, String clazzId){
        view.showLoading();
        model.loadStatistics(examId,clazzId,this);
    }

    @Override
    public void onLoaded() {
        view.onRefresh();
    }

    /**
     * Splitting by code lets CODE_RELOAD failures reach the view's error state, while any other
     * failure only shows its text.
     */
    @Override
    public void onError(int errorCode, String message) {
        // code 31001 goes to the error view, any other code to a message
        if(errorCode == MockResultCallback.CODE_RELOAD){
            view.showError(message);
        }else{
            view.showMessage(message);
        }
    }

    @Override
    public void attachView(@NonNull PaperStatisticsContract.View2 view) {
        this.view = view;
    }

    @Override
    public void detachView() {

    }


    @Override
    public List<String> getTabTitles(){
        return model.getTabTitles();
    }


    @Override
    public MockPaperStatisticsData getPaperStatistics(){
        return model.getStatistics();
    }

}
