/*
 * Shows the homework cart bar: a count prompt, a duration prompt, and preview, add-more and detail
 * buttons. At construction it picks a presenter by the teacher's school stage. That presenter
 * fills the bar through showPrompt, and the view forwards button taps back to it. Styling given to
 * the setters before inflation is kept in fields and applied in onFinishInflate, while later
 * setter calls apply it at once. While attached to a window it listens for event code 1007 and
 * asks the presenter to refresh the prompt, and cartEnabled false stops both the event handling
 * and the prompt updates.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.app.EventCenter;
import com.sybelio.app.EventCenter.Event;
import com.sybelio.app.EventCenter.EventListener;
import com.sybelio.dialog.DialogPriority;
import com.sybelio.library.dialog.AlertDialogFactory;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.data.AssignDataCache;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.contract.AssembleView;
import com.sybelio.teacher.homework.normal.set.SetFilterHost.SwitchCallback;
import com.sybelio.teacher.homework.normal.set.c.HomeworkCartPresenter;
import com.sybelio.teacher.homework.normal.set.primary.presenter.PrimaryHomeworkSetPresenter;
import com.sybelio.teacher.view.checkbox.CheckItem;
import com.sybelio.teacher.view.checkbox.CheckboxDialog;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

public class TeacherCartView extends RelativeLayout implements View.OnClickListener, EventListener, AssembleView {

	private TextView previewButton;
	private TextView cartCountText;
	private TextView cartDurationText;

	private TextView addMoreButton;

	private Context context;

	private String schoolStage;

	/**
	 * When true, showPrompt hides the bar whatever the prompt says. It is read only there, so
	 * setting it changes nothing until the next showPrompt call.
	 */
	private boolean cartHidden = false;

	/**
	 * Read in onFinishInflate and again on each showPrompt that shows the bar, so a value stored
	 * before inflation still takes effect.
	 */
	private boolean showAddMore = false;
	/**
	 * -1 means no background resource was given, and the layout's own background is kept.
	 */
	private int addMoreBackground = -1;
	private int previewBackground = -1;
	private String addMoreText;
	private String previewText;

	private int addMoreTextColor;
	private int previewTextColor;

	private View detailButton;
	/**
	 * Chosen once in initPresenter from the school stage.
	 */
	private HomeworkCartPresenter cartPresenter;

	/**
	 * Gets onSwitch(true) each time showPrompt shows the bar and onSwitch(false) each time it
	 * hides it.
	 */
	private SwitchCallback cartListener;

	/**
	 * When false, showPrompt and onEvent return at once, so the bar keeps its last text and
	 * visibility.
	 */
	private boolean cartEnabled = true;

	public TeacherCartView(Context context) {
		super(context);
		// Default button text colours. onFinishInflate applies them unless setAddMoreTextColor or
		// setPreviewTextColor has replaced them first.
		addMoreTextColor = Color.parseColor("#FF2384FF");
		previewTextColor = Color.parseColor("#FFFFFFFF");
		initPresenter(context);
	}

	public TeacherCartView(Context context, AttributeSet attr) {
		super(context, attr);
		addMoreTextColor = Color.parseColor("#FF2384FF");
		previewTextColor = Color.parseColor("#FFFFFFFF");
		initPresenter(context);
	}

	/**
	 * The stage is upper-cased before comparing. A presenter is created for PRIMARY_SCHOOL,
	 * INFANT and JUNIOR_SCHOOL. For any other stage cartPresenter stays null, and onClick and
	 * onEvent check for that.
	 */
	private void initPresenter(Context mcontext) {
		this.context = mcontext;
		// The stage is read only here, so this view keeps the stage it had when it was built.
		schoolStage = TeacherInfoData.getInstance().getTeacherInfoItem().ktwelve.toUpperCase();
		if (StringUtils.isEqual(schoolStage, "PRIMARY_SCHOOL")) {
			// 小学
			cartPresenter = new PrimaryHomeworkSetPresenter(context, this);
		} else if (StringUtils.isEqual(schoolStage, "INFANT")) {
			// 幼儿
			cartPresenter = new com.sybelio.teacher.homework.normal.set.infant.presenter.PrimaryHomeworkSetPresenter(context, this);
		} else if (StringUtils.isEqual(schoolStage, "JUNIOR_SCHOOL")) {
			// 初中
			cartPresenter = new com.sybelio.teacher.homework.normal.set.junior.presenter.JuniorHomeworkSetPresenter(context, this);
		}

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		cartCountText = (TextView) this.findViewById(R.id.cart_cnt);
		cartDurationText = (TextView) this.findViewById(R.id.cart_cnt_duration);
		previewButton = (TextView) this.findViewById(R.id.preview_cart);
		previewButton.setOnClickListener(this);

		if (!StringUtils.isEmpty(previewText)) {
			previewButton.setText(previewText);
		}
		if (previewBackground != -1) {
			previewButton.setBackgroundResource(previewBackground);
		}
		previewButton.setTextColor(previewTextColor);

		detailButton = findViewById(R.id.teacher_cart_detail_btn);
		detailButton.setOnClickListener(this);

		addMoreButton = (TextView) this.findViewById(R.id.add_more);
		addMoreButton.setOnClickListener(this);
		addMoreButton.setVisibility(showAddMore ? VISIBLE : GONE);
		if (!StringUtils.isEmpty(addMoreText)) {
			addMoreButton.setText(addMoreText);
		}
		if (addMoreBackground != -1) {
			addMoreButton.setBackgroundResource(addMoreBackground);
		}
		addMoreButton.setTextColor(addMoreTextColor);

		if (cartPresenter != null) {
			cartPresenter.updatePrompt();
		}

		// 小学且显示添加按钮时限制文字最大宽度
		if (StringUtils.isEqual(schoolStage, "PRIMARY_SCHOOL") && showAddMore) {
			// Caps both prompt texts at 80dp when the add-more button shows for PRIMARY_SCHOOL.
			// setAddMoreVisible uses 100dp for the same case.
			cartCountText.setMaxWidth(StringUtils.dp2px(80));
			cartDurationText.setMaxWidth(StringUtils.dp2px(80));
		}
	}

	@Override
	public void showQuestions(AlertDialogFactory.OnButtonClickListener positiveCallback, AlertDialogFactory.OnButtonClickListener negtiveCallback, DialogPriority priority,
			ArrayList<CheckItem> questionList, String chooseFileFrom, CheckboxDialog.SelectionListener listener) {

	}

	@Override
	public void showPrompt(String filterPrompt, String durationPrompt) {
		if (cartEnabled) {
			if (!StringUtils.isEmpty(filterPrompt) && !StringUtils.isEqual("0", filterPrompt) && !cartHidden) {
				SpannableStringBuilder countSpan = new SpannableStringBuilder(filterPrompt);
				// Takes the last bracket pair. first > 0 means a bracket at index 0 is never
				// coloured. Example: for "Total 12 (30 min)", '(' is at 9 and ')' at 16, and the
				// end is last + 1 = 17 because it is exclusive, so "(30 min)" turns grey.
				int first = filterPrompt.lastIndexOf("(");
				int last = filterPrompt.lastIndexOf(")");
				if (first > 0 && last > 0 && first < last) {
					ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xff909aaa);
					countSpan.setSpan(colorSpan, first, last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

				// A unit that is absent (-1) or found at index 2 or below gets no style. Example:
				// for "Qs 12 items" with unit "items", preParent is 6, so the characters from 2 to
				// 5, " 12 ", are styled.
				int preParent = filterPrompt.lastIndexOf(cartPresenter.getQuestionUnit());
				if (preParent > 2 && preParent > 0) {
					// PRIMARY_SCHOOL gets its own style, and every other stage, INFANT included,
					// gets the junior style.
					TextAppearanceSpan span = new TextAppearanceSpan(context, StringUtils.isEqual(schoolStage,
							"PRIMARY_SCHOOL") ? R.style.TeacherCartViewCountTextStyle
									: R.style.JuniorTeacherCartViewCountTextStyle);
					countSpan.setSpan(span, 2, preParent, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				cartCountText.setText(countSpan);
				SpannableStringBuilder durationSpan = new SpannableStringBuilder(durationPrompt);
				// Only PRIMARY_SCHOOL colours the duration, from index 2 to the end.
				// durationPrompt must then have at least two characters, or setSpan throws.
				if (StringUtils.isEqual(schoolStage, "PRIMARY_SCHOOL")) {
					ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xffff6b07);
					durationSpan.setSpan(colorSpan, 2, durationPrompt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				cartDurationText.setText(durationSpan);

				setVisibility(View.VISIBLE);
				// addMoreButton is null until inflation. Its visibility is applied again here
				// because showAddMore may have changed since onFinishInflate.
				if (addMoreButton != null) {
					addMoreButton.setVisibility(showAddMore ? VISIBLE : GONE);
					if (showAddMore) {
						// Logs a statistics event with the current section id each time the bar is
						// shown with add-more on.
						StatisticsHelper.logWithArgs("m_IqGVA7ha", "shopping_AddOther_show", new String[] { HomeworkDataStore
								.getInstance().getCurrentSectionId() });
					}
				}
				if (cartListener != null) {
					cartListener.onSwitch(true);
				}
			} else {
				// Hiding the whole view also hides every button, and the add-more visibility is
				// left as it was.
				setVisibility(View.GONE);
				if (cartListener != null) {
					cartListener.onSwitch(false);
				}
			}

		}
	}

	@Override
	public void hide() {

	}

	@Override
	public void onClick(View v) {
		if (cartPresenter != null) {
			switch (v.getId()) {
			case R.id.add_more:
				cartPresenter.onAddClick();
				break;
			case R.id.preview_cart:
				cartPresenter.openPreview();
				break;
			case R.id.teacher_cart_detail_btn:
				cartPresenter.showCartDetail();
				break;
			}
		}

	}

	@Override
	public void onEvent(Event event) {
		if (cartPresenter == null || !cartEnabled) {
			return;
		}
		switch (event.code) {

		case 1007:
			if (event.data != null && StringUtils.isEqual(schoolStage, "JUNIOR_SCHOOL")) {
				String type = event.data.toString();
				AssignDataCache.getInstance().setType(type);
			}
			cartPresenter.updatePrompt();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Event delivery is tied to the time the view is in a window, because it registers here
		// and unregisters on detach.
		EventCenter.register(1007, this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EventCenter.unregister(1007, this);
	}

	@Override
	public void reset() {

	}

	public void clear() {

	}

	/**
	 * Called by the screen as it goes away: closes the add-more popup of the presenter and stops
	 * listening for cart events.
	 */
	public void release() {
		// Stops events at once, without waiting for the view to detach.
		EventCenter.unregister(1007, this);
		if (cartPresenter != null) {
			cartPresenter.dismissPopup();
		}
	}

	@Override
	public void showEmpty() {

	}

	@Override
	public View getContentView() {
		return this;
	}

	public void setCartHidden(boolean hidden) {
		cartHidden = hidden;
	}

	/**
	 * Before inflation this only stores the flag. After inflation it shows or hides the button at
	 * once, and for PRIMARY_SCHOOL turning it on caps both prompts at 100dp. Turning it off does
	 * not lift a cap that was set earlier.
	 */
	public void setAddMoreVisible(boolean visible) {
		showAddMore = visible;
		if (addMoreButton != null) {
			addMoreButton.setVisibility(showAddMore ? VISIBLE : GONE);
			if (StringUtils.isEqual(schoolStage, "PRIMARY_SCHOOL")) {
				if (showAddMore) {
					cartCountText.setMaxWidth(StringUtils.dp2px(100));
					cartDurationText.setMaxWidth(StringUtils.dp2px(100));
				}
			}
		}

	}

	/**
	 * An empty text is stored but leaves the button's current text as it is.
	 */
	public void setAddMoreText(String text) {
		addMoreText = text;
		if (!StringUtils.isEmpty(addMoreText) && addMoreButton != null) {
			addMoreButton.setText(addMoreText);
		}
	}

	public void setPreviewText(String text) {
		previewText = text;
		if (!StringUtils.isEmpty(previewText) && previewButton != null) {
			previewButton.setText(previewText);
		}
	}

	/**
	 * Needs inflation to be done, because addMoreButton is used directly. -1 is stored but leaves
	 * the current background in place.
	 */
	public void setAddMoreBackground(int resId) {
		addMoreBackground = resId;
		if (addMoreBackground != -1) {
			addMoreButton.setBackgroundResource(addMoreBackground);
		}
	}

	public void setPreviewBackground(int resId) {
		previewBackground = resId;
		if (previewBackground != -1) {
			previewButton.setBackgroundResource(previewBackground);
		}
	}

	/**
	 * Needs inflation to be done, because the button is used directly.
	 */
	public void setAddMoreTextColor(int color) {
		addMoreTextColor = color;
		addMoreButton.setTextColor(addMoreTextColor);
	}

	public void setPreviewTextColor(int color) {
		previewTextColor = color;
		previewButton.setTextColor(previewTextColor);
	}

	public void setCartListener(SwitchCallback listener) {
		cartListener = listener;
	}

	/**
	 * Re-enabling does not redraw the bar. It changes only at the next prompt update.
	 */
	public void setCartEnabled(boolean enabled) {
		cartEnabled = enabled;
	}
}
