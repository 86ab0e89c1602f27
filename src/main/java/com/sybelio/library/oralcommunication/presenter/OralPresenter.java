/*
 * Fills an InteractiveVideoModel and passes its local info to the view. parseIntent loads the
 * model from an Intent and shows a dialog, and loadData reloads the local info and shows what
 * getLocalInfoCopy returns as a cached dialog.
 */
package com.sybelio.library.oralcommunication.presenter;

import android.content.Context;
import android.content.Intent;

import com.sybelio.library.oralcommunication.contract.LocalVideoInteractiveContract;
import com.sybelio.library.oralcommunication.data.InteractiveVideoModel;

public class OralPresenter extends BasePresenter<LocalVideoInteractiveContract.View2> implements LocalVideoInteractiveContract.Presenter {
  private InteractiveVideoModel session;

  public OralPresenter(Context context) {
    super(context);
    session = new InteractiveVideoModel(context);
  }

  @Override
  public void parseIntent(Intent intent) {
    session.loadFromIntent(intent);
	// With no view attached, only the model is updated.
	if (view != null) {
		view.showDialog(session.getLocalInfo());
	}
  }

  @Override
  public void loadData() {
	session.loadLocalInfo();
	  // The same null check lets loadData run before a view is attached.
	  if (view != null) {
		  view.showCachedDialog(session.getLocalInfoCopy());
	  }
  }
}
