/*
 * Screen for choosing the options of a question set: a scene from a collapsible list, a difficulty
 * shown as one to five stars, a question count kept between 3 and 50, and knowledge and
 * question-type lists with select-all labels. User input goes one way into SmartProPresenter
 * through onClick, the three item-click listener classes and the count field's editor and text
 * listeners. All of these reach the package-private presenter field. The overridden view methods
 * redraw the screen when called, and most of them return early once the activity is finishing.
 * onCreate binds every view before it builds the presenter. The close animations it reads from the
 * theme are replayed in finish.
 */
package com.sybelio.teacher.homework.assemble;

import android.app.Dialog;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sybelio.teacher.BaseErrorPresenter;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.callback.UploadProgressView;
import com.sybelio.teacher.homework.assemble.presenter.SmartProPresenter;
import com.sybelio.teacher.homework.normal.set.SetFilterHost;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.teacher.view.TeacherScrollDisableListView;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.utils.StringUtils;

public class TeacherAssembleQuestionsActivity extends MyBaseActivity implements View.OnClickListener,
        UploadProgressView, BaseErrorPresenter.ErrorViewListener, SetFilterHost.HomeworkTypeView {
    /**
     * True while the scene list is shown. onClick keeps it in step with the up or down arrow on
     * sceneSelectView, and setAlgoTypeAdapter resets it to false.
     */
    private boolean sceneExpanded = false;

    private View topLayout;
    private ImageView closeButton;
    private TextView sceneSelectView;
    private TeacherScrollDisableListView sceneList;
    private ImageView difficultyMinus;
    private ImageView difficultyStar0;
    private ImageView difficultyStar1;
    private ImageView difficultyStar2;
    private ImageView difficultyStar3;
    private ImageView difficultyStar4;
    private ImageView difficultyPlus;
    private ImageView countMinus;
    private ImageView countPlus;
    private EditText countInput;
    private TextView knowledgeSelectAllView;
    private TeacherScrollDisableListView knowledgeList;
    private View bottomLayout;

    private TeacherCustomErrorInfoView errorView;
    private Dialog loadingDialog;

    /**
     * Resource ids of the theme's activity close animations, read in onCreate and passed to
     * overridePendingTransition in finish. Each is 0 when the theme does not define it.
     */
    private int closeEnterAnimation;
    private int closeExitAnimation;

    /**
     * Package-private so the listener classes in this package can call it. It stays null until
     * onCreate builds it; onClick and the item-click listeners check for that.
     */
    SmartProPresenter presenter;
    private ScrollView scrollView;
    private View knowledgeLayout;
    private View questionTypeDivider;
    private View questionTypeLayout;
    private TextView questionTypeSelectAllView;
    private TeacherScrollDisableListView questionTypeList;
    private View difficultyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.primary_teacher_activity_layout_assemble_question);
        // Two-step theme lookup: first the window animation style resource, then the close enter
        // and exit animation attributes inside that style. Each TypedArray is recycled as soon as
        // its values are read.
        TypedArray ta = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
        int resId = ta.getResourceId(0, 0);
        ta.recycle();
        ta = getTheme().obtainStyledAttributes(resId, new int[]{android.R.attr.activityCloseEnterAnimation,
                android.R.attr.activityCloseExitAnimation});
        closeEnterAnimation = ta.getResourceId(0, 0);
        closeExitAnimation = ta.getResourceId(1, 0);
        ta.recycle();
        // initViews runs before the presenter is built and before handleIntent is called. This way
        // every view field used by the callback methods below is already assigned.
        initViews();

        presenter = new SmartProPresenter(this);
        presenter.handleIntent(getIntent());
    }

    private void initViews() {
        topLayout = findViewById(R.id.teacher_homework_assemble_top_layout);
        topLayout.setOnClickListener(this);
        closeButton = (ImageView) findViewById(R.id.teacher_homework_assemble_close);
        closeButton.setOnClickListener(this);
        sceneSelectView = (TextView) findViewById(R.id.teacher_homework_assemble_scene_select);
        sceneSelectView.setOnClickListener(this);
        sceneList = (TeacherScrollDisableListView) findViewById(R.id.teacher_homework_assemble_scene_list);
        // Each of the three lists sends taps to its own listener class, and each class calls a
        // different presenter selector with the row position.
        sceneList.setOnItemClickListener(new SceneItemClickListener(this));

        difficultyMinus = (ImageView) findViewById(R.id.teacher_homework_assemble_difficulty_minus);
        difficultyMinus.setOnClickListener(this);
        difficultyStar0 = (ImageView) findViewById(R.id.teacher_homework_assemble_difficulty_star0);
        difficultyStar1 = (ImageView) findViewById(R.id.teacher_homework_assemble_difficulty_star1);
        difficultyStar2 = (ImageView) findViewById(R.id.teacher_homework_assemble_difficulty_star2);
        difficultyStar3 = (ImageView) findViewById(R.id.teacher_homework_assemble_difficulty_star3);
        difficultyStar4 = (ImageView) findViewById(R.id.teacher_homework_assemble_difficulty_star4);
        difficultyPlus = (ImageView) findViewById(R.id.teacher_homework_assemble_difficulty_plus);
        difficultyPlus.setOnClickListener(this);

        countMinus = (ImageView) findViewById(R.id.teacher_homework_assemble_count_minus);
        countMinus.setOnClickListener(this);
        countPlus = (ImageView) findViewById(R.id.teacher_homework_assemble_count_plus);
        countPlus.setOnClickListener(this);
        countInput = (EditText) findViewById(R.id.teacher_homework_assemble_count_number);
        // Done on the keyboard runs validateCount with force true. A text watcher is attached to
        // the same field as well.
        countInput.setOnEditorActionListener(new CountEditorActionListener(this));
        countInput.addTextChangedListener(new CountTextWatcher(this));


        knowledgeSelectAllView = (TextView) findViewById(R.id.teacher_homework_assemble_knowledge_select_all);
        knowledgeSelectAllView.setOnClickListener(this);
        knowledgeList = (TeacherScrollDisableListView) findViewById(R.id.teacher_homework_assemble_knowledge_list);
        knowledgeList.setOnItemClickListener(new KnowledgeItemClickListener(this));

        bottomLayout = findViewById(R.id.teacher_homework_assemble_bottom_layout);
        bottomLayout.setOnClickListener(this);

        errorView = (TeacherCustomErrorInfoView) findViewById(R.id.teacher_homework_assemble_error_layout);
        scrollView = (ScrollView) findViewById(R.id.teacher_homework_assemble_scrollview);
        knowledgeLayout = findViewById(R.id.teacher_homework_assemble_knowledge_layout);
        questionTypeDivider = findViewById(R.id.teacher_homework_assemble_question_type_divider);

        questionTypeLayout = findViewById(R.id.teacher_homework_assemble_question_type_layout);
        questionTypeSelectAllView = (TextView) findViewById(R.id.teacher_homework_assemble_question_type_select_all);
        questionTypeSelectAllView.setOnClickListener(this);
        questionTypeList = (TeacherScrollDisableListView) findViewById(R.id.teacher_homework_assemble_question_type_list);
        questionTypeList.setOnItemClickListener(new QuestionTypeItemClickListener(this));

        difficultyLayout = findViewById(R.id.teacher_homework_assemble_difficulty_layout);

        // The button is held only in a local; it needs nothing beyond its click routing in
        // onClick.
        View btn = findViewById(R.id.teacher_homework_assemble_btn);
        btn.setOnClickListener(this);

    }

    /**
     * Turns the field's text into a count and sends it to the presenter. When StringUtils.isEmpty
     * accepts the text, the count defaults to 3. The upper limit of 50 is always written back, but
     * the lower limit of 3 only when force is true. With force false, typed "1" stays 1 and is
     * sent on as 1. Text that Integer.valueOf cannot parse throws NumberFormatException.
     */
    final void validateCount(String text, boolean force) {
        int count = 3;
        if (!StringUtils.isEmpty(text)) {
            count = Integer.valueOf(text);
        }
        if (force) {
            if (count < 3) {
                countInput.setText(String.valueOf(3));
                count = 3;
            }
        }
        if (count > 50) {
            countInput.setText(String.valueOf(50));
            count = 50;
        }
        if (text != null && text.length() > 0) {
            // Removes a leading zero by rewriting the field with the parsed value: "07" becomes 7
            // and the field shows "7". A lone "0" is left as typed.
            if (text.length() > 1 && text.charAt(0) == '0') {
                countInput.setText(String.valueOf(count));
            }
            String tmp = String.valueOf(count);
            // Puts the cursor after the digits of the final count. For example, "60" is clamped to
            // "50" and the cursor goes to position 2.
            countInput.setSelection(tmp.length());
        }
        presenter.setQuestionCount(count);
        // The steppers use <= and >=, so an unforced count of 1 still disables minus and leaves
        // plus enabled.
        if (count <= 3) {
            countMinus.setEnabled(false);
        } else {
            countMinus.setEnabled(true);
        }
        if (count >= 50) {
            countPlus.setEnabled(false);
        } else {
            countPlus.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        if (presenter != null) {
            switch (v.getId()) {
                // Both the top layout and the close button finish the screen, which plays the
                // theme close animations through the finish override.
                case R.id.teacher_homework_assemble_top_layout:
                    finish();
                    break;
                case R.id.teacher_homework_assemble_close:
                    finish();
                    break;
                case R.id.teacher_homework_assemble_scene_select:
                    // Toggles the scene list and swaps the arrow. setCompoundDrawables draws a
                    // drawable with the bounds it already has, so setBounds gives the arrow its
                    // minimum size first; with empty bounds it would not show.
                    Drawable drawable;
                    if (sceneExpanded) {
                        sceneExpanded = false;
                        sceneList.setVisibility(View.GONE);
                        drawable = getResources().getDrawable(R.drawable.teacher_arrow_gray_down);
                    } else {
                        sceneExpanded = true;
                        sceneList.setVisibility(View.VISIBLE);
                        drawable = getResources().getDrawable(R.drawable.teacher_arrow_gray_up);
                    }
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    sceneSelectView.setCompoundDrawables(null, null, drawable, null);
                    break;
                case R.id.teacher_homework_assemble_difficulty_minus:
                    presenter.adjustDifficulty(-1);
                    break;
                case R.id.teacher_homework_assemble_difficulty_plus:
                    presenter.adjustDifficulty(1);
                    break;
                case R.id.teacher_homework_assemble_count_minus:
                    presenter.adjustQuestionCount(-1);
                    break;
                case R.id.teacher_homework_assemble_count_plus:
                    presenter.adjustQuestionCount(1);
                    break;
                case R.id.teacher_homework_assemble_knowledge_select_all:
                    // Sends -1 when the label text equals the fixed literal and -2 otherwise. The
                    // label is set by showKnowledgeSelectAllTitle, so the index follows whichever
                    // title was last shown.
                    int index = -1;
                    if (!StringUtils.isEqual("全选", knowledgeSelectAllView.getText().toString())) {
                        index = -2;
                    }
                    presenter.selectKnowledge(index);
                    break;
                case R.id.teacher_homework_assemble_question_type_select_all:
                    // Same -1 or -2 choice as for knowledge, keyed on the label set by
                    // showContentTypeSelectAllTitle.
                    int index1 = -1;
                    if (!StringUtils.isEqual("全选", questionTypeSelectAllView.getText().toString())) {
                        index1 = -2;
                    }
                    presenter.selectContentType(index1);
                    break;
                case R.id.teacher_homework_assemble_btn:
                    presenter.startPractice();
                    break;
            }
        }
    }

    @Override
    public void onErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState state, int iconId, String errorMsg) {
        if (isFinishing())
            return;
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
            errorView.setState(state);
            if (iconId != -1) {
                errorView.setIconBackgroundResource(iconId);
            }
            if (!StringUtils.isEmpty(errorMsg)) {
                errorView.setInfo(errorMsg);
            }
        }
    }

    @Override
    public void setAlgoTypeAdapter(BaseAdapter adapter) {
        if (isFinishing())
            return;
        if (sceneList != null) {
            if (adapter != null) {
                sceneExpanded = false;
                sceneList.setVisibility(View.GONE);
                Drawable drawable = getResources().getDrawable(R.drawable.teacher_arrow_gray_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                sceneSelectView.setCompoundDrawables(null, null, drawable, null);

                sceneList.setVisibility(View.GONE);
                sceneList.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setKnowledgeAdapter(BaseAdapter adapter) {
        if (isFinishing())
            return;
        if (knowledgeList != null) {
            if (adapter != null) {
                knowledgeList.setVisibility(View.VISIBLE);
                knowledgeList.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showDifficulty(int difficulty) {
        if (isFinishing()) {
            return;
        }
        if (difficulty == -1) {
            difficultyLayout.setVisibility(View.GONE);
        } else {
            difficultyLayout.setVisibility(View.VISIBLE);
            if (difficulty == 1) {
                difficultyMinus.setEnabled(false);
            } else {
                difficultyMinus.setEnabled(true);
            }
            if (difficulty == 5) {
                difficultyPlus.setEnabled(false);
            } else {
                difficultyPlus.setEnabled(true);
            }

            // All stars start gray. The branch matching the difficulty then colors indices 0 up to
            // difficulty minus 1.
            int res0 = R.drawable.star_gray;
            int res1 = R.drawable.star_gray;
            int res2 = R.drawable.star_gray;
            int res3 = R.drawable.star_gray;
            int res4 = R.drawable.star_gray;

            if (difficulty == 5) {
                res4 = R.drawable.star_yellow;
                res3 = R.drawable.star_yellow;
                res2 = R.drawable.star_yellow;
                res1 = R.drawable.star_yellow;
                res0 = R.drawable.star_yellow;
            } else if (difficulty == 4) {
                res3 = R.drawable.star_yellow;
                res2 = R.drawable.star_yellow;
                res1 = R.drawable.star_yellow;
                res0 = R.drawable.star_yellow;
            } else if (difficulty == 3) {
                res2 = R.drawable.star_yellow;
                res1 = R.drawable.star_yellow;
                res0 = R.drawable.star_yellow;
            } else if (difficulty == 2) {
                res1 = R.drawable.star_yellow;
                res0 = R.drawable.star_yellow;
            } else if (difficulty == 1) {
                res0 = R.drawable.star_yellow;
            }

            difficultyStar0.setImageResource(res0);
            difficultyStar1.setImageResource(res1);
            difficultyStar2.setImageResource(res2);
            difficultyStar3.setImageResource(res3);
            difficultyStar4.setImageResource(res4);
        }
    }

    @Override
    public void showQuestionCount(int count) {
        if (isFinishing()) {
            return;
        }
        if (countInput != null) {
            countInput.setText("" + count);

            if (count == 3) {
                countMinus.setEnabled(false);
            } else {
                countMinus.setEnabled(true);
            }
            if (count == 50) {
                countPlus.setEnabled(false);
            } else {
                countPlus.setEnabled(true);
            }
        }
    }

    @Override
    public void showAlgoTypeName(String text) {
        if (isFinishing())
            return;
        if (sceneSelectView != null) {
            sceneSelectView.setText(text);
        }
    }

    @Override
    public void showKnowledgeSelectAllTitle(String selectAllTitle) {
        if (isFinishing())
            return;
        if (knowledgeSelectAllView != null) {
            knowledgeSelectAllView.setText(selectAllTitle);
        }
    }

    @Override
    public void showTip(String tip) {
        if (isFinishing() || StringUtils.isEmpty(tip))
            return;
        CustomToast.showToast(tip, 0).show();
    }

    @Override
    public void showUploadDialog() {
        if (loadingDialog == null) {
            loadingDialog = TeacherDialogs.createLoadingDialog(this, "数据上传中");
        }
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideUploadDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void setKnowledgeVisibility(int visibility) {
        if (isFinishing())
            return;
        if (knowledgeLayout != null) {
            knowledgeLayout.setVisibility(visibility);
        }
    }

    @Override
    public void showContentTypeSelectAllTitle(String selectAll) {
        if (isFinishing())
            return;
        if (questionTypeSelectAllView != null) {
            questionTypeSelectAllView.setText(selectAll);
        }
    }

    @Override
    public void setContentTypeVisibility(int visibility) {
        if (isFinishing())
            return;
        questionTypeDivider.setVisibility(visibility);
        questionTypeList.setVisibility(visibility);
        questionTypeLayout.setVisibility(visibility);
    }

    @Override
    public void setContentTypeAdapter(BaseAdapter adapter) {
        if (isFinishing())
            return;
        if (questionTypeList != null) {
            if (adapter != null) {
                questionTypeList.setVisibility(View.VISIBLE);
                questionTypeList.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(closeEnterAnimation, closeExitAnimation);
    }
}
