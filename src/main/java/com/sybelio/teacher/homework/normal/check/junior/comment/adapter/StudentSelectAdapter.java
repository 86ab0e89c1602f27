/*
 * Keeps the selection as a set of user ids over a list of score groups, each drawn as a row with
 * its own nested grid adapter for the students. Every group click, student click or select-all
 * changes selectedIds, then notifyDataSetChanged redraws rows, counts and boxes from that set, and
 * notifySelection tells the host. setData replaces the groups and empties the set, so no pick
 * survives a reload. Picks are by user id, so a student listed in two groups is picked in both at
 * once.
 */
package com.sybelio.teacher.homework.normal.check.junior.comment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.BaseListAdapter;
import com.sybelio.teacher.bean.TeacherHomeworkStudentInfoItem;
import com.sybelio.teacher.homework.normal.check.junior.comment.model.StudentItem;
import com.sybelio.teacher.view.TeacherScrollDisableGridView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One row per score with its students: the row's box picks the whole group, a student's box picks
 * that student. A hosting context that is a SelectionListener hears of every change, and one that
 * is an OnCheckedChangeListener is told whether everybody is picked.
 */
public class StudentSelectAdapter extends BaseListAdapter<StudentItem> {

    /** getSelectedStudentIds: the picked students' ids. */
    public static final int SELECTED_IDS = 1;
    /** getSelectedStudentIds: the names of the picked students who already got beans. */
    public static final int REWARDED_NAMES = 2;

    /**
     * Found with instanceof on the context, so a host opts in just by implementing it.
     */
    public interface SelectionListener {
        void onStudentsChanged();
    }

    /**
     * User ids of the picked students; the only selection state, read by every row and cell each
     * time it is drawn.
     */
    private final Set<Long> selectedIds = new HashSet<Long>();

    public StudentSelectAdapter(Context context) {
        super(context);
    }

    public void setData(List<StudentItem> students) {
        setList(students);
        // Cleared after the new list is set so no id from the old list counts as picked.
        selectedIds.clear();
        notifyDataSetChanged();
    }

    public List<StudentItem> getItems() {
        return getList();
    }

    /**
     * Picks everybody, or nobody when everybody was picked; returns whether everybody is picked now.
     */
    public boolean toggleSelectAll() {
        // Decided before clearing: when everybody was already picked this is false and the set
        // stays empty.
        boolean selectAll = !isAllSelected();
        selectedIds.clear();
        if (selectAll) {
            for (StudentItem group : items) {
                for (TeacherHomeworkStudentInfoItem student : group.students) {
                    selectedIds.add(userId(student));
                }
            }
        }
        notifyDataSetChanged();
        // false because the caller gets the new state as the return value, so the host's
        // OnCheckedChangeListener is not called back.
        notifySelection(false);
        return isAllSelected();
    }

    /**
     * True when there are students and all of them are picked.
     */
    public boolean isAllSelected() {
        // Counted so that a list with no students at all gives false instead of a vacuous true.
        int count = 0;
        for (StudentItem group : items) {
            for (TeacherHomeworkStudentInfoItem student : group.students) {
                if (!selectedIds.contains(userId(student))) {
                    return false;
                }
                count++;
            }
        }
        return count > 0;
    }

    /**
     * The picked students, in list order, joined by commas: their ids for SELECTED_IDS, or the
     * names of those with beans already given for REWARDED_NAMES. "" when there are none.
     */
    public String getSelectedStudentIds(int which) {
        // Each pick gets a trailing comma that is trimmed once at the end, e.g. picked ids 7 and 9
        // give "7,9".
        StringBuilder builder = new StringBuilder();
        for (StudentItem group : items) {
            for (TeacherHomeworkStudentInfoItem student : group.students) {
                if (!selectedIds.contains(userId(student))) {
                    continue;
                }
                // Any other value of which adds nothing, so the result is "".
                if (which == SELECTED_IDS) {
                    builder.append(userId(student)).append(",");
                } else if (which == REWARDED_NAMES && student.getIntegral() > 0) {
                    builder.append(student.getStudent().getReal_name()).append(",");
                }
            }
        }
        // Only the trailing comma is cut; an empty builder returns "" instead of calling substring
        // with an end of -1.
        return builder.length() == 0 ? "" : builder.substring(0, builder.length() - 1);
    }

