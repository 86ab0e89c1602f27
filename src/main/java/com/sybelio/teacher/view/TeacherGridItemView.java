/*
 * A grid cell with optional left, top and right images, a title, a description, a spaced view and
 * a bottom line. The type picks one of two layouts. Each setter records its value and applies it
 * when the view exists, and initViews replays the recorded values right after inflation.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.teacher.R;
import com.sybelio.utils.StringUtils;

/**
 * 老师端控件——表格子视图
 */
public class TeacherGridItemView extends RelativeLayout {
	
	/**
	 * TYPE_STANDARD selects teacher_grid_item_view; any other value, including TYPE_COMPACT,
	 * selects the second layout.
	 */
	public static final int TYPE_STANDARD = 1;
	public static final int TYPE_COMPACT = 2;
	
	private View rootView;
	private TextView titleView;
	private AutoDownloadImgView leftImage;
	private AutoDownloadImgView rightImage;
	private AutoDownloadImgView topImage;
	private TextView descView;
	private View virtualView;
	private View bottomLine;
	private RelativeLayout contentLayout;
	
	private String leftImageUrl;
	private String rightImageUrl;
	private String topImageUrl;
	private String title;
	private String desc;
	private int virtualLeftMargin;
	private int virtualTopMargin;
	private int virtualRightMargin;
	private int virtualBottomMargin;
	/**
	 * Defaults to 0, which is View.VISIBLE, so a new cell shows its bottom line.
	 */
	private int bottomLineVisibility;
	
	/**
	 * The last size passed to setContentSize.
	 */
	private int contentWidth;
	private int contentHeight;
	
	
	public TeacherGridItemView(Context context, int type) {
		this(context, type, null);
	}
	
	public TeacherGridItemView(Context context, int type, AttributeSet attrs) {
		super(context, attrs);
		// For example, type 2 or 5 both inflate teacher_grid_item_view_type_2.
		int layoutId = type == TYPE_STANDARD ? R.layout.teacher_grid_item_view : R.layout.teacher_grid_item_view_type_2;
		rootView = LayoutInflater.from(context).inflate(layoutId,
				this, true);
		initViews();
	}
	
	private void initViews() {
		titleView = (TextView) rootView.findViewById(R.id.grid_item_title);
		leftImage = (AutoDownloadImgView) rootView.findViewById(R.id.grid_item_left_img);
		rightImage = (AutoDownloadImgView) rootView.findViewById(R.id.grid_item_right_img);
		topImage = (AutoDownloadImgView) rootView.findViewById(R.id.grid_item_top_img);
		descView = (TextView) rootView.findViewById(R.id.grid_item_des);
		virtualView = rootView.findViewById(R.id.virtual_view);
		bottomLine = rootView.findViewById(R.id.gird_item_bottom_line);
		contentLayout = (RelativeLayout) rootView.findViewById(R.id.grid_item_layout);
		
		// Runs inside the constructor, so the title is null and hidden, the description is empty
		// with no background, and all margins are 0.
		setTitle(title);
		setDesc(desc);
		setVirtualViewMargins(virtualLeftMargin, virtualTopMargin, virtualRightMargin, virtualRightMargin);
		setBottomLineVisibility(bottomLineVisibility);
	}
	
	/**
	 * 设置左上右图片的URL
	 * @param leftImageUrl
	 * @param topImageUrl
	 * @param rightImageUrl
	 */
	public void setImages(String leftImageUrl, String topImageUrl, String rightImageUrl) {
		// Each image is hidden when its URL is empty; otherwise it is shown and loaded, with
		// grid_item_default_img as the fallback.
		this.leftImageUrl = leftImageUrl;
		this.topImageUrl = topImageUrl;
		this.rightImageUrl = rightImageUrl;
		if (leftImage != null) {
			if (StringUtils.isEmpty(leftImageUrl)) {
				leftImage.setVisibility(View.GONE);
			} else {
				leftImage.setVisibility(View.VISIBLE);
				leftImage.loadImageWithFallback(leftImageUrl, R.drawable.grid_item_default_img);
			}
		}
		if (rightImage != null) {
			if (StringUtils.isEmpty(rightImageUrl)) {
				rightImage.setVisibility(View.GONE);
			} else {
				rightImage.setVisibility(View.VISIBLE);
				rightImage.loadImageWithFallback(rightImageUrl, R.drawable.grid_item_default_img);
			}
		}
		if (topImage != null) {
			if (StringUtils.isEmpty(topImageUrl)) {
				topImage.setVisibility(View.GONE);
			} else {
				topImage.setVisibility(View.VISIBLE);
				topImage.loadImageWithFallback(topImageUrl, R.drawable.grid_item_default_img);
			}
		}
		
	}
	
	/**
	 * 设置标题
	 * @param title
	 */
	public void setTitle(String title) {
		if (titleView != null) {
			// An empty title hides the view instead of showing a blank line.
			if (!StringUtils.isEmpty(title)) {
				titleView.setText(title);
				titleView.setVisibility(View.VISIBLE);
			} else {
				titleView.setVisibility(View.GONE);
			}
		}
		this.title = title;
	}
	
	/**
	 * 设置表格中间的描述
	 * @param desc
	 */
	public void setDesc(String desc) {
		if (descView != null) {
			// The rounded background is set only when there is text, so an empty description shows
			// no box.
			if (!StringUtils.isEmpty(desc)) {
				descView.setText(desc);
				descView.setBackgroundDrawable(getResources().getDrawable(R.drawable.teacher_content_round_corner_bg));
			} else {
				descView.setBackgroundDrawable(null);
				descView.setText("");
			}
		}
		this.desc = desc;
	}
	
	/**
	 * 设置虚线视图的margin
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 */
	public void setVirtualViewMargins(int left, int top, int right, int bottom) {
		if (virtualView != null) {
			// The cast requires virtualView's parent to be a RelativeLayout.
			RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) virtualView.getLayoutParams();
			param.leftMargin = left;
			param.topMargin = top;
			param.rightMargin = right;
			param.bottomMargin = bottom;
			virtualView.setLayoutParams(param);
		}
		virtualLeftMargin = left;
		virtualTopMargin = top;
		virtualRightMargin = right;
		virtualBottomMargin = bottom;
	}
	
	/**
	 * 设置底部的线是否可见
	 * @param visibility
	 */
	public void setBottomLineVisibility(int visibility) {
		if (bottomLine != null) {
			// Takes View.VISIBLE, View.INVISIBLE or View.GONE.
			bottomLine.setVisibility(visibility);
		}
		bottomLineVisibility = visibility;
	}
	
	/**
	 * 设置表格的大小
	 * @param height
	 * @param width
	 */
	public void setContentSize(int height, int width) {
		// Arguments come as height then width, in pixels, and the cast requires contentLayout's
		// parent to be a RelativeLayout.
		if (contentLayout != null) {
			RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
			param.width = width;
			param.height = height;
			contentLayout.setLayoutParams(param);
		}
		contentWidth = width;
		contentHeight = height;
	}
	
	
}
