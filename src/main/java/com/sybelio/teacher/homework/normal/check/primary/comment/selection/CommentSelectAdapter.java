/*
 * Backs a list of homework tabs, each a group of students, in which the teacher picks whole tabs
 * or single students. The groups list holds every tab with at least one pick, and getSelectedIds
 * turns it into a comma-separated id string. Each tab row embeds a grid whose StudentAdapter shows
 * that tab's students. Selection state lives on the model objects themselves (tab.selected,
 * tab.comments, student.selected), so row holders, the listeners built in onBind and the bulk
 * select methods all read and write the same data. A context that implements SelectionListener is
 * told after bulk changes.
 */
package com.sybelio.teacher.homework.normal.check.primary.comment.selection;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.StudentInfoSimple;
import com.sybelio.teacher.common.adapter.BaseListAdapter;
import com.sybelio.teacher.common.holder.ItemHolder;
import com.sybelio.teacher.homework.normal.check.primary.comment.model.HomeworkTab;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentSelectAdapter extends BaseListAdapter<HomeworkTab> {

    /**
     * Records whether the last bulk action or checkAllSelected found everything selected;
     * toggleSelectAll reads it to pick which bulk action runs next.
     */
    private boolean allSelected = false;

    /**
     * 选中的groups
     */
    List<HomeworkTab> groups = new ArrayList<>();

    /**
     * Implemented by the hosting context; it is called after every bulk change and, through
     * GroupViewHolderImpl, after each tab or student toggle.
     */
    public interface SelectionListener {
        void onSelectionChanged();
    }

    public CommentSelectAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ItemHolder createHolder() {
        return new GroupViewHolderImpl(this);
    }

    /**
     * Marks every tab and every student as selected and rebuilds groups and each tab's comments
     * from scratch, so repeated calls add no duplicates.
     */
    public void selectAll() {
        List<HomeworkTab> items = getItems();
        groups.clear();
        for (int i = 0; i < items.size(); i++) {
            HomeworkTab group = items.get(i);
            group.selected = true;
            groups.add(group);
            // Comments are cleared before refilling so they end up holding exactly the tab's
            // students; a tab with null students keeps an empty comments list but is still flagged
            // selected.
            group.comments.clear();
            if (group.students != null) {
                for (StudentInfoSimple student : group.students) {
                    student.selected = true;
                    group.comments.add(student);
                }
            }
        }
        allSelected = true;
        // Only a context that implements SelectionListener is notified; any other context just
        // gets the redraw below.
        if (context != null && context instanceof SelectionListener) {
            ((SelectionListener) context).onSelectionChanged();
        }
        notifyDataSetChanged();
    }

    /**
     * Reverse of selectAll: clears every tab flag, every student flag, every comments list and the
     * groups list, so getSelectedIds then returns an empty string.
     */
    public void deselectAll() {
        List<HomeworkTab> items = getItems();
        for (int i = 0; i < items.size(); i++) {
            HomeworkTab group = items.get(i);
            group.selected = false;
            group.comments.clear();
            if (group.students != null) {
                for (StudentInfoSimple student : group.students) {
                    student.selected = false;
                }
            }
        }
        groups.clear();
        allSelected = false;
        if (context != null && context instanceof SelectionListener) {
            ((SelectionListener) context).onSelectionChanged();
        }
        notifyDataSetChanged();
    }

    /**
     * 全选或取消全选，返回是否全选
     *
     */
    public boolean toggleSelectAll() {
        if (allSelected) {
            deselectAll();
        } else {
            selectAll();
        }
        return allSelected;
    }

    /**
     * Builds a comma-separated list of user ids from the tabs in groups: a selected tab
     * contributes all its students, otherwise only those in its comments, in list order. For
     * example, two picked students with ids 7 and 9 give "7,9"; no picks give an empty string.
     */
    public String getSelectedIds() {
        StringBuffer buffer = new StringBuffer();
        for (HomeworkTab tab : groups) {
            //选中，那就是所有学生都可以发送
            if (tab.selected) {
                for (StudentInfoSimple student : tab.students) {
                    buffer.append(student.user_id).append(",");
                }
            }
            //不是tab全选，那就把comments传过去
            else {
                for (StudentInfoSimple comment : tab.comments) {
                    buffer.append(comment.user_id).append(",");
                }
            }
        }
        String source = buffer.toString();
        // An empty buffer has no trailing comma to strip, and substring(0, -1) would throw, so it
        // returns early.
        if (buffer.length() == 0) {
            return source;
        }
        // Drops the single trailing comma added after the last id.
        return buffer.substring(0, buffer.length() - 1);
    }

    /**
     * Recomputes allSelected from the data: it turns false at the first tab that has students but
     * is not itself selected. Tabs with no students are skipped, so a list of only empty tabs
     * counts as all selected.
     */
    public boolean checkAllSelected() {
        List<HomeworkTab> items = getItems();
        boolean all = true;
        for (HomeworkTab group : items) {
            if (group.students != null && group.students.size() != 0) {
                if (!group.selected && !group.selected) {
                    all = false;
                    break;
                }
            }
        }
        // Storing the result keeps toggleSelectAll in step after single-row changes reported
        // through GroupViewHolderImpl.
        allSelected = all;
        return all;
    }


    /**
     * Holds the views of one tab row. Fields without private are package-visible because the
     * listeners and StudentAdapterImpl in this package update the checkbox, count, arrow, divider
     * and select layout directly.
     */
    public abstract class GroupViewHolder extends ItemHolder<HomeworkTab> {

        CheckBox selectBox;
        private GridView studentGrid;
        private TextView scoreView;
        private View emptyView;
        ImageView arrowView;
        View dividerView;
        TextView countView;
        View selectLayout;

        StudentAdapter studentAdapter;

        // 外部 adapter，供拆出的监听器使用
        CommentSelectAdapter getAdapter() {
            return CommentSelectAdapter.this;
        }

        @Override
        protected View createView() {
            // Inflated with a null parent, so the row's root layout parameters are not resolved
            // against a parent view.
            View view = LayoutInflater.from(context).inflate(R.layout.activity_layout_comment_finish_item, null);
            selectBox = (CheckBox) findView(view, R.id.cb_finish);
            studentGrid = (GridView) findView(view, R.id.gv_finish_student);
            scoreView = (TextView) findView(view, R.id.tv_finish_score);
            emptyView = findView(view, R.id.tv_gv_empty_view);
            arrowView = (ImageView) findView(view, R.id.iv_arrow_down);
            selectLayout = findView(view, R.id.select_view_layout);
            countView = (TextView) findView(view, R.id.tv_finish_student_count);
            dividerView = findView(view, R.id.divider);
            return view;
        }

        @Override
        protected void onBind(HomeworkTab tab, int position) {
            String score = tab.tabName;

            scoreView.setText(score);
            // The box is checked when the tab flag is set or when every student has been picked
            // one by one, for example 3 comments out of 3 students.
            selectBox.setChecked(tab.selected || (tab.comments.size() != 0 && tab.comments.size() == tab.students.size()));
            // A tab without students has nothing to pick, so its box is disabled and its count
            // hidden.
            selectBox.setEnabled(tab.students.size() != 0);
            countView.setVisibility(tab.students.size() == 0 ? View.GONE : View.VISIBLE);
            // The count is the number of students picked in this tab, taken from comments.
            countView.setText(context.getString(R.string.primary_teacher_select_student_count,
                    tab.comments.size()));

            bindSelectListener(tab);

            ArrayList<StudentInfoSimple> students = tab.students;
            // A new student adapter is made on every bind so the grid reflects the tab now bound
            // to this recycled row; studentAdapter keeps it for GroupCheckListener to refresh.
            studentAdapter = new StudentAdapterImpl(this, context, tab);
            studentAdapter.setGroup(tab);
            studentAdapter.setItems(students);
            studentGrid.setEmptyView(emptyView);
            studentGrid.setAdapter(studentAdapter);
            arrowView.setImageResource(tab.hasStudents ? R.drawable.teacher_arrow_up_gray_small : R.drawable.teacher_arrow_down_gray_small);
            dividerView.setVisibility(tab.hasStudents ? View.VISIBLE : View.GONE);
            // For a tab with students the select layout always shows; for an empty tab it follows
            // hasStudents, the same flag ArrowClickListener flips.
            selectLayout.setVisibility(tab.students == null || tab.students.size() == 0 ?
                    (tab.hasStudents ? View.VISIBLE : View.GONE) : View.VISIBLE);
            // Listeners are rebuilt each bind so they capture the current tab rather than one from
            // an earlier use of the row.
            arrowView.setOnClickListener(new ArrowClickListener(this, tab));
        }

        /**
         * Called after a tab or student toggle; GroupViewHolderImpl uses it to notify the hosting
         * context.
         */
        public abstract void onBindGroup(HomeworkTab group);

        private void bindSelectListener(HomeworkTab group) {
            selectBox.setOnClickListener(new GroupCheckListener(this, group));
        }

    }

    /**
     * Grid adapter for one tab's students; group supplies the tab's expanded and selected flags
     * that decide each student's tick.
     */
    abstract class StudentAdapter extends BaseListAdapter<StudentInfoSimple> {

        private HomeworkTab group;

        public StudentAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public ItemHolder createHolder() {
            return new StudentViewHolderImpl(this);
        }

        /**
         * Must be called before the grid binds rows, since StudentViewHolder.onBind reads group
         * directly.
         */
        public void setGroup(HomeworkTab group) {
            this.group = group;
        }

        /**
         * Receives a student whose selected flag has just been toggled, so the subclass can sync
         * the tab's comments, flag and groups membership.
         */
        public abstract void onBindStudent(StudentInfoSimple student);


        abstract class StudentViewHolder extends ItemHolder<StudentInfoSimple> {

            private TextView nameView;
            private AutoDownloadImgView avatarView;
            private ImageView checkedView;
            private TextView scoreView;
            private ImageView commentMarkView;
            private ImageView integralMarkView;

            @Override
            protected View createView() {
                View view = LayoutInflater.from(context).inflate(R.layout.teacher_homework_finish_comment_layout, null);
                avatarView = (AutoDownloadImgView) findView(view, R.id.iv_student_avatar);
                nameView = (TextView) findView(view, R.id.tv_student_name);
                checkedView = (ImageView) findView(view, R.id.iv_student_checked);
                scoreView = (TextView) findView(view, R.id.tv_student_score);
                commentMarkView = (ImageView) findView(view, R.id.tv_student_comment_mark);
                integralMarkView = (ImageView) findView(view, R.id.tv_student_integral_mark);
                return view;
            }

            @Override
            protected void onBind(StudentInfoSimple student, int position) {
                avatarView.loadImage(student.imageUrl);
                String name = student.user_name;
                // Falls back to the id as text when the name is null or empty.
                name = TextUtils.isEmpty(name) ? student.user_id + "" : name;
                nameView.setText(name);


                // Each bind gets a fresh listener tied to the student now shown in this recycled
                // cell.
                rootView.setOnClickListener(new StudentClickListener(this, student));

                // group.expanded 为 true 时，学生一律不选中
                student.selected = !group.expanded && student.selected;
                // The tick also shows when only the tab flag is set, so a fully selected tab
                // displays every student as picked.
                setChecked(!group.expanded && (group.selected || student.selected));

                commentMarkView.setVisibility(StringUtils.isEmpty(student.teacher_comment) ? View.GONE : View.VISIBLE);
                // The integral mark appears only for a nonzero integral, and the score only for a
                // finished student.
                integralMarkView.setVisibility(student.integral == 0 ? View.GONE : View.VISIBLE);
                scoreView.setVisibility(student.finished ? View.VISIBLE : View.GONE);

                scoreView.setText(student.score + "分");
            }

            protected abstract void onBindStudent(StudentInfoSimple student);

            public void setChecked(boolean checked) {
                checkedView.setImageResource(checked ? R.drawable.teacher_student_selected : R.drawable.teacher_student_unselected);
            }

            /**
             * Flips the student's flag, redraws the tick from that flag alone, then hands the
             * student to onBindStudent so the tab's comments, groups and count follow.
             */
            public void toggleSelection(StudentInfoSimple student) {
                student.selected = !student.selected;
                setChecked(student.selected);
                // Must come after the flag flip, since StudentAdapterImpl branches on the new
                // value.
                onBindStudent(student);
            }
        }
    }
}