    private static long userId(TeacherHomeworkStudentInfoItem student) {
        return student.getStudent().getUser_id();
    }

    /**
     * Adds or removes every student of the group; students already in the wanted state are
     * unaffected because the set ignores duplicate adds and missing removes.
     */
    final void setGroupSelected(StudentItem group, boolean selected) {
        for (TeacherHomeworkStudentInfoItem student : group.students) {
            if (selected) {
                selectedIds.add(userId(student));
            } else {
                selectedIds.remove(userId(student));
            }
        }
        notifyDataSetChanged();
        notifySelection(true);
    }

    final void toggleStudent(TeacherHomeworkStudentInfoItem student) {
        long id = userId(student);
        // remove returns false when the id was absent, so one call both unpicks a picked student
        // and tells when to pick an unpicked one.
        if (!selectedIds.remove(id)) {
            selectedIds.add(id);
        }
        notifyDataSetChanged();
        notifySelection(true);
    }

    private boolean isGroupSelected(StudentItem group) {
        for (TeacherHomeworkStudentInfoItem student : group.students) {
            if (!selectedIds.contains(userId(student))) {
                return false;
            }
        }
        // An empty group is never shown as fully picked.
        return !group.students.isEmpty();
    }

    private int selectedCount(StudentItem group) {
        int count = 0;
        for (TeacherHomeworkStudentInfoItem student : group.students) {
            if (selectedIds.contains(userId(student))) {
                count++;
            }
        }
        return count;
    }

    /**
     * fromRow: the change came from a row, so the host's select-all label has to follow it.
     */
    private void notifySelection(boolean fromRow) {
        // The listener gets a null button, so the host's handler has only the boolean to work
        // from.
        if (fromRow && context instanceof CompoundButton.OnCheckedChangeListener) {
            ((CompoundButton.OnCheckedChangeListener) context).onCheckedChanged(null, isAllSelected());
        }
        if (context instanceof SelectionListener) {
            ((SelectionListener) context).onStudentsChanged();
        }
    }

    @Override
    protected View createItemView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so everything below, including the click listener, is rebound for the
        // current group and nothing from an earlier group remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.junior_teacher_select_student_group, parent, false);
        }
        final StudentItem group = items.get(position);
        CheckBox groupBox = (CheckBox) convertView.findViewById(R.id.junior_select_group_check);
        TextView scoreView = (TextView) convertView.findViewById(R.id.junior_select_group_score);
        TextView countView = (TextView) convertView.findViewById(R.id.junior_select_group_count);
        TeacherScrollDisableGridView studentGrid = (TeacherScrollDisableGridView) convertView.findViewById(R.id.junior_select_group_students);

        scoreView.setText(context.getString(R.string.junior_teacher_student_answer_score_text, String.valueOf(group.score)));
        // selectedCount is recomputed on every draw, which is why each change ends in
        // notifyDataSetChanged.
        countView.setText(context.getString(R.string.primary_teacher_select_student_count, selectedCount(group)));
        groupBox.setChecked(isGroupSelected(group));
        // A click listener rather than a checked-change listener, so the setChecked call above
        // during binding never fires it; the box's state after the click tells which way to go.
        groupBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setGroupSelected(group, ((CheckBox) v).isChecked());
            }
        });
        // A new cell adapter on each bind ties the grid to this row's group; the cells read the
        // outer selectedIds, so rebuilding the rows refreshes them too.
        studentGrid.setAdapter(new StudentCellAdapter(group));
        return convertView;
    }

    /**
     * The students of one score, each with its own box.
     */
    private class StudentCellAdapter extends BaseListAdapter<TeacherHomeworkStudentInfoItem> {

        StudentCellAdapter(StudentItem group) {
            super(StudentSelectAdapter.this.context);
            setList(group.students);
        }

        @Override
        protected View createItemView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.junior_teacher_select_student_cell, parent, false);
            }
            final TeacherHomeworkStudentInfoItem student = items.get(position);
            CheckBox box = (CheckBox) convertView.findViewById(R.id.junior_select_student_check);
            box.setText(student.getStudent().getReal_name());
            // Read from the shared set, so a student picked through the group box shows as picked
            // here too.
            box.setChecked(selectedIds.contains(userId(student)));
            box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Goes through the outer adapter so the group count, group box and host all
                    // follow this single change.
                    toggleStudent(student);
                }
            });
            return convertView;
        }
    }
}
