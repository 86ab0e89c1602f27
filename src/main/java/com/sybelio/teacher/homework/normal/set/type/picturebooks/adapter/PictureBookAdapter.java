/*
 * Renders rows of picture books for a list, where each row shows either an empty-state message or
 * a horizontal run of book cards separated by computed gap views. BaseListAdapter gets a
 * BookListHolder from createHolder. Its createView inflates the row once, and its onBind clears
 * and rebuilds the cards for each bound PictureBookRow. Tapping a card either opens the
 * question-select or detail screen with the book as a serializable extra, or toggles the book's
 * selection and dispatches event 1062. The constructor registers the adapter with EventCenter, so
 * its owner calls unregister when finished with it.
 */
package com.sybelio.teacher.homework.normal.set.type.picturebooks.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.PrimaryTeacherPictureBookItem;
import com.sybelio.teacher.common.adapter.BaseListAdapter;
import com.sybelio.teacher.common.holder.ItemHolder;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.PictureBookDetailActivity;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.PictureBookQuestionSelectActivity;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.model.PictureBookRow;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.view.PictureBookItemInfoView;
import com.sybelio.utils.ScreenUtils;
import com.sybelio.utils.StringUtils;

public class PictureBookAdapter extends BaseListAdapter<PictureBookRow> implements
        EventCenter.EventListener {

    /**
     * Used for inflating views, creating cards and starting activities; the casts in the card
     * listener require it to be an Activity.
     */
    Context context;

    /**
     * Forwarded to the detail screen as picture_book_detail_from; it stays empty until setSource
     * is called.
     */
    String source = "";

    public PictureBookAdapter(Context context) {
        super(context);
        this.context = context;
        // This registration lasts until unregister removes the same code and listener.
        EventCenter.register(1061, this);
    }

    @NonNull
    @Override
    public ItemHolder createHolder() {
        return new BookListHolder();
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        // Every code falls to the default branch, so received events are ignored.
        switch (event.code) {
            default:
                break;
        }
    }

    public void unregister() {
        EventCenter.unregister(1061, this);
    }

    private String emptyText = "暂无绘本，敬请期待~";

    /**
     * Only feeds the gap width; how many cards a row shows comes from that row's pictureBooks
     * list.
     */
    private int columnCount = 3;

    /**
     * Marks gap views so that onBind can find and remove them along with the card views.
     */
    private static final String GAP_TAG = "picture_book_gap";

    public void setSource(String source) {
        this.source = source;
    }

    public void setEmptyText(String emptyText) {
        // When StringUtils.isEmpty reports the argument empty, the current text is kept, which
        // starts as the default message.
        this.emptyText = StringUtils.isEmpty(emptyText) ? this.emptyText : emptyText;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    private class BookListHolder extends ItemHolder<PictureBookRow> {

        private LinearLayout infoLayout;

        private View emptyView;

        private TextView emptyTextView;

        @Override
        protected View createView() {
            View view = LayoutInflater.from(context).inflate(
                    R.layout.teacher_picture_book_list_item_layout, null);
            infoLayout = (LinearLayout) view.findViewById(R.id.teacher_picture_book_info_layout);
            emptyView = view.findViewById(R.id.teacher_picture_book_empty_view);
            emptyTextView = (TextView) view
                    .findViewById(R.id.teacher_picture_book_list_empty_text);
            return view;
        }

        @Override
        protected void onBind(PictureBookRow t, int position) {
            int infoViewCount = infoLayout.getChildCount();
            // Holders are reused, so cards left from the previous row are cleared first; walking
            // backward keeps the remaining indices valid during removal, and children that are
            // neither cards nor tagged gaps stay.
            for (int i = infoViewCount - 1; i >= 0; i--) {
                View itemView = infoLayout.getChildAt(i);
                if (itemView instanceof PictureBookItemInfoView || GAP_TAG.equals(itemView.getTag())) {
                    infoLayout.removeView(itemView);
                }
            }
            // A placeholder row hides the card strip and shows the empty text instead.
            if (t.placeholder) {
                emptyView.setVisibility(View.VISIBLE);
                emptyTextView.setText(emptyText);
                infoLayout.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                infoLayout.setVisibility(View.VISIBLE);
                addBookViews(t);
            }
        }

        /**
         * Example of the gap: on a 1080 px screen at density 3, 93 dp is 279 px and 40 dp is 120
         * px, so three columns give (1080 - 837 - 120) / 2 = 61 px after integer division;
         * columnCount must exceed 1 for this division.
         */
        private void addBookViews(PictureBookRow t) {
            // horizontal space left between the book columns across the screen width
            int gap = (ScreenUtils.getScreenWidth() - columnCount * StringUtils.dip2px(93.0F)
                    - StringUtils.dip2px(40.0F)) / (columnCount - 1);
            int nums = t.pictureBooks.size();
            for (int i = 0; i < nums; i++) {
                final PrimaryTeacherPictureBookItem item = t.pictureBooks.get(i);
                final PictureBookItemInfoView infoView = new PictureBookItemInfoView(context);
                infoView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                infoView.setImageUrl(item.pictureBookThumbImgUrl);
                infoView.setTitle(item.pictureBookName);
                // When the current section id equals CHINESE, the grade slot shows the
                // comma-joined topics; otherwise it shows the class level name.
                infoView.setGrade(StringUtils.isEqual(HomeworkDataStore.getInstance().getCurrentSectionId(),"CHINESE") ? item.getTopics(",") : item.pictureBookClazzLevelName);
                infoView.setNoteText(item.getTopics(","));
                infoView.setExtraText(item.pictureBookSeries);
                infoView.setSelectedState(item.isSelect);
                infoView.setTagState(item.isNew, item.showAssigned);
                infoView.setActionListener(new PictureBookItemInfoView.ItemActionListener() {
                    @Override
                    public void onSelectClick(boolean select) {
                        // A false argument opens the question-select screen with the book
                        // attached; a true one flips isSelect in place, dispatches the change, and
                        // redraws the card's selected state.
                        if (!select) {
                            Intent intent = new Intent(context,
                                    PictureBookQuestionSelectActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("picture_book_detail", item);
                            intent.putExtras(bundle);
                            ((Activity) context).startActivity(intent);
                        } else {
                            item.isSelect = !item.isSelect;
                            // notify listeners that this book's selection changed
                            EventCenter.dispatch(new EventCenter.Event(1062, item));
                            infoView.setSelectedState(item.isSelect);
                        }
                    }

                    @Override
                    public void onPreview() {
                        Intent intent = new Intent(context, PictureBookDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("picture_book_detail", item);
                        bundle.putString("picture_book_detail_from", source);
                        intent.putExtras(bundle);
                        ((Activity) context).startActivity(intent);
                    }
                });
                infoLayout.addView(infoView);
                // Gaps go only between cards, so n cards get n - 1 gap views, each gap px wide and
                // 1 px tall, tagged so the next bind removes them.
                if (i != nums - 1) {
                    View gapView = new View(context);
                    gapView.setLayoutParams(new LinearLayout.LayoutParams(gap, 1));
                    gapView.setTag(GAP_TAG);
                    infoLayout.addView(gapView);
                }
            }
        }
    }
}
