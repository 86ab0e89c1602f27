/*
 * Supplies the rows of an Android list of homework books and marks the book whose id matches a
 * selected id. The screen passes the books through setItems and the current choice through
 * setSelectedId, and both calls redraw the list. getView reuses row views through a holder kept in
 * the view tag, then styles each row by comparing its item id with selectedId.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.PrimaryHomeWorkBookItem;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BookAdapter2 extends BaseAdapter {

    /** viewholder **/
    class BookViewHolder {
        RelativeLayout bookLayout;
        TextView nameText;
        ImageView selectIcon;
        View extraView;
    }

    private Context context = null;
    /**
     * Starts empty, so getCount returns 0 before setItems is called; getCount also treats a null
     * list as zero rows.
     */
    private List<PrimaryHomeWorkBookItem> items = new ArrayList<PrimaryHomeWorkBookItem>();
    /**
     * Compared with each item id in getView and replaced through setSelectedId.
     */
    private String selectedId = "";

    public BookAdapter2(Context context) {
        this.context = context;
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public Object getItem(int position) {
        return getItemAt(position);
    }

    public PrimaryHomeWorkBookItem getItemAt(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        // The id is the row position itself.
        return position;
    }
    
    public void setSelectedId(String id){
        this.selectedId = id;
        // Redraws the visible rows so the highlight moves at once.
        notifyDataSetChanged();
    }

    public View getView(int position, View convertView, ViewGroup parent) {  
        BookViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new BookViewHolder();
            // Inflating with a null parent means the layout_* attributes of the row's root are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.primary_teacher_set_hw_book_item, null);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.primary_teacher_book_name);
            viewHolder.bookLayout = (RelativeLayout) convertView.findViewById(R.id.primary_book_layout_book);
            viewHolder.selectIcon = (ImageView) convertView.findViewById(R.id.book_select);
            // The holder lives in the view's tag, so a recycled convertView skips the findViewById
            // lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BookViewHolder) convertView.getTag();
        }
        final PrimaryHomeWorkBookItem item = items.get(position);
        if (item != null) {
            // Every bound row hides the select icon; the selected state of the layout and the text
            // color show the selection instead.
            viewHolder.selectIcon.setVisibility(View.GONE);
            viewHolder.nameText.setText(item.getName());
            // With selectedId "12", only the row whose item id is "12" gets the selected state and
            // the first color. Every other row is reset, which matters because recycled views keep
            // their earlier styling.
            if(StringUtils.isStringEquals(item.getId(), selectedId)){
                viewHolder.bookLayout.setSelected(true);
                viewHolder.nameText.setTextColor(0xFF15A6EE);
            }else{
                viewHolder.bookLayout.setSelected(false);
                viewHolder.nameText.setTextColor(0xFF565C6F);
            }
        }
        return convertView;
    }

    public void setItems(List<PrimaryHomeWorkBookItem> items) {
        // The list is kept by reference, so later changes the caller makes to it appear at the
        // next redraw.
        this.items = items;
        notifyDataSetChanged();
    }

    public List<PrimaryHomeWorkBookItem> getItems() {
        return items;
    }


}
