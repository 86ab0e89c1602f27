/*
 * Shows one oral communication entry as a card with image, tag, title, grade and reminder text,
 * plus a selector button whose label and colours follow the selected flag. A click on the card
 * goes to ItemActionListener.onContentClick. A click on the selector goes to
 * SelectorClickListener, which flips selected, redraws the button and calls onToggle. From
 * construction until detach the view also listens for EventCenter code 5015; when the event data
 * matches bindKey it clears selected and reports onSelectChanged(false), so setBindKey must be
 * called before removal events can reach the item.
 */
package com.sybelio.teacher.homework.normal.set.type.oralcommunication.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.app.EventCenter;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.teacher.R;
import com.sybelio.utils.StringUtils;

public class OralComInfoItemView extends LinearLayout implements View.OnClickListener, EventCenter.EventListener {
	private Context context;
	private View contentView;
	private TextView titleView;
	private TextView gradeView;
	private TextView remindView;
	private TextView settedTag;
	private AutoDownloadImgView imageView;
	private RelativeLayout imgLayout;
	private TextView selectorView;
	/**
	 * Package-visible so SelectorClickListener can read it; selector clicks change nothing while
	 * it is null.
	 */
	ItemActionListener listener;
	/**
	 * Written by setItemSelected, onEvent and SelectorClickListener; each change must be followed
	 * by refreshSelectorView so the button matches it.
	 */
	boolean selected;
	/**
	 * Compared with the string form of each 5015 event's data to decide whether this item is the
	 * one that was removed.
	 */
	private String bindKey;

	public OralComInfoItemView(Context context) {
		this(context, null);
	}

	public OralComInfoItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public OralComInfoItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
		// Pairs with unregisterEvent, which runs in onDetachedFromWindow.
		registerEvent();
	}

	// 5015: an item was removed from the selection, event data carries its key
	private void registerEvent() {
		EventCenter.register(5015, this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	private void initViews() {
		// attachToRoot is true, so the layout's views become children of this LinearLayout and the
		// returned contentView is this view itself; the click listener set on it therefore covers
		// the whole card.
		contentView = LayoutInflater.from(context).inflate(R.layout.activity_oral_communication_info_item, OralComInfoItemView.this, true);
		imgLayout = (RelativeLayout) contentView.findViewById(R.id.rl_img_layout);
		imageView = (AutoDownloadImgView) contentView.findViewById(R.id.iv_img);
		settedTag = (TextView) contentView.findViewById(R.id.setted_tag);
		titleView = (TextView) contentView.findViewById(R.id.tv_title);
		gradeView = (TextView) contentView.findViewById(R.id.tv_grade);
		remindView = (TextView) contentView.findViewById(R.id.tv_remind);
		selectorView = (TextView) contentView.findViewById(R.id.tv_selector);
		// Selector clicks get their own listener so they toggle selection instead of firing
		// onContentClick.
		selectorView.setOnClickListener(new SelectorClickListener(this));
		contentView.setOnClickListener(this);
	}

	public void setSettedTag(String content, int resId) {
		if (settedTag != null) {
			// Empty content hides the tag; any other text shows it with the given background
			// resource.
			settedTag.setVisibility(StringUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
			settedTag.setText(content);
			settedTag.setBackgroundResource(resId);
		}
	}

	public void setImageUrl(String url) {
		if (imageView != null) {
			imageView.loadImageWithFallback(url, R.drawable.common_title_bottom_shape_drawable);
		}
	}

	public void setTitle(String content) {
		if (titleView != null) {
			titleView.setText(content);
		}
	}

	public void setGrade(String content) {
		if (gradeView != null) {
			gradeView.setText(content);
		}
	}

	public void setRemind(String content) {
		if (remindView != null) {
			remindView.setText(content);
		}
	}

	public void setListener(ItemActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Changes state and redraws without calling the listener, unlike the 5015 path.
	 */
	public void setItemSelected(boolean selected) {
		this.selected = selected;
		refreshSelectorView();
	}

	/**
	 * Text, colour and background depend on selected alone: selected gives opaque white text on
	 * the selected background, unselected gives 0xff2384ff text on the normal background.
	 */
	final void refreshSelectorView() {
		if (selected) {
			selectorView.setText("\u79fb\u9664");
			selectorView.setTextColor(0xffffffff);
			selectorView.setBackgroundResource(R.drawable.teacher_picture_book_selected_bg);
		} else {
			selectorView.setText("\u9009\u5165");
			selectorView.setTextColor(0xff2384ff);
			selectorView.setBackgroundResource(R.drawable.teacher_picture_book_normal_bg);
		}
	}

	/**
	 * onToggle follows a selector click, after selected has already flipped; onSelectChanged
	 * follows a removal signalled by event 5015; onContentClick follows a click anywhere else on
	 * the card.
	 */
	public static interface ItemActionListener {
		void onSelectChanged(boolean selected);

		void onToggle();

		void onContentClick();
	}

	@Override
	public void onEvent(EventCenter.Event event) {
		switch (event.code) {
		case 5015:
			// Uses event.data.toString(), so every 5015 event must carry non-null data.
			if (StringUtils.isEqual(bindKey, event.data.toString())) {
				selected = false;
				refreshSelectorView();
				listener.onSelectChanged(selected);
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		if (listener != null)
			listener.onContentClick();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops listening so that a detached item no longer reacts to removal events.
		unregisterEvent();
	}

	private void unregisterEvent() {
		EventCenter.unregister(5015, this);

	}

	public void setBindKey(String bindKey) {
		this.bindKey = bindKey;

	}
}
