/*
 * Binds class entries to a selectable list: each row shows the level name joined to the class
 * name, a left icon that reflects the entry's sele flag, and the textbook name when there is one.
 * The caller sets entries through setItems and reads them back by position through getItemAt.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherClassDetail;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ClazzInfoSelectAdapter extends BaseAdapter {

    /**
     * Starts empty so getCount works before setItems is called; setItems replaces it by reference.
     */
    private List<TeacherClassDetail> items = new ArrayList<TeacherClassDetail>();

    private Context context;

    public ClazzInfoSelectAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<TeacherClassDetail> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public TeacherClassDetail getItemAt(int position) {
        // Returns null for any index outside 0 to getCount() - 1.
        if (position >= 0 && position < getCount()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates a row only when none is recycled, and both paths then read the holder from the
     * view's tag; a position with no entry returns the view without rebinding it.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClazzInfoViewHolder holder;
        if (null == convertView) {
            holder = new ClazzInfoViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.teacher_clazz_info_select_item, null, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.teacher_clazz_info_name);
            holder.bookNameView = (TextView) convertView.findViewById(R.id.teacher_clazz_book_name);
            convertView.setTag(holder);
        }
        holder = (ClazzInfoViewHolder) convertView.getTag();
        TeacherClassDetail item = getItemAt(position);
        if (item != null) {
            // The two names are joined with no separator.
            holder.nameView.setText(item.clazz_level_name + item.clazz_name);

            // Selected entries get the selected icon and all others get the disabled one.
            int selectedImageResId = item.sele ? R.drawable.teacher_student_selected
                    : R.drawable.teacher_student_disable_big;

            if (!StringUtils.isEmpty(item.bookName)) {
                holder.bookNameView.setText(item.bookName);
                holder.bookNameView.setVisibility(View.VISIBLE);
            } else {
                // GONE removes the book line from the layout rather than leaving a blank gap.
                holder.bookNameView.setVisibility(View.GONE);
            }

            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; with empty bounds the icon would not show.
            Drawable drawable = context.getResources().getDrawable(selectedImageResId);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.nameView.setCompoundDrawables(drawable, null, null, null);
        }
        return convertView;
    }

    private class ClazzInfoViewHolder {
        // 名称
        private TextView nameView;

        // 教材名称
        private TextView bookNameView;
    }

}
