package com.sybelio.teacher.view.banner.holder;

import android.content.Context;
import android.view.View;

/**
 * Each instance belongs to a single page view, which keeps it under the cb_item_tag tag so it can
 * rebind the same view.
 */
public interface BannerPageHolder<T> {
    /**
     * load the layout to display
     */
	View createView(Context context);

    /**
     * update your data in here. the method can get the real data positon, it helps set the data to holder
     */
	void bindData(Context context, int position, T data);
	
	/**
	 * 用来更新默认图片
	 */
	void updatePlaceholder(Context context, int placeholderRes);
}
