/*
 * A bottom cart bar for assigning homework. It shows how many questions are selected with a short
 * summary, plus preview, set-homework and add-more buttons. Only the two-argument constructor
 * reads the teacher's school stage, builds the presenter and inflates the layout; onFinishInflate
 * then binds the views and applies any styling that setters stored before inflation. Clicks are
 * forwarded to the presenter, which is given this view as its AssembleView. While the view is
 * attached, it listens for EventCenter codes 1082 and 1007 to close the presenter's popups and
 * refresh the prompt. The two expanded flags record which of those popups are open.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.app.EventCenter;
import com.sybelio.dialog.DialogPriority;
import com.sybelio.library.dialog.AlertDialogFactory;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.data.AssignDataCache;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.contract.AssembleView;
import com.sybelio.teacher.homework.normal.set.b.CartSummaryData;
import com.sybelio.teacher.homework.normal.set.SetFilterHost.SwitchCallback;
import com.sybelio.teacher.homework.normal.set.primary.presenter.PrimaryHomeworkSetPresenter;
import com.sybelio.teacher.view.checkbox.CheckItem;
import com.sybelio.teacher.view.checkbox.CheckboxDialog;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PrimaryTeacherNormalCartView extends RelativeLayout implements View.OnClickListener, EventCenter.EventListener, AssembleView {
    private Context context;
    private View   cartDetailInfoView;
    private View   cartView;
    private ImageView detailButtonIcon;
    private View   addMoreLayout;
    private TextView   addMoreText;
    private TextView   setHomeworkView;
    private View   placeholderView;
    private TextView previewCartView;
    private TextView cartCountText;
    private PrimaryHomeworkSetPresenter presenter;
    private CheckboxDialog               dialog;
    private String                       schoolStage;
    private SwitchCallback listener;
    /**
     * When true, showPrompt hides the bar and reports false to the switch callback, even if
     * questions are selected.
     */
    private boolean                      suppressCart           = false;                   //不显示购物车
    private String  addMoreHint;
    private String  previewText;
    private boolean addMoreVisible             = false;
    /**
     * -1 means no custom background was given, so onFinishInflate and the setters leave the
     * layout's own background in place.
     */
    private int addMoreBackgroundRes    = -1;
    private int previewBackgroundRes    = -1;
    private int addMoreTextColor        = Color.parseColor("#FF2384FF");
    private int previewTextColor        = Color.parseColor("#FFFFFFFF");
    /**
     * When false, showPrompt and onEvent return at once, so the bar neither changes visibility nor
     * reacts to events.
     */
    private boolean cartEnabled            = true;    //可以显示购物车
    /**
     * Set when a tap opens the add-more popup and cleared by reset; the next tap on add-more uses
     * it to choose between dismissing and opening the popup.
     */
    private boolean addMoreExpanded     = false;
    /**
     * Set when the cart detail list is requested and cleared by showEmpty; event 1007 checks it to
     * decide whether to dismiss the list popup.
     */
    private boolean detailExpanded      = false;
    private boolean addMoreEnabled      = true;

    public PrimaryTeacherNormalCartView(Context context) {
        super(context, null);
    }

    public PrimaryTeacherNormalCartView(Context context, AttributeSet set) {
        super(context, set);
        initContext(context);
        LayoutInflater.from(context).inflate(R.layout.primary_teacher_normal_cart_layout, this);
    }

    private void initContext(Context context) {
        this.context = context;
        // The stage is upper-cased so that the later comparisons with "PRIMARY_SCHOOL" and
        // "JUNIOR_SCHOOL" match whatever case the stored value uses.
        schoolStage = TeacherInfoData.getInstance().getTeacherInfoItem().ktwelve.toUpperCase();
        presenter = new PrimaryHomeworkSetPresenter(this.context, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        cartCountText = (TextView) findViewById(R.id.cart_cnt);
        previewCartView = (TextView) findViewById(R.id.preview_cart);
        previewCartView.setOnClickListener(this);

        // Setters can run before inflation, when the views do not exist yet, so the stored text,
        // background and color are applied here.
        if (!StringUtils.isEmpty(previewText)) {
            previewCartView.setText(previewText);
        }
        if (previewBackgroundRes != -1) {
            previewCartView.setBackgroundResource(previewBackgroundRes);
        }
        previewCartView.setTextColor(previewTextColor);

        addMoreLayout = findViewById(R.id.add_more_layout);
        addMoreText = (TextView) findViewById(R.id.add_more);
        addMoreLayout.setOnClickListener(this);
        addMoreLayout.setVisibility(addMoreVisible ? View.VISIBLE : View.GONE);
        if (!StringUtils.isEmpty(addMoreHint)) {
            addMoreText.setText(addMoreHint);
        }
        if (addMoreBackgroundRes != -1) {
            addMoreLayout.setBackgroundResource(addMoreBackgroundRes);
        }
        addMoreText.setTextColor(addMoreTextColor);

        // Asks the presenter for the current prompt, so the bar reflects the cart as soon as the
        // views exist.
        presenter.updatePrompt();

        // In the primary stage with add-more shown, the count text is capped at 80dp here, while
        // setAddMoreVisible caps it at 100dp.
        if (StringUtils.isEqual(schoolStage, "PRIMARY_SCHOOL") && addMoreVisible) {    //小學顯示第二位 需要设置宽度
            cartCountText.setMaxWidth(StringUtils.dp(80.0F));
        }

        cartDetailInfoView = findViewById(R.id.teacher_cart_detail_info);
        cartDetailInfoView.setOnClickListener(this);
        setHomeworkView = (TextView) findViewById(R.id.set_homework);
        setHomeworkView.setOnClickListener(this);
        detailButtonIcon = (ImageView) findViewById(R.id.teacher_cart_show_detail_btn);

        cartView = findViewById(R.id.teacher_cart_view);
        cartView.getViewTreeObserver().addOnGlobalLayoutListener(new CartLayoutListener(this));
    }

    /**
     * Puts the arrow on the right of the add-more text, or clears it when resid is -1.
     * setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are first
     * set to the drawable's minimum size.
     */
    private void setAddMoreIcon(final int resid) {
        if(resid != -1) {
            Drawable drawable = getResources().getDrawable(resid);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); // 设置边界
            addMoreText.setCompoundDrawables(null, null, drawable, null);// 画在右边
        } else {
            addMoreText.setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    public View getContentView() {
        return findViewById(R.id.teacher_cart_normal_bottom_layout);
    }

    @Override
    public void reset() {
        addMoreExpanded = false;
        setAddMoreIcon(R.drawable.teacher_arrow_up_blue);
    }

    @Override
    public void showEmpty() {
        detailExpanded = false;
    }

    @Override
    public void showPrompt(final String questionCount, final String content) {
        if (!cartEnabled)
            return;

        if (StringUtils.isEmpty(questionCount) || StringUtils.isEqual("0", questionCount) || suppressCart) {
            setVisibility(View.GONE);
            if (listener != null) {
                listener.onSwitch(false);
            }
        } else {
            StringBuffer temp = new StringBuffer();
            temp.append(questionCount).append(", ").append(content);
            // Because temp starts with questionCount, indices in questionCount match indices in
            // the span. The span colors characters from index 2 up to, but not including, the
            // position of the question unit: if the unit sits at index 5, characters 2 to 4 are
            // blue.
            int l = questionCount.indexOf(HomeworkDataStore.getInstance().getQuestionUnit());
            SpannableString requireInfoSpan = new SpannableString(temp);
            requireInfoSpan.setSpan(new ForegroundColorSpan(0xFF2384FF), 2, l, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            cartCountText.setText(requireInfoSpan);
            setVisibility(View.VISIBLE);

            // addMoreLayout is null until inflation. Its visibility is re-applied each time the
            // bar is shown, and the statistics event is logged on every such showing while
            // add-more is visible.
            if (addMoreLayout != null) {
                addMoreLayout.setVisibility(addMoreVisible ? View.VISIBLE : View.GONE);
                if (addMoreVisible) {
                    StatisticsHelper.logWithArgs("m_IqGVA7ha", "shopping_othercontent_click",
                            new String[] {HomeworkDataStore.getInstance().getClazzGroupIds(), HomeworkDataStore.getInstance().joinObjectiveNames()});
                }
            }
            if (listener != null) {
                listener.onSwitch(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The presenter exists only when the two-argument constructor ran; otherwise clicks are
        // ignored.
        if (presenter == null)
            return;

        switch (v.getId()) {
            case R.id.teacher_cart_detail_info:
                detailExpanded = true;
                presenter.showCartList(cartCountText.getText().toString());
                break;
            case R.id.preview_cart:
                presenter.openPreview();
                break;
            case R.id.set_homework:
                presenter.refresh();
                break;
            case R.id.add_more_layout:
                // A second tap while the popup is open closes it instead of reopening it.
                if (addMoreExpanded) {
                    presenter.dismissPopup();
                } else {
                    StatisticsHelper.logWithArgs("m_IqGVA7ha", "shopping_AddOther_click",
                            new String[] {HomeworkDataStore.getInstance().getCurrentSectionId(), HomeworkDataStore.getInstance().getObjectiveType()});
                    // The arrow flips down and the expanded flag is set only when the presenter
                    // allows more items and add-more is enabled. The popup request is made in
                    // either case, with addMoreEnabled passed along.
                    if(presenter.canAddMore()) {
                        if (addMoreEnabled) {
                            setAddMoreIcon(R.drawable.teacher_arrow_down_blue);
                            addMoreExpanded = true;
                        }
                    }
                    presenter.showDictationPopup(addMoreEnabled);
                }
                break;
        }
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        // Code 1082 closes the add-more popup. Code 1007 closes both popups, stores the event data
        // as the assignment type in the junior-school stage, and asks for a fresh prompt. Neither
        // branch clears the expanded flags.
        if (presenter == null)
            return;

        if (!cartEnabled)
            return;

        switch (event.code) {
            case 1082:
                if (addMoreExpanded) {
                    presenter.dismissPopup();
                }
                break;
            case 1007:
                if (addMoreExpanded) {
                    presenter.dismissPopup();
                }
                if (detailExpanded) {
                    presenter.dismissListPopup();
                }
                if (event.data != null && StringUtils.isEqual(schoolStage, "JUNIOR_SCHOOL")) {
                    AssignDataCache.instance().setType(event.data.toString());
                }
                presenter.updatePrompt();
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // Registration here is paired with unregistration on detach, so the view receives events
        // only while it is attached to a window.
        super.onAttachedToWindow();
        registerEvents();
    }

    private void registerEvents() {
        EventCenter.register(1082, this);
        EventCenter.register(1007, this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterEvents();
    }

    private void unregisterEvents() {
        EventCenter.unregister(1082, this);
        EventCenter.unregister(1007, this);
    }

    public void update() {}

    /**
     * Called by the screen as it goes away: closes the dialog and the popups the presenter opened
     * and stops listening for cart events.
     */
    public void release() {
        // Unregistering here stops events before the view is detached; calling unregister again on
        // detach follows the same path.
        unregisterEvents();
        hide();
        if (presenter != null) {
            presenter.dismissPopup();
            presenter.dismissListPopup();
        }
    }

    public void setSuppressCart(boolean suppressCart) {
        this.suppressCart = suppressCart;
    }

    /**
     * The value is read on each add-more tap and passed to showDictationPopup; it also decides
     * whether the tap marks the popup as expanded.
     */
    public void setAddMoreEnabled(boolean can) {
        addMoreEnabled = can;
    }

    public void setAddMoreVisible(boolean addMoreVisible) {
        // The flag is always stored, so onFinishInflate and showPrompt use it later. The views
        // change now only when they already exist; the up arrow is shown only if the presenter
        // reports that more can be added, and otherwise the arrow is removed.
        this.addMoreVisible = addMoreVisible;
        if (addMoreLayout != null) {
            addMoreLayout.setVisibility(this.addMoreVisible ? View.VISIBLE : View.GONE);
            if (StringUtils.isEqual(schoolStage, "PRIMARY_SCHOOL") && this.addMoreVisible) {    //小學顯示第二位 需要设置宽度
                cartCountText.setMaxWidth(StringUtils.dp(100.0F));
            }

            if (presenter != null && presenter.canAddMore()) {
                setAddMoreIcon(R.drawable.teacher_arrow_up_blue);
            } else {
                setAddMoreIcon(-1);
            }
        }
    }

    public void setAddMoreHint(String addMoreHint) {
        // An empty hint is stored but not shown, so the text already on screen stays.
        this.addMoreHint = addMoreHint;
        if (!StringUtils.isEmpty(this.addMoreHint) && addMoreText != null) {
            addMoreText.setText(this.addMoreHint);
        }
    }

    public void setPreviewText(String previewText) {
        this.previewText = previewText;
        if (!StringUtils.isEmpty(this.previewText) && previewCartView != null) {
            previewCartView.setText(this.previewText);
        }
    }

    /**
     * Needs the views to be inflated already, because addMoreLayout is used directly whenever
     * resid is not -1.
     */
    public void setAddMoreBackground(int resid) {
        this.addMoreBackgroundRes = resid;
        if (addMoreBackgroundRes != -1) {
            addMoreLayout.setBackgroundResource(addMoreBackgroundRes);
        }
    }

    public void setPreviewBackground(int resid) {
        this.previewBackgroundRes = resid;
        if (previewBackgroundRes != -1) {
            previewCartView.setBackgroundResource(previewBackgroundRes);
        }
    }

    /**
     * Stores the color and sets it at once, so addMoreText must already be inflated;
     * onFinishInflate re-applies the stored value.
     */
    public void setAddMoreTextColor(int color) {
        this.addMoreTextColor = color;
        addMoreText.setTextColor(addMoreTextColor);
    }

    public void setPreviewTextColor(int color) {
        this.previewTextColor = color;
        previewCartView.setTextColor(previewTextColor);
    }

    public void setSwitchCallback(SwitchCallback switchCallback) {
        listener = switchCallback;
    }

    public void setCartEnabled(boolean enabled) {
        this.cartEnabled = enabled;
    }

    /**
     * Shows only the set-homework button, hiding the add-more and preview buttons; it needs the
     * views to be inflated already.
     */
    public void showSetHomeworkOnly() {
        setHomeworkView.setVisibility(View.VISIBLE);
        addMoreLayout.setVisibility(View.GONE);
        previewCartView.setVisibility(View.GONE);
    }

    /**
     * Caches the two text views of a detail row in the row's tag, so a recycled row is not
     * searched again with findViewById.
     */
    private class CartDetailHolder {
        public TextView typeNameView;
        public TextView typeCountView;
    }

    /**
     * Lists the per-type entries of a cart summary. It keeps the list it is given, and a null list
     * counts as empty.
     */
    private class CartDetailAdapter extends BaseAdapter {

        private List<CartSummaryData.TypeItem> detailItems = new ArrayList<>();

        public CartDetailAdapter(List<CartSummaryData.TypeItem> detailItems) {
            this.detailItems = detailItems;
        }

        @Override
        public int getCount() {
            return detailItems == null ? 0 : detailItems.size();
        }

        /**
         * Returns null for any position outside 0 to count-1 instead of throwing, and getView
         * skips binding in that case.
         */
        public CartSummaryData.TypeItem getDetailItem(int position) {
            return position < 0 || position >= getCount() ? null : detailItems.get(position);
        }

        @Override
        public Object getItem(int position) {
            return this.getDetailItem(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so item ids do not tell rows apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null) {
                CartDetailHolder holder = new CartDetailHolder();
                // A row is inflated with no parent only when no recycled view is offered; later
                // calls reuse the holder stored in the row's tag.
                convertView = LayoutInflater.from(context).inflate(R.layout.primary_teacher_cart_list_detail_item, null, false);
                holder.typeNameView = (TextView) convertView.findViewById(R.id.type_name);
                holder.typeCountView = (TextView) convertView.findViewById(R.id.type_count);
                convertView.setTag(holder);
            }

            CartDetailHolder holder = (CartDetailHolder) convertView.getTag();
            CartSummaryData.TypeItem unitItem = this.getDetailItem(position);
            if(unitItem != null) {
                holder.typeNameView.setText(unitItem.name);
                holder.typeCountView.setText(unitItem.countText);
            }

            return convertView;
        }
    }

    @Override
    public void showQuestions(AlertDialogFactory.OnButtonClickListener ok, AlertDialogFactory.OnButtonClickListener cancel, DialogPriority priority, ArrayList<CheckItem> items,
                              String title, CheckboxDialog.SelectionListener listener) {
        // The dialog is kept in a field so that hide and release can dismiss it later. It allows a
        // single choice and shows no item descriptions.
        dialog = TeacherDialogs.createItemSelectDialogWithTitles(context, "确定", "取消", ok, cancel, priority, items, title, listener);
        dialog.setSingleChoice(true);
        dialog.setShowDesc(false);
        dialog.show();
    }

    @Override
    public void hide() {
        // Dismisses only a dialog that exists and is showing, so hide can be called before any
        // dialog was created.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
