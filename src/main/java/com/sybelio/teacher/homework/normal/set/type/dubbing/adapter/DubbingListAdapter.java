/*
 * List adapter over DubbingSelection entries. Each row shows either an empty-hint panel or one
 * DubbingInfoItemView built from the wrapped dubbing item. The unit, course and objective ids are
 * static, so they are shared by every instance. DubbingItemActions reads them for logging and for
 * launching the detail screen. Rows are recycled, so each bind first removes any info view left
 * from the previous item.
 */
package com.sybelio.teacher.homework.normal.set.type.dubbing.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkDubbingItem;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkWordItem;
import com.sybelio.teacher.common.adapter.BaseListAdapter;
import com.sybelio.teacher.common.holder.ItemHolder;
import com.sybelio.teacher.homework.normal.set.type.dubbing.selection.DubbingSelection;
import com.sybelio.teacher.homework.normal.set.type.dubbing.view.DubbingInfoItemView;
import com.sybelio.utils.StringUtils;

public class DubbingListAdapter extends BaseListAdapter<DubbingSelection> {

    /**
     * Kept for inflating rows and starting activities from item listeners.
     */
    Context context2;

    /**
     * Static, so the last setUnitId, setCourseId or setObjectiveId call on any adapter applies to
     * all of them.
     */
    static String unitId = "";
    static String courseId = "";
    static String objectiveId = "";
    private String emptyHint = "暂无趣配音，敬请期待~";

    public DubbingListAdapter(Context context) {
        super(context);
        context2 = context;
    }

    public void setObjectiveId(String id){
        objectiveId = id;
    }

    public void setUnitId(String id){
        unitId = id;
    }

    public void setCourseId(String id) {
        courseId = id;
    }

    public void setEmptyHint(String hint) {
        // An empty hint keeps the current text instead of replacing it.
        emptyHint = StringUtils.isEmpty(hint) ? emptyHint : hint;
    }

    @NonNull
    @Override
    public ItemHolder createHolder() {
        return new ItemViewHolder();
    }

    class ItemViewHolder extends ItemHolder<DubbingSelection> {
        // owning adapter, reached by the item listeners
        final DubbingListAdapter adapter = DubbingListAdapter.this;
        private RelativeLayout infoLayout;
        private View emptyView;
        private TextView emptyText;

        private ItemViewHolder() {
        }

        @Override
        protected View createView() {
            // Inflated without a parent, so the layout is returned as the root view.
            View view = LayoutInflater.from(context2).inflate(R.layout.teacher_english_dubbing_list_item_layout, null);
            infoLayout = (RelativeLayout) view.findViewById(R.id.dubbing_info_layout);
            emptyView = view.findViewById(R.id.dubbing_empty_view);
            emptyText = (TextView) view.findViewById(R.id.dubbing_empty_text);
            return view;
        }

        @Override
        protected void onBind(final DubbingSelection item, int position) {
            // Walks backwards so removing a child does not shift the index of children not yet
            // visited. Only DubbingInfoItemView children are removed, and the layout's other
            // children stay.
            for (int i = infoLayout.getChildCount() - 1; i >= 0; i--) {
                View child = infoLayout.getChildAt(i);
                if (child instanceof DubbingInfoItemView) {
                    infoLayout.removeView(child);
                }
            }
            // When the entry's selected flag is set, the row shows the hint panel instead of the
            // wrapped item.
            if (item.selected) {
                emptyView.setVisibility(View.VISIBLE);
                emptyText.setText(emptyHint);
                infoLayout.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                infoLayout.setVisibility(View.VISIBLE);
                addDubbingItem(item.item);
            }
        }

        private void addDubbingItem(final PrimaryTeacherHomeworkDubbingItem item) {
            DubbingInfoItemView infoItemView = new DubbingInfoItemView(context2);
            infoItemView.setContentKey(item.dubbingId);
            infoItemView.setImage(item.coverUrl);
            infoItemView.setTitle(item.name);
            // For example, clazzLevel "L2" with sentenceSize 8 gives "L2 共8句".
            String grade = item.clazzLevel.concat(" 共").concat(String.valueOf(item.sentenceSize)).concat("句");
            infoItemView.setGrade(grade);
            // An empty assign count gives "被使用次"; a count of "5" gives "被使用5次".
            String usedCountText = ("被使用").concat(StringUtils.isEmpty(item.teacherAssignTimes) ? "" : item.teacherAssignTimes)
                    .concat("次");
            infoItemView.setUsedCount(usedCountText);
            StringBuffer words = new StringBuffer("词汇：");
            if (item.keyWords != null) {
                for (PrimaryTeacherHomeworkWordItem wordItem : item.keyWords) {
                    words.append(wordItem.englishWord).append("/");
                }
            }
            // The last character is cut to drop the trailing slash; for example, the words cat and
            // dog give "词汇：cat/dog".
            if (words.length() > 0) {
                infoItemView.setTags(words.substring(0, words.length() - 1));
            }
            infoItemView.setGrammarTags(item.keyGrammars);
            // showAssigned takes priority over isNew. When neither is set, the text is empty but
            // the assigned background is still passed.
            String tagText = item.showAssigned ? "布置过" : item.isNew ? "NEW" : "";
            infoItemView.setSettedTag(tagText, item.showAssigned ? R.drawable.teacher_dubbing_had_set_icon_bg : item.isNew ? R.drawable.teacher_dubbing_new_icon_bg : R.drawable.teacher_dubbing_had_set_icon_bg);
            infoItemView.setItemSelected(item.isSelect);
            // A new listener is created on each bind, tied to this holder and the current item.
            infoItemView.setListener(new DubbingItemActions(this, item));
            infoLayout.addView(infoItemView);
        }
    }

}
