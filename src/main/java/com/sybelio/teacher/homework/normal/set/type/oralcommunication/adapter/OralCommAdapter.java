/*
 * List adapter over SelectableItem rows, each rendered either as an empty-message placeholder or
 * as one OralComInfoItemView. The row's view is built from the item's
 * PrimaryTeacheroralCommunicationItem. Each built view gets an ItemActionListener that reaches
 * back through the holder to this adapter's context, bookId, unitId and clazzId. objectiveId and
 * defaultText are static, so they are shared by every adapter instance and the last value set
 * applies to all of them.
 */
package com.sybelio.teacher.homework.normal.set.type.oralcommunication.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.PrimaryTeacheroralCommunicationItem;
import com.sybelio.teacher.common.adapter.BaseListAdapter;
import com.sybelio.teacher.common.holder.ItemHolder;
import com.sybelio.teacher.homework.normal.set.type.oralcommunication.presenter.SelectableItem;
import com.sybelio.teacher.homework.normal.set.type.oralcommunication.view.OralComInfoItemView;
import com.sybelio.utils.StringUtils;

/**
 * 口语交际适配器
 */
public class OralCommAdapter extends BaseListAdapter<SelectableItem> {
    /**
     * Static: set through an instance setter but read by ItemActionListener for every adapter's
     * rows.
     */
    static String objectiveId = "";
    static String defaultText = "";
    private static String currentClazz = "";
    String bookId = "";
    String clazzId = "";
    String unitId = "";
    /**
     * Default placeholder text. setEmptyText replaces it only with a non-empty string.
     */
    private String emptyText = "暂无适合该年级的口语内容";
    Context context;

    public OralCommAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    @NonNull
    public ItemHolder createHolder() {
        return new ItemViewHolder();
    }

    public void setObjectiveId(String str) {
        objectiveId = str;
    }

    public void setDefaultText(String defaultKey) {
        defaultText = defaultKey;
    }

    public void setKeyFromType(String keyFromType) {
        currentClazz = keyFromType;
    }

    public void setEmptyText(String emptyText) {
        // A null or empty argument keeps the current text, so the default can only be overridden,
        // not cleared.
        this.emptyText = StringUtils.isEmpty(emptyText) ? this.emptyText : emptyText;
    }

    public String getBookId() {
        return this.bookId;
    }

    public void setBookId(String armsBookId) {
        this.bookId = armsBookId;
    }

    public String getUnitId() {
        return this.unitId;
    }

    public void setUnitId(String objectiveId) {
        this.unitId = objectiveId;
    }

    public String getClazzId() {
        return this.clazzId;
    }

    public void setClazzId(String clazzId) {
        this.clazzId = clazzId;
    }

    class ItemViewHolder extends ItemHolder<SelectableItem> {
        /**
         * Exposes the enclosing adapter so ItemActionListener can read its context and ids from
         * the holder.
         */
        final OralCommAdapter adapter = OralCommAdapter.this;
        private RelativeLayout infoLayout;
        private View emptyView;
        private TextView emptyTextView;

        private ItemViewHolder() {
        }

        @Override
        protected View createView() {
            View rootView = LayoutInflater.from(OralCommAdapter.this.context).inflate(R.layout.teacher_english_dubbing_list_item_layout, null);
            this.infoLayout = (RelativeLayout) rootView.findViewById(R.id.dubbing_info_layout);
            this.emptyView = rootView.findViewById(R.id.dubbing_empty_view);
            this.emptyTextView = (TextView) rootView.findViewById(R.id.dubbing_empty_text);
            return rootView;
        }

        @Override
        protected void onBind(SelectableItem infoItem, int index) {
            // Removes only OralComInfoItemView children, leaving the layout's other children in
            // place. Without this, a recycled row would stack an extra item view on every bind.
            // Walking backwards keeps the remaining indices valid while removing.
            for (int i = this.infoLayout.getChildCount() - 1; i >= 0; i--) {
                View item = this.infoLayout.getChildAt(i);
                if (item instanceof OralComInfoItemView) {
                    this.infoLayout.removeView(item);
                }
            }
            // When the row's selected flag is true, the row shows only the empty-message
            // placeholder and no item view is built.
            if (infoItem.selected) {
                this.emptyView.setVisibility(View.VISIBLE);
                this.emptyTextView.setText(OralCommAdapter.this.emptyText);
                this.infoLayout.setVisibility(View.GONE);
                return;
            }
            this.emptyView.setVisibility(View.GONE);
            this.infoLayout.setVisibility(View.VISIBLE);
            addItemView(infoItem.item);
        }

        private void addItemView(final PrimaryTeacheroralCommunicationItem contentInfo) {
            OralComInfoItemView oralComInfoItemView = new OralComInfoItemView(OralCommAdapter.this.context);
            oralComInfoItemView.setBindKey(contentInfo.oralCommunicationId);
            oralComInfoItemView.setImageUrl(contentInfo.thumbUrl);
            oralComInfoItemView.setTitle(contentInfo.oralCommunicationName);
            oralComInfoItemView.setGrade(contentInfo.clazzLevel);
            StringBuffer sb = new StringBuffer("学习句型：");
            if (contentInfo.sentences != null) {
                for (int i = 0; i < contentInfo.sentences.size(); i++) {
                    sb.append(contentInfo.sentences.get(i)).append("/");
                }
            }
            // This is always true because of the non-empty prefix, and the last character is
            // always trimmed. For sentences ["A","B"] the text "学习句型：A/B/" becomes "学习句型：A/B".
            // With no sentences, "学习句型：" loses its colon.
            if (sb.length() > 0) {
                oralComInfoItemView.setRemind(sb.substring(0, sb.length() - 1));
            }
            // showAssigned takes precedence over isNew. When neither is set, the tag text is empty
            // but the assigned-style background is still passed.
            oralComInfoItemView.setSettedTag(contentInfo.showAssigned ? "布置过" : contentInfo.isNew ? "NEW" : "",
                    contentInfo.showAssigned ? R.drawable.teacher_dubbing_had_set_icon_bg : contentInfo.isNew ? R.drawable.teacher_dubbing_new_icon_bg : R.drawable.teacher_dubbing_had_set_icon_bg);
            oralComInfoItemView.setItemSelected(contentInfo.isSelect);
            // A new listener is created on every bind, so actions always refer to the item
            // currently bound to this row.
            oralComInfoItemView.setListener(new ItemActionListener(this, contentInfo));
            this.infoLayout.addView(oralComInfoItemView);
        }
    }
}
