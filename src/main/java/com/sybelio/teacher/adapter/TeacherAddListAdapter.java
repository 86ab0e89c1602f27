/*
 * Lists the teacher slots of a class, and each row is either an open slot or a filled teacher. A
 * row counts as open when teacher_id is empty or could_add is true. Open rows show the add button
 * and a label made of the subject name plus 老师. Filled rows load the avatar, show a subject icon
 * and a verified or unverified icon, and display the teacher's name. Rows are reused through a
 * holder in the view tag, and setItems swaps the list without refreshing.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.ClazzTeacherItem;
import com.sybelio.teacher.constants.TeacherConstants;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TeacherAddListAdapter extends BaseAdapter {

    private Context context = null;
    /**
     * Starts empty; a null list makes getCount return 0.
     */
    private List<ClazzTeacherItem> items = new ArrayList<ClazzTeacherItem>();

    public TeacherAddListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        AddListItemHolder holder = null;
        // With no items, the given view is returned as is and no row is built.
        if (items == null || items.size() == 0) {
            return view;
        }
        // The holder caches all five child views so a reused row only rebinds data.
        if (null == view) {
            holder = new AddListItemHolder();
            view = LayoutInflater.from(context).inflate(R.layout.teacher_add_status_teacher_list_item, null);
            holder.nameView = (TextView) view.findViewById(R.id.teacher_added_name);
            holder.addButton = (ImageView) view.findViewById(R.id.teacher_added_add_btn);
            holder.typeIcon = (ImageView) view.findViewById(R.id.img_teacher_type);
            holder.verifyIcon = (ImageView) view.findViewById(R.id.img_teacher_vertify);
            holder.headIcon = (AutoDownloadImgView) view.findViewById(R.id.teacher_added_head_icon);
            view.setTag(holder);
        } else {
            holder = (AddListItemHolder) view.getTag();
        }
        ClazzTeacherItem detail = items.get(position);
        if (detail == null) {
            return view;
        }
        if (detail == null || StringUtils.isEmpty(detail.teacher_id) || detail.could_add) {
            // The avatar is INVISIBLE, so it keeps its space in the layout, while the GONE icons
            // take none. Each branch sets every visibility, so a row reused from the other branch
            // is fully reset.
            holder.headIcon.setVisibility(View.INVISIBLE);
            holder.addButton.setVisibility(View.VISIBLE);
            holder.verifyIcon.setVisibility(View.GONE);
            holder.typeIcon.setVisibility(View.GONE);
            // The label is the subject's display name looked up in TeacherConstants.subjectNames
            // by the subject code, with 老师 appended.
            holder.nameView.setText(TeacherConstants.subjectNames.get(detail.subject) + "老师");

        } else {
            holder.headIcon.setVisibility(View.VISIBLE);
            holder.headIcon.loadImage(detail.teacher_avatar);
            holder.addButton.setVisibility(View.INVISIBLE);
            holder.verifyIcon.setVisibility(View.VISIBLE);
            holder.typeIcon.setVisibility(View.VISIBLE);
            // Only CHINESE, MATH and ENGLISH choose a subject icon image; StringUtils.isEqual
            // compares the codes.
            if (StringUtils.isEqual("CHINESE", detail.subject)) {
                holder.typeIcon.setImageResource(R.drawable.teacher_subject_chinese);
            } else if (StringUtils.isEqual("MATH", detail.subject)) {
                holder.typeIcon.setImageResource(R.drawable.teacher_subject_math);
            } else if (StringUtils.isEqual("ENGLISH", detail.subject)) {
                holder.typeIcon.setImageResource(R.drawable.teacher_subject_english);
            }
            // auth_state picks the verified drawable when true and the unverified one when false.
            holder.verifyIcon.setImageResource(detail.auth_state ? R.drawable.teacher_icon_verifyed : R.drawable.teacher_icon_unverify);
            holder.nameView.setText(detail.teacher_name);
        }

        return view;
    }

    public List<ClazzTeacherItem> getItems() {
        return items;
    }

    /**
     * Keeps the reference as given and sends no change notice, so callers refresh the list
     * themselves.
     */
    public void setItems(List<ClazzTeacherItem> classes) {
        this.items = classes;
    }

    private class AddListItemHolder {
        public TextView nameView;
        public ImageView addButton;
        public AutoDownloadImgView headIcon;
        public ImageView verifyIcon;
        public ImageView typeIcon;
    }
}
