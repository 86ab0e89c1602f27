/*
 * Shows a list of homework results as list rows, one row per result type plus a final summary row
 * of wrong reasons. setItems flattens the incoming results so that each combined item (tapType 7)
 * is followed by its sub types, marking those sub types with the expanded flag. getItemViewType
 * maps each item's tapType to a view type, and createHolder builds the matching holder class,
 * whose createView inflates or builds a layout once and whose onBind fills it for each item. The
 * summary row reads adapter-level state (wrong reasons, unfixed count, showSummary) that callers
 * supply through setters before the list is bound.
 */
package com.sybelio.teacher.homework.normal.check.primary.detail.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.common.adapter.BaseListAdapter;
import com.sybelio.teacher.common.holder.ItemHolder;
import com.sybelio.teacher.homework.normal.check.primary.detail.data.HomeworkCheckResponse.CalculationStudent;
import com.sybelio.teacher.homework.normal.check.primary.detail.data.HomeworkCheckResponse.HomeworkItem2;
import com.sybelio.teacher.homework.normal.check.primary.detail.data.HomeworkCheckResponse.Proportion;
import com.sybelio.teacher.homework.normal.check.primary.detail.data.HomeworkCheckResponse.ReadingInfo;
import com.sybelio.teacher.homework.normal.check.primary.detail.data.HomeworkCheckResponse.UnitInfo;
import com.sybelio.teacher.homework.normal.check.primary.detail.data.Question;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewActivity;
import com.sybelio.teacher.view.ListViewForListView;
import com.sybelio.teacher.view.TeacherReportArithView;
import com.sybelio.teacher.view.TeacherReportArithView.RankItem;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the flattened item list in the base adapter; getCount reports one more row than there are
 * items so the last position can host the summary holder.
 */
public class QuestionDetailAdapter extends BaseListAdapter<HomeworkItem2> {

    public QuestionDetailAdapter(Context context) {
        super(context);
    }

    @Override
    @android.support.annotation.NonNull
    public ItemHolder createHolder() {
        // Each row type has its own holder class; view types 1 to 7 map one to one onto holders,
        // and any other type falls back to DefaultHolder.
        int type = getItemViewType(position);
        if (type == 5) {
            return new SummaryHolder();
        }
        if (type == 1) {
            return new BasicHolder();
        }
        if (type == 2) {
            return new ReadingHolder();
        }
        if (type == 3) {
            return new ReciteHolder();
        }
        if (type == 4) {
            return new MouthCountHolder();
        }
        if (type == 6) {
            return new OcrArithHolder();
        }
        if (type == 7) {
            return new CombinTypeHolder();
        }
        return new DefaultHolder();
    }

    // The extra last row is the wrong-reason summary; other rows map their tapType to a view type.
    @Override
    public int getItemViewType(int position) {
        // With three items getCount is 4, so position 3 returns 5 and never reaches
        // getItems().get(3), which lies past the end of the list.
        if(position == this.getCount()-1){
            return 5;
        }
        // The numbers differ between tapType and view type: tapType 3 gives 4 (MouthCountHolder),
        // 4 gives 2 (ReadingHolder) and 5 gives 3 (ReciteHolder). tapTypes 1, 6 and 7 keep their
        // own number, and everything else is left to the base class.
        return getItems().get(position).tapType == 1 ? 1
                : getItems().get(position).tapType == 3 ? 4
                        : getItems().get(position).tapType == 4 ? 2
                                : getItems().get(position).tapType == 5 ? 3
                                        : getItems().get(position).tapType == 6 ? 6
                                                : getItems().get(position).tapType == 7 ? 7
                                                        : super.getItemViewType(position);
    }

    @Override
    public int getCount() {
        // An empty list gets no summary row at all; any non-empty list gets exactly one extra row
        // after the items.
        if (super.getCount() == 0) {
            return super.getCount();
        } else {
            return super.getCount() + 1;
        }
    }

    @Override
    public int getTypeCount() {
        return 1;
    }

    @Override
    public void notifyDataSetInvalidated() {

        super.notifyDataSetInvalidated();
    }

    @Override
    public int getViewTypeCount() {
        // The count is only gathered while distinctTypeCount is 0, and the returned value does not
        // use it. The fixed 10 keeps every view type this adapter produces (1 to 7) below the
        // count, which the list's view recycling requires.
        if (distinctTypeCount == 0) {
            List<Integer> types = new ArrayList<Integer>();
            List<HomeworkItem2> items = getItems();
            for (int i = 0; i < items.size(); i++) {
                if (!types.contains(items.get(i).tapType)) {
                    distinctTypeCount++;
                }
            }
            types.clear();
        }
        return 10;
    }

    /**
     * Row for tapType 6: a type title, a workbook and page line, and a sub-content line, with the
     * same top-title and divider handling as the other holders.
     */
    private class OcrArithHolder extends ItemHolder<HomeworkItem2> {

        private TextView titleView;

        private TextView pageCountView;

