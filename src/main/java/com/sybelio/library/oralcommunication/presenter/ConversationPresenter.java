/*
 * Presenter for the conversation screen that starts PlaceholderHomeworkLoader with itself as the
 * listener. Its success and error callbacks are empty, so a finished load changes nothing on
 * screen.
 */
package com.sybelio.library.oralcommunication.presenter;

import android.content.Context;

import com.sybelio.library.oralcommunication.api.ILoadDataListener;
import com.sybelio.library.oralcommunication.api.YQZYReqType;
import com.sybelio.library.oralcommunication.contract.DialogActionContract;
import com.sybelio.library.oralcommunication.data.PlaceholderHomeworkLoader;

public class ConversationPresenter extends BasePresenter<DialogActionContract.View2>
        implements DialogActionContract.Presenter, ILoadDataListener {
    private PlaceholderHomeworkLoader model = new PlaceholderHomeworkLoader();

    public ConversationPresenter(Context mContext) {
        super(mContext);
    }

    @Override
    public void loadData() {
        model.load(this);
    }


    @Override
    public void success(YQZYReqType type) {
    }

    @Override
    public void error(YQZYReqType type, int errorCode, String message) {
    }


}
