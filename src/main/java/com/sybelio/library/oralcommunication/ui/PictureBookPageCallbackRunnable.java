package com.sybelio.library.oralcommunication.ui;

import com.sybelio.library.oralcommunication.contract.PictureBookRecordContract;

class PictureBookPageCallbackRunnable implements Runnable { 

	final PictureBookPageFragment fragment; 
	 
  	PictureBookPageCallbackRunnable(PictureBookPageFragment fragment) { 
  		this.fragment = fragment;
  	}
	
	@Override
	public void run() {
		// The presenter may be null by the time this runs. The next step plays only when it is set.
		if (fragment.presenter != null) {
			((PictureBookRecordContract.Presenter) fragment.presenter).playNextStep();
		}
	}
}
