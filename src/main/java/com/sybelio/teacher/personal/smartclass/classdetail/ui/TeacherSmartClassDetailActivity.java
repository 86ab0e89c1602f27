/*
 * Activity that shows a class's students in a grid, together with subject tabs, the class integral
 * total and controls for rewarding and exchanging. initView reads the class from the "chat_group"
 * intent extra, passes its id to the presenter and starts the first refresh. The presenter then
 * draws the screen through the View2 methods. Clicks on students, the exchange link and the reward
 * button go to the presenter. One loading dialog serves both exchange and reward requests.
 */
package com.sybelio.teacher.personal.smartclass.classdetail.ui;

import android.app.Dialog;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.SubjectItem;
import com.sybelio.teacher.bean.TeacherJxtClazzListMainData;
import com.sybelio.teacher.common.MVPActivity;
import com.sybelio.teacher.common.Presenter;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.personal.smartclass.classdetail.b.ClassDetailContract;
import com.sybelio.teacher.personal.smartclass.classdetail.c.Student;
import com.sybelio.teacher.personal.smartclass.classdetail.presenter.SmartClassDetailPresenter;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.IncrementView;
import com.sybelio.teacher.view.PagerSlidingTabStrip;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherDialogs;

import java.util.List;

public class TeacherSmartClassDetailActivity extends MVPActivity implements
    View.OnClickListener, ClassDetailContract.View2, OnStudentClickListener,
    TeacherCommonHeaderView.HeaderClickListener {

  private TeacherCustomErrorInfoView errorInfoView; // 错误提示页
  private GridView gridView;
  private StudentListAdapter adapter;
  private TextView selectedTipView;
  private IncrementView incrementView;
  private Button rewardButton;
  /**
   * Holds the dialog built by showExchangeDialog, so that closeExchangeDialog can dismiss it
   * later.
   */
  private IntegralExchangeDialog rewardDialog;
  /**
   * Created lazily by setLoading and reused for every request after that.
   */
  private Dialog exchangingDialog;
  private TextView integralView;
  private PagerSlidingTabStrip tabStrip;
  private ViewPager viewPager;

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
    return new SmartClassDetailPresenter(this);
  }

  @Override
  public void setView(ClassDetailContract.Presenter presenter) {
  }

  @NonNull
  protected ClassDetailContract.View2 provideView() {
    return this;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_class_detail;
  }

  @Override
  protected void initView() {
    errorInfoView = (TeacherCustomErrorInfoView) findView(
        R.id.teacher_select_array_common_error);
    tabStrip = (PagerSlidingTabStrip) findView(R.id.tab_view);
    viewPager = (ViewPager) findView(R.id.pager_view);
    selectedTipView = (TextView) findView(R.id.tv_reward_student_selected);
    incrementView = (IncrementView) findView(R.id.increment_view);
    gridView = (GridView) findView(R.id.gv_chat_group_list);
    rewardButton = (Button) findView(R.id.btn_reward_integral);
    integralView = (TextView) findView(R.id.tv_rewards_clazz_integral);
    findView(R.id.tv_rewards_integral_exchange).setOnClickListener(this);
    // The screen starts with zero students selected, so the reward button is disabled until one is
    // chosen.
    updateSelectedCount(0);
    TeacherCommonHeaderView titleView = (TeacherCommonHeaderView) findView(
        R.id.layout_title);
    titleView.setClickListener(this);
    // The class arrives as a serializable extra under "chat_group". Its name goes into the title
    // and its id goes to the presenter.
    TeacherJxtClazzListMainData.TeacherJxtClassInfo item =
        (TeacherJxtClazzListMainData.TeacherJxtClassInfo) getIntent().getSerializableExtra(
            "chat_group");
    titleView.setTitle(
        String.format(getString(R.string.chat_group_class_detail_name), item.clazzName));
    // The class id is set before refresh because the load request sends it.
    long classId = item.clazzId;
    ((ClassDetailContract.Presenter) presenter).setClassId(classId);
    ((ClassDetailContract.Presenter) presenter).refresh();
    // The reward amount control starts at 1.
    incrementView.setValue(1);
    rewardButton.setOnClickListener(this);
    StatisticsHelper.logSimple("m_auqgYe72", "ClassReward_load");
  }

  public void updateSelectedCount(int selectedCount) {
    selectedTipView.setText(
        String.format(getString(R.string.chat_group_reward_student_selected), selectedCount));
    // The button is enabled only for a positive count: 0 disables it and 2 enables it.
    rewardButton.setEnabled(selectedCount > 0);
  }

  @Override
  public void onHeaderClick(int clickAction) {
    switch (clickAction) {
      // Only header action 0 is handled, and it closes the screen. Any other action is ignored.
      case 0: {
        finish();
        break;
      }
    }
  }

  @Override
  public void showErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState currentState,
      String... errorMsg) {
    // SUCCESS removes the retry click. ERROR shows errorMsg[0] and makes the error view clickable
    // through ActionClickListener, so an ERROR call must pass a message. Other states, such as
    // LOADING, only set the state.
    errorInfoView.setState(currentState);
    if (currentState == TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS) {
      errorInfoView.setOnClickListener(null);
    } else if (currentState == TeacherCustomErrorInfoView.ErrorInfoState.ERROR) {
      errorInfoView.setStateWithMessage(TeacherCustomErrorInfoView.ErrorInfoState.ERROR,
          errorMsg[0]);
      errorInfoView.setOnClickListener(new ActionClickListener(this));
    }
  }

  @Override
  public void showSubjects(List<SubjectItem> items, String currentSubject) {
    // 使得tab指示器和当前的科目对应
    ((ClassDetailContract.Presenter) presenter).selectSubject(currentSubject);
    // With no subjects the tabs are hidden and the pager gets no adapter. With one subject the
    // tabs are hidden but the pager is still set up. With two or more, the tabs show and the pager
    // moves to the subject matching currentSubject.
    if (items == null || items.size() == 0) {
      tabStrip.setVisibility(View.GONE);
    } else {
      if (items.size() == 1) {
        tabStrip.setVisibility(View.GONE);
      }
      // 科目列表
      SubjectPagerAdapter adapter = new SubjectPagerAdapter(getSupportFragmentManager(),
          items);
      viewPager.setAdapter(adapter);
      tabStrip.setViewPager(viewPager);
      tabStrip.setOnPageChangeListener(new SubjectPageChangeListener(this, items));
      for (SubjectItem item : items) {
        // 设置当前的科目
        if (item.subject.equals(currentSubject)) {
          // indexOf returns the first equal item, which is the loop's current position unless the
          // list holds duplicates.
          int index = items.indexOf(item);
          viewPager.setCurrentItem(index);
        }
      }
    }
  }

  @Override
  public void showClassIntegral(int integral) {
    integralView.setText(
        String.format(getString(R.string.chat_group_reward_clazz_integral), integral));
  }

  @Override
  public void showStudents(List<Student> data) {
    if (adapter == null) {
      // The adapter is created on the first call and kept. Later calls only replace its items and
      // notify the grid.
      adapter = new StudentListAdapter(this);
      gridView.setAdapter(adapter);
    }
    adapter.setItems(data);
    adapter.notifyDataSetChanged();
  }

  @Override
  public void showExchangeDialog(int total) {
    // The dialog is built with a fixed unit, exchange rate and maximum count. Its result goes to
    // ExchangeResultListener, and it is kept in rewardDialog.
    rewardDialog = new IntegralExchangeDialog.Builder(this).setTitle(
        "园丁豆兑换学豆")
        .setTotal(total)
        .setUnit(5)
        .setExchangeRate(100)
        .setMaxCount(5)
        .setListener(null, new ExchangeResultListener(this))
        .build();
    rewardDialog.show();
  }

  @Override
  public void showMessage(String msg) {
    CustomToast.showToast(msg).show();
  }

  @Override
  public void showSelectedCount(int total) {
    updateSelectedCount(total);
  }

  @Override
  public void setLoading(boolean active) {
    // Showing creates the dialog on first use and shows it only if it is hidden. Hiding dismisses
    // it only if it exists and is showing. Repeated calls in either direction therefore have no
    // further effect.
    if (active) {
      if (exchangingDialog == null) {
        exchangingDialog = TeacherDialogs.createLoadingDialog(this,
            getResources().getString(R.string.chat_group_reward_integral_exchanging));
      }
      if (!exchangingDialog.isShowing()) {
        exchangingDialog.show();
      }
    } else {
      if (exchangingDialog != null && exchangingDialog.isShowing()) {
        exchangingDialog.dismiss();
      }
    }
  }

  @Override
  public void closeExchangeDialog(String result) {
    // The dialog is dismissed only if it was built and is still showing.
    if (rewardDialog != null && rewardDialog.isShowing()) {
      rewardDialog.dismiss();
    }
  }

  @Override
  public int getIntegralCount() {
    // Returns 0 if the increment control has not been bound yet.
    int count = 0;
    if (incrementView != null) {
      count = incrementView.getValue();
    }
    return count;
  }

  @Override
  public void showNoAuthDialog() {
    TeacherDialogs.createConfirmDialogWithStyle(this,
        getString(R.string.chat_group_no_auth_title),
        getString(R.string.chat_group_no_auth_content),
        null, null,
        true,
        getString(R.string.chat_group_i_known), null,
        R.layout.teacher_dialog_vertify_compat_alert).show();
  }

  /**
   * The presenter toggles this student in the model and redraws the selected count.
   */
  @Override
  public void onStudentClick(Student student) {
    ((ClassDetailContract.Presenter) presenter).updateStudent(student);
  }

  /**
   * The exchange link opens the exchange flow through openExchange, and the reward button submits
   * through rewardStudents. Both log the click first.
   */
  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.tv_rewards_integral_exchange) {
      StatisticsHelper.logSimple("m_auqgYe72", "ClassReward_BeanExchange_click");
      ((ClassDetailContract.Presenter) presenter).openExchange();
    } else if (v.getId() == R.id.btn_reward_integral) {
      StatisticsHelper.logSimple("m_auqgYe72", "ClassReward_GivingReward_click");
      ((ClassDetailContract.Presenter) presenter).rewardStudents();
    }
  }
}
