/*
 * Shows one banner page as an ImageView. Glide loads the page's URL into it, with a placeholder
 * shown until the image arrives and caching for every disk variant. Each holder keeps the single
 * view made by createView, so bindData on the same instance must come after it.
 */
package com.sybelio.teacher.view.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sybelio.teacher.R;
import com.sybelio.teacher.view.banner.holder.BannerPageHolder;
import com.sybelio.utils.StringUtils;

public class ImageBannerHolder implements BannerPageHolder<String> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        //你可以返回自定义的layout
        imageView = new ImageView(context);
        return imageView;
    }

    @Override
    public void bindData(Context context, int position, String data) {
        // Nothing is loaded if the view has not been created yet or the URL is empty.
        if (null != imageView && !StringUtils.isEmpty(data)) {
            com.bumptech.glide.Glide.with(context).load(data).placeholder(R.drawable.teacher_vacation_default_banner).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        }
    }

    @Override
    public void updatePlaceholder(Context context, int position) {

    }
}
