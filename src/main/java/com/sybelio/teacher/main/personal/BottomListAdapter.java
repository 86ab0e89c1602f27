/*
 * Renders one configurable entry of the personal-center bottom list. onCreateViewHolder inflates
 * the row layout and keeps its context, and onBindViewHolder loads the icon through Glide, fills
 * the name and description, and attaches a click listener that reports the bound bean through
 * EventCenter. Both methods share the context field, so binding relies on this binder having
 * created a holder first.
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
 * Binds one bottom-list row. The context captured in onCreateViewHolder() is used for loading in onBindViewHolder().
 */
public class BottomListAdapter extends ItemViewBinder<TeacherPersonalConfigInfo.BottomListBean, CachedViewHolder> {
    private Context context;

    @NonNull
    @Override
    protected CachedViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.teacher_personal_center_list_layout, parent, false);
        context = view.getContext();
        return new CachedViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull CachedViewHolder holder, @NonNull TeacherPersonalConfigInfo.BottomListBean itemData) {
        ImageView iv_icon = (ImageView) holder.findView(R.id.iv_icon);
        // Only the "person_service" row passes teacher_personal_serve as the placeholder. All other rows pass
        // the error drawable there too.
        if ("person_service".equals(itemData.url)) {
            Glide.with(context).load(itemData.icon).placeholder(R.drawable.teacher_personal_serve).error(R.drawable.teacher_personal_tab_error).into(iv_icon);
        } else {
            Glide.with(context).load(itemData.icon).placeholder(R.drawable.teacher_personal_tab_error).error(R.drawable.teacher_personal_tab_error).into(iv_icon);
        }

        TextView tv_title = (TextView) holder.findView(R.id.tv_name);
        // When isEmpty reports the name as empty, tv_name is not updated, so a recycled holder
        // keeps the text from its previous bind.
        if (!StringUtils.isEmpty(itemData.name)) {
            tv_title.setText(itemData.name);
        }

        TextView tv_des = (TextView) holder.findView(R.id.tv_des);
        // Unlike the title, the description view is set to GONE when empty, so the row reserves no
        // space for it and stale text cannot show.
        if (!StringUtils.isEmpty(itemData.desc)) {
            tv_des.setVisibility(View.VISIBLE);
            tv_des.setText(itemData.desc);
        } else {
            tv_des.setVisibility(View.GONE);
        }
        // A fresh listener is attached on each bind, so a click reports the bean currently bound
        // to this holder, not one from an earlier position.
        holder.getItemView().setOnClickListener(new BottomItemClickListener(this, itemData));
    }

}