        private TextView aveCountView;
        
        private View dividerView;
        private TextView questionTopTitle;
        private View topTitleContainer;
        private View titleDivider;

        @Override
        protected View createView() {
            View view = LayoutInflater.from(context).inflate(
                    R.layout.fragment_list_type_question_ocr_arithmetic, null);
            titleView = (TextView) findView(view, R.id.ocr_title);
            pageCountView = (TextView) findView(view, R.id.ocr_page_count);
            aveCountView = (TextView) findView(view, R.id.ocr_ave_count);
            dividerView = findView(view, R.id.divider);

            questionTopTitle = (TextView) findView(view, R.id.question_top_title);
            topTitleContainer = findView(view, R.id.top_title);
            titleDivider = findView(view, R.id.title_divider);
            return view;
        }

        @Override
        protected void onBind(HomeworkItem2 t, int position) {
            // Sub-type rows (expanded true, set by flattenItems) drop both dividers and the title
            // mark so they read as part of the combined item above them.
            if (t.expanded) {
                dividerView.setVisibility(View.GONE);
                titleDivider.setVisibility(View.GONE);
                titleView.setCompoundDrawables(null, null, null, null);
            } else {
                dividerView.setVisibility(View.VISIBLE);
                titleDivider.setVisibility(View.VISIBLE);
                Drawable ca = context.getResources().getDrawable(R.drawable.question_title_mark);
                // setCompoundDrawables draws with the drawable's current bounds, so the bounds are
                // set to its minimum size first; without them the mark would not appear.
                ca.setBounds(0, 0, ca.getMinimumWidth(), ca.getMinimumHeight());
                titleView.setCompoundDrawables(ca, null, null, null);
            }
            if (StringUtils.isEmpty(t.title)) {
                topTitleContainer.setVisibility(View.GONE);
            } else {
                topTitleContainer.setVisibility(View.VISIBLE);
                questionTopTitle.setText(t.title);
            }
            titleView.setText(t.typeName);
            // For a workbook name "W" and detail "12", the text is "W12" followed by the page
            // suffix; an empty detail leaves just "W" with no suffix.
            pageCountView.setText(t.workBookName
                    .concat(t.homeworkDetail)
                    .concat(StringUtils.isEmpty(t.homeworkDetail) ? "" : "页"));
            aveCountView.setText(t.subContent);
        }

    }

    /**
     * Row for tapType 7, the combined item itself; its sub types follow as separate rows after
     * flattening, so this row shows only the type name and sub-content.
     */
    private class CombinTypeHolder extends ItemHolder<HomeworkItem2> {

        private TextView titleView;

        private TextView infoView;

        @Override
        protected View createView() {
            View view = LayoutInflater.from(context).inflate(
                    R.layout.fragment_list_type_question_combin, null);

            titleView = (TextView) findView(view, R.id.combin_type_title);
            infoView = (TextView) findView(view, R.id.combin_type_info);

            return view;
        }

        @Override
        protected void onBind(HomeworkItem2 t, int position) {
            titleView.setText(t.typeName);
            infoView.setText(t.subContent);
        }

    }

    /**
     * Fallback row for types with no dedicated holder: a grid of per-question results that can be
     * collapsed to two rows, a summary line of average score and duration, and an optional link
     * line.
     */
    class DefaultHolder extends ItemHolder<HomeworkItem2> {
        /**
         * onBind declares a local variable also named adapter, which hides this field inside that
         * method.
         */
        final QuestionDetailAdapter adapter = QuestionDetailAdapter.this;

        private GridView optionGrid;
        private TextView firstLine;
        private TextView secondLine;
        private TextView thirdLine;
        private TextView descView;
        private TextView showMoreView;
        private View noFinishView;
        private View topTitleContainer;
        private TextView questionTopTitle;
        private View dividerView;
        private View titleDivider;

        private DefaultHolder() {
        }

        @Override
        protected View createView() {
            View view = LayoutInflater.from(context).inflate(R.layout.fragment_list_type_question_default, null);

            optionGrid = (GridView) findView(view, R.id.gv_result_list);
            firstLine = (TextView) findView(view, R.id.tv_type_question_1);
            secondLine = (TextView) findView(view, R.id.tv_type_question_2);
            thirdLine = (TextView) findView(view, R.id.tv_type_question_3);
            showMoreView = (TextView) findView(view, R.id.tv_show_more);
            noFinishView = findView(view, R.id.no_finish);
            dividerView = findView(view, R.id.divider);
            
            questionTopTitle = (TextView) findView(view, R.id.question_top_title);
            topTitleContainer = findView(view, R.id.top_title);
            titleDivider = findView(view, R.id.title_divider);
            descView = (TextView) findView(view, R.id.tv_type_question_desc);
            return view;
        }

        /**
         * True when any question in the bound item has interventionReSubmit set; it selects both
         * the grid's column count and the collapse threshold.
         */
        boolean compactGrid = false;

