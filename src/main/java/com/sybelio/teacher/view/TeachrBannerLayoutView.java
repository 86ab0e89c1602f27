/*
 * Hosts a single banner image inside an inflated RelativeLayout and loads it from a URL with
 * Glide. setImageUrl requests the image with a placeholder and disk caching, crops it to fill the
 * view and rounds its corners. The URL is stored even when nothing is loaded.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.sybelio.library.oralcommunication.util.RoundCornerTransformation;
import com.sybelio.teacher.R;
import com.sybelio.utils.StringUtils;

public class TeachrBannerLayoutView extends RelativeLayout implements View.OnClickListener{

    private Context context;
    private View contentView;
    private View leftEmptyView;
    private View rightEmptyView;
    private ImageView bannerImage;

    private String imageUrl;

    public TeachrBannerLayoutView(Context context) {
        this(context,null);
    }

    /**
     * Inflates and attaches the layout before initViews, which looks up the children inside it.
     */
    public TeachrBannerLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(this.context);
        contentView = inflater.inflate(R.layout.teacher_banner_view_layout, this, true);
        initViews();
    }

    private void initViews() {
        leftEmptyView = contentView.findViewById(R.id.banner_left_empty_view);
        rightEmptyView = contentView.findViewById(R.id.banner_right_empty_view);
        bannerImage = (ImageView) contentView.findViewById(R.id.banner_image);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }

    public void setImageUrl(String imageUrl){
        // No request is made for an empty URL or when the image view was not found, so the view
        // keeps its current drawable.
        if (bannerImage != null && !StringUtils.isEmpty(imageUrl)){
            RequestManager glideRequest = Glide.with(context);
            // Transformations run in array order: CenterCrop first, then RoundCornerTransformation
            // with 6 as its corner argument, so the corners are rounded on the cropped bitmap.
            // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk.
            glideRequest.load(imageUrl)
                    .placeholder(R.drawable.teacher_vacation_default_banner)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new BitmapTransformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(context),
                            new RoundCornerTransformation(context,6)}).into(bannerImage);
        }
        this.imageUrl = imageUrl;
    }

    public void setBannerState(int state){
        if(bannerImage != null){

        }
    }

}
