/*
 * Shows one picture book's detail screen as the passive half of an MVP pair. The
 * PictureBookDetailPresenter built in createDetailPresenter owns the data and calls back into the
 * show and set methods to fill the cover, texts, counts, practice items and the select button.
 * initData binds every view, then hands the presenter a bundle taken from the saved state or,
 * failing that, from the launching intent. onSaveInstanceState lets the presenter write into the
 * outgoing bundle, so the same restore path runs after recreation. Clicks are routed by view id to
 * presenter actions, and back presses and confirm dialogs are decided by the presenter too.
 */
package com.sybelio.teacher.homework.normal.set.type.picturebooks;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.common.MVPActivity;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.contract.PictureBookListContract;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.reading.PictureBookDetailPresenter;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.view.DipTextSpan;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.view.PictureBookImgView;
import com.sybelio.teacher.view.PrimaryTeacherNormalCartView;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

public class PictureBookDetailActivity extends MVPActivity implements View.OnClickListener, PictureBookListContract.View {
    private TeacherCommonHeaderView headerView;
    private PictureBookImgView albumView;
    private TextView titleView;
    private TextView levelView;
    private TextView timeLengthView;
    private TextView seriesView;
    private TextView topicsView;
    private View newWordLayout;
    private View newWordArrow;
    private TextView newWordCountView;
    private TextView wordCountView;
    private LinearLayout typeInfoLayout;
    private TextView selectView;
    private TextView previewView;
    private PrimaryTeacherNormalCartView cartView;
    private View showAllButton;
    private TextView descView;
    private View levelTagView;
    /**
     * Holds the confirm dialog last shown, so showConfirmDialog can dismiss it before opening
     * another and keep at most one on screen.
     */
    Dialog dialog;

    private TextView chineseTypeView;
    /**
     * Set to this activity in initData. showNewWordCount reads strings and styles through it
     * without a check, so that callback must not arrive before initData.
     */
    private Context context;

    @NonNull
    @Override
    protected Presenter createPresenter() {
        // Delegates to the protected factory, so a subclass can supply a different detail
        // presenter by overriding createDetailPresenter alone.
        return createDetailPresenter();
    }

    @NonNull
    @Override
    protected MvpView createMvpView() {
        return getDetailView();
    }

    @NonNull
    protected PictureBookDetailPresenter createDetailPresenter() {
        // The presenter receives this activity at construction; getDetailView returns the same
        // object as the MVP view.
        return new PictureBookDetailPresenter(this);
    }

