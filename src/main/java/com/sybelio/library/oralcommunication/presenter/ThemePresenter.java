/*
 * Presenter that starts PlaceholderReviewLoader with itself as the listener. Its success and error
 * callbacks are empty, so a finished load changes nothing on screen.
 */
package com.sybelio.library.oralcommunication.presenter;

import android.content.Context;

import com.sybelio.library.oralcommunication.api.ILoadDataListener;
import com.sybelio.library.oralcommunication.api.YQZYReqType;
import com.sybelio.library.oralcommunication.contract.PromptDialogContract;
import com.sybelio.library.oralcommunication.data.PlaceholderReviewLoader;

public class ThemePresenter extends BasePresenter<PromptDialogContract.View2>
        implements PromptDialogContract.Presenter, ILoadDataListener {
    private PlaceholderReviewLoader model = new PlaceholderReviewLoader();
    private PromptDialogContract.View2 view2;


    public ThemePresenter(Context mContext) {
        super(mContext);
    }

    @Override
    public void loadData() {
        // loadData only starts the loader; any result comes back through success or error.
        model.load(this);

    }

    @Override
    public void success(YQZYReqType type) {
    }

    @Override
    public void error(YQZYReqType type, int errorCode, String message) {
    }


}
