/*
 * Backs the screen for picking a teacher, either to hand a class over to (mode 1) or to add to it
 * (mode 2), for one subject. loadTeachers requests the teacher list, and the mode 1 list listener
 * passes results to showTeachers, which sorts them by pinyin spelling into the adapter. onConfirm
 * checks the adapter's selection and shows a confirm dialog whose OK button calls doTransferOrAdd.
 * setView must come before loading, because view is used without a null check.
 */
package com.sybelio.teacher.personal.clazzmanage.presenter;

import android.content.Context;

import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.TeacherSelectAdapter;
import com.sybelio.teacher.api.GroupTeacherSubjectParams;
import com.sybelio.teacher.api.SubjectParams;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.api.TeacherGroupSubjectRequest;
import com.sybelio.teacher.api.AddTeacherListRequest;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.bean.TeacherSeleItem;
import com.sybelio.teacher.module.util.CharacterParser;
import com.sybelio.teacher.personal.clazzmanage.view.TeacherListView;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.TeacherDialogs;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TeacherTransferPresenter {
    private int mode;
    private long groupId;

    TeacherListView view;
    Context context;

    private TeacherSelectAdapter adapter;

    /**
     * This field is package-visible so the response listeners can read it;
     * TeacherListResponseListener compares it with the subject its request was made for.
     */
    String subject;
    private String clazzName;
    private CharacterParser pinyinHelper;
    private TeacherNameComparator nameComparator;

    public TeacherTransferPresenter(Context context, int mode, long groupId, String subject, String clazzName) {
        this.context = context;
        this.mode = mode;
        this.groupId = groupId;
        this.subject = subject;
        this.clazzName = clazzName;
        pinyinHelper = CharacterParser.getInstance();
        nameComparator = new TeacherNameComparator();
        adapter = new TeacherSelectAdapter(context);
    }

    public void setView(TeacherListView view) {
        this.view = view;
    }

    public void loadTeachers() {
        // Modes other than 1 and 2 send nothing and leave the view unchanged.
        if (mode == 1) {
            view.showLoadingState();
            // Only this request is tagged with subject, so its listener drops results if
            // setSubject changes the subject first.
            TeacherApiDispatcher.dispatch(new SubjectParams(subject), new TeacherListResponseListener(this, subject));
        } else if (mode == 2) {
            view.showLoadingState();
            TeacherApiDispatcher.dispatch(new AddTeacherListRequest(subject),
                    new AddTeacherListResponseListener(this));
        }
    }

    public void onConfirm() {
        TeacherSeleItem item = adapter.getSelectedItem();
        // A teacher id of 0 counts as no selection, the same as a null item.
        if (item != null && item.getTeacher_id() != 0L) {
            showConfirmDialog(mode, item);
        } else {
            CustomToast.showToast(context.getString(R.string.teacher_clazz_no_seled_teacher)).show();
        }
    }

    private void showConfirmDialog(final int mode, final TeacherSeleItem item) {
        // Mode 1 uses the first action word and every other mode uses the second; the word, the
        // class name and the teacher name are formatted into the tip text in that order.
        String action = mode == 1 ? "转让" : "添加";
        String content = String.format(context.getString(R.string.teacher_clazz_transfor_add_teacher_tip), action,
                clazzName, item.getTeacher_name());
        TeacherDialogs.createConfirmDialogWithStyle(context, "", content
                , new ConfirmTransferCallback(this, mode, item),
                new CancelTransferCallback(this),
                true, context.getString(R.string.teacher_ok_btn_text), context.getString(R.string.teacher_cancel_btn_text),
                R.layout.teacher_dialog_normal).show();
    }

    final void doTransferOrAdd(int mode, TeacherSeleItem item) {
        // The response listener hides the loading dialog again on success or error.
        view.showLoadingDialog();
        String subjectKey = TeacherInfoData.getInstance().getTeacherInfoItem().ktwelve;
        // The branch follows the presenter's mode field, not the mode argument; subjectKey is only
        // passed to TransferResponseListener, which puts it into its statistics logs.
        if (this.mode == 1) {
            TeacherApiDispatcher.dispatch(new GroupTeacherSubjectParams(groupId, item.getTeacher_id(), subject), new TransferResponseListener(this, subjectKey));
        } else if (this.mode == 2) {
            TeacherApiDispatcher.dispatch(new TeacherGroupSubjectRequest(groupId, item.getTeacher_id(), subject),
                    new AddTeacherResponseListener(this, item));
        }
    }

    public int getMode() {
        return mode;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getSubject() {
        return subject;
    }

    public String getClazzName() {
        return clazzName;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public TeacherSelectAdapter getAdapter() {
        return adapter;
    }

    public void selectItem(int position) {
        // Only emptiness is checked, so position must still be within the item list.
        if (adapter.getItems() != null && adapter.getItems().size() != 0) {
            TeacherSeleItem selectItem = adapter.getItems().get(position);
            adapter.selectItem(selectItem);
        }
    }

    void showTeachers(List<TeacherSeleItem> teacherList) {
        // sort list
        if (teacherList != null && teacherList.size() > 0) {
            sortTeachers(teacherList);
            adapter.setItems(teacherList);
            adapter.notifyDataSetChanged();
        }
    }

    public int getPositionForLetter(char letter) {
        return adapter.getPositionForSection(letter);
    }

    /**
     * A raw Comparator, so compare casts both arguments; the list must hold only TeacherSeleItem
     * objects with sort_name set.
     */
    private class TeacherNameComparator implements Comparator {
        public int compareTeachers(TeacherSeleItem o1, TeacherSeleItem o2) {
            if (o2.sort_name.equals("#")) {
                // entries sorted under "#" go last
                return o1.sort_name.equals("#") ? 0 : -1;
            } else if (o1.sort_name.equals("#")) {
                return 1;
            } else {
                // Other spellings order by case-sensitive String.compareTo, e.g. "li", "#", "an"
                // sort to "an", "li", "#".
                return o1.sort_name.compareTo(o2.sort_name);
            }
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareTeachers((TeacherSeleItem) o1, (TeacherSeleItem) o2);
        }
    }

    private void sortTeachers(List<TeacherSeleItem> list) {
        if (list != null) {
            // Every item needs sort_name filled before sorting, because the comparator reads only
            // sort_name.
            for (int i = 0; i < list.size(); ++i) {
                TeacherSeleItem item = list.get(i);
                String teacherName = item.getTeacher_name();
                list.get(i).sort_name = pinyinHelper.getSpelling(teacherName);
            }

            // Collections.sort is stable, so teachers with the same spelling keep the order the
            // server sent them in.
            Collections.sort(list, nameComparator);
        }
    }
}