    @NonNull
    protected PictureBookListContract.View getDetailView() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture_book_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        context = this;
        // Views are looked up here, so show methods that touch a view without a null check depend
        // on initData having already run.
        headerView = findViewById(R.id.teacher_common_Header);
        headerView.setTitle("绘本阅读");
        headerView.setClickListener(new PictureBookDetailHeaderListener(this));
        headerView.setLeftIcon(R.drawable.teacher_arrow_back_white);
        headerView.setBackgroundColor(0xFF2384FF);
        headerView.setCenterTextColor(Color.WHITE);
        albumView = findViewById(R.id.teacher_picture_book_detail_album);
        titleView = findViewById(R.id.teacher_picture_book_detail_title);
        levelView = findViewById(R.id.teacher_picture_book_detail_level);
        timeLengthView = findViewById(R.id.teacher_picture_book_detail_time_length);
        seriesView = findViewById(R.id.teacher_picture_book_detail_series);
        seriesView.setOnClickListener(this);
        topicsView = findViewById(R.id.teacher_picture_book_detail_topics);
        topicsView.setOnClickListener(this);
        newWordLayout = findViewById(R.id.teacher_picture_book_new_word_layout);
        newWordArrow = findViewById(R.id.teacher_picture_book_new_word_arrow);
        newWordCountView = findViewById(R.id.teacher_picture_book_new_word_count);
        wordCountView = findViewById(R.id.teacher_picture_book_word_count);
        typeInfoLayout = findViewById(R.id.teacher_picture_book_type_info);
        previewView = findViewById(R.id.teacher_picture_book_preview);
        previewView.setOnClickListener(this);
        selectView = findViewById(R.id.teacher_picture_book_select);
        selectView.setOnClickListener(this);
        cartView = findViewById(R.id.teacher_cart_view);
        // The add-more entry is made visible unconditionally; whether it is enabled is decided
        // from the arguments below.
        cartView.setAddMoreVisible(true);
        // Saved state wins over intent extras. After recreation the bundle filled by
        // onSaveInstanceState is used and the intent is not read.
        Bundle arguments = savedInstanceState;
        if (arguments == null) {
            arguments = getIntent().getExtras();
        }
        if (arguments != null) {
            // need_quick_jump defaults to true, so add-more stays enabled unless the caller passes
            // false. With no bundle at all, the cart view keeps its own setting.
            cartView.setAddMoreEnabled(arguments.getBoolean("need_quick_jump", true));
        }
        showAllButton = findViewById(R.id.teacher_picture_book_show_all_btn);
        showAllButton.setOnClickListener(this);
        descView = findViewById(R.id.teacher_picture_book_desc_info);
        levelTagView = findViewById(R.id.teacher_picture_book_detail_level_tag);
        levelTagView.setOnClickListener(this);
        // restoreState, called next, receives the same bundle, which is null when there is neither
        // saved state nor extras.
        chineseTypeView = findViewById(R.id.teacher_picture_book_chinese_type_detail);
        ((PictureBookListContract.Presenter) presenter).restoreState(arguments);
    }

    @Override
    public void onClick(View view) {
        // Drops clicks that arrive while the activity is finishing, so no presenter action starts
        // on a closing screen.
        if (isFinishing()) {
            return;
        }
        // Actions are dispatched by view id. The new-word layout only reaches this point while the
        // count is nonzero, because showNewWordCount detaches its listener at zero.
        switch (view.getId()) {
            case R.id.teacher_picture_book_detail_series:
                ((PictureBookListContract.Presenter) presenter).openSeriesRecommend();
                break;
            case R.id.teacher_picture_book_detail_topics:
                ((PictureBookListContract.Presenter) presenter).openTopicRecommend();
                break;
            case R.id.teacher_picture_book_new_word_layout:
                ((PictureBookListContract.Presenter) presenter).openNewWords();
                break;
            case R.id.teacher_picture_book_preview:
                ((PictureBookListContract.Presenter) presenter).openPreview();
                break;
            case R.id.teacher_picture_book_show_all_btn:
                ((PictureBookListContract.Presenter) presenter).openAllBooks();
                break;
            case R.id.teacher_picture_book_select:
                ((PictureBookListContract.Presenter) presenter).toggleSelection();
                break;
            case R.id.teacher_picture_book_detail_level_tag:
                ((PictureBookListContract.Presenter) presenter).openLevelIntroduce();
                break;
            default:
                break;
        }
    }

    @Override
    public void showCover(String title) {
        // The null check skips the update if the presenter reports before initData has bound the
        // view; the other text setters below follow the same pattern.
        if (albumView != null) {
            albumView.setImage(title, R.drawable.teacher_recommend_picture_book_bg);
        }
    }

    @Override
    public void showBookName(String description) {
        if (titleView != null) {
            titleView.setText(description);
        }
    }

    @Override
    public void showTimeLength(String description) {
        if (timeLengthView != null) {
            timeLengthView.setText(description);
        }
    }

    @Override
    public void showTopics(String description) {
        if (topicsView != null) {
            topicsView.setText(description);
        }
    }

    @Override
    public void showSeries(String description) {
        if (seriesView != null) {
            seriesView.setText(description);
        }
    }

    @Override
    public void showNewWordCount(int count) {
        // The formatted text is styled in two parts. Indices 0–3 get the label style, and index 4
        // to the end gets the number style plus a DipTextSpan of 24. The formatted string must
        // therefore have at least four characters, or setSpan throws. For example, with a
        // four-character label followed by "12", only "12" is enlarged.
        String countTipText = context.getString(R.string.picture_book_detail_quantity_of_new_words_text, count);
        SpannableString countString = new SpannableString(countTipText);
        countString.setSpan(new TextAppearanceSpan(
                        context, R.style.Picture_Book_Detail_StrangeTextStyle),
                0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        countString.setSpan(new TextAppearanceSpan(context, R.style.Picture_Book_Detail_StrangeNumberTextStyle),
                4, countString.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        countString.setSpan(new DipTextSpan(24, context),
                4, countString.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        newWordCountView.setText(countString);
        // At zero the arrow is hidden and the listener removed, so the row can't be tapped. Any
        // other count restores both. No listener is set on this row in initData, so it becomes
        // clickable only after a nonzero count arrives here.
        if (count == 0) {
            newWordArrow.setVisibility(View.GONE);
            newWordLayout.setOnClickListener(null);
        } else {
            newWordArrow.setVisibility(View.VISIBLE);
            newWordLayout.setOnClickListener(this);
        }
    }

    @Override
    public void showWordCount(String description) {
        if (wordCountView != null) {
            wordCountView.setText(description);
        }
    }

    @Override
    public void showPractices(ArrayList<String> selectedBooks, String chineseTypeInfo) {
        if (typeInfoLayout != null) {
            // Clears earlier items so that a repeated call replaces the list instead of appending
            // to it.
            typeInfoLayout.removeAllViews();
            boolean showChanges = false;
            if (!StringUtils.isEmpty(chineseTypeInfo)) {
                showChanges = true;
            }
            // Non-empty Chinese type info stacks the practice items vertically and shows the
            // heading view; otherwise the items sit in one row and the heading is hidden.
            typeInfoLayout.setOrientation(showChanges ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL );
            if (showChanges) {
                // 显示主要考核信息
                String info = "主要考核\n";
                info = info + chineseTypeInfo;
                SpannableString infoString = new SpannableString(info);
                // The bold span covers indices 0–3, the four heading characters before the
                // newline; the appended info text stays plain.
                infoString.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                chineseTypeView.setText(infoString);
                chineseTypeView.setVisibility(View.VISIBLE);
            } else {
                chineseTypeView.setVisibility(View.GONE);
            }
            int index = 0;
            // selectedBooks is iterated directly, so it must be non-null. An empty list leaves
            // only the optional heading.
            for (String info : selectedBooks) {
                View item = View.inflate(this, R.layout.picture_book_practice_item_view, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Only in vertical mode do items after the first get a 15dp top gap. With info and
                // three items, the margins are 0, 15dp and 15dp; without info, all are 0.
                params.setMargins(0, showChanges && index != 0 ? StringUtils.dip2px(15) : 0, 0, 0);
                TextView textView = item.findViewById(R.id.teacher_picture_book_type_info_tv);
                textView.setText(info);
                item.setLayoutParams(params);
                typeInfoLayout.addView(item);
                index++;
            }

        }
    }

    @Override
    public void showLevel(String description) {
        if (levelView != null) {
            levelView.setText(description);
        }
    }

    @Override
    public void showSelected(boolean isSelect) {
        if (selectView != null) {
            // Label, background and text color are all switched from the one flag, so the button
            // never shows a mix of the selected and unselected looks.
            selectView.setText(isSelect?"移除":"选入");
            selectView.setBackgroundDrawable(getResources().getDrawable(isSelect?R.drawable.teacher_yellow_stroke_35_round_corner_bg:R.drawable.teacher_2384ff_stroke_35_round_corner_bg));
            selectView.setTextColor(isSelect?0xFFFF6802:0xFF2384FF);
        }
    }

    @Override
    public void setTopicsVisibility(int index) {
        // index is used as a View visibility value (VISIBLE, INVISIBLE or GONE) and passed through
        // as is.
        topicsView.setVisibility(index);
    }

    @Override
    public void setShowAllVisibility(int index) {
        if (showAllButton != null) {
            showAllButton.setVisibility(index);
        }
    }

    @Override
    public void showSummary(String date) {
        // When StringUtils.isEmpty reports the summary empty, the view is hidden rather than left
        // as a blank row.
        if (StringUtils.isEmpty(date)) {
            descView.setVisibility(View.GONE);
        } else {
            descView.setVisibility(View.VISIBLE);
            descView.setText(date);
        }
    }

    @Override
    public void setLevelTagVisible(boolean visible) {
        // false uses GONE, so the tag also gives up its layout space.
        levelTagView.setVisibility(visible ? View.VISIBLE: View.GONE);
    }

    @Override
    public void setWordRowsHidden(boolean isFresh) {
        // true hides both the new-word row and the word count; false shows both.
        newWordLayout.setVisibility(isFresh ? View.GONE : View.VISIBLE);
        wordCountView.setVisibility(isFresh ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showConfirmDialog(String text, String confirmText, Runnable listener) {
        // 先关闭已显示的对话框
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Built with an empty title and a fixed cancel label. Both button listeners are bound to
        // this activity, and the confirm one also carries the Runnable passed in.
        dialog = TeacherDialogs.createConfirmDialog(
                this,
                "",
                text,
                new PictureBookDetailConfirmListener(this, listener),
                new PictureBookDetailCancelListener(this),
                false,
                confirmText,
                "取消");
        dialog.show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        ((PictureBookListContract.Presenter) presenter).saveState(outState);
        // The presenter writes its state before the superclass saves. initData reads it back
        // through savedInstanceState after recreation.
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // The default back handling is not invoked here. Back only calls handleBack, and
        // with no presenter it does nothing.
        if (presenter != null) {
            ((PictureBookListContract.Presenter) presenter).handleBack();
        }
    }

}
