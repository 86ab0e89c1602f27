/*
 * Shows one dubbing item row with a cover image, a status tag, a title, a grade, tags, grammar
 * chips, a usage count and a select button. Setters fill each part; setGrammarTags creates one
 * chip TextView per grammar item. A tap on the row calls Listener.onInfoClick, and the select
 * button is handled by SelectorClickListener. While registered for EventCenter code 1072, the row
 * compares the event data with its contentKey and, on a match, deselects itself and reports
 * onSelectChanged(false). Registration happens in the constructor and again on attach, and
 * unregistration happens on detach.
 */
package com.sybelio.teacher.homework.normal.set.type.dubbing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.app.EventCenter;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkGrammarItem;
import com.sybelio.teacher.view.FlowLayout;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

/**
 * 配音布置作业条目组件
 */
public class DubbingInfoItemView extends LinearLayout
        implements
            View.OnClickListener,
            EventCenter.EventListener {
    /**
     * Compared with the string form of event 1072 data; it stays null until setContentKey is
     * called, and while it is null no non-null text can match.
     */
    private String contentKey;
    private RelativeLayout imgLayout;
    private AutoDownloadImgView img;
    private TextView settedTag;
    private TextView titleView;
    private TextView gradeView;
    private TextView tagsView;
    private TextView selectorView;
    private FlowLayout pointsLayout;
    private TextView usedView;

    /**
     * Package-private so SelectorClickListener can toggle it.
     */
    boolean selected;
    private Context context;

    private View rootView;
    
    public interface Listener {
        void onSelectClick();
        void onInfoClick();
        void onSelectChanged(boolean selected);
    }

    /**
     * onEvent calls this listener without a null check, so it must be set before a 1072 event
     * matching contentKey arrives.
     */
    Listener listener;

    public DubbingInfoItemView(Context context) {
        this(context, null);
    }

    public DubbingInfoItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DubbingInfoItemView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
        // Registers for event 1072 during construction. onDetachedFromWindow unregisters and
        // onAttachedToWindow registers again, so a view that is attached again still receives it.
        registerListener();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerListener();
    }

    private void registerListener() {
        // Runs from both the constructor and onAttachedToWindow, so the same instance is passed to
        // EventCenter.register twice.
        EventCenter.register(1072, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    private void initViews() {
        rootView = LayoutInflater.from(context).inflate(
                R.layout.activity_english_dubbing_info_item, this, true);
        imgLayout = (RelativeLayout) rootView.findViewById(R.id.dubbing_img_layout);
        img = (AutoDownloadImgView) rootView.findViewById(R.id.dubbing_img);
        settedTag = (TextView) rootView.findViewById(R.id.setted_tag);
        titleView = (TextView) rootView.findViewById(R.id.dubbing_title);
        gradeView = (TextView) rootView.findViewById(R.id.dubbing_grade);
        tagsView = (TextView) rootView.findViewById(R.id.dubbing_tags);
        selectorView = (TextView) rootView.findViewById(R.id.dubbing_selector);
        selectorView.setOnClickListener(new SelectorClickListener(this));
        usedView = (TextView) rootView.findViewById(R.id.dubbing_used);
        pointsLayout = (FlowLayout) rootView.findViewById(R.id.dubbing_points);
        // The whole row, not only the image, reports info clicks; the selector button has its own
        // listener.
        rootView.setOnClickListener(this);
    }
    
    public void setImage(String urls) {
        if (img != null) {
            img.loadImageWithFallback(urls, R.drawable.common_title_bottom_shape_drawable);
        }
    }

    public void setSubtitle(String theme) {
    }
    
    public void setSettedTag(String tag, int resId) {
        if (settedTag != null) {
            // An empty tag hides the label, but the text and background are still applied.
            settedTag.setVisibility(StringUtils.isEmpty(tag) ? View.GONE : View.VISIBLE);
            settedTag.setText(tag);
            settedTag.setBackgroundResource(resId);
        }
    }
    
    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }
    public void setGrade(String grade) {
        if (gradeView != null) {
            gradeView.setText(grade);
        }
    }
    public void setTags(String tags) {
        if (tagsView != null) {
            tagsView.setText(tags);
        }
    }
    
    public void setGrammarTags(ArrayList<PrimaryTeacherHomeworkGrammarItem> list) {
        if (pointsLayout != null) {
            // The list must not be null. Chips are appended without clearing, so calling this
            // again adds duplicates.
            for (PrimaryTeacherHomeworkGrammarItem grammarItem : list) {
                TextView v = new TextView(context);
                // Height is converted from 22 dp, while the padding on the next lines is given in
                // raw pixels.
                v.setHeight(StringUtils.dipToPx(22.0F));
                v.setTextSize(11.0F);
                v.setTextColor(0xFF7D8694);
                v.setPadding(20, 4, 20, 4);
                v.setBackgroundResource(R.drawable.teacher_rect_round_f5f6f7_fill_drawable);
                v.setGravity(Gravity.CENTER);
                v.setText(grammarItem.grammarName);
                pointsLayout.addView(v);
            }
        }
    }
    
    public void setUsedCount(String count) {
        if (usedView != null) {
            usedView.setText(count);
        }
    }
    
    public void setListener(Listener l) {
        listener = l;
    }
    
    /**
     * Changes only the stored flag and the button's appearance; the listener is not notified.
     */
    public void setItemSelected(boolean selected) {
        this.selected = selected;
        refreshSelectedState();
    }

    /**
     * Selected shows the remove label in white; unselected shows the add label in blue; each state
     * also sets its own background.
     */
    final void refreshSelectedState() {
        if (selected) {
            selectorView.setText("移除");
            selectorView.setTextColor(0xFFFFFFFF);
            selectorView.setBackgroundResource(R.drawable.teacher_picture_book_selected_bg);
        } else {
            selectorView.setText("选入");
            selectorView.setTextColor(0xFF2384FF);
            selectorView.setBackgroundResource(R.drawable.teacher_picture_book_normal_bg);
        }
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        switch (event.code) {
            case 1072 :
                // 与本条目内容相同时取消选中
                if (StringUtils.isEqual(contentKey, event.data.toString())) {
                    selected = false;
                    refreshSelectedState();
                    listener.onSelectChanged(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onInfoClick();
        }
        
    }
    
    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach stops a row that is off-screen or recycled from reacting to 1072
        // events.
        super.onDetachedFromWindow();
        unregisterListener();
    }
    
    private void unregisterListener() {
        EventCenter.unregister(1072, this);
    }

    public void setContentKey(String contentKey) {
        this.contentKey = contentKey;
    }
}
