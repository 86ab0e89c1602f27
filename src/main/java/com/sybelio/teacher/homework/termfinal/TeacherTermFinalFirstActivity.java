/*
 * First page of the term-final review assignment flow. It picks a primary or middle-school
 * presenter from the teacher's school stage, shows a loading state and asks the presenter to load.
 * The presenter then fills in the class, book and unit names and the grid of review types through
 * the TermFinalFirstView callbacks. Taps on the class, book and unit rows go to the presenter, and
 * results returned under request codes 1001 to 1003 are written back into it. A grid tap, once
 * both a book and units are set, builds a TermViewTypeIntentData and opens the activity for that
 * item's type. A one-time guide image, analytics logging and event 1023, which closes the page,
 * complete the flow.
 */
package com.sybelio.teacher.homework.termfinal;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.TypeGridAdapter;
import com.sybelio.teacher.bean.TeacherInfo;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.homework.normal.set.primary.PrimaryChoiceQuestionActivity;
import com.sybelio.teacher.homework.termfinal.bean.TermViewClazzBean;
import com.sybelio.teacher.homework.termfinal.bean.TermViewRangeReturnData;
import com.sybelio.teacher.homework.termfinal.bean.TermViewTypeIntentData;
import com.sybelio.teacher.homework.termfinal.bean.TermViewTypeItem;
import com.sybelio.teacher.homework.termfinal.presenter.MiddleSchoolFirstPresenter;
import com.sybelio.teacher.homework.termfinal.presenter.PrimarySchoolFirstPresenter;
import com.sybelio.teacher.homework.termfinal.presenter.TermFinalFirstPresenter;
import com.sybelio.teacher.homework.termfinal.view.TermFinalFirstView;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.TeacherCartView;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.utils.ScreenUtils;
import com.sybelio.utils.StringUtils;
import com.sybelio.utils.PreferenceUtil;

import java.util.List;

/**
 * 教师端期末总复习第一页
 */
