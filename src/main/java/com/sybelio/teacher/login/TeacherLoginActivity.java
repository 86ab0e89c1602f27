/*
 * Runs the password login screen: it builds the header, the account and password fields and the
 * action buttons, then hands every user action to LoginPresenter as a numeric action code. The
 * presenter answers through the LoginContract callbacks, which show a loading dialog, a
 * server-status dialog or an error toast, or fill the credentials in. onCreate sets up the views
 * before it creates the presenter, and the presenter is detached again in onDestroy. The head
 * image doubles as a hidden trigger that fires only after a fixed number of taps.
 */
package com.sybelio.teacher.login;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.library.dialog.CountdownDialog;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.ErrorViewListener;
import com.sybelio.teacher.login.contract.LoginContract;
import com.sybelio.teacher.login.presenter.LoginPresenter;
import com.sybelio.teacher.view.ClearEditText;
import com.sybelio.teacher.view.SoftKeyBoardSatusView;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.teacher.view.TeacherInputView;
import com.sybelio.teacher.view.CustomToast;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherLoginActivity extends MyBaseActivity implements View.OnClickListener, ErrorViewListener, LoginContract, TeacherCommonHeaderView.HeaderClickListener {
    private TeacherInputView phoneInput;
    TeacherInputView passwordInput;
    TextView registerButton, loginButton;
    View dividerView;
    private ImageView headImage;
    ScrollView scrollView;
    private SoftKeyBoardSatusView softKeyBoardStatusView;
    TextView forgetButton;
    private TextView verifyCodeLoginButton;
    private Dialog loadingDialog;
    /**
     * Counts taps on the head image; onClick resets it to 0 each time it reaches HEAD_TAP_LIMIT,
     * and nothing else clears it, so the taps need not come close together.
     */
    private int headClickCount = 0;
    private final static int HEAD_TAP_LIMIT = 5;
    CountdownDialog serverStatusDialog;
    LoginPresenter loginPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_activity_login);
        StatisticsHelper.logSimple("m_DEUlH3Ki", "log_page_load");
        initViews();
        // The presenter is created after initViews, so any callback that handleIntent triggers,
        // such as fillCredentials, finds the input fields and buttons already assigned.
        loginPresenter = new LoginPresenter(this);
        loginPresenter.handleIntent(getIntent());
    }

    private void initViews() {
        TeacherCommonHeaderView header = (TeacherCommonHeaderView) findViewById(R.id.teacher_login_guide);
        header.setButtonsVisibility(View.VISIBLE, View.INVISIBLE);
        header.setClickListener(this);
        header.setLeftIcon(R.drawable.teacher_arrow_back_white);
        header.setBackgroundColor(0xff2384ff);
        header.setCenterTextColor(Color.WHITE);
        header.setTitleSize(17f);
        header.setTitle("\u767b\u5f55\u9875");

        phoneInput = (TeacherInputView) findViewById(R.id.teacher_login_lp_phone_num);
        passwordInput = (TeacherInputView) findViewById(R.id.teacher_login_lp_password);

        ClearEditText phoneNumberInput = phoneInput.getInputText();
        ClearEditText passwordTextInput = passwordInput.getInputText();

        scrollView = (ScrollView) findViewById(R.id.teacher_login_scroll_view);
        softKeyBoardStatusView = (SoftKeyBoardSatusView) findViewById(R.id.teacher_login_listen_view);
        // Keyboard show and hide notifications go to SoftKeyboardCallback, which is handed this
        // activity.
        softKeyBoardStatusView.setKeyboardListener(new SoftKeyboardCallback(this));

        phoneInput.setIconVisibility(View.GONE);
        phoneNumberInput.setHint(R.string.teacher_login_phone_num_alert);
        // A text keyboard with the person-name variation is used instead of a numeric one, so the
        // account field accepts letters as well as digits.
        phoneNumberInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        phoneNumberInput.setOnEditorActionListener(new FocusNextEditorListener(this));
        // LoginInputWatcher gets the password field as well as this activity, so phone edits can
        // act on the password field.
        phoneNumberInput.addTextChangedListener(new LoginInputWatcher(this, passwordTextInput));
        passwordInput.setIconVisibility(View.GONE);
        passwordTextInput.setHint(R.string.teacher_login_password_tip);
        passwordTextInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // The length filter caps the password at 16 characters, and longer pasted text is cut to
        // 16.
        passwordTextInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});

        passwordTextInput.setOnEditorActionListener(new PasswordEditorListener(this));
        passwordTextInput.addTextChangedListener(new LoginInputWatcher(this, phoneNumberInput));

        forgetButton = (TextView) findViewById(R.id.teacher_login_btn_forget);
        forgetButton.setOnClickListener(this);
        loginButton = (TextView) findViewById(R.id.teacher_login_btn_login);
        loginButton.setOnClickListener(this);
        registerButton = (TextView) findViewById(R.id.teacher_login_btn_register);
        registerButton.setOnClickListener(this);
        verifyCodeLoginButton = (TextView) findViewById(R.id.teacher_vertify_code_login_btn);
        verifyCodeLoginButton.setOnClickListener(this);
        dividerView = findViewById(R.id.teacher_login_divider);
        headImage = (ImageView) findViewById(R.id.teacher_login_image_head);
        headImage.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (loginPresenter != null) {
            switch (id) {

                case R.id.teacher_login_btn_login:
                    // JSONObject.put only throws for a null key or a non-finite number, so with
                    // these fixed string keys and string values the catch is not reached in
                    // practice.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("account", phoneInput.getInputText().getText().toString());
                        jsonObject.put("pwd", passwordInput.getInputText().getText().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Codes 1 to 5 stand for password login, verification-code login, register,
                    // forgotten password and the head-tap trigger; what each one does is decided
                    // by the presenter.
                    loginPresenter.handleMenuAction(1, jsonObject);
                    break;
                case R.id.teacher_vertify_code_login_btn:
                    loginPresenter.handleMenuAction(2, null);
                    break;
                case R.id.teacher_login_btn_register:
                    loginPresenter.handleMenuAction(3, null);
                    break;
                case R.id.teacher_login_btn_forget:
                    loginPresenter.handleMenuAction(4, null);
                    break;
                case R.id.teacher_login_image_head:
                    headClickCount++;
                    // Example: taps one to four only raise the count; the fifth sends action 5 and
                    // resets the count to 0, so the tenth tap fires the action again.
                    if (headClickCount == HEAD_TAP_LIMIT) {
                        loginPresenter.handleMenuAction(5, null);
                        headClickCount = 0;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // An activity receives only the touches that no view consumed, so tapping empty space
        // hides the keyboard, while taps on the fields still reach them.
        if (event.getAction() == MotionEvent.ACTION_DOWN && getCurrentFocus() != null
                && getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void showLoadingDialog() {
        // A new dialog is built on every call, and the field keeps only the latest one, which is
        // the one onErrorInfo later dismisses.
        loadingDialog = TeacherDialogs.createLoadingDialog(this, "\u767b\u5f55\u4e2d,\u8bf7\u7a0d\u7b49...");
        loadingDialog.show();
    }

    @Override
    public void showServerStatus(String message, String linkUrl) {
        // runOnUiThread runs the runnable at once when called on the UI thread and posts it
        // otherwise, so the dialog can be requested from any thread.
        runOnUiThread(new ShowDialogRunnable(this, message, linkUrl));
    }

    @Override
    public void onHeaderClick(int type) {
        switch (type) {
            // Only type 0 is handled; it closes the screen, and other types are ignored.
            case 0:
                // 退出
                finish();
                break;
        }
    }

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
    public void onErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState state, int errorCode, String desc) {
        // Skips the dialog and the toast while the activity is finishing, so no window is touched
        // during teardown.
        if (!isFinishing()) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            CustomToast.showToast(desc, 0).show();
        }
    }

    @Override
    public void fillCredentials(String username, String password) {
        // Filling both fields also enables the login button, so the user can log in at once with
        // the filled values.
        if (phoneInput != null && passwordInput != null) {
            phoneInput.getInputText().setText(username);
            passwordInput.getInputText().setText(password);
            loginButton.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching releases the presenter's link to this activity after the platform teardown has
        // run.
        loginPresenter.detach();
    }
}
