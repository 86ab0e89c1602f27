/*
 * Shows a teacher's head image, name, id and a verified or unverified badge inside a
 * RelativeLayout inflated from a layout. Each setter stores its value and updates its child view
 * only when that view exists. The two-argument constructor inflates the layout and replays the
 * stored values through the same setters. The one-argument constructor does not inflate, so the
 * child fields stay null and the setters only store values.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.teacher.R;
import com.sybelio.utils.StringUtils;

public class TeacherTitleInfoView extends RelativeLayout {
    private AutoDownloadImgView headImage;
    private TextView nameView;
    private TextView idView;
    private ImageView verifyImage;
    private View contentView;

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
        // An empty URL leaves the image as it was, while a non-empty one is loaded with the
        // default head drawable as fallback.
        if (headImage != null && !StringUtils.isEmpty(this.headUrl)) {
            headImage.setVisibility(View.VISIBLE);
            headImage.loadImageWithFallback(this.headUrl, R.drawable.teacher_default_head_icon);
        }
    }

    public void setName(String name) {
        // An empty name keeps the previous text and visibility, unlike setTeacherId below, which
        // hides the id view for an empty id.
        if (nameView != null && !StringUtils.isEmpty(name)) {
            nameView.setText(name);
            nameView.setVisibility(View.VISIBLE);
        }
        this.name = name;
    }

    public void setTeacherId(String teacherId) {
        if (idView != null) {
            if (!StringUtils.isEmpty(teacherId)) {
                idView.setText(teacherId);
                idView.setVisibility(View.VISIBLE);
            } else {
                idView.setVisibility(View.GONE);
            }
        }
        this.teacherId = teacherId;
    }

    public void setVerified(boolean verified) {
        if (verifyImage != null) {
            Drawable verifyDraw;
            if (verified) {
                verifyDraw = this.getResources().getDrawable(R.drawable.teacher_icon_verifyed);
            } else {
                verifyDraw = this.getResources().getDrawable(R.drawable.teacher_icon_unverify);
            }
            // Sizes the drawable to its minimum width and height so it draws at its natural size.
            verifyDraw.setBounds(0, 0, verifyDraw.getMinimumWidth(), verifyDraw.getMinimumHeight());
            verifyImage.setImageDrawable(verifyDraw);
        }
        this.verified = verified;
    }

    private String headUrl;
    private String name;
    private String teacherId;
    private boolean verified;

    public TeacherTitleInfoView(Context context) {
        super(context, null);
    }

    public TeacherTitleInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        this.contentView = inflater.inflate(R.layout.teacher_layout_teacher_info, this, true);
        initViews();
    }

    private void initViews() {
        nameView = (TextView) contentView.findViewById(R.id.teacher_name_view);
        headImage = (AutoDownloadImgView) contentView.findViewById(R.id.teacher_img_view);
        headImage.setOnClickListener(new TitleInfoClickListener(this));
        idView = (TextView) contentView.findViewById(R.id.teacher_id_view);
        verifyImage = (ImageView) contentView.findViewById(R.id.teacher_vertify_image);
        // During construction these fields still hold their defaults, so the head and name are
        // left as the layout defines them, the id view is hidden and the badge starts as
        // unverified.
        setHeadUrl(headUrl);
        setName(name);
        setTeacherId(teacherId);
        setVerified(verified);
    }

    TitleCallback listener;

    public void setCallback(TitleCallback listener) {
        this.listener = listener;
    }

    public interface TitleCallback {
        public void onHeadClicked();
    }
}
