/*
 * Lets the user pick a textbook and unit, with this activity as the passive view
 * (UnitPickerContract.View2) and a PrimaryBookSelectPresenter driving it. initView looks up the
 * widgets and reads the class-and-group id from the intent. It then hands the intent to the
 * presenter, which calls back into showErrorInfo, showBookName, setUnitAdapter, scrollToUnit,
 * setConfirmEnabled, showGuide and closePage. Book-row taps, confirm and back are forwarded to the
 * presenter rather than handled here. Two ViewStub guides exist: showGuide shows the first, and
 * showGuideTwo is package-visible so other classes in this package can show the second.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.common.MVPActivity;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.normal.set.primary.contract.UnitPickerContract;
import com.sybelio.teacher.homework.normal.set.primary.presenter.PrimaryBookSelectPresenter;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.utils.PreferenceUtil;

public class PrimaryTeacherSetBookAndUnitActivity extends MVPActivity
        implements View.OnClickListener, UnitPickerContract.View2 {

    private TeacherCommonHeaderView headerView;
    private TextView okButton;
    private ListView unitListView;
    private View chooseBookItem;
    private TextView bookNameView;
    private ImageView bookArrowView;
    TeacherCustomErrorInfoView errorView;
    ViewStub guideOneStub;
    ViewStub guideTwoStub;

    /**
     * Read from the intent in initView and sent as the only argument of the confirm-click
     * statistics event. It is null if the extra is absent.
     */
    String clazzAndGroupId;

    @NonNull
    @Override
    protected Presenter createPresenter() {
        return createBookUnitPresenter();
    }

    @NonNull
    @Override
    protected MvpView createMvpView() {
        return getBookUnitView();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Analytics and push SDK session hooks, paired with the same calls in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.primary_teacher_layout_set_book_and_unit;
    }

    /**
     * Protected, so a subclass can supply a different UnitPickerContract.Presenter.
     * createPresenter returns whatever this builds.
     */
    @NonNull
    protected UnitPickerContract.Presenter createBookUnitPresenter() {
        return new PrimaryBookSelectPresenter(this);
    }

    /**
     * Returns this activity itself, and createMvpView hands that to the MVP base as the view.
     */
    @NonNull
    protected UnitPickerContract.View2 getBookUnitView() {
        return this;
    }

    @Override
    protected void initView() {
        // The order is super first, then every view lookup, and handleIntent last. The presenter
        // may call the view methods below straight away, and those dereference these fields.
        super.initView();
        headerView = (TeacherCommonHeaderView) findView(R.id.teacher_picture_set_book_and_unit_title);
        headerView.setTitle("选择课时");
        headerView.setSegmentLineVisible(false);
        // Opaque ARGB blue background with white title text and a white left button.
        headerView.setBackgroundColor(0xFF2384FF);
        headerView.setCenterTextColor(Color.WHITE);
        headerView.setLeftButton(0, "取消", Color.WHITE);
        // The confirm statistics event in onClick sends this value.
        clazzAndGroupId = getIntent().getStringExtra("key_clazz_and_group_id");
        headerView.setClickListener(new BookUnitHeaderListener(this));
        chooseBookItem = findView(R.id.choose_book_item);
        chooseBookItem.setOnClickListener(this);
        bookNameView = (TextView) findView(R.id.choose_book_name);
        bookArrowView = (ImageView) findView(R.id.choose_book_arrow);
        errorView = (TeacherCustomErrorInfoView) findView(R.id.error_view);
        okButton = (TextView) findView(R.id.btn_ok);
        okButton.setOnClickListener(this);
        unitListView = (ListView) findView(R.id.unit_list_view);
        guideOneStub = (ViewStub) findView(R.id.guide_one);
        guideTwoStub = (ViewStub) findView(R.id.guide_two);

        ((UnitPickerContract.Presenter) presenter).handleIntent(getIntent());
    }

    /**
     * Maps a presenter state to the error view. SUCCESS clears any retry listener, LOADING only
     * switches the state, and ERROR shows the message and installs BookUnitRetryClickListener.
     * Other states change nothing.
     */
    @Override
    public void showErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState state, String message) {
        switch (state) {
            case SUCCESS:
                errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS);
                // Dropping the listener stops a retry from firing on a tap after content has
                // loaded.
                errorView.setOnClickListener(null);
                break;
            case LOADING:
                errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);
                break;
            case ERROR:
                errorView.setStateWithMessage(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, message);
                errorView.setOnClickListener(new BookUnitRetryClickListener(this));
                break;
            default:
                break;
        }
    }

    @Override
    public void showBookName(String bookName, int arrowRes) {
        bookNameView.setText(bookName);
        bookArrowView.setImageResource(arrowRes);
    }

    @Override
    public void setUnitAdapter(BaseAdapter adapter) {
        unitListView.setAdapter(adapter);
    }

    @Override
    public void scrollToUnit(int selectedPosition) {
        // ListView.setSelection jumps straight to that adapter position.
        unitListView.setSelection(selectedPosition);
    }

    @Override
    public void setConfirmEnabled(boolean canConfirm) {
        okButton.setEnabled(canConfirm);
    }

    /**
     * Writes false under a per-teacher key, the key text followed by user_id (user_id 42 gives
     * "set_book_and_unit_need_guide42"). The flag is therefore cleared as soon as the first guide
     * appears, not when it is dismissed.
     */
    @Override
    public void showGuide() {
        PreferenceUtil.putBoolean("shared_preferences_set",
                "set_book_and_unit_need_guide" + TeacherInfoData.getInstance().getTeacherInfoItem().user_id, false);
        showGuideOne();
    }

    /**
     * Making a ViewStub visible inflates its layout. The lookup of guide_layout_one only works
     * after setVisibility.
     */
    private void showGuideOne() {
        guideOneStub.setVisibility(View.VISIBLE);
        final View guideView = findView(R.id.guide_layout_one);
        guideView.setOnClickListener(new BookGuideCloseListener(this));
    }

    /**
     * Uses the same inflate-then-find order as showGuideOne, and closes through
     * UnitGuideCloseListener.
     */
    final void showGuideTwo() {
        guideTwoStub.setVisibility(View.VISIBLE);
        final View guideTwoView = findView(R.id.guide_layout_two);
        guideTwoView.setOnClickListener(new UnitGuideCloseListener(this));
    }

    @Override
    public void closePage() {
        finish();
        overridePendingTransition(R.anim.anim_do_nothing, R.anim.teacher_push_bottom_out);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_book_item:
                ((UnitPickerContract.Presenter) presenter).toggleBookPopup(chooseBookItem);
                break;
            case R.id.btn_ok:
                StatisticsHelper.logWithArgs("m_IqGVA7ha", "assignhomework_selectbook_confirm_click",
                        new String[] {clazzAndGroupId});
                ((UnitPickerContract.Presenter) presenter).confirmSelection();
                break;
            default:
                break;
        }
    }

    /**
     * super is not called, so back never closes the screen by itself. The presenter's handleBack
     * handles it instead.
     */
    @Override
    public void onBackPressed() {
        ((UnitPickerContract.Presenter) presenter).handleBack();
    }
}
