/*
 * Renders one cell of the personal-center tab list. onCreateViewHolder inflates the cell layout
 * and stores its context, which onBindViewHolder then uses to load the icon with Glide, set the
 * title and attach a click listener that reports the bound bean through EventCenter. Binding
 * therefore assumes this binder has created a holder earlier.
 */
package com.sybelio.teacher.main.personal;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherPersonalConfigInfo;
import com.sybelio.teacher.view.multitype.CachedViewHolder;
import com.sybelio.utils.StringUtils;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Binds one tab cell. The context captured in onCreateViewHolder() is used for loading in onBindViewHolder().
 */
public class TabListAdapter extends ItemViewBinder<TeacherPersonalConfigInfo.TabListBean, CachedViewHolder> {
    private Context context;

    @NonNull
    @Override
    protected CachedViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.teacher_personal_center_tab_layout, parent, false);
        context = view.getContext();
        return new CachedViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull CachedViewHolder holder, @NonNull TeacherPersonalConfigInfo.TabListBean itemData) {
        ImageView imageTextView = (ImageView) holder.findView(R.id.teacher_personal_imageview);
        //我的班级
        if ("person_clazz_manage".equals(itemData.url)) {
            // For this entry, the bundled drawable is loaded instead of itemData.icon, so the
            // cell's icon does not depend on that field.
            Glide.with(context).load(R.drawable.teacher_personal_my_class).placeholder(R.drawable.teacher_personal_tab_error).error(R.drawable.teacher_personal_tab_error).into(imageTextView);
        } else {
            Glide.with(context).load(itemData.icon).placeholder(R.drawable.teacher_personal_tab_error).error(R.drawable.teacher_personal_tab_error).into(imageTextView);
        }

        TextView tv_title = (TextView) holder.findView(R.id.tv_textview);
        // An empty name leaves the title untouched, so a recycled cell keeps its earlier text.
        if (!StringUtils.isEmpty(itemData.name)) {
            tv_title.setText(itemData.name);
        }
        // A new listener per bind keeps the reported bean in step with the holder's current
        // position.
        holder.getItemView().setOnClickListener(new TabItemClickListener(this, itemData));
    }

}
