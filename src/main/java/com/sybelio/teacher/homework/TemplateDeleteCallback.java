/*
 * Completes a template deletion. On success it removes the template from the activity list,
 * redraws the adapter, shows a toast and sets dataChanged. On error it shows the message.
 */
package com.sybelio.teacher.homework;

import android.widget.Toast;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.view.CustomToast;

class TemplateDeleteCallback implements RequestCallback {
	final TemplateDeleteClickListener parent;
	private final Object template;

	TemplateDeleteCallback(TemplateDeleteClickListener parent) {
		this.parent = parent;
		// Reads templates at position when the callback is built, so position must be a valid
		// index then. Because the field is typed Object, the later remove call uses
		// remove(Object), which drops the first equal element.
		this.template = parent.adapter.activity.templates.get(parent.position);
	}

	@Override
	public void onSuccess(BaseResponse response) {
		// The removal uses the template captured when the delete was requested, then the list is redrawn.
		parent.adapter.activity.templates.remove(template);
		parent.adapter.notifyDataSetChanged();
		CustomToast.showToast("评语模板删除成功", Toast.LENGTH_SHORT).show();
		parent.adapter.activity.dataChanged = true;
	}

	@Override
	public void onError(int errorCode, String message) {
		CustomToast.showToast(message, Toast.LENGTH_SHORT).show();
	}
}
