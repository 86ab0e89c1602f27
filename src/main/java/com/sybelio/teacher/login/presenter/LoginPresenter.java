/*
 * Drives the password login screen, whose context must be both an ErrorViewListener and a
 * LoginContract. handleIntent prefills saved credentials and handleMenuAction routes menu taps.
 * submitLogin validates the account and password, then dispatches a login request with this
 * presenter as the callback. onSuccess stores the returned teacher record, wiping per-user cached
 * preferences when a different account logs in. It then sends the user to phone binding, profile
 * completion, or a subject request handled by LoginResultCallback. The account and password fields
 * carry state between these steps, so the values saved after login are the ones submitLogin sent.
 */
package com.sybelio.teacher.login.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.BaseErrorPresenter;
import com.sybelio.teacher.api.LoginParameterBuilder;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.SubjectParameter;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.api.TeacherInfoResponse;
import com.sybelio.teacher.bean.TeacherInfo;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.data.LoginManager;
import com.sybelio.teacher.data.PasswordStore;
import com.sybelio.teacher.data.ServerStatusManager;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.login.TeacherForgetPasswordActivity;
import com.sybelio.teacher.login.TeacherLoginActivity;
import com.sybelio.teacher.login.TeacherVertifyCodeLoginActivity;
import com.sybelio.teacher.login.contract.LoginContract;
import com.sybelio.teacher.personal.functionmanage.checknetwork.TeacherCheckNetWorkToolActivity;
import com.sybelio.teacher.register.TeacherBindPhoneActivity;
import com.sybelio.teacher.register.TeacherRegisterBaseInfoActivity;
import com.sybelio.teacher.register.TeacherRegisterCompleteInfoActivity;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.utils.PhoneNumberUtil;
import com.sybelio.utils.PreferenceUtil;
import com.sybelio.utils.StringUtils;

import org.json.JSONObject;

public class LoginPresenter extends BaseErrorPresenter implements RequestCallback {

    /**
     * These start empty rather than null, so the length check in submitLogin and
     * this.account.equals in onSuccess work before any input arrives.
     */
    private String account = "";
    private String password = "";
    /**
     * When set, the password field is shown blank, but this.password still holds the decrypted
     * saved value.
     */
    private boolean clearPassword = false;

    Context context;

    ErrorViewListener view;

    LoginContract loginView;

    public LoginPresenter(Context context) {
        this.context = context;
        view = (ErrorViewListener) context;
        loginView = (LoginContract) context;
        registerServerStatusListener();
    }

    @Override
    public void handleIntent(Intent intent) {
        this.clearPassword = intent.getBooleanExtra("teacher_clear_pwd", false);

        this.account = PreferenceUtil.getString("shared_preferences_set", "shared_preferences_login_account",
                "");

        this.password = PreferenceUtil.getString("shared_preferences_set", "shared_preferences_login_pwd_encrypt",
                "");

        // The saved password is stored encrypted and is decrypted here. this.password therefore
        // holds plain text, which saveLoginData later receives.
        this.password = PasswordStore.getInstance().decrypt(this.password);

        // 自动填充
        if (!StringUtils.isEmpty(this.account) && !StringUtils.isEmpty(this.password)) {
            // Prefill happens only when both the account and the password are present.
            this.loginView.fillCredentials(this.account, this.clearPassword ? "" : this.password);
        }
    }

    @Override
    public void init() {
    }

