/*
 * Row for one picture book showing cover, title, grade, a tag and a select button. Clicks on the
 * button and on the cover go through SelectClickListener and PreviewClickListener, which read the
 * package-private selected and actionListener fields. A click never changes selected itself; the
 * owner decides and calls setSelectedState, which redraws the button.
 */
package com.sybelio.teacher.homework.normal.set.type.picturebooks.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.utils.StringUtils;

public class PictureBookItemInfoView extends LinearLayout {

	private PictureBookImgView imageView;
	private TextView titleView;
	private TextView gradeView;;
	private TextView selectButton;
	private TextView tagView;
	private View emptyView;
	
	private Context context;
	
	/**
	 * Read by SelectClickListener; only setSelectedState changes it.
	 */
	boolean selected = false;
	ItemActionListener actionListener;

	public PictureBookItemInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		View view = LayoutInflater.from(this.context).inflate(R.layout.teacher_picture_book_info_item_layout,
				this, true);

		imageView = (PictureBookImgView) view.findViewById(R.id.teacher_picture_book_album_layout);
		titleView = (TextView) view.findViewById(R.id.teacher_picture_book_title);
		gradeView = (TextView) view.findViewById(R.id.teacher_picture_book_grade);
		selectButton = (TextView) view.findViewById(R.id.teacher_picture_book_select);
		tagView = (TextView) view.findViewById(R.id.teacher_picture_book_tag);
		
		selectButton.setOnClickListener(new SelectClickListener(this));
		imageView.setOnClickListener(new PreviewClickListener(this));
		
		emptyView = (View)findViewById(R.id.empty_view);
	}
	
	public PictureBookItemInfoView(Context context) {
        this(context, null);
    }

	public void setImageUrl(String url) {
		if(!StringUtils.isEmpty(url)){
			// The cover url gets a "?small" suffix, so "a.jpg" becomes "a.jpg?small"; an empty url
			// leaves the old cover.
			imageView.setImage(url + "?small", R.drawable.teacher_recommend_picture_book_bg);
		}
	}

	/**
	 * Empty values are ignored here and in setGrade, so the previous text stays in place.
	 */
	public void setTitle(String title) {
		if(!StringUtils.isEmpty(title)){
			titleView.setText(title);
		}
	}
	
	public void setGrade(String grade){
		if(!StringUtils.isEmpty(grade)){
			gradeView.setText(grade);
		}
	}

	public void setNoteText(String text) {
		if(!StringUtils.isEmpty(text)){
			
		}
	}

	public void setExtraText(String extraText) {
		if(!StringUtils.isEmpty(extraText)){
			
		}
	}
	
	public void setSelectedState(boolean selectState){
		selected = selectState;
		refreshSelectButton();
	}
	
	/**
	 * Selected rows show the remove label in white on the selected background; unselected rows
	 * show the choose label in blue on the normal background.
	 */
	public void refreshSelectButton(){
		if(selected){
			selectButton.setText("移除");
			selectButton.setTextColor(0xFFFFFFFF);
			selectButton.setBackgroundResource(R.drawable.teacher_picture_book_selected_bg);
		}else{
			selectButton.setText("选入");
			selectButton.setTextColor(0xFF2384FF);
			selectButton.setBackgroundResource(R.drawable.teacher_picture_book_normal_bg);
		}
	}
	
	public void setActionListener(ItemActionListener actionListener){
		this.actionListener = actionListener;
	}
	
	/**
	 * isNew wins over isPlaced when both are true; with neither, the tag is removed from the
	 * layout.
	 */
	public void setTagState(boolean isNew, boolean isPlaced){
		if(isNew){
			tagView.setVisibility(View.VISIBLE);
            tagView.setText("新绘本");
		}else if(isPlaced){
			tagView.setVisibility(View.VISIBLE);
            tagView.setText("布置过");
		}else{
			tagView.setVisibility(View.GONE);
		}
	}
	
	public void setEmptyVisibility(int visible){
		emptyView.setVisibility(visible);
	}

    /**
     * onSelectClick receives the state from before the click.
     */
    public interface ItemActionListener{
    	/**
    	 * Called when the cover is tapped.
    	 */
    	void onPreview();
		void onSelectClick(boolean selectState);
	}

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
