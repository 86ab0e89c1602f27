/*
 * Fragment form of the class detail view for a single subject. It implements View2, but only
 * showStudents does anything. The other callbacks are empty, and getIntegralCount returns 0.
 * initData reads the subject and class id from its arguments and hands them to its own presenter.
 * reloadStudents starts a refresh whose students come back through showStudents. Rows are drawn by
 * StudentAdapter, whose holders extend the abstract StudentViewHolder.
 */
package com.sybelio.teacher.personal.smartclass.classdetail.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.SubjectItem;
import com.sybelio.teacher.common.MVPFragment;
import com.sybelio.teacher.common.Presenter;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.adapter.BaseListAdapter;
import com.sybelio.teacher.common.holder.ItemHolder;
import com.sybelio.teacher.personal.smartclass.classdetail.b.ClassDetailContract;
import com.sybelio.teacher.personal.smartclass.classdetail.c.Student;
import com.sybelio.teacher.personal.smartclass.classdetail.presenter.SmartClassDetailPresenter;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

import java.util.List;

/*
 * 显示某个科目下班级学生的情况
 */
public class TeacherSmartClassDetailFragment extends MVPFragment implements
    ClassDetailContract.View2 {

  private SubjectItem subject;
  private GridView gridView;
  private long classId;

  @NonNull
  @Override
  protected Presenter createPresenter() {
    return providePresenter();
  }

  @NonNull
  @Override
  protected MvpView createMvpView() {
    return provideView();
  }

  @NonNull
  protected ClassDetailContract.Presenter providePresenter() {
    return new SmartClassDetailPresenter(context);
  }

  @Override
  public void setView(ClassDetailContract.Presenter presenter) {
  }

  @Override
  public void showErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState currentState,
      String... errorMsg) {

  }

  @NonNull
  protected ClassDetailContract.View2 provideView() {
    return this;
  }

  @Override
  protected void initData() {
    super.initData();
    Bundle bundle = getArguments();
    // The arguments carry a serializable SubjectItem under "subject" and a long under "classId".
    // The class id is set before any refresh, because the load sends it.
    subject = (SubjectItem) bundle.getSerializable("subject");
    classId = bundle.getLong("classId");
    ((ClassDetailContract.Presenter) presenter).setClassId(classId);
    ((ClassDetailContract.Presenter) presenter).selectSubject(subject);
  }

  @Override
  protected View createView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // The view is inflated with attachToRoot false, so the fragment framework attaches it.
    return inflater.inflate(R.layout.fragment_smart_class_detail, container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    gridView = (GridView) view.findViewById(R.id.gv_chat_group_list);
  }

  public void reloadStudents() {
    ((ClassDetailContract.Presenter) presenter).refresh();
  }

  @Override
  public void showSubjects(List<SubjectItem> items, String currentSubject) {

  }

  @Override
  public void showClassIntegral(int integral) {

  }

  @Override
  public void showStudents(List<Student> data) {
    // Each call builds a new adapter and sets it on the grid, replacing the old one instead of
    // updating it.
    StudentAdapter adapter = new StudentAdapter(context);
    adapter.setItems(data);
    gridView.setAdapter(adapter);
  }

  @Override
  public void showExchangeDialog(int total) {

  }

  @Override
  public void showMessage(String msg) {

  }

  @Override
  public void showSelectedCount(int total) {

  }

  @Override
  public void setLoading(boolean active) {

  }

  @Override
  public void closeExchangeDialog(String result) {

  }

  @Override
  public int getIntegralCount() {
    return 0;
  }

  @Override
  public void showNoAuthDialog() {

  }

  public class StudentAdapter extends BaseListAdapter<Student> {

    /**
     * Gives code working with this adapter a direct reference to the enclosing fragment.
     */
    final TeacherSmartClassDetailFragment fragment = TeacherSmartClassDetailFragment.this;

    public StudentAdapter(Context context) {
      super(context);
    }

    @NonNull
    @Override
    public ItemHolder createHolder() {
      // Each row uses a FragmentStudentCheckHolder that is given this adapter.
      return new FragmentStudentCheckHolder(this);
    }

  }

  /**
   * Binds the avatar, name, integral badge and checked look of one student cell. Subclasses must
   * implement onCheckedChanged, which toggle calls after the state flips.
   */
  abstract class StudentViewHolder extends ItemHolder<Student> {

    private AutoDownloadImgView avatarView;
    private TextView nameView;
    private TextView integralView;
    private FrameLayout integralLayout;
    private View contentView;
    private View checkedView;
    private boolean checked;

    @Override
    protected View createView() {
      // The row view is inflated with no parent, and the views it binds are looked up once here.
      View view = LayoutInflater.from(TeacherSmartClassDetailFragment.this.context)
          .inflate(R.layout.teacher_chat_group_class_detail_student_item, null);
      avatarView = (AutoDownloadImgView) view.findViewById(R.id.iv_student_avatar);
      nameView = (TextView) view.findViewById(R.id.tv_student_name);
      integralView = (TextView) view.findViewById(R.id.tv_student_integral_count);
      integralLayout = (FrameLayout) view.findViewById(R.id.fl_student_integral);
      contentView = view.findViewById(R.id.rl_content);
      checkedView = view.findViewById(R.id.iv_student_checked);
      return view;
    }

    @Override
    protected void onBind(Student data, int pos) {
      avatarView.loadImage(data.avatarUrl);
      nameView.setText(data.realName);
      // The name falls back to the user id when realName is empty. For example, an empty name with
      // userId 12 shows "12".
      if (TextUtils.isEmpty(data.realName)) {
        nameView.setText(String.valueOf(data.userId));
      }
      // The badge shows only for a positive integral. A value of 0 or less hides it.
      if (data.integral > 0) {
        integralLayout.setVisibility(View.VISIBLE);
        integralView.setText(String.format(getString(R.string.chat_group_reward_integral_count),
            data.integral));
      } else {
        integralLayout.setVisibility(View.GONE);
      }
      // A new listener is attached on every bind and tied to the current Student, so a recycled
      // row acts on the data bound last.
      rootView.setOnClickListener(new FragmentStudentCheckListener(this, data));
      // The checked look is restored from data.selected on every bind. This goes through
      // setChecked, so binding does not fire onCheckedChanged.
      setChecked(data.selected);
    }

    public boolean isChecked() {
      return checked;
    }

    /**
     * Checked gives the highlight background and a visible check mark. Unchecked gives a
     * transparent background and hides the mark.
     */
    public void setChecked(boolean checked) {
      this.checked = checked;
      if (!checked) {
        contentView.setBackgroundColor(Color.TRANSPARENT);
      } else {
        contentView.setBackgroundResource(
            R.drawable.chat_group_detail_bg_checked);
      }
      checkedView.setVisibility(checked ? View.VISIBLE : View.GONE);
    }

    /**
     * Flips the state, then reports the new value to onCheckedChanged. For example, a checked cell
     * becomes unchecked and reports false.
     */
    public void toggle() {
      setChecked(!checked);
      onCheckedChanged(checked);
    }

    protected abstract void onCheckedChanged(boolean checked);

  }

}