    @Override
    public void refresh() {
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // A null response or a detached view leads to the else branch. A non-null response that is
        // not a TeacherInfoResponse does nothing at all.
        if (this.view != null && response != null) {

            if (response instanceof TeacherInfoResponse) {
                TeacherInfoResponse obj = (TeacherInfoResponse) response;
                // The default is null, so a first login with no stored account skips the wipe
                // below.
                String preName = PreferenceUtil.getString("shared_preferences_set",
                        "shared_preferences_login_account", null);

                // For example, with stored account 1001 and a login as 1002, this clears the
                // cache, removes the user_info_ entry for the stored user id, resets msg_last_time
                // to 0 and turns off the red-dot flag.
                if (!StringUtils.isEmpty(preName) && !this.account.equals(preName)) {
                    LoginManager.clearCache();

                    String userId = PreferenceUtil.getString("shared_preferences_set", "login_user_id", "");
                    PreferenceUtil.remove("shared_preferences_set", "user_info_" + userId);
                    PreferenceUtil.putLong("shared_preferences_set", "msg_last_time", 0L);
                    PreferenceUtil.putBoolean("shared_preferences_set", "jpush_show_red_hot", false);
                }

                // The instanceof check already rules out a null obj, so in practice this fails
                // only when no teacher info came back.
                if ((obj == null) || (obj != null && obj.getTeacherInfo() == null)) {
                    StatisticsHelper.logWithArgs("m_DEUlH3Ki",
                            "log_button_click", new String[] { "fail" });
                    if (this.view != null) {
                        this.view.onErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, -1, "登录失败");
                    }
                } else {
                    StatisticsHelper.logWithArgs("m_DEUlH3Ki",
                            "log_button_click", new String[] { "success" });

                    TeacherInfo mNewTeacherInfo = obj.getTeacherInfo();

                    // Saves the account and the plain password that were submitted, with the
                    // numeric user id turned into a string.
                    LoginManager.saveLoginData(this.account, this.password, mNewTeacherInfo.user_id + "",
                            mNewTeacherInfo.session_key);

                    TeacherInfoData.getInstance().insertOrReplace(mNewTeacherInfo.user_id + "",
                            mNewTeacherInfo.rawData);

                    // 判断是否绑定手机号
                    boolean mustBindPhone = StringUtils.isEmpty(obj.getTeacherInfo().user_mobile);

                    // An empty user_mobile sends the user to phone binding and leaves the login
                    // screen open. Otherwise navigateAfterLogin picks the next screen.
                    if (mustBindPhone) {
                        if (this.view != null) {
                            this.view.onErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS, -1, "");
                        }

                        Intent intent = new Intent(this.context, TeacherBindPhoneActivity.class);

                        this.context.startActivity(intent);
                    } else {
                        this.navigateAfterLogin();
                    }
                }

            }

        } else if (this.view != null) {
            // Reached when the response is null and the view is still attached.
            this.view.onErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, -1, "暂无内容");
        }
    }

    @Override
    public void onError(int ecode, String emsg) {
        // Every request error is logged as a failed login click before the message is shown.
        StatisticsHelper.logWithArgs("m_DEUlH3Ki", "log_button_click",
                new String[] { "fail" });
        if (this.view != null) {
            this.view.onErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, -1, emsg);
        }
    }

    /**
     * 提交登录
     */
    public void submitLogin() {

        // The checks run in order (empty account, empty password, account length), and each one
        // stops at its first error without showing loading.
        if (StringUtils.isEmpty(this.account)) {
            if (this.view != null) {
                this.view.onErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, -1, "老师号或手机号不能为空");
            }
            return;
        } else if (StringUtils.isEmpty(this.password)) {
            if (this.view != null) {
                this.view.onErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, -1, "密码不能为空");
            }
            return;
        } else if (PhoneNumberUtil.isMobileNumber(this.account) || this.account.length() <= 11) {
        } else {
            // Reached only when the account is not a mobile number by PhoneNumberUtil and is over
            // 11 characters, e.g. a 12-character account id.
            if (this.view != null) {
                this.view.onErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, -1, "账号长度过长");
            }
            return;
        }

        if (this.loginView != null) {
            this.loginView.showLoadingDialog();
        }

        LoginParameterBuilder parameterBuilder = new LoginParameterBuilder(this.account, this.password);

        // This presenter is the callback, so the result comes back to onSuccess or onError.
        TeacherApiDispatcher.dispatch(parameterBuilder, this);
    }

    private void navigateAfterLogin() {
        // This reads the record that onSuccess has just stored through insertOrReplace, so it must
        // run after that call.
        String ktwelve = TeacherInfoData.getInstance().getTeacherInfoItem().ktwelve;
        long schoolId = TeacherInfoData.getInstance().getTeacherInfoItem().school_id;

        // A non-empty ktwelve together with a non-zero school id triggers the subject request.
        // Missing either one opens profile completion and finishes the login screen, which
        // requires the context to be a TeacherLoginActivity.
        if (!StringUtils.isEmpty(ktwelve) && schoolId != 0L) {
            TeacherApiDispatcher.dispatch(new SubjectParameter(""), new LoginResultCallback(this));
        } else {
            Intent intent = new Intent(this.context, TeacherRegisterCompleteInfoActivity.class);

            this.context.startActivity(intent);

            ((TeacherLoginActivity) this.context).finish();
        }
    }

    /**
     * Any exception from parsing or launching is caught and only printed, so the user sees nothing
     * when the URL cannot be opened.
     */
    public void openUrl(String url) {
        try {
            Uri uri = Uri.parse(url);

            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            this.context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registerServerStatusListener() {
        // This is called from the constructor. The listener holds this presenter until detach
        // clears it.
        ServerStatusManager.getInstance().setListener(new ServerStatusNoticeListener(this));
    }

    @Override
    public void detach() {
        // With view null, the guarded updates in later callbacks are skipped.
        this.view = null;
        ServerStatusManager.getInstance().clearListener();
    }

    /**
     * These are the action codes for handleMenuAction. ACTION_RESERVED has no case, so like any
     * unknown code it does nothing.
     */
    public static final int ACTION_LOGIN = 1;
    public static final int ACTION_VERIFY_CODE_LOGIN = 2;
    public static final int ACTION_REGISTER = 3;
    public static final int ACTION_FORGET_PASSWORD = 4;
    public static final int ACTION_CHECK_NETWORK = 5;
    public static final int ACTION_RESERVED = 11;

    public void handleMenuAction(int action, JSONObject params) {
        switch (action) {
        case ACTION_LOGIN:
            if (params != null) {
                // The passed values replace any prefilled ones. Missing keys become "" and are
                // caught by submitLogin, while null params keep the prefilled values.
                this.account = params.optString("account");
                this.password = params.optString("pwd");
            }

            this.submitLogin();

            break;
        case ACTION_VERIFY_CODE_LOGIN:
            StatisticsHelper.logWithArgs("m_DEUlH3Ki",
                    "log_vertification_button_click", new String[] {
                        "手机验证码登陆"
                    });
            Intent verifyintent = new Intent(this.context, TeacherVertifyCodeLoginActivity.class);

            this.context.startActivity(verifyintent);

            break;
        case ACTION_REGISTER:
            StatisticsHelper.logWithArgs("m_DEUlH3Ki",
                    "log_vertification_button_click", new String[] { "注册" });

            Intent intent = new Intent(this.context, TeacherRegisterBaseInfoActivity.class);

            this.context.startActivity(intent);
            break;
        case ACTION_FORGET_PASSWORD:
            StatisticsHelper.logWithArgs("m_DEUlH3Ki",
                    "log_vertification_button_click", new String[] {
                            "忘记密码"
                    });
            // This reuses the intent variable declared in the register case, since all cases share
            // one switch scope.
            intent = new Intent(this.context, TeacherForgetPasswordActivity.class);

            this.context.startActivity(intent);
            break;
        case ACTION_CHECK_NETWORK:
            // Unlike the other menu actions, this one is not logged. It tells the network tool
            // that it was opened from the welcome icon.
            intent = new Intent(context, TeacherCheckNetWorkToolActivity.class);
            intent.putExtra("key_intent_from_where",
                    "welcome_icon");
            context.startActivity(intent);
        }
    }
}