public class TeacherTermFinalFirstActivity extends MyBaseActivity implements View.OnClickListener
        , AdapterView.OnItemClickListener, TermFinalFirstView,TeacherCommonHeaderView.OnHeaderClickListener {

    private TeacherCommonHeaderView headerView;
    private View clazzView;
    private View bookView;
    private View unitView;
    private TextView clazzNameView;
    private TextView bookNameView;
    private TextView unitNameView;
    private TextView selectTypeNoticeView;
    private GridView typeGridView;
    /**
     * Holds either the primary or the middle-school implementation, chosen once in onCreate; both
     * branches assign it.
     */
    TermFinalFirstPresenter presenter;
    private TypeGridAdapter typeGridAdapter;
    private TeacherCartView cartView;
    TeacherCustomErrorInfoView errorView;
    ImageView guideView;
    private View noticeLayout;
    private Dialog loadingDialog;

    /**
     * Upper-cased stage value from the teacher info, "" when unavailable. It is compared with
     * "PRIMARY_SCHOOL" to pick the presenter, the class and national wrong-question pages, and the
     * analytics page id.
     */
    private String schoolType = "";//教师的学段信息
    private String subjectName = "";
    /**
     * Handed to the grid adapter each time a non-empty type list is shown.
     */
    private boolean isSecondarySchool = true;//是否为中学学段，默认中学学段

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_term_view_first_activity);

        headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_term_view_first_page_title);
        clazzView = findViewById(R.id.teacher_term_view_clazz);
        bookView = findViewById(R.id.teacher_term_view_book);
        unitView = findViewById(R.id.teacher_term_view_unit);
        clazzNameView = (TextView) findViewById(R.id.teacher_term_view_clazz_name);
        bookNameView = (TextView) findViewById(R.id.teacher_term_view_book_name);
        unitNameView = (TextView) findViewById(R.id.teacher_term_view_unit_name);
        typeGridView = (GridView) findViewById(R.id.teacher_term_view_type_grid);
        cartView = (TeacherCartView) findViewById(R.id.teacher_cart_view);
        errorView = (TeacherCustomErrorInfoView) findViewById(R.id.teacher_primary_common_error_view);
        selectTypeNoticeView = (TextView) findViewById(R.id.teacher_term_view_select_type_notice);
        guideView = (ImageView) findViewById(R.id.teacher_term_guide_view);
        typeGridAdapter = new TypeGridAdapter(this);
        typeGridView.setAdapter(typeGridAdapter);
        noticeLayout=findViewById(R.id.teacher_notice_layout);
        headerView.setOnHeaderClickListener(this);
        clazzView.setOnClickListener(this);
        bookView.setOnClickListener(this);
        unitView.setOnClickListener(this);


        typeGridView.setOnItemClickListener(this);
        headerView.setTitle("布置作业");

        TeacherInfo schoolInfoItem = TeacherInfoData.getInstance().getTeacherInfoItem();
        // Upper-casing makes the later comparison case-insensitive, so "primary_school" also
        // selects the primary presenter.
        if (schoolInfoItem != null && schoolInfoItem.ktwelve != null) {
            schoolType = schoolInfoItem.ktwelve.toUpperCase();
        }
        if (StringUtils.isEqual(schoolType, "PRIMARY_SCHOOL")) {
            presenter = new PrimarySchoolFirstPresenter(this, this);
            isSecondarySchool=false;
        } else {
            presenter = new MiddleSchoolFirstPresenter(this, this);
        }

        // The loading state is set before loadData so the error view covers the page until the
        // presenter reports success, failure or items.
        errorView.setState(TeacherCustomErrorInfoView.Status.LOADING);
        presenter.loadData();
        showGuideView();

        TeacherInfo teacherInfoItem = TeacherInfoData.getInstance().getTeacherInfoItem();
        if(teacherInfoItem!=null){
            // subjectName keeps "" only when no teacher info exists; otherwise it takes the
            // subject field as is.
            subjectName=teacherInfoItem.subject;
        }

        // Called after subjectName is filled because that value is logged as the page argument.
        trackPageView();

        // Paired with the unregister call in onDestroy; receiving event code 1023 finishes this
        // page.
        EventCenter.register(1023, this);

    }


    /**
     * 展示指引页
     */

    private void showGuideView() {
        // The guide image appears only while this preference flag reads false.
        boolean termFinalGuideShown = PreferenceUtil.getBoolean("shared_preferences_set", "guide_view_term_final", false);
        if(!termFinalGuideShown) {

            // The height scales with the screen width to keep a 1290:750 proportion. Example:
            // width 1080 gives 1080*1290/750 = 1857, since integer division drops the .6.
            // Multiplying before dividing keeps that precision.
            int imageHeight = ScreenUtils.getScreenWidth() * 1290 / 750;

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, imageHeight);
            guideView.setLayoutParams(params);
            guideView.setVisibility(View.VISIBLE);
            guideView.setOnClickListener(new GuideViewClickListener(this));
        }
    }



    @Override
    public void onHeaderButtonClick(int buttonId) {
        // Header button 0 goes through onBackPressed, so the presenter decides how leaving the
        // page is handled.
        switch (buttonId) {
            case 0:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (presenter == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.teacher_term_view_clazz:
                presenter.selectClazz();
                break;
            case R.id.teacher_term_view_book:
                presenter.selectBook();
                break;
            case R.id.teacher_term_view_unit:
                presenter.selectUnit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results change nothing, so the previous class, book and unit choices stay in
        // place.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            // A book result shows the new name and passes its id to the presenter.
            // showTypeItems(null) then empties the grid and shows the notice layout instead.
            case 1001:
                String bookName = data.getStringExtra("key_book_name");
                String bookId = data.getStringExtra("key_book_id");
                setBookName(bookName);
                if(presenter!=null){
                    presenter.setBookId(bookId);
                }
                showTypeItems(null);
                break;
            case 1002:
                TermViewRangeReturnData item = (TermViewRangeReturnData) data.getSerializableExtra(
                        "key_term_range_return");
                // Reacts only when the returned unit ids differ from the presenter's current
                // string. Picking the same range again does not hide the grid or reset the loading
                // state.
                if (item != null && presenter != null && !StringUtils.isEqual(item.unitIds, presenter.getUnitIds())) {
                    // 由于没有获取到题型列表时无法判断题型选择项是否被选中，所以也需要刷新
                    errorView.setState(TeacherCustomErrorInfoView.Status.LOADING);
                    noticeLayout.setVisibility(View.GONE);
                    typeGridView.setVisibility(View.GONE);
                    unitNameView.setText(item.name);
                    // Same text color setUnitName applies to a chosen range, replacing the prompt
                    // color.
                    unitNameView.setTextColor(0xff909aaa);
                    // The grid stays hidden and the loading state stays up until a callback such
                    // as showTypeItems or showLoadError changes them.
                    presenter.setUnitIds(item.unitIds);
                }
                break;
            case 1003:
                TermViewClazzBean clazzBean = (TermViewClazzBean) data.getSerializableExtra(
                        "key_term_change_clazz");
                // The grid adapter is emptied even when no class bean came back.
                if (presenter != null && clazzBean != null) {
                    presenter.changeClazz(clazzBean);
                }
                typeGridAdapter.setItems(null);
                typeGridAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (presenter != null) {
            // The book and units are checked before typeItem, so a missing selection shows its
            // toast even for a position with no item.
            TermViewTypeItem typeItem = presenter.getTypeItem(position);
            String clazzGroupId = presenter.getClazzGroupId();
            if (StringUtils.isEmpty(presenter.getBookId())) {
                CustomToast.showToast("请选择教材").show();
            } else if (StringUtils.isEmpty(presenter.getUnitIds())) {
                CustomToast.showToast("请选择复习内容").show();
            } else {
                // The selection is recorded before navigating, and this happens even when typeItem
                // is null.
                presenter.recordSelection();
                if (typeItem != null) {
                    trackContentClick(typeItem.type);
                    TermViewTypeIntentData intentData = new TermViewTypeIntentData(
                            clazzGroupId,typeItem.type,
                            presenter.getGroupId(),presenter.getBookId(),
                            presenter.getUnitIds(),typeItem.objectiveConfigType,
                            typeItem.objectiveConfigTypeName);
                    // Dispatch goes by type string and the first match wins. OBJECTIVE_CONFIG is a
                    // substring match, so any type containing it opens the objective-config page.
                    // Types matching no branch open nothing.
                    if (StringUtils.isEqual(typeItem.type, "LEAK_FILLING")) {
                        // 堵漏补缺
                        Intent intent = new Intent(this,TeacherTermFinalLeakTypeActivity.class);
                        intent.putExtra("key_term_view_type_intent_data",intentData);
                        startActivity(intent);
                    } else if (StringUtils.isEqual(typeItem.type, "KEY_POINTS")) {
                        // 重难点突破
                        Intent intent = new Intent(this,TeacherTermFinalKeyPointActivity.class);
                        intent.putExtra("key_term_view_type_intent_data",intentData);
                        startActivity(intent);
                    } else if (StringUtils.isEqual(typeItem.type, "BASIC_APP")) {
                        // 基础应用
                        Intent intent = new Intent(this,TeacherTermFinalWebViewActivity.class);
                        intent.putExtra("key_term_view_type_intent_data",intentData);
                        startActivity(intent);
                    } else if (StringUtils.isEqual(typeItem.type, "LISTENING")
                            || StringUtils.isEqual(typeItem.type, "GRAMMAR")) {
                        // 听说板块 -- 语法专练
                        Intent intent = new Intent(this, PrimaryChoiceQuestionActivity.class);
                        // This page gets individual extras instead of the intent data object; the
                        // unit ids are sent under both "key_unit_id" and "key_unit_ids".
                        intent.putExtra("key_load_url",typeItem.h5Url);
                        intent.putExtra("key_book_id",intentData.book_id);
                        intent.putExtra("key_unit_id",intentData.unit_ids);
                        intent.putExtra("key_unit_ids",intentData.unit_ids);
                        intent.putExtra("key_type_name",typeItem.typeName);
                        intent.putExtra("key_title",typeItem.typeName);
                        intent.putExtra("key_type", typeItem.type);
                        intent.putExtra("key_subject", presenter.getSubject());
                        // Joins the class id and group id with an underscore, e.g. "123" and "45"
                        // give "123_45". String.concat throws on a null argument, so both ids must
                        // be non-null here.
                        intent.putExtra("key_clazz_and_group_id", intentData.clazz_id.concat("_").concat(intentData.group_id));
                        startActivity(intent);
                    } else if (!StringUtils.isEmpty(typeItem.type) && typeItem.type.contains("OBJECTIVE_CONFIG")) {
                        // 客观题配置
                        Intent intent = new Intent(this,TeacherTermFinalObjectConfigActivity.class);
                        intent.putExtra("key_term_view_type_intent_data",intentData);
                        startActivity(intent);
                    } else if (StringUtils.isEqual(typeItem.type, "CLAZZ_ERROR")) {
                        // 班级通病
                        Intent intent = null;
                        // The school stage decides between the primary and middle-school class
                        // wrong-question pages.
                        if (StringUtils.isEqual(schoolType, "PRIMARY_SCHOOL")) {
                            // 小学
                            intent = new Intent(this, TeacherPrimaryClassWrongActivity.class);
                        } else {
                            // 中学
                            intent = new Intent(this, TeacherMidddleClassWrongActivity.class);
                        }
                        intent.putExtra("key_title", typeItem.typeName);
                        intent.putExtra("key_term_view_type_intent_data", intentData);
                        startActivity(intent);
                    } else if (StringUtils.isEqual(typeItem.type, "NATION_ERROR")) {
                        // 全国
                        Intent intent = null;
                        // Same stage split as the class branch, but for the national
                        // wrong-question pages.
                        if (StringUtils.isEqual(schoolType, "PRIMARY_SCHOOL")) {
                            // 小学
                            intent = new Intent(this, TeacherPrimaryNationWrongActivity.class);
                        } else {
                            // 中学
                            intent = new Intent(this, TeacherMidddleNationWrongActivity.class);
                        }
                        intent.putExtra("key_title", typeItem.typeName);
                        intent.putExtra("key_term_view_type_intent_data", intentData);
                        startActivity(intent);
                    }
                }
            }
        }
    }

    @Override
    public void showTypeItems(List<TermViewTypeItem> items) {
        // There are three outcomes. A non-empty list shows the grid. An empty list shows "暂无内容"
        // below the content layout with no action button. Null shows the selection notice and
        // clears the adapter.
        if (items!=null){
            if (items.size()>0){
                selectTypeNoticeView.setVisibility(View.VISIBLE);
                typeGridView.setVisibility(View.VISIBLE);
                errorView.setState(TeacherCustomErrorInfoView.Status.SUCCESS);
                noticeLayout.setVisibility(View.GONE);
                typeGridAdapter.setItems(items);
                typeGridAdapter.notifyDataSetChanged();
                typeGridAdapter.setSecondarySchool(isSecondarySchool);
            }else {
                selectTypeNoticeView.setVisibility(View.GONE);
                ((RelativeLayout.LayoutParams)errorView.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.teacher_term_view_content_layout);
                errorView.setPadding(0, 0, 0, StringUtils.dip2px(80.0f));
                errorView.setErrorImage(R.drawable.teacher_exception_image_0);
                errorView.setState(TeacherCustomErrorInfoView.Status.ERROR);
                noticeLayout.setVisibility(View.GONE);
                errorView.getInfoTextView().setText("暂无内容");
                errorView.getActionView().setVisibility(View.GONE);
                typeGridView.setVisibility(View.GONE);
            }
        }else {
            // Null means no type list applies yet, as after a book change, so the selection notice
            // is shown instead of an error.
            showNoticeEmpty();
        typeGridAdapter.setItems(items);
        typeGridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the prompt layout in place of the grid and sets the error view to SUCCESS, which
     * clears any loading or error state.
     */
    private void showNoticeEmpty() {
        selectTypeNoticeView.setVisibility(View.GONE);
        noticeLayout.setVisibility(View.VISIBLE);
        errorView.setState(TeacherCustomErrorInfoView.Status.SUCCESS);
        typeGridView.setVisibility(View.GONE);
    }



    @Override
    public void setClazzName(String name) {
        if (clazzNameView != null) {
            clazzNameView.setText(name);
        }
    }

    @Override
    public void setBookName(String name) {
        if (bookNameView != null) {
            bookNameView.setText(name);
        }
    }

    @Override
    public void setUnitName(String name) {
        if (unitNameView != null) {
            // An empty unit name falls back to the prompt "请选择复习范围" in the prompt color and
            // switches the page to the notice layout.
            if (!StringUtils.isEmpty(name)) {
                unitNameView.setText(name);
                unitNameView.setTextColor(0xff909aaa);
            } else {
                unitNameView.setText("请选择复习范围");
                unitNameView.setTextColor(0xff15a6ee);
                showNoticeEmpty();
            }
        }
    }

    @Override
    public void showLoadError(int type, String errorInfo) {
        noticeLayout.setVisibility(View.GONE);
        errorView.setStateWithMessage(TeacherCustomErrorInfoView.Status.ERROR, errorInfo);
        errorView.setErrorImage(R.drawable.teacher_exception_image_0);
        errorView.setOnClickListener(new FirstPageRetryClickListener(this));
    }

    @Override
    public void showLoadSuccess() {
        noticeLayout.setVisibility(View.GONE);
        errorView.setState(TeacherCustomErrorInfoView.Status.SUCCESS);
    }

    @Override
    public void showLoadingDialog(boolean show) {
        // The dialog is created only once, on first use, and then reused. The isShowing checks let
        // repeated show or hide calls pass harmlessly.
        if (show) {
            if (loadingDialog == null) {
                loadingDialog = TeacherDialogs.createLoadingDialog(
                        this,
                        getResources().getString(R.string.base_custom_loading_hint));
            }
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } else {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The activity does not finish itself here; the presenter decides what back does.
        presenter.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the event-1023 listener added in onCreate, then releases the cart view and
        // the presenter before the base class tears down.
        EventCenter.unregister(1023, this);
        cartView.release();
        presenter.destroy();
        super.onDestroy();
    }

    //页面统计
    private void trackPageView() {
        String pageId;
        String pageReference;
        // Only the page id depends on the school stage; the reference name is the same in both
        // branches.
        if (StringUtils.isEqual(schoolType, "PRIMARY_SCHOOL")) {
            pageId = "m_4TLJCxX7";
            pageReference = "page_final_review_assign";
        } else {
            pageId = "m_eslk9Fah";
            pageReference = "page_final_review_assign";
        }
        // The subject is sent as the single argument, and is "" when no teacher info was found.
        StatisticsHelper.logWithArgs(pageId, pageReference, new String[]{subjectName});
    }

    //内容点击
    private void trackContentClick(String type) {
        String pageId;
        String pageReference;
        if (StringUtils.isEqual(schoolType, "PRIMARY_SCHOOL")) {
            pageId = "m_4TLJCxX7";
            pageReference = "content_click";
        } else {
            pageId = "m_eslk9Fah";
            pageReference = "content_click";
        }
        // The presenter's subject is preferred; when it is empty, the teacher's own subject is
        // logged with the clicked type.
        String subjectTypeName = presenter.getSubject();
        StatisticsHelper.logWithArgs(pageId, pageReference,
                new String[]{StringUtils.isEmpty(subjectTypeName)?subjectName:subjectTypeName,type});
    }


    @Override
    public void onEvent(EventCenter.Event message) {
        // Only code 1023 is handled, and it closes this page; any other code is ignored.
        switch (message.code) {
            case 1023:
                finish();
                break;
        }
    }
}