        @Override
        protected void onBind(HomeworkItem2 t, int position) {
            // Reset on each bind because the holder is reused across items; a stale true would
            // keep a 4-column grid for an item that needs 5.
            compactGrid = false;
            if (t.questions != null) {
                for (Question q : t.questions) {
                    if (q.interventionReSubmit) {
                        compactGrid = true;
                        break;
                    }
                }
            }
            // Any re-submitted question switches the grid to 4 columns, presumably because those
            // cells need more width; otherwise the grid uses 5 columns.
            if (compactGrid) {
                optionGrid.setNumColumns(4);
            } else {
                optionGrid.setNumColumns(5);
            }
            // Top-level rows show the title mark and dividers, while sub-type rows hide them,
            // matching OcrArithHolder, ReadingHolder, ReciteHolder and MouthCountHolder.
            if (t.expanded) {
                dividerView.setVisibility(View.GONE);
                titleDivider.setVisibility(View.GONE);
                firstLine.setCompoundDrawables(null, null, null, null);
            } else {
                dividerView.setVisibility(View.VISIBLE);
                titleDivider.setVisibility(View.VISIBLE);
                Drawable ca = context.getResources().getDrawable(R.drawable.question_title_mark);
                ca.setBounds(0, 0, ca.getMinimumWidth(), ca.getMinimumHeight());
                firstLine.setCompoundDrawables(ca, null, null, null);
            }
            if (StringUtils.isEmpty(t.title)) {
                topTitleContainer.setVisibility(View.GONE);
            } else {
                topTitleContainer.setVisibility(View.VISIBLE);
                questionTopTitle.setText(t.title);
            }
            // The rate line appears only when rateContent is non-empty, so items without it take
            // no vertical space.
            if (StringUtils.isEmpty(t.rateContent)) {
                descView.setVisibility(View.GONE);
            } else {
                descView.setVisibility(View.VISIBLE);
                descView.setText(t.rateContent);
            }
            firstLine.setText(t.typeName);
            // showScore picks a format that includes the average score, or one with duration only;
            // when no user has finished, a fixed no-finish string replaces either one.
            if (t.showScore) {
                secondLine.setText(t.hasFinishUser ? String.format(
                        context.getString(R.string.homework_ok_ana_basic_subtitle),
                        t.averScore, t.averDuration) : context
                        .getString(R.string.homework_ok_ana_basic_nofinish_subtitle));
            } else {
                secondLine.setText(t.hasFinishUser ? String.format(
                        context.getString(R.string.homework_ok_ana_basic_subtitle_only_time),
                        t.averDuration) : context
                        .getString(R.string.homework_ok_ana_basic_nofinish_subtitle_only_time));
            }
            // INVISIBLE rather than GONE keeps the link line's space in the layout when there is
            // no URL to show.
            thirdLine.setVisibility(t.showUrl && !StringUtils.isEmpty(t.url) ? View.VISIBLE
                    : View.INVISIBLE);
            thirdLine.setOnClickListener(new ResultMoreClickListener(this, t));
            // A new question adapter is created on every bind, so the grid never keeps questions
            // from a previous item when questions are present.
            BaseListAdapter<Question> adapter = new QuestionAdapter(this, context, t);

            showMoreView.setOnClickListener(new ExpandToggleClickListener(this, t));
            if (t.questions != null && t.questions.size() > 0) {

                // The collapsed view shows exactly two full grid rows: 10 questions at 5 columns,
                // or 8 at 4 columns. For example, 12 questions with no re-submits exceed 10, so
                // when unselected only the first 10 show and the toggle reads "expand all"; 9
                // questions with a re-submit exceed 8 and collapse to 8.
                if ((compactGrid == false && t.questions.size() > 10)
                        || (compactGrid && t.questions.size() > 8)) {
                    if (t.selected) {
                        showMoreView.setVisibility(View.VISIBLE);
                        Drawable ca = context.getResources().getDrawable(
                                R.drawable.teacher_arrow_up_blue);
                        ca.setBounds(0, 0, ca.getIntrinsicWidth(), ca.getIntrinsicHeight());
                        showMoreView.setCompoundDrawables(null, null, ca, null);
                        showMoreView.setText("收起");
                        adapter.setItems(t.questions);
                    } else if (!t.selected) {
                        showMoreView.setVisibility(View.VISIBLE);
                        Drawable ca = context.getResources().getDrawable(
                                R.drawable.teacher_arrow_down_blue);
                        ca.setBounds(0, 0, ca.getIntrinsicWidth(), ca.getIntrinsicHeight());
                        showMoreView.setCompoundDrawables(null, null, ca, null);
                        showMoreView.setText("展开全部");
                        // subList is a view into t.questions, not a copy, so the collapsed grid
                        // shows the same question objects as the full list.
                        adapter.setItems(t.questions.subList(0, compactGrid ? 8 : 10));
                    }
                } else {
                    showMoreView.setVisibility(View.GONE);
                    adapter.setItems(t.questions);
                }
                optionGrid.setAdapter(adapter);
            } else {
                // With no questions the toggle is hidden and the grid's adapter is not replaced.
                showMoreView.setVisibility(View.GONE);
            }
            // Whatever the question count, an item with no finished users shows the no-finish view
            // in place of the grid.
            if (!t.hasFinishUser) {
                noFinishView.setVisibility(View.VISIBLE);
                optionGrid.setVisibility(View.GONE);
            } else {
                noFinishView.setVisibility(View.GONE);
                optionGrid.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Row for tapType 1: type name, score/duration line, a detail link and a nested list of unit
     * results that is built only when some user has finished.
     */
    class BasicHolder extends ItemHolder<HomeworkItem2> {
        final QuestionDetailAdapter adapter = QuestionDetailAdapter.this;

        private ListViewForListView answerList;
        private TextView typeView;
        private TextView answerInfoView;
        private TextView detailView;
        private View noFinishView;
        private TextView questionTopTitle;
        private View topTitleContainer;
        private View dividerView;
        private View titleDivider;

        private BasicHolder() {
        }

        @Override
        protected View createView() {
            View view = LayoutInflater.from(context).inflate(R.layout.fragment_list_type_question_basic, null);

            answerList = (ListViewForListView) findView(view, R.id.answer_detail);
            detailView = (TextView) findView(view, R.id.question_detail);
            answerInfoView = (TextView) findView(view, R.id.answer_info);
            typeView = (TextView) findView(view, R.id.question_type);
            noFinishView = findView(view, R.id.no_finish);
            dividerView = findView(view, R.id.divider);
            
            questionTopTitle = (TextView) findView(view, R.id.question_top_title);
            topTitleContainer = findView(view, R.id.top_title);
            titleDivider = findView(view, R.id.title_divider);
            return view;
        }

        @Override
        protected void onBind(HomeworkItem2 t, int position) {
            // Here the mark placement is the reverse of the other holders: sub-type rows
            // (expanded) get the title mark and top-level rows get none.
            if (t.expanded) {
                dividerView.setVisibility(View.GONE);
                titleDivider.setVisibility(View.GONE);
                Drawable ca = context.getResources().getDrawable(R.drawable.question_title_mark);
                ca.setBounds(0, 0, ca.getMinimumWidth(), ca.getMinimumHeight());
                typeView.setCompoundDrawables(ca, null, null, null);
            } else {
                dividerView.setVisibility(View.VISIBLE);
                titleDivider.setVisibility(View.VISIBLE);
                typeView.setCompoundDrawables(null, null, null, null);                
            }
            if (StringUtils.isEmpty(t.title)) {
                topTitleContainer.setVisibility(View.GONE);
            } else {
                topTitleContainer.setVisibility(View.VISIBLE);
                questionTopTitle.setText(t.title);
            }
            typeView.setText(t.typeName);
            if (t.showScore) {
                answerInfoView.setText(t.hasFinishUser ? String.format(
                        context.getString(R.string.homework_ok_ana_basic_subtitle),
                        t.averScore, t.averDuration) : context
                        .getString(R.string.homework_ok_ana_basic_nofinish_subtitle));
            } else {
                answerInfoView.setText(t.hasFinishUser ? String.format(
                        context.getString(R.string.homework_ok_ana_basic_subtitle_only_time),
                        t.averDuration) : context
                        .getString(R.string.homework_ok_ana_basic_nofinish_subtitle_only_time));
            }

            // Unlike the other holders, the detail link depends on showUrl alone, without checking
            // that url is non-empty.
            detailView.setVisibility(t.showUrl ? View.VISIBLE : View.INVISIBLE);
            detailView.setOnClickListener(new UnitMoreClickListener(this, t));
            if (!t.hasFinishUser) {
                noFinishView.setVisibility(View.VISIBLE);
                answerList.setVisibility(View.GONE);
            } else {
                noFinishView.setVisibility(View.GONE);
                answerList.setVisibility(View.VISIBLE);
                // The unit list adapter is rebuilt from t.units on every bind; the nested
                // ListViewForListView sits inside this row.
                BaseListAdapter<UnitInfo> adapter = new UnitListAdapter(this, context);
                adapter.setItems(t.units);
                answerList.setAdapter(adapter);
            }
        }
    }

    /**
     * Row for tapType 4: type name, score/duration line, a report link and a stack of name/value
     * tab rows built by hand from t.tabs.
     */
    class ReadingHolder extends ItemHolder<HomeworkItem2> {
        final QuestionDetailAdapter adapter = QuestionDetailAdapter.this;

        private TextView firstLine;
        private TextView secondLine;
        private TextView thirdLine;
        private LinearLayout tabsLayout;
        private View noFinishView;
        private TextView questionTopTitle;
        private View topTitleContainer;
        private View dividerView;
        private View titleDivider;

        private ReadingHolder() {
        }

        @Override
        protected View createView() {
            View view = LayoutInflater.from(context).inflate(
                    R.layout.fragment_list_type_question_reading, null);

            firstLine = (TextView) findView(view, R.id.tv_type_question_1);
            secondLine = (TextView) findView(view, R.id.tv_type_question_2);
            thirdLine = (TextView) findView(view, R.id.tv_type_question_3);
            tabsLayout = (LinearLayout) findView(view, R.id.ll_extending_tabs);
            noFinishView = findView(view, R.id.no_finish);
            dividerView = findView(view, R.id.divider);
            
            questionTopTitle = (TextView) findView(view, R.id.question_top_title);
            topTitleContainer = findView(view, R.id.top_title);
            titleDivider = findView(view, R.id.title_divider);
            return view;
        }

        @Override
        protected void onBind(HomeworkItem2 t, int position) {
            if (t.expanded) {
                dividerView.setVisibility(View.GONE);
                titleDivider.setVisibility(View.GONE);
                firstLine.setCompoundDrawables(null, null, null, null);
            } else {
                dividerView.setVisibility(View.VISIBLE);
                titleDivider.setVisibility(View.VISIBLE);
                Drawable ca = context.getResources().getDrawable(R.drawable.question_title_mark);
                ca.setBounds(0, 0, ca.getMinimumWidth(), ca.getMinimumHeight());
                firstLine.setCompoundDrawables(ca, null, null, null);
            }
            if (StringUtils.isEmpty(t.title)) {
                topTitleContainer.setVisibility(View.GONE);
            } else {
                topTitleContainer.setVisibility(View.VISIBLE);
                questionTopTitle.setText(t.title);
            }
            firstLine.setText(t.typeName);
            if (t.showScore) {
                secondLine.setText(t.hasFinishUser ? String.format(
                        context.getString(R.string.homework_ok_ana_basic_subtitle),
                        t.averScore, t.averDuration) : context
                        .getString(R.string.homework_ok_ana_basic_nofinish_subtitle));
            } else {
                secondLine.setText(t.hasFinishUser ? String.format(
                        context.getString(R.string.homework_ok_ana_basic_subtitle_only_time),
                        t.averDuration) : context
                        .getString(R.string.homework_ok_ana_basic_nofinish_subtitle_only_time));
            }
            // The report link shows only when showUrl is set and url is non-empty; INVISIBLE keeps
            // its space otherwise.
            thirdLine.setVisibility(t.showUrl && !StringUtils.isEmpty(t.url) ? View.VISIBLE
                    : View.INVISIBLE);

            thirdLine.setOnClickListener(new ReportClickListener(this, t));
            if (!t.hasFinishUser) {
                noFinishView.setVisibility(View.VISIBLE);
                tabsLayout.setVisibility(View.GONE);
            } else {
                noFinishView.setVisibility(View.GONE);
                tabsLayout.setVisibility(View.VISIBLE);
                List<ReadingInfo> tabs = t.tabs;
                // The holder's view is reused for other items, so the old tab rows are removed
                // before new ones are added; without this, rows would pile up on each bind.
                tabsLayout.removeAllViews();
                for (int i = 0; i < tabs.size(); i++) {
                    ReadingInfo info = tabs.get(i);
                    View view = LayoutInflater.from(context).inflate(
                            R.layout.fragment_list_type_question_item, null);
                    TextView infoTextView = (TextView) view.findViewById(R.id.tv_question_left);
                    infoTextView.setText(info.tabName);
                    TextView detailView = (TextView) view.findViewById(R.id.tv_question_right);
                    detailView.setText(info.tabValue);
                    // A tab row gets the arrow and a click listener only with both showUrl and a
                    // non-empty url; otherwise both are cleared explicitly.
                    if (info.showUrl && !StringUtils.isEmpty(info.url)) {
                        detailView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                R.drawable.teacher_arrow_right_gray, 0);
                        detailView.setOnClickListener(new WebViewClickListener(this, info));
                    } else {
                        detailView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        detailView.setOnClickListener(null);
                    }
                    // The last tab row hides its divider so the stack has no trailing line; with a
                    // single tab, that one row has none.
                    view.findViewById(R.id.view_divider).setVisibility(
                            i == tabs.size() - 1 ? View.GONE : View.VISIBLE);
                    // Each tab row is a fixed 45dp high, converted to pixels for the current
                    // screen density.
                    tabsLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            StringUtils.dip2px(context, 45)));
                }
            }
        }

    }

