package com.sybelio.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sybelio.framework.R;
import com.sybelio.log.Logger;
import com.sybelio.utils.StringUtils;

import java.lang.reflect.Constructor;

public class CustomToast extends Toast {
	// 上下文对象
	protected Context context;
	// 自定义吐司布局对应的View对象
	public View view;
	// 自定义吐司上要显示的内容
	public TextView messageView;
	/**
	 * One toast is shared by all callers. Static methods are synchronized on the class to guard
	 * it.
	 */
	private static Toast cachedToast = null;

	public CustomToast(Context ctx) {
		super(ctx);
		// 将上下文对象进行初始化
		this.context = ctx;
		// 调用初始化View对象的方法
		initView();
		// 设置自定义吐司为布局方式显示
		setView(view);
	}

	/**
	 * 自定义吐司类的初始化 <br/>
	 */
	public void initView() {
		view = LayoutInflater.from(context).inflate(
				R.layout.franework_custom_toast, null, false);
		messageView = (TextView) view
				.findViewById(R.id.framework_custom_toast_message_text);
	}

	/**
	 * 创建并返回一个吐司对象
	 * 
	 * @param context
	 *            上下文对象
	 * @param resId
	 *            文本内容对应的资源id
	 * @param duration
	 *            显示时长
	 * @return toast 吐司对象
	 */
	public static synchronized Toast createFromResId(Context context,
			int resId, int duration, boolean isCentered) {
		String message = "";
		try {
			if (null != context) {
				message = context.getString(resId);
			}
		} catch (Exception e) {
			message = "";
			Logger.e("DialogFactory", "getCustomToast by resId error !");
			e.printStackTrace();
		}

		return createFromText(context, message, duration, isCentered);
	}

	/**
	 * 创建并返回一个吐司对象
	 * 
	 * @param context
	 *            上下文对象
	 * @param message
	 *            吐司上显示的内容
	 * @param duration
	 *            显示时长
	 * @return toast 吐司对象
	 */
	public static synchronized Toast
			createFromText(Context context,
						   String message, int duration, boolean isCentered) {
		return createFromTextWithClass(context, message, duration, isCentered, CustomToast.class);
	}

	/**
	 * 创建并返回一个吐司对象
	 *
	 * @param context
	 *            上下文对象
	 * @param resId
	 *            文本内容对应的资源id
	 * @param duration
	 *            显示时长
	 * @param toastClass
	 *            class of the object which extends Toast.
	 * @return toast 吐司对象
	 */
	public static synchronized Toast createFromResIdWithClass(Context context, int resId, int duration, boolean isCentered, Class toastClass) {
		String message = "";
		try {
			if (null != context) {
				message = context.getString(resId);
			}
		} catch (Exception e) {
			message = "";
			Logger.e("DialogFactory", "getCustomToast by resId error !");
			e.printStackTrace();
		}

		return createFromTextWithClass(context, message, duration, isCentered, toastClass);
	}

	/**
	 * 创建并返回一个吐司对象
	 *
	 * @param context
	 *            上下文对象
	 * @param message
	 *            吐司上显示的内容
	 * @param duration
	 *            显示时长
	 * @param toastClass
	 *            class of the object which extends Toast.
	 *            Must have a constructor with parameter (context).
	 * @return toast 吐司对象
	 */
	public static synchronized Toast createFromTextWithClass(Context context,
															 String message, int duration, boolean isCentered, Class toastClass) {
		// A new toast is built only when none exists or when the requested centering differs from
		// the cached gravity. Otherwise the cached instance is reused whatever toastClass is.
		if (null == cachedToast
				|| isCentered == (cachedToast.getGravity() != Gravity.CENTER)) {
			try {
				// getConstructor finds only public constructors. Any failure falls back to a plain
				// CustomToast.
				Constructor<Toast> constructor = toastClass.getConstructor(Context.class);
				constructor.setAccessible(true);
				// The application context is used so the cached toast does not keep an Activity
				// alive.
				cachedToast = constructor
						.newInstance(context.getApplicationContext());
			} catch (Exception e) {
				// A null context is only tolerated when the cached toast can be reused; here it
				// throws NullPointerException.
				cachedToast = new CustomToast(context.getApplicationContext());
			}
			if (isCentered) {
				cachedToast.setGravity(Gravity.CENTER, 0, 0);
			}
		}
		// toastClass should override setText as this class does, because plain Toast.setText
		// throws for toasts not built by makeText.
		cachedToast.setText(message);
		cachedToast.setDuration(duration); // 设置吐司式的时长
		return cachedToast;
	}

	/**
	 * 复写设置消息方法
	 * 
	 * @param s
	 *            要设置的字符串
	 */
	@Override
	public void setText(CharSequence s) {
		// Unlike the base Toast, a missing message view makes this a no-op instead of an error.
		if (null != messageView) {
			messageView.setText(s);
		}
	}

	/**
	 * 复写显示功能
	 */
	@Override
	public void show() {
		// 调用父类的显示
		if (!StringUtils.isEmpty(messageView.getText().toString())) {
			// Empty text is never shown, so a failed resource lookup, which yields "", shows
			// nothing.
			super.show();
		}
	}
}
