/*
 * A RelativeLayout that inflates the guide page layout into itself and exposes one setter for its
 * single image.
 */
package com.sybelio.library.oralcommunication.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sybelio.library.oralcommunication.R;

public class GuidePageView extends RelativeLayout {

    private Context context;
    private ImageView guideImage;


    /**
     * Only a Context constructor exists, so the view is created in code; inflating it from XML
     * would need the AttributeSet constructor.
     */
    public GuidePageView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }


    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is true, so the children are added to this view and the returned
        // contentView is this view itself.
        View contentView = inflater.inflate(R.layout.layout_guide_page, this, true);
        guideImage = (ImageView) contentView.findViewById(R.id.guide_img);
    }

    public void setGuideImage(int resId){
        guideImage.setImageResource(resId);
    }

}