    /**
     * Row for tapType 5: type name, an optional info link shown by showReciteInfo, and a nested
     * list of tab entries shown only when some user has finished.
     */
    class ReciteHolder extends ItemHolder<HomeworkItem2> {
        final QuestionDetailAdapter adapter = QuestionDetailAdapter.this;

        private TextView titleView;
        private TextView infoView;
        private View noFinishView;
        private ListViewForListView detailList;
        private TextView questionTopTitle;
        private View topTitleContainer;
        private View dividerView;
        private View titleDivider;

        private ReciteHolder() {
        }

        @Override
        protected View createView() {
            View view = LayoutInflater.from(context).inflate(
                    R.layout.fragment_list_type_question_read_recite, null);

            titleView = (TextView) findView(view, R.id.recite_type_title);
            infoView = (TextView) findView(view, R.id.recite_type_info);
            detailList = (ListViewForListView) findView(view, R.id.recite_type_info_detail);
            noFinishView = findView(view, R.id.no_finish);
            dividerView = findView(view, R.id.divider);
            questionTopTitle = (TextView) findView(view, R.id.question_top_title);
            topTitleContainer = findView(view, R.id.top_title);
            titleDivider = findView(view, R.id.title_divider);

            return view;
        }

        @Override
        protected void onBind(HomeworkItem2 t, int position) {
            if (t.expanded) {
                dividerView.setVisibility(View.GONE);
                titleDivider.setVisibility(View.GONE);
                titleView.setCompoundDrawables(null, null, null, null);
            } else {
                dividerView.setVisibility(View.VISIBLE);
                titleDivider.setVisibility(View.VISIBLE);
                Drawable ca = context.getResources().getDrawable(R.drawable.question_title_mark);
                ca.setBounds(0, 0, ca.getMinimumWidth(), ca.getMinimumHeight());
                titleView.setCompoundDrawables(ca, null, null, null);
            }
            if (StringUtils.isEmpty(t.title)) {
                topTitleContainer.setVisibility(View.GONE);
            } else {
                topTitleContainer.setVisibility(View.VISIBLE);
                questionTopTitle.setText(t.title);
            }
            titleView.setText(t.typeName);
            // Visibility is controlled by showReciteInfo, not showUrl; the click listener is
            // attached either way.
            infoView.setVisibility(t.showReciteInfo ? View.VISIBLE : View.GONE);
            infoView.setOnClickListener(new ReportClickListener2(this));
            if (!t.hasFinishUser) {
                noFinishView.setVisibility(View.VISIBLE);
                detailList.setVisibility(View.GONE);
            } else {
                noFinishView.setVisibility(View.GONE);
                detailList.setVisibility(View.VISIBLE);
                // ItemListAdapter receives the whole item as well as its tabs, and is recreated on
                // each bind.
                BaseListAdapter<ReadingInfo> adapter = new ItemListAdapter(this, context, t);
                adapter.setItems(t.tabs);
                detailList.setAdapter(adapter);
            }
        }
    }

