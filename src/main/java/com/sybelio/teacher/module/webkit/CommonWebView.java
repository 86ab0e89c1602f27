/*
 * Adds no behaviour to BaseWebView; its single constructor takes the context and attribute set
 * that XML layout inflation supplies.
 */
package com.sybelio.teacher.module.webkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import com.sybelio.webkit.BaseWebView;

@SuppressLint("SetJavaScriptEnabled")
public class CommonWebView extends BaseWebView{

	public CommonWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
