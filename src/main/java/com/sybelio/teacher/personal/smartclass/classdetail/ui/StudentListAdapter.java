/*
 * List adapter that shows one row per student, with an avatar, a name, an integral badge and a
 * checked highlight. createHolder supplies the concrete holder, and the inner abstract holder
 * inflates and binds each row. A click flips both the student's selected flag and the row's
 * checked state, then notifies the subclass through onCheckedChanged.
 */
package com.sybelio.teacher.personal.smartclass.classdetail.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.teacher.R;
import com.sybelio.teacher.common.adapter.BaseListAdapter;
import com.sybelio.teacher.common.holder.ItemHolder;
import com.sybelio.teacher.personal.smartclass.classdetail.c.Student;

public class StudentListAdapter extends BaseListAdapter<Student> {

    public StudentListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ItemHolder createHolder() {
        // The holder is an inner class, so it is built with this adapter as its enclosing
        // instance.
        return new StudentListViewHolder(this);
    }


    public abstract class StudentViewHolder extends ItemHolder<Student> {

        private AutoDownloadImgView avatarView;
        private TextView nameText;
        private TextView integralText;
        private FrameLayout integralContainer;
        private View contentView;
        private View checkIcon;

        /**
         * Mirrors the bound student's selected flag; onBind resets it from the data on every bind.
         */
        private boolean checked;

        @Override
        protected View createView() {
            View view = LayoutInflater.from(StudentListAdapter.this.context).inflate(R.layout.teacher_chat_group_class_detail_student_item, null);
            this.avatarView = (AutoDownloadImgView) view.findViewById(R.id.iv_student_avatar);
            this.nameText = (TextView) view.findViewById(R.id.tv_student_name);
            this.integralText = (TextView) view.findViewById(R.id.tv_student_integral_count);
            this.integralContainer = (FrameLayout) view.findViewById(R.id.fl_student_integral);
            this.contentView = view.findViewById(R.id.rl_content);
            this.checkIcon = view.findViewById(R.id.iv_student_checked);
            return view;
        }

        @Override
        protected void onBind(Student data, int index) {
            avatarView.loadImage(data.avatarUrl);
            this.nameText.setText(data.realName);
            // Falls back to the numeric user id when the real name is null or empty.
            if (TextUtils.isEmpty(data.realName)) {
                this.nameText.setText(String.valueOf(data.userId));
            }
            // The badge shows only for positive counts; zero or a negative count hides it
            // entirely.
            if (data.integral > 0) {
                this.integralContainer.setVisibility(View.VISIBLE);
                this.integralText.setText(String.format(StudentListAdapter.this.context.getString(R.string.chat_group_reward_integral_count), data.integral));
            } else {
                this.integralContainer.setVisibility(View.GONE);
            }
            // A fresh listener is set on every bind, so a reused row acts on the student it
            // currently shows.
            this.rootView.setOnClickListener(new StudentCheckClickListener(this, data));
            // Restores the highlight from the data without calling onCheckedChanged, so binding
            // never fires the check callback.
            this.setChecked(data.selected);
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
            if (!checked) {
                contentView.setBackgroundColor(Color.TRANSPARENT);
            } else {
                this.contentView.setBackgroundResource(R.drawable.chat_group_detail_bg_checked);
            }
            this.checkIcon.setVisibility(checked ? View.VISIBLE : View.GONE);
        }

        /**
         * Flips the view state and then notifies with the new value; setChecked alone only
         * redraws.
         */
        public void toggleChecked() {
            setChecked(!this.checked);
            this.onCheckedChanged(this.checked);
        }

        protected abstract void onCheckedChanged(boolean checked);
    }

}
