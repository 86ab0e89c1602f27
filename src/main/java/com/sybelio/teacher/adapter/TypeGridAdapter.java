/*
 * Fills the grid of review types on the first term review page. Each cell is inflated once, keeps
 * a TypeHolder in its tag, and on bind gets its title, an image loaded from a URL, an optional
 * description and the recommend mark. The school-level flag from setSecondarySchool decides for
 * all cells whether descriptions may show.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.teacher.R;
import com.sybelio.teacher.homework.termfinal.bean.TermViewTypeItem;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 期末总复习第一页的复习类型格子：图标、名称、说明与"推荐"标记。Middle school types show no
 * description.
 */
public class TypeGridAdapter extends BaseAdapter {

    private Context context;
    private List<TermViewTypeItem> items = new ArrayList<TermViewTypeItem>();
    /**
     * True by default, so descriptions stay hidden until a caller sets false.
     */
    private boolean secondarySchool = true;

    public TypeGridAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list; null counts as empty.
     */
    public void setItems(List<TermViewTypeItem> items) {
        this.items = items;
    }

    public void setSecondarySchool(boolean secondarySchool) {
        this.secondarySchool = secondarySchool;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions, and any position while items is null, return null rather than
        // throwing.
        return position >= 0 && position < getCount() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TypeHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.teacher_term_view_type_item, null, false);
            holder = new TypeHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.teacher_term_view_type_title);
            holder.descriptionView = (TextView) convertView.findViewById(R.id.teacher_term_view_type_description);
            holder.imageView = (AutoDownloadImgView) convertView.findViewById(R.id.teacher_term_view_type_img);
            holder.recommendView = (TextView) convertView.findViewById(R.id.teacher_term_view_recommend);
            holder.dividerView = convertView.findViewById(R.id.divide_line);
            convertView.setTag(holder);
        } else {
            holder = (TypeHolder) convertView.getTag();
        }
        TermViewTypeItem item = (TermViewTypeItem) getItem(position);
        // A null item leaves the view's previous content in place.
        if (item != null) {
            holder.titleView.setText(item.typeName);
            // The default icon resource is handed to the image view together with the URL.
            holder.imageView.loadImageWithFallback(item.imgUrl, R.drawable.teacher_term_final_type_default_icon);
            // A description shows only when secondarySchool is false and the text is not empty;
            // for example, false with an empty description still hides it.
            if (secondarySchool || StringUtils.isEmpty(item.typeDescription)) {
                holder.descriptionView.setVisibility(View.GONE);
            } else {
                holder.descriptionView.setVisibility(View.VISIBLE);
                holder.descriptionView.setText(item.typeDescription);
            }
            holder.recommendView.setVisibility(item.showRecommend ? View.VISIBLE : View.GONE);
            // The divider is hidden on every bound cell.
            holder.dividerView.setVisibility(View.GONE);
        }
        return convertView;
    }

    private static class TypeHolder {
        TextView titleView;
        TextView descriptionView;
        AutoDownloadImgView imageView;
        TextView recommendView;
        View dividerView;
    }
}
