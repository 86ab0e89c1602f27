/*
 * Loads the homework check detail through the repository from CheckRepository.getInstance and
 * reacts to two event codes. Code 1055 shows a loading dialog and posts a CorrectJsonRequest whose
 * JSON body holds the homework id and isBatch true, with this presenter as the request callback. A
 * successful SubmitHomeworkResponse shows its message and reloads the detail. Code 1065 reloads
 * the detail, and CheckCallback dispatches it. Call setHomeworkId before loadDetail.
 */
package com.sybelio.teacher.homework.normal.check.primary.detail.presenter;

import android.content.Context;

import com.sybelio.app.EventCenter;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.CorrectJsonRequest;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.SubmitHomeworkResponse;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.common.BasePresenter;
import com.sybelio.teacher.homework.normal.check.primary.detail.contract.DetailContract;
import com.sybelio.teacher.homework.normal.check.primary.detail.data.CheckRepository;
import com.sybelio.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailPresenterImpl extends BasePresenter<DetailContract.DetailView>
        implements EventCenter.EventListener, RequestCallback, DetailContract.DetailPresenter {

    private final CheckRepository repository;
    private String homeworkId;

    public DetailPresenterImpl(Context context) {
        super(context);
        this.repository = CheckRepository.getInstance();
        // Registration starts in the constructor and lasts until detachView unregisters both
        // codes.
        EventCenter.register(1055, this);
        EventCenter.register(1065, this);
    }

    @Override
    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
        // The repository is told the current id as well, so it matches the id used by loadDetail.
        repository.setCurrentId(homeworkId);
    }

    @Override
    public void detachView() {
        super.detachView();
        EventCenter.unregister(1055, this);
        EventCenter.unregister(1065, this);
    }


    @Override
    public void loadDetail() {
        // Each load gets a new DetailCallback that reads this presenter's view when the result
        // arrives.
        repository.load(homeworkId, new DetailCallback(this));
    }

    @Override
    public CheckRepository getData() {
        return repository;
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        switch (event.code) {
            case 1055:
                view.showLoadingDialog("数据上传中...");
                JSONObject jsonObject = new JSONObject();
                try {
                    // With org.json, putting a null value removes the key, so a null homeworkId
                    // leaves it out of the body.
                    jsonObject.put("homeworkId", homeworkId);
                    jsonObject.put("isBatch", true);
                    TeacherApiDispatcher.dispatch(new CorrectJsonRequest(jsonObject.toString()), this);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 1065:
                // Before setHomeworkId has run there is no id, so the reload is skipped.
                if (!StringUtils.isEmpty(homeworkId)) {
                    loadDetail();
                }
                break;
            default:
        }
    }


    @Override
    public void onSuccess(BaseResponse response) {
        // Late responses after detach are dropped.
        if (view == null) {
            return;
        }
        view.dismissLoadingDialog();
        // Only a SubmitHomeworkResponse gets a message and a reload; any other response just
        // closes the dialog.
        if (response instanceof SubmitHomeworkResponse) {
            SubmitHomeworkResponse r = (SubmitHomeworkResponse) response;
            // If reading the message throws, the exception is printed and loadDetail is not
            // reached.
            try {
                view.showMessage(r.getSubmitHomeworkResponse().getMessage());
                loadDetail();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        if (view == null) {
            return;
        }
        view.dismissLoadingDialog();
        view.showMessage(message);
    }


}