    /**
     * Row for tapType 3: type name, sub-content line, a detail link, and, when some user has
     * finished, a ranking table of students followed by tab rows built like ReadingHolder's.
     */
    class MouthCountHolder extends ItemHolder<HomeworkItem2> {
        final QuestionDetailAdapter adapter = QuestionDetailAdapter.this;

        private TextView firstLine;
        private TextView secondLine;
        private TextView thirdLine;
        private LinearLayout tabsLayout;
        private View noFinishView;
        private TeacherReportArithView arithView;
        private TextView questionTopTitle;
        private View topTitleContainer;
        private View dividerView;
        private View titleDivider;

        private MouthCountHolder() {
        }

        @Override
        protected View createView() {
            View view = LayoutInflater.from(context).inflate(
                    R.layout.fragment_list_type_question_mouth_count, null);
            firstLine = (TextView) findView(view, R.id.tv_type_question_1);
            secondLine = (TextView) findView(view, R.id.tv_type_question_2);
            thirdLine = (TextView) findView(view, R.id.tv_type_question_3);
            tabsLayout = (LinearLayout) findView(view, R.id.ll_extending_tabs);
            noFinishView = findView(view, R.id.no_finish);
            arithView = (TeacherReportArithView) findView(view, R.id.question_type_arith_detail);
            dividerView = findView(view, R.id.divider);
            
            questionTopTitle = (TextView) findView(view, R.id.question_top_title);
            topTitleContainer = findView(view, R.id.top_title);
            titleDivider = findView(view, R.id.title_divider);
            return view;
        }

