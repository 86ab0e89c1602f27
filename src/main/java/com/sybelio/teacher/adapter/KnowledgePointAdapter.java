/*
 * Backs a list of knowledge points grouped under title rows, each with an on/off switch. Each row
 * is a ListViewCommonItemInfo whose mItemSend map holds the switch state under KEY_SELECT_INFO and
 * the point id under KEY_KNOWLEDGE_POINT_ID. getView draws the rows and attaches a
 * SwitchClickListener, which flips the state in that same map and sets changed.
 * getClosedKnowledgePointIds later reads those maps to list the points that are switched off.
 * isChanged tells the screen whether any switch was tapped.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.ListViewCommonItemInfo;

import java.util.ArrayList;
import java.util.List;

public class KnowledgePointAdapter extends BaseAdapter {

    /**
     * Values of mItemType. Title rows show the title block and item rows hide it.
     */
    public static final int TYPE_TITLE = 0;      //标题
    public static final int TYPE_ITEM = 1;       //知识点选项

    /**
     * Keys into each row's mItemSend map. This adapter reads only KEY_SELECT_INFO and
     * KEY_KNOWLEDGE_POINT_ID.
     */
    public static final String KEY_TITLE_CATEGORY = "title_catagory";     //知识点大类
    public static final String KEY_KNOWLEDGE_POINT_ID = "knowledge_point_id"; //知识点id
    public static final String KEY_SELECT_INFO = "select_info";            //选中状态

    /** viewholder **/
    class KnowledgePointViewHolder {
        TextView infoText;
        ImageButton switchButton;
        TextView categoryText;
        LinearLayout titleLayout;
        View divider;
    }

    private Context context = null;
    private List<ListViewCommonItemInfo> items = new ArrayList<ListViewCommonItemInfo>();     //item数据
    /**
     * Package-private so SwitchClickListener can set it. It only goes from false to true, because
     * nothing in this adapter or its listener resets it.
     */
    boolean changed = false;                //item是否有改变

    /**
     * Set only by the junior teaching objective screen. With a catalog id every switch tap sends the
     * unit's closed points at once; without one (primary) the screen submits them when it closes.
     */
    String catalogId;

    public KnowledgePointAdapter(Context context) {
        this.context = context;
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // With an empty or null list, convertView is returned as it came, before any inflation.
        if (items == null || items.size() == 0) {
            return convertView;
        }
        KnowledgePointViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new KnowledgePointViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.teacher_object_item_layout, null);
            viewHolder.infoText = (TextView) convertView.findViewById(R.id.junior_teacher_point_info);
            viewHolder.switchButton = (ImageButton) convertView.findViewById(R.id.junior_teacher_point_switch);
            viewHolder.categoryText = (TextView) convertView.findViewById(R.id.junior_teacher_point_catagory);
            viewHolder.titleLayout = (LinearLayout) convertView.findViewById(R.id.junior_teacher_top_title_info);
            viewHolder.divider = convertView.findViewById(R.id.divide_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (KnowledgePointViewHolder) convertView.getTag();
        }
        // The bounds check keeps an out-of-range position from reading the list; such a row is
        // returned inflated but unbound.
        if (position >= 0 && position < items.size()) {
            final ListViewCommonItemInfo itemInfo = items.get(position);
            viewHolder.infoText.setText(itemInfo.mItemInfo);
            switch (itemInfo.mItemType) {
                case TYPE_TITLE:
                    viewHolder.titleLayout.setVisibility(View.VISIBLE);
                    viewHolder.categoryText.setVisibility(View.GONE);
                    viewHolder.divider.setVisibility(View.GONE);
                    break;
                case TYPE_ITEM:
                    // Item rows hide the title block and then fall through to the default branch,
                    // which does nothing more.
                    viewHolder.titleLayout.setVisibility(View.GONE);
                default:

                    break;
            }
            // Each row's map must hold a Boolean under KEY_SELECT_INFO, because unboxing a missing
            // value throws NullPointerException.
            boolean select = (Boolean) itemInfo.mItemSend.get(KEY_SELECT_INFO);
            viewHolder.switchButton.setImageResource(select ? R.drawable.icon_switch_on : R.drawable.icon_switch_off);
            // A new listener is created on every bind because a recycled row may now show another
            // item; the listener captures this item and this holder.
            viewHolder.switchButton.setOnClickListener(new SwitchClickListener(this, itemInfo, viewHolder));
        }
        return convertView;
    }

    public void setItems(List<ListViewCommonItemInfo> items) {
        // Does not call notifyDataSetChanged, so the caller has to refresh the list itself.
        this.items = items;
    }

    public void setData(List<ListViewCommonItemInfo> items) {
        setItems(items);
    }

    public List<ListViewCommonItemInfo> getItems() {
        return items;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    /**
     * Ids of the rows whose switch is off, joined by commas ("" when all are on).
     */
    String getClosedKnowledgePointIds() {
        // For rows with ids 3 (on), 5 (off) and 8 (off), the result is "5,8". A comma goes before
        // every id except the first.
        StringBuilder ids = new StringBuilder();
        for (ListViewCommonItemInfo itemInfo : items) {
            // Title rows are scanned too, so every row, title or not, needs a Boolean under this
            // key.
            if (!(Boolean) itemInfo.mItemSend.get(KEY_SELECT_INFO)) {
                if (ids.length() > 0) {
                    ids.append(",");
                }
                ids.append(itemInfo.mItemSend.get(KEY_KNOWLEDGE_POINT_ID));
            }
        }
        return ids.toString();
    }

    public boolean isChanged() {
        return changed;
    }

}
