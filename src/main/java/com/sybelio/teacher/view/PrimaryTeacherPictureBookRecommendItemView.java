/*
 * Renders one recommendation block for picture books: an optional title, a "more" label and an
 * info line, followed by a horizontal row of book cards built from a list of items. The card row
 * is rebuilt from scratch on each fillPictureBooks call. Before each card is drawn, the item's
 * isSelect flag is recomputed from the ids held by the shared PictureBookFilterState singleton.
 * Clicks on a card go to a PictureBookItemListener that holds this view, the item, its card and
 * the source string.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.PrimaryTeacherPictureBookItem;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.model.PictureBookFilterState;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.view.PictureBookItemInfoView;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

public class PrimaryTeacherPictureBookRecommendItemView extends RelativeLayout {

    Context context;

    private TextView titleView;
    private TextView moreView;
    private TextView infoView;

    private LinearLayout detailLayout;

    private View dividerView;

    public PrimaryTeacherPictureBookRecommendItemView(Context context) {
        this(context, null);
    }

    public PrimaryTeacherPictureBookRecommendItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        // The layout is inflated with this view as parent and attached, so the children found
        // below live inside this RelativeLayout.
        View rootView = LayoutInflater.from(this.context).inflate(R.layout.primary_teacher_picture_book_recommend_item_view, this, true);

        titleView = (TextView) rootView.findViewById(R.id.primary_teacher_picture_book_recommend_title);
        moreView = (TextView) rootView.findViewById(R.id.primary_teacher_picture_book_recommend_more);
        infoView = (TextView) rootView.findViewById(R.id.primary_teacher_picture_book_recommend_info);

        detailLayout = (LinearLayout) rootView.findViewById(R.id.primary_teacher_picture_book_recommend_detail);

        dividerView = rootView.findViewById(R.id.view_divider);
    }

    /**
     * bg is a colour value, not a resource id. height is in dp and is converted to pixels before
     * it is applied. The divider's params are cast to RelativeLayout params, so the divider must
     * sit directly in this layout.
     */
    public void setDividerStyle(int bg, float height){
        dividerView.setBackgroundColor(bg);
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) dividerView.getLayoutParams();
        layoutParams.height = StringUtils.dpToPx(height);
        dividerView.setLayoutParams(layoutParams);
    }

    /**
     * An empty title hides the view instead of leaving a blank line; setMore and setInfo follow
     * the same rule.
     */
    public void setTitle(String title){
        if (StringUtils.isEmpty(title)){
            titleView.setVisibility(GONE);
        }else{
            titleView.setVisibility(VISIBLE);
            titleView.setText(title);
        }
    }

    public void setMore(String more){
        if (StringUtils.isEmpty(more)) {
            moreView.setVisibility(GONE);
        } else {
            moreView.setVisibility(VISIBLE);
            moreView.setText(more);
        }
    }

    public void setInfo(String info){
        if(StringUtils.isEmpty(info)){
            infoView.setVisibility(GONE);
        } else {
            infoView.setText(info);
            infoView.setVisibility(VISIBLE);
        }
    }

    /**
     * Old cards are cleared first, so calling this again replaces the row rather than appending to
     * it. bookItems is iterated directly and must not be null.
     */
    public void fillPictureBooks(ArrayList<PrimaryTeacherPictureBookItem> bookItems, String source){
        if(detailLayout != null){
            detailLayout.removeAllViews();
        }
        // The ids are read once per fill, so selections made later show up only on the next call.
        String pictureBookIds = PictureBookFilterState.getInstance().getSelectedPictureBookIds();
        for (PrimaryTeacherPictureBookItem bookItem : bookItems){
            // The flag is written back into the item itself. With ids "12,34," the test string is
            // ",12,34,", which contains ",34," for book 34 but not ",3," for book 3. An id counts
            // only when a comma follows it in the string.
            bookItem.isSelect = !StringUtils.isEmpty(pictureBookIds) && ("," + pictureBookIds).contains("," + bookItem.pictureBookId + ",");

            PictureBookItemInfoView bookItemInfoView = new PictureBookItemInfoView(context);
            bookItemInfoView.setImageUrl(bookItem.pictureBookThumbImgUrl);
            bookItemInfoView.setTitle(bookItem.pictureBookName);
            bookItemInfoView.setGrade(bookItem.pictureBookClazzLevelName);
            bookItemInfoView.setNoteText(bookItem.getTopics(","));
            bookItemInfoView.setExtraText(bookItem.pictureBookSeries);

            bookItemInfoView.setSelectedState(bookItem.isSelect);
            bookItemInfoView.setTagState(bookItem.isNew,bookItem.showAssigned);

            bookItemInfoView.setActionListener(new PictureBookItemListener(this, bookItem, bookItemInfoView, source));

            // Each card is a fixed 120 dp wide and as tall as its content.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    StringUtils.dpToPx(120.0f), LayoutParams.WRAP_CONTENT);
            detailLayout.addView(bookItemInfoView, layoutParams);
        }
    }
}