        @Override
        protected void onBind(HomeworkItem2 t, int position) {
            if (t.expanded) {
                dividerView.setVisibility(View.GONE);
                titleDivider.setVisibility(View.GONE);
                firstLine.setCompoundDrawables(null, null, null, null);
            } else {
                dividerView.setVisibility(View.VISIBLE);
                titleDivider.setVisibility(View.VISIBLE);
                Drawable ca = context.getResources().getDrawable(R.drawable.question_title_mark);
                ca.setBounds(0, 0, ca.getMinimumWidth(), ca.getMinimumHeight());
                firstLine.setCompoundDrawables(ca, null, null, null);
            }
            if (StringUtils.isEmpty(t.title)) {
                topTitleContainer.setVisibility(View.GONE);
            } else {
                topTitleContainer.setVisibility(View.VISIBLE);
                questionTopTitle.setText(t.title);
            }
            firstLine.setText(t.typeName);
            // This holder shows subContent in the second line instead of the score/duration text
            // the other holders format.
            secondLine.setText(t.subContent);
            thirdLine.setVisibility(t.showUrl && !StringUtils.isEmpty(t.url) ? View.VISIBLE
                    : View.INVISIBLE);

            thirdLine.setOnClickListener(new DetailMoreClickListener(this, t));

            if (!t.hasFinishUser) {
                noFinishView.setVisibility(View.VISIBLE);
                tabsLayout.setVisibility(View.GONE);
            } else {
                noFinishView.setVisibility(View.GONE);
                tabsLayout.setVisibility(View.VISIBLE);
                // The ranking view appears only with at least one student; otherwise it is hidden
                // but the tab rows below are still built.
                if (t.calculationStudents != null && t.calculationStudents.size() > 0) {
                    arithView.setItem1Text(context.getString(R.string.homework_student_name));
                    arithView.setItem2Text(context.getString(R.string.homework_student_sorce));
                    arithView.setItem3Text(context.getString(R.string.homework_student_duration));
                    List<RankItem> items = new ArrayList<TeacherReportArithView.RankItem>();
                    // One rank row per student, in list order, holding name, score text and
                    // duration text under the three column headers set above.
                    for (CalculationStudent student : t.calculationStudents) {
                        items.add(new RankItem(student.userName, student.scoreStr,
                                student.durationStr));
                    }
                    arithView.setRankList(items);
                    arithView.setVisibility(View.VISIBLE);
                } else {
                    arithView.setVisibility(View.GONE);
                }
                List<ReadingInfo> tabs = t.tabs;
                tabsLayout.removeAllViews();
                for (int i = 0; i < tabs.size(); i++) {
                    ReadingInfo info = tabs.get(i);
                    View view = LayoutInflater.from(context).inflate(
                            R.layout.fragment_list_type_question_item, null);

                    TextView infoTextView = (TextView) view.findViewById(R.id.tv_question_left);
                    infoTextView.setText(info.tabName);
                    TextView detailView = (TextView) view.findViewById(R.id.tv_question_right);
                    detailView.setText(info.tabValue);
                    // Here the arrow and link depend on info.showUrl alone, whereas ReadingHolder
                    // also requires a non-empty url.
                    if (info.showUrl) {
                        detailView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                R.drawable.teacher_arrow_right_gray, 0);
                        detailView.setOnClickListener(new ItemWebLinkClickListener(this, info));
                    } else {
                        detailView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        detailView.setOnClickListener(null);
                    }
                    view.findViewById(R.id.view_divider).setVisibility(
                            i == tabs.size() - 1 ? View.GONE : View.VISIBLE);
                    // Tab rows here fill the parent's width, where ReadingHolder's use
                    // WRAP_CONTENT; the height is the same 45dp.
                    tabsLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            StringUtils.dip2px(context, 45)));
                }
            }
        }
    }

    /**
     * Adapter-level state for the summary row, filled by the setters below and read in
     * SummaryHolder.onBind on every bind of that row.
     */
    private List<Proportion> wrongReasons;
    private String unfixedCount;
    private boolean showSummary;
    String summary;

    /**
     * The final summary row, built in code rather than inflated: a title, an unfixed-count line, a
     * divider, the wrong-reason text and a spacer band.
     */
    private class SummaryHolder extends ItemHolder<HomeworkItem2> {

        private TextView detailView;
        private TextView countView;
        private FrameLayout rootView3;

        @Override
        protected View createView() {   
            // The outer FrameLayout is the view whose visibility onBind toggles; the vertical
            // LinearLayout inside holds the white-backed content.
            rootView3 = new FrameLayout(context);
            LinearLayout rootView2 = new LinearLayout(context);
            rootView2.setBackgroundColor(context.getResources().getColor(R.color.white));
            rootView3.addView(rootView2, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            rootView2.setOrientation(LinearLayout.VERTICAL);
            View view = new View(context);
            view.setBackgroundColor(context.getResources().getColor(R.color.common_spacing_color));
            int space = StringUtils.dip2px(context, 15);
            
            // This first view has the spacing colour and is added without layout params, so it
            // gets the LinearLayout defaults.
            rootView2.addView(view);
            TextView title = new TextView(context);
            title.setText("错因汇总");
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            // All margins are 15dp converted to pixels; this params object is later reused for
            // detailView, so changing it changes both views.
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);           
            titleParams.leftMargin = space;
            titleParams.topMargin = space;
            titleParams.rightMargin = space;
            title.setLayoutParams(titleParams);
            rootView2.addView(title);
            
            countView = new TextView(context);
            countView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            countView.setTextColor(context.getResources().getColor(R.color.common_title_color));
            LinearLayout.LayoutParams countParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            countParams.leftMargin= space;
            countParams.topMargin = StringUtils.dip2px(context, 10);
            countParams.rightMargin = space;
            rootView2.addView(countView,countParams);
            
            View line = new View(context);
            line.setBackgroundColor(context.getResources().getColor(R.color.common_divider_color));
            // The divider is 0.6dp high, converted to pixels for the current density.
            int lineHeight = StringUtils.dip2px(context, 0.6F);
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, lineHeight);
            lineParams.topMargin = space;
            rootView2.addView(line,lineParams);
            
            detailView = new TextView(context);
            detailView.setTextColor(context.getResources().getColor(R.color.common_title_color));
            detailView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            // detailView shares titleParams, giving it the same 15dp left, top and right margins
            // as the title, plus 10dp bottom padding.
            detailView.setLayoutParams(titleParams);
            detailView.setPadding(0, 0, 0, StringUtils.dip2px(context, 10));
            rootView2.addView(detailView);
            
            // A 15dp band in the spacing colour closes the row and separates it from whatever
            // follows.
            View line2 = new View(context);
            line2.setBackgroundColor(context.getResources().getColor(R.color.common_spacing_color));
            line2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    StringUtils.dip2px(context, 15)));
            rootView2.addView(line2);
            return rootView3;
        }

        @Override
        protected void onBind(HomeworkItem2 t, int position) {
            // showSummary hides the whole content while the row itself stays in the list, since
            // getCount still counts it.
            rootView3.setVisibility(showSummary ? View.VISIBLE : View.GONE);
            // With no wrong reasons the detail text is hidden but the title and count line stay
            // visible.
            if (wrongReasons == null || wrongReasons.size() == 0) {
                detailView.setVisibility(View.GONE);
            } else {
                StringBuilder builder = new StringBuilder();
                // Each reason becomes its proportion in a coloured font tag, then its description,
                // then a full-width comma. For reasons ("30%", A) and ("20%", B), the result is
                // the 30% tag then A, comma, the 20% tag then B, after the trailing comma is
                // removed.
                for (Proportion proportion : wrongReasons) {
                    builder.append("<font color='#FF802A'>" + proportion.proportion + "</font>"
                            + proportion.desc + "，");
                }
                // Drops the full-width comma left after the last reason; it is one char, so
                // deleteCharAt removes it whole.
                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                }
                detailView.setText(Html.fromHtml(builder.toString()));
                detailView.setVisibility(View.VISIBLE);
            }
            // The count is shown as given, followed by the fixed suffix text, so callers pass the
            // number already formatted as a string.
            countView.setText(unfixedCount+"人未订正");
        }

    }
    /**
     * Only stores the list; the summary row picks it up the next time it is bound, and this setter
     * does not refresh the list itself.
     */
    public void setWrongReasons(List<Proportion> wrongReasons) {
        this.wrongReasons = wrongReasons;
    }

    /**
     * Read in SummaryHolder.onBind; like the other setters here, it stores the value without
     * notifying the list.
     */
    public void setUnfixedCount(String unfixedCount) {
        this.unfixedCount = unfixedCount;
    }

    // Combined types are followed by their sub types, which are marked as expanded.
    private List<HomeworkItem2> flattenItems(List<HomeworkItem2> answers, boolean select) {
        // Null or empty input gives an empty list, so the recursive call below can safely receive
        // a null subTypes.
        List<HomeworkItem2> flatItems = new ArrayList<HomeworkItem2>();
        if (answers == null || answers.size() < 1) {
            return flatItems;
        }
        for (HomeworkItem2 t : answers) {
            // This sets the flag on the caller's own objects, so the incoming items are changed as
            // well as copied into the new list.
            t.expanded = select;
            flatItems.add(t);
            // Recursion means nested combined items are flattened too. For [A(tapType 7, subs B,
            // C), D], the result is [A, B, C, D], with A and D not expanded and B and C expanded.
            if (t.tapType == 7) {
                flatItems.addAll(flattenItems(t.subTypes, true));
            }
        }
        return flatItems;
    }

    @Override
    public void setItems(List<HomeworkItem2> result) {
        // Every list passed in is flattened before storage, so positions and getItems() always
        // refer to the flat list, never to the nested one.
        super.setItems(flattenItems(result, false));
    }

    private int distinctTypeCount = 0;

    /**
     * Opens the web view activity with the item's url as the page to load and its typeName as the
     * title.
     */
    void openDetailPage(HomeworkItem2 question) {
        Intent intent = new Intent(context, TeacherCommonWebViewActivity.class);
        intent.putExtra("key_load_url", question.url);
        intent.putExtra("key_title", question.typeName);
        // The extra key_show_title is passed as 0; the activity reads this value under that key.
        intent.putExtra("key_show_title", 0);
        context.startActivity(intent);
    }

    /**
     * The parameter's value decides whether SummaryHolder shows its content on the next bind; the
     * row itself is always counted.
     */
    public void setShowSummary(boolean isSubject) {
       this.showSummary = isSubject;
        
    }

    /**
     * Stores the text in the package-visible summary field; no code shown here reads it.
     */
    public void setSummary(String summary) {
        this.summary = summary;
        
    }

}
