/*
 * A horizontal strip of question packs with a button that opens a list of all of them. bindPacks
 * removes the old items and makes one NameAndId and one 200dp item view for each pack, with the
 * "used" badge shown from pack.isUsed(). It highlights and reports the first pack. A choice from
 * the popup goes to onItemSelected, which moves the highlight, scrolls and reports again. Each
 * item also gets a PackClickListener built from this view, the catalog id and the pack. Each
 * report sends the listener a JSON string with the type, catalog_id and config_id, and then logs
 * an analytics event.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.api.ObjectiveConfigResponse;
import com.sybelio.teacher.bean.NameAndId;
import com.sybelio.teacher.bean.TeacherObjectConfigPack;
import com.sybelio.teacher.homework.normal.set.junior.listener.FilterRequestListener;
import com.sybelio.teacher.homework.normal.set.junior.listener.ItemSelectListener;
import com.sybelio.teacher.common.Analytics;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 套题集的控件
 * 
 */
public class TeacherPackHeadView extends RelativeLayout implements
		View.OnClickListener, ItemSelectListener {
	private TextView countText;
	private LinearLayout packScroller;
	private View arrowView;
	private FilterRequestListener listener;
	/**
	 * Set by each bindPacks call and sent in every later report.
	 */
	private String catalogId="";

	// 供同包的类调用私有的 reportPackSelected
	static void accessReportPackSelected(TeacherPackHeadView view, String _catalogId, String _objectId) {
		// Lets classes in the same package send a report, such as for a pack tapped in the strip.
		view.reportPackSelected(_catalogId, _objectId);
	}

	public TeacherPackHeadView(Context context) {
		super(context);
	}

	public TeacherPackHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		countText = (TextView) findViewById(R.id.pack_cnt_text);
		scrollView = ((HorizontalScrollView) findViewById(R.id.horizontal_scroll_view));
		packScroller = (LinearLayout) findViewById(R.id.pack_scroller);
		arrowView = findViewById(R.id.arraw_img);
		arrowView.setOnClickListener(this);
	}

	private List<NameAndId> nameAndIds = new ArrayList<NameAndId>();
	/**
	 * packViews and nameAndIds are filled in the same order, so a popup position indexes both.
	 */
	View selectedView;
	int selectedIndex = 0;
	private List<View> packViews = new ArrayList<View>();
	private HorizontalScrollView scrollView;

	/**
	 * _packListData.getObjectiveConfigs() must not return null, because the loop below reads its
	 * size even when the count text is skipped.
	 */
	public void bindPacks(ObjectiveConfigResponse _packListData,String _catalogId) {
		this.catalogId =_catalogId;
		// Reset to match the first item, which the loop below highlights.
		selectedIndex = 0;
		// Removes only the item views added by the last bind, not every child of packScroller.
		for (View oldView : packViews) {
			packScroller.removeView(oldView);
		}
		packViews.clear();
		nameAndIds.clear();
		List<TeacherObjectConfigPack> packs = _packListData.getObjectiveConfigs();
		if (packs != null && packs.size() > 0) {
			// With 3 packs the text is "共有\n3\n套题集". "共有\n" is 3 chars long, so the span covers
			// chars 3 to 4, which is the count. With 12 packs it covers chars 3 to 5.
			String allCountText = "共有\n" + packs.size() + "\n套题集";
			SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
					allCountText);
			int span = ("共有\n").length();
			int end = (("共有\n") + packs.size()).length();
			spannableStringBuilder.setSpan(
					new ForegroundColorSpan(Color.rgb(0x5f, 0x89, 0xef)), span,
					end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			countText.setText(spannableStringBuilder);
		}
		// The count view is hidden on every bind, even when the text above was just set.
		countText.setVisibility(View.GONE);
		for (int i = 0; i < packs.size(); i++) {
			TeacherObjectConfigPack pack = packs.get(i);
			NameAndId nameAndId = new NameAndId(pack.getCusomName(),
					pack.getId(), "objective_config");
			boolean isUsed = pack.isUsed();
			nameAndId.setSelected(isUsed);
			nameAndIds.add(nameAndId);
			View packView = LayoutInflater.from(getContext()).inflate(
					R.layout.teacher_question_pack_item, null, false);
			// Fixed width of 200dp, converted to pixels.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					StringUtils.dip2px(getContext(), 200),
					ViewGroup.LayoutParams.WRAP_CONTENT);

			TextView packId = (TextView) packView.findViewById(R.id.pack_id);
			TextView packUsed = (TextView) packView.findViewById(R.id.pack_used);
			packId.setText(nameAndId.getName());
			if(isUsed){
				packUsed.setVisibility(VISIBLE);
			}else{
				packUsed.setVisibility(GONE);
			}
			// With at least one pack, each bind highlights and reports the first pack at once, so
			// the listener gets a request without a tap.
			if (i == 0) {
				// 默认选择第一个
				packView.setActivated(true);
				selectedView = packView;
				packId.setTextColor(Color.rgb(0x5f, 0x89, 0xef));
				selectedView.findViewById(R.id.pack_select_img).setVisibility(
						VISIBLE);
				reportPackSelected(catalogId,pack.getId());
			}
			// Tagged with its index in packViews.
			packView.setTag(i);
			packView.setOnClickListener(new PackClickListener(TeacherPackHeadView.this, catalogId, pack));
			packViews.add(packView);
			packScroller.addView(packView, layoutParams);
		}
	}
	
	private void reportPackSelected(String _catalogId,String _objectId){
		// Exceptions are swallowed. The inner try means that if building the analytics JSON fails,
		// the event is still logged with an empty string.
		try{
			JSONObject jsonObject=new JSONObject();
			jsonObject.put("type", "objective_config");
			jsonObject.put("catalog_id",_catalogId);
			jsonObject.put("config_id", _objectId);
			if(listener!=null){
				listener.onFilterRequest(jsonObject.toString(),false);
			}
			String analytics="";
			try{
				 JSONObject analyticsObject=new JSONObject();
				 analyticsObject.put("configId",_objectId);
				 analytics=analyticsObject.toString();
			}catch(Exception ex){
				
			}
			Analytics.onEvent("choose_exercise", "exercise_collection_click", analytics);
		}catch(Exception ex){
			
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.arraw_img:
			Analytics.onEvent("choose_exercise", "more_exercise_collection_click");
			PackSelectPopupWindow windows = new PackSelectPopupWindow(
					getContext(), nameAndIds, selectedIndex);
			windows.setItemSelectListener(this);
			// The negative offset of this view's measured height places the popup relative to the
			// top of the strip.
			windows.showPopup(this, 0, -getMeasuredHeight());
			break;
		}
	}

	@Override
	public void onItemSelected(NameAndId item, int position) {
		selectedIndex = position;
		// Needs selectedView, so it works only after a bind that had at least one pack. position
		// must be a valid index into packViews.
		selectedView.setActivated(false);
		((TextView) selectedView.findViewById(R.id.pack_id))
				.setTextColor(Color.rgb(0x56, 0x5c, 0x6f));
		selectedView.findViewById(R.id.pack_select_img).setVisibility(GONE);
		selectedView = packViews.get(position);
		selectedView.setActivated(true);
		((TextView) selectedView.findViewById(R.id.pack_id))
				.setTextColor(Color.rgb(0x5f, 0x89, 0xef));
		selectedView.findViewById(R.id.pack_select_img).setVisibility(VISIBLE);
		scrollToSelected();
		reportPackSelected(catalogId, item.getId());
	}

	@Override
	public void onStateChanged(boolean b) {

	}

	public void setListener(FilterRequestListener filterRequestListener) {
		listener = filterRequestListener;
	}

	/**
	 * Scrolls right by the selected item's x position on screen, for example 450 pixels when the
	 * item starts at x=450. A negative x is clamped to 0, so this never scrolls left.
	 */
	private void scrollToSelected() {
		int[] location = new int[2];
		selectedView.getLocationOnScreen(location);
		int scrollAmount = location[0];
		if (scrollAmount < 0) {
			scrollAmount = 0;
		}
		scrollView.smoothScrollBy(scrollAmount, 0);
	}
}
