package com.sybelio.teacher.homework;

import android.widget.Toast;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.view.CustomToast;

/**
 * Removes a template locally after the server confirms the delete.
 */
class TemplateDeleteCallback implements RequestCallback {
	final TemplateDeleteClickListener parent;

	TemplateDeleteCallback(TemplateDeleteClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onSuccess(BaseResponse response) {
		// The removal uses the index captured when the row was bound, then the list is redrawn.
		parent.adapter.activity.templates.remove(parent.position);
		parent.adapter.notifyDataSetChanged();
		CustomToast.showToast("评语模板删除成功", Toast.LENGTH_SHORT).show();
		// This flag tells the activity that its templates changed.
		parent.adapter.activity.dataChanged = true;
	}

	@Override
	public void onError(int errorCode, String message) {
		CustomToast.showToast(message, Toast.LENGTH_SHORT).show();
	}
}
