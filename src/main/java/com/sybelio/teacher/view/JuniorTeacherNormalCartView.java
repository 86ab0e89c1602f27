/*
 * A bottom bar for the homework cart, with a count and info line, add-more and preview buttons, a
 * set-homework button and a detail list. A presenter is created only when the teacher's stage is
 * JUNIOR_SCHOOL; without it, clicks and cart events do nothing. The presenter sends cart summaries
 * back through updateCart, which shows or hides the whole bar and tells stateListener. While the
 * view is attached to a window, it listens for event 1007 to save cart data and re-run
 * presenter.init(). The styling setters store their value so that onFinishInflate can apply values
 * set earlier.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.common.Analytics;
import com.sybelio.teacher.common.TeacherConfigManager;
import com.sybelio.teacher.common.TeacherInfoManager;
import com.sybelio.teacher.homework.cart.CartCallback;
import com.sybelio.teacher.homework.normal.set.presenter.NormalSetPresenter;
import com.sybelio.teacher.homework.normal.set.junior.callback.JuniorSetGoalCallback;
import com.sybelio.teacher.homework.normal.set.junior.model.JuniorCartData;
import com.sybelio.teacher.homework.normal.set.junior.presenter.JuniorCartPresenter;
import com.sybelio.utils.ScreenUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class JuniorTeacherNormalCartView extends RelativeLayout implements View.OnClickListener, EventCenter.EventListener, CartCallback {

    private TextView cartCountText;
    private TextView addMoreView;
    private TextView previewCartView;
    private MaxListView detailList;

    private String addMoreText;
    private String previewText;
    /**
     * When true, updateCart hides the bar even if the cart has items.
     */
    private boolean hidden = false;
    private boolean addMoreShown = false;
    /**
     * -1 means no custom background, so the layout's own background stays.
     */
    private int addMoreBackground = -1;
    private int previewBackground = -1;
    private int addMoreTextColor = 0xFF15A6EE;
    private int previewTextColor = 0xFFFFFFFF;
    /**
     * When false, updateCart and onEvent return without changes, which leaves the bar's visibility
     * as it was.
     */
    private boolean cartEnabled = true;

    private NormalSetPresenter presenter;
    private Context context;

    private String schoolStage;

    private JuniorSetGoalCallback stateListener;

    private View detailInfoLayout;
    private ImageView detailArrow;
    private TextView setHomeworkView;

    private boolean detailShown = false;

    /**
     * This constructor creates no presenter and inflates no layout. Only the XML constructor below
     * builds a working bar.
     */
    public JuniorTeacherNormalCartView(Context context) {
        super(context, null);
    }

    public JuniorTeacherNormalCartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The presenter is created before the layout is added, but presenter.init() waits until
        // onFinishInflate, once the views exist.
        initPresenter(context);
        LayoutInflater.from(context).inflate(R.layout.junior_teacher_normal_cart_layout, this);
    }

    private void initPresenter(Context context) {
        this.context = context;
        // The stage is uppercased before comparison, so "junior_school" also matches
        // "JUNIOR_SCHOOL". A PRIMARY_SCHOOL stage gets no presenter, but it still affects the
        // width of the count text.
        schoolStage = TeacherInfoData.getInstance().getTeacherInfoItem().ktwelve.toUpperCase();
        if (StringUtils.isEqual(schoolStage, "JUNIOR_SCHOOL")) {
            presenter = new JuniorCartPresenter(this.context, this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        cartCountText = (TextView) findViewById(R.id.cart_cnt);
        previewCartView = (TextView) findViewById(R.id.preview_cart);
        previewCartView.setOnClickListener(this);
        // Applies text, background and color values that setters stored before the views existed.
        if (!StringUtils.isEmpty(previewText)) {
            previewCartView.setText(previewText);
        }
        if (previewBackground != -1) {
            previewCartView.setBackgroundResource(previewBackground);
        }
        previewCartView.setTextColor(previewTextColor);

        addMoreView = (TextView) findViewById(R.id.add_more);
        addMoreView.setOnClickListener(this);
        addMoreView.setVisibility(addMoreShown ? VISIBLE : GONE);
        if (!StringUtils.isEmpty(addMoreText)) {
            addMoreView.setText(addMoreText);
        }
        if (addMoreBackground != -1) {
            addMoreView.setBackgroundResource(addMoreBackground);
        }
        addMoreView.setTextColor(addMoreTextColor);
        // 只有初中老师才创建 presenter
        if (presenter != null) {
            // This runs after cartCountText and addMoreView are bound, because updateCart uses
            // them; the views bound further down do not exist yet at this point.
            presenter.init();
        }

        // For PRIMARY_SCHOOL with add-more visible, the count text is capped at 80dp so that it
        // leaves room for the extra button.
        if (StringUtils.isEqual(schoolStage, "PRIMARY_SCHOOL") && addMoreShown) {
            cartCountText.setMaxWidth(StringUtils.dipToPx(80.0F));
        }

        detailInfoLayout = findViewById(R.id.teacher_cart_detail_info);
        detailInfoLayout.setOnClickListener(this);
        setHomeworkView = (TextView) findViewById(R.id.set_homework);
        setHomeworkView.setOnClickListener(this);

        detailList = (MaxListView) findViewById(R.id.teacher_homework_info_detail);
        // The detail list is limited to a third of the screen height (for example 640px on a
        // 1920px screen) and starts hidden.
        detailList.setMaxHeight(ScreenUtils.getScreenHeight() / 3);
        detailList.setVisibility(View.GONE);
        detailArrow = (ImageView) findViewById(R.id.teacher_cart_show_detail_btn);
    }

    @Override
    public View getBottomLayout() {
        return findViewById(R.id.teacher_cart_normal_bottom_layout);
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    public void onRefresh() {

    }

    @Override
    public void updateCart(String count, String info) {
        if (cartEnabled) {
            if (!StringUtils.isEmpty(count) && !StringUtils.isEqual("0", count) && !hidden) {
                StringBuffer cartStr = new StringBuffer();
                // The displayed text is count, then ", ", then info. For example, count "5" and
                // info "abc" give "5, abc".
                cartStr.append(count).append(", ").append(info);
                int splitIndex = count.indexOf(TeacherInfoManager.getInstance().getSeparator());
                SpannableString spanableInfo = new SpannableString(cartStr);
                // The color span runs from offset 2 up to the first separator inside count. For
                // example, a separator at index 6 colors characters 2 to 5. count must hold the
                // separator at index 2 or later, because setSpan rejects an end before its start.
                spanableInfo.setSpan(new ForegroundColorSpan(0xFF15A6EE), 2, splitIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                cartCountText.setText(spanableInfo);

                setVisibility(View.VISIBLE);

                if (addMoreView != null) {
                    // Re-applies the add-more visibility on every update, so a button hidden by
                    // showSetHomework reappears while addMoreShown is true.
                    addMoreView.setVisibility(addMoreShown ? View.VISIBLE : View.GONE);
                    if (addMoreShown) {
                        // An impression event is logged on each visible update while add-more is
                        // shown, not only once.
                        Analytics.onEvent("m_IqGVA7ha", "shopping_AddOther_show",
                                new String[] { TeacherInfoManager.getInstance().getTeacherId() });
                    }
                }
                if (stateListener != null) {
                    // stateListener is told true when the bar becomes visible and false when it is
                    // hidden.
                    stateListener.onSwitch(true);
                }
            }
            else {
                setVisibility(View.GONE);

                if (stateListener != null) {
                    stateListener.onSwitch(false);
                }
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Without a presenter, which means any stage other than junior, every click is ignored.
        if (presenter != null) {
            switch (v.getId()) {
            case R.id.add_more:
                Analytics.onEvent("m_IqGVA7ha", "shopping_AddOther_click", new String[] {
                        TeacherInfoManager.getInstance().getTeacherId(), TeacherInfoManager.getInstance().getClassId() });
                presenter.onAddMoreClick();
                break;
            case R.id.preview_cart:
                presenter.onPreviewClick();
                break;
            case R.id.teacher_cart_detail_info:
                // The presenter receives the text currently shown in the count line, including the
                // appended info.
                presenter.onDetailClick(cartCountText.getText().toString());
                break;
            case R.id.set_homework:
                presenter.onSetHomeworkClick();
                break;
            default:
                break;
            }
        }
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        // Event 1007 is handled only with a presenter and with the cart enabled. The payload is
        // saved as a string when present, and init() is then re-run so that the presenter rebuilds
        // the cart.
        if (presenter != null && cartEnabled) {
            switch (event.code) {
            case 1007:
                if (event.data != null && StringUtils.isEqual(schoolStage, "JUNIOR_SCHOOL")) {
                    TeacherConfigManager.getInstance().saveCartData(event.data.toString());
                }
                presenter.init();
                break;
            default:
                break;
            }

        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering here and removing in onDetachedFromWindow keeps the bar from receiving
        // events while it is off screen.
        EventCenter.addEventListener(1007, this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventCenter.removeEventListener(1007, this);
    }

    /**
     * The flag takes effect only on the next updateCart call.
     */
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * If this is called before inflation, the flag is only stored and onFinishInflate applies it.
     */
    public void setAddMoreVisible(boolean visible) {
        addMoreShown = visible;
        if (addMoreView != null) {
            addMoreView.setVisibility(addMoreShown ? View.VISIBLE : View.GONE);
            if (StringUtils.isEqual(schoolStage, "PRIMARY_SCHOOL") && addMoreShown) {
                // Here the cap is 100dp, whereas onFinishInflate applies 80dp for the same
                // condition.
                cartCountText.setMaxWidth(StringUtils.dipToPx(100.0F));
            }
        }
    }

    public void setAddMoreText(String text) {
        addMoreText = text;
        if (!StringUtils.isEmpty(addMoreText) && addMoreView != null) {
            addMoreView.setText(addMoreText);
        }
    }

    public void setPreviewText(String text) {
        previewText = text;
        if (!StringUtils.isEmpty(previewText) && previewCartView != null) {
            previewCartView.setText(previewText);
        }
    }

    /**
     * Unlike setAddMoreText, this does not check addMoreView for null, so it must be called after
     * onFinishInflate. The same holds for the other background and color setters below.
     */
    public void setAddMoreBackground(int backgroundRes) {
        addMoreBackground = backgroundRes;
        if (addMoreBackground != -1) {
            addMoreView.setBackgroundResource(addMoreBackground);
        }
    }

    public void setPreviewBackground(int backgroundRes) {
        previewBackground = backgroundRes;
        if (previewBackground != -1) {
            previewCartView.setBackgroundResource(previewBackground);
        }
    }

    /**
     * The stored value is passed to setTextColor(int) as a packed ARGB color.
     */
    public void setAddMoreTextColor(int colorRes) {
        addMoreTextColor = colorRes;
        addMoreView.setTextColor(addMoreTextColor);
    }

    public void setPreviewTextColor(int colorRes) {
        previewTextColor = colorRes;
        previewCartView.setTextColor(previewTextColor);
    }

    public void setStateListener(JuniorSetGoalCallback stateListener) {
        this.stateListener = stateListener;
    }

    public void setCartEnabled(boolean cartEnabled) {
        this.cartEnabled = cartEnabled;
    }

    /**
     * This swaps the cart buttons for the set-homework button. A later updateCart can show
     * add-more again when addMoreShown is true.
     */
    public void showSetHomework() {
        setHomeworkView.setVisibility(View.VISIBLE);
        addMoreView.setVisibility(View.GONE);
        previewCartView.setVisibility(View.GONE);
    }

    /**
     * 展示购物车中的作业详情列表
     */
    private void updateDetailList() {
        // The cast requires the presenter to return an ArrayList. A null or empty list collapses
        // the list and resets the arrow and detailShown.
        ArrayList<JuniorCartData.CartItem> items = (ArrayList<JuniorCartData.CartItem>) presenter.getCartDetailList();
        if (items == null || items.size() == 0) {
            detailList.setVisibility(View.GONE);
            detailArrow.setImageResource(R.drawable.teacher_arrow_gray_down);
            detailShown = false;
            return;
        }
        CartDetailAdapter adapter = new CartDetailAdapter(items);
        detailList.setAdapter(adapter);
        detailList.setVisibility(View.VISIBLE);
        detailArrow.setImageResource(R.drawable.teacher_arrow_gray_up);
        detailShown = true;
    }

    /**
     * Caches the two row text views in each recycled row's tag so that they are not looked up
     * again.
     */
    private class ItemViewHolder {
        public TextView typeName;
        public TextView typeCount;
    }

    private class CartDetailAdapter extends BaseAdapter {

        private List<JuniorCartData.CartItem> items = new ArrayList<JuniorCartData.CartItem>();

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        public CartDetailAdapter(List<JuniorCartData.CartItem> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        /**
         * Returns null for an index outside 0..getCount()-1, so getView leaves such a row's texts
         * unchanged.
         */
        public JuniorCartData.CartItem getItemAt(int index) {
            if (index < 0 || index >= getCount()) {
                return null;
            }
            return items.get(index);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so row ids cannot tell items apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated only when no recycled view is offered; a recycled row keeps
            // the holder stored in its tag.
            if (convertView == null) {
                ItemViewHolder holder = new ItemViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.junior_teacher_cart_list_detail_item, null, false);
                holder.typeName = (TextView) convertView.findViewById(R.id.type_name);
                holder.typeCount = (TextView) convertView.findViewById(R.id.type_count);
                convertView.setTag(holder);
            }
            ItemViewHolder holder = (ItemViewHolder) convertView.getTag();
            JuniorCartData.CartItem info = getItemAt(position);
            if (info != null) {
                holder.typeName.setText(info.name);
                holder.typeCount.setText(info.count);
            }
            return convertView;
        }
    }
}
