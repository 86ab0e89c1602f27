/*
 * Lists each student's result for an exam. loadStudents starts a StudentResultModel load with this
 * presenter as the callback, and onLoaded pushes the summary, the title and the items into the
 * view and the StudentListAdapter. A tap on a row either warns that the student was absent or
 * opens a web page with the row's own URL and parameters. The view must be attached before
 * loading.
 */
package com.sybelio.teacher.homework.mock.secondpage.presenter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;

import com.sybelio.teacher.adapter.BaseListAdapter;
import com.sybelio.teacher.homework.mock.MockResultCallback;
import com.sybelio.teacher.homework.mock.adapter.StudentListAdapter;
import com.sybelio.teacher.homework.mock.bean.StudentListItem;
import com.sybelio.teacher.homework.mock.secondpage.contract.ListContract;
import com.sybelio.teacher.homework.mock.secondpage.model.StudentResultModel;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewActivity;
import com.sybelio.teacher.view.CustomToast;

public class StudentListPresenter implements MockResultCallback, ListContract.Presenter {

    private ListContract.View2 view;

    private Context context;

    private StudentListAdapter adapter;

    private StudentResultModel model;


    public StudentListPresenter(Context context) {
        this.context = context;
        adapter = new StudentListAdapter(context);
        model = new StudentResultModel();
    }

    @Override
    public BaseListAdapter getAdapter(){
        return adapter;
    }


    @Override
    public void loadStudents(String examId,String clazzId){
        view.showLoading();
        model.loadStudentResults(examId,clazzId,this);
    }

    @Override
    public void onLoaded() {
        // refreshComplete is called only when the result is not single; in the single case the
        // adapter is instead told to hide the paper type.
        if(!model.isSingle()){
            view.refreshComplete();
        }
        view.showExamSummary(model.getExamName(),model.getSummaryText());
        view.showTitle(model.getSummarySpan());
        adapter.setHidePaperType(model.isSingle());
        adapter.setList(model.getItems());
        adapter.notifyDataSetChanged();
        view.onRefresh();
    }


    @Override
    public void onError(int errorCode, String message) {
        view.showMessage(message);
    }




    /**
     * Here the parameter view is the tapped row, and it hides the field of the same name.
     * Positions count the header row, so a tap at position 3 reads adapter item 2.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id){
        // position 0 is the list header
        if(position > 0){
            position = position - 1;
            StudentListItem item = (StudentListItem) adapter.getItem(position);
            if(item != null){
                if(item.absent){
                    CustomToast.showToast(item.name + ",本次考试缺考").show();
                }else{
                    // The row's name, URL and parameters are passed as extras to the web page
                    // activity.
                    Intent intent = new Intent(context, TeacherCommonWebViewActivity.class);
                    intent.putExtra("key_title" , item.name);
                    intent.putExtra("key_load_url" , item.loadUrl);
                    intent.putExtra("key_load_params" , item.loadParams);
                    context.startActivity(intent);
                }
            }
        }
    }



    @Override
    public void detachView() {

    }

    @Override
    public void attachView(@NonNull ListContract.View2 view) {
        this.view = view;
    }

}
