/*
 * Drives the teacher's personal screens under Robolectric against a ServerRule that is given
 * canned replies per endpoint and hands back what each screen sent. Each test first seeds the
 * stored teacher record or a reply, builds the activity through an ActivityController, then clicks
 * and edits real views. It checks the outgoing request fields, the toast text and whether the
 * screen finished. Flows that span screens take the intent the launching activity started from its
 * shadow and build the next activity from it, so replies must be registered before the screen that
 * asks for them is set up.
 */
package com.sybelio.teacher.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.R;
import com.sybelio.teacher.TestServer;
import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.homework.ServerRule;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The teacher's profile and its editors (name, teaching years, phone, password, head icon) against a local server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * A new rule per test; the string server.next returns for an endpoint is what the assertions
     * search for form fields such as teaching_years=10.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Works for any TextView subclass, labels and edit fields alike; an id missing from the layout
     * ends in a NullPointerException rather than a failed assertion.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, without key events; the screens read the field only when their
     * confirm button is pressed.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * On the edit screens the header's right button is the submit action, for example saving the
     * new name.
     */
    private static void confirm(Activity activity) {
        activity.findViewById(R.id.teacher_common_header_right_button).performClick();
    }

    /**
     * Toasts here carry a custom view, so the message is read from its custom_toast_message_text
     * child; only the latest toast is seen, so each check must directly follow the action that
     * raised it.
     */
    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.custom_toast_message_text)).getText().toString();
    }

    /**
     * Replaces the whole stored record for user 1001 with one holding just the id and this mobile,
     * so name or address fields stored earlier are gone.
     */
    private static void mobile(String mobile) {
        TeacherInfoData.getInstance().insertOrReplace("1001", "{\"user_id\":1001,\"user_mobile\":\"" + mobile + "\"}");
    }

    @Test
    public void profileShowsTheTeacherAndANewNameReloadsIt() throws Exception {
        // Registered before setup because the profile asks for the teacher info while it is being
        // created.
        server.answer(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_INFO, "\"user_id\":1001,\"real_name\":\"王老师\",\"school_name\":\"一小\","
                + "\"subject\":\"ENGLISH\",\"auth_state\":true,\"teaching_years\":\"5\"");
        ActivityController<UserInfoActivity> controller = Robolectric.buildActivity(UserInfoActivity.class).setup();
        UserInfoActivity info = controller.get();
        // Consumes that request so the labels reflect the reply; the years value "5" is shown with
        // the suffix the screen adds, as "5年".
        server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_INFO);
        assertEquals("王老师", text(info, R.id.teacher_name));
        assertEquals("一小", text(info, R.id.teacher_school));
        assertEquals("5年", text(info, R.id.teacher_teaching_years));

        info.findViewById(R.id.rel_motify_name).performClick();
        // The name editor is built from the intent the profile started, and shows the current name
        // as a hint, not as text.
        ActivityController<TeacherMotifyNameActivity> nameController = Robolectric.buildActivity(TeacherMotifyNameActivity.class,
                shadowOf(info).getNextStartedActivity()).setup();
        TeacherMotifyNameActivity name = nameController.get();
        assertEquals("王老师", ((TextView) name.findViewById(R.id.teacher_name_edt)).getHint().toString());
        type(name, R.id.teacher_name_edt, "李老师");
        // Queued before confirming because a successful rename makes the profile fetch the info
        // again, which is why the label below shows the new name.
        server.answer(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_INFO, "\"user_id\":1001,\"real_name\":\"李老师\"");
        confirm(name);
        // The rename goes to the name-modify endpoint, not the info endpoint, and the editor
        // finishes once it is sent.
        assertTrue(server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_NAME_MOTIFY).contains("teacher_name=李老师"));
        assertTrue(name.isFinishing());
        server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_INFO);
        assertEquals("李老师", text(info, R.id.teacher_name));
        nameController.destroy();

        // the teaching years are picked on a wheel and sent as a count
        info.findViewById(R.id.rel_teacher_teaching_years).performClick();
        // The years wheel is a dialog; picker value 9 is sent as teaching_years=10, so the picker
        // value is one less than the years sent (9 + 1 = 10).
        Dialog wheel = ShadowDialog.getLatestDialog();
        ((NumberPicker) wheel.findViewById(R.id.base_wheel)).setValue(9);
        wheel.findViewById(R.id.base_btnConfirm).performClick();
        assertTrue(server.next(ApiEndpoint.TEACHER_API_POST_TEACHINGYEARS_UPDATE).contains("teaching_years=10"));
        // The years update also triggers a fresh info request.
        server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_INFO);
        controller.destroy();
    }

    @Test
    public void nameMustBeAtMostSixChineseCharacters() throws Exception {
        // The checks run in order: emptiness first, then Chinese-only content, then length, so
        // "Li明" trips the Chinese rule while seven Chinese characters, one over the limit of six,
        // trip only the length rule.
        ActivityController<TeacherMotifyNameActivity> controller = Robolectric.buildActivity(TeacherMotifyNameActivity.class).setup();
        TeacherMotifyNameActivity name = controller.get();
        confirm(name);
        assertEquals(name.getString(R.string.name_null), toast());
        type(name, R.id.teacher_name_edt, "Li明");
        confirm(name);
        assertEquals(name.getString(R.string.realname_error_chinese), toast());
        type(name, R.id.teacher_name_edt, "一二三四五六七");
        confirm(name);
        assertEquals(name.getString(R.string.name_size_limit), toast());
        // None of the three failures closes the editor.
        assertFalse(name.isFinishing());
        controller.destroy();
    }

    @Test
    public void aNewPhoneGetsItsCodeAndIsBound() throws Exception {
        mobile("13800000000");
        // A one-element array lets the anonymous listener set a flag the test reads after the
        // bind.
        final boolean[] told = new boolean[1];
        EventCenter.EventListener listener = new EventCenter.EventListener() {
            @Override
            public void onEvent(EventCenter.Event event) {
                told[0] = true;
            }
        };
        // Registered before the screen is built so the event raised by a successful bind is
        // caught; it is removed again at the end of the test.
        EventCenter.register(5009, listener);
        ActivityController<TeacherMotifyPhoneActivity> controller = Robolectric.buildActivity(TeacherMotifyPhoneActivity.class).setup();
        TeacherMotifyPhoneActivity phone = controller.get();
        assertEquals("原号码:13800000000", text(phone, R.id.txt_phone_tip));
        // Seven digits fail the local number check with a toast.
        type(phone, R.id.edit_phone, "1390000");
        phone.findViewById(R.id.get_vertify_code).performClick();
        assertEquals("请输入正确的手机号", toast());

        type(phone, R.id.edit_phone, "13900000000");
        phone.findViewById(R.id.get_vertify_code).performClick();
        // The code request carries the new number as user_code.
        assertTrue(server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_BINDMOBILE_VERTIFYCODE_GET).contains("user_code=13900000000"));
        assertEquals("验证码已发送至手机", toast());
        // The button becomes a countdown label; the wait ends once it reads between 50 and 59
        // seconds, and the button stays disabled while counting.
        TestServer.waitFor(() -> text(phone, R.id.get_vertify_code).matches("5\\d秒后重试"));
        assertFalse(phone.findViewById(R.id.get_vertify_code).isEnabled());

        type(phone, R.id.edit_vertify_code, "2468");
        phone.findViewById(R.id.btn_commite).performClick();
        // The bind request carries both the new mobile and the typed code.
        String sent = server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_BINDMOBILE_MOBILE_CHANGE);
        assertTrue(sent.contains("user_mobile=13900000000") && sent.contains("verify_code=2468"));
        // After binding the tip shows the new number masked: 13900000000 keeps its first three and
        // last two digits with six stars between, giving 139******00.
        assertEquals("原号码:139******00", text(phone, R.id.txt_phone_tip));
        assertTrue(told[0]);
        EventCenter.unregister(5009, listener);
        controller.destroy();
    }

    @Test
    public void passwordIsChangedWithACodeSentToTheBoundPhone() throws Exception {
        mobile("13800000000");
        ActivityController<TeacherMotifyPwdActivity> controller = Robolectric.buildActivity(TeacherMotifyPwdActivity.class).setup();
        TeacherMotifyPwdActivity pwd = controller.get();
        // The phone field is filled from the stored mobile.
        assertEquals("13800000000", text(pwd, R.id.edit_phone));
        pwd.findViewById(R.id.get_vertify_code).performClick();
        // The code request is keyed by the user id 1001 from the stored record, not by the phone
        // number.
        assertTrue(server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_FORGET_PWD_VERIFY_CODE).contains("user_code=1001"));

        type(pwd, R.id.edit_vertify_code, "1357");
        type(pwd, R.id.edit_pwd, "newpass1");
        type(pwd, R.id.edit_re_pwd, "newpass2");
        pwd.findViewById(R.id.btn_commite).performClick();
        // Mismatched entries are rejected with a toast before any update is sent.
        assertEquals(pwd.getString(R.string.teacher_forget_password_not_same), toast());
        type(pwd, R.id.edit_re_pwd, "newpass1");
        pwd.findViewById(R.id.btn_commite).performClick();
        String sent = server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_PASSWORD_UPDATE);
        // The update carries the code and the new password; their field names are not checked.
        assertTrue(sent.contains("1357") && sent.contains("newpass1"));
        assertTrue(pwd.isFinishing());
        controller.destroy();
    }

    @Test
    public void withoutAPhoneThePasswordScreenLeadsToBindingOne() throws Exception {
        mobile("");
        ActivityController<TeacherMotifyPwdActivity> controller = Robolectric.buildActivity(TeacherMotifyPwdActivity.class).setup();
        TeacherMotifyPwdActivity pwd = controller.get();
        // With a blank stored mobile the screen shows its no-bind layout instead of the form.
        assertEquals(android.view.View.VISIBLE, pwd.findViewById(R.id.lin_no_bind_layout).getVisibility());
        pwd.findViewById(R.id.btn_bind_commite).performClick();
        // The bind button hands off to the phone screen and closes the password screen.
        assertEquals(TeacherMotifyPhoneActivity.class.getName(), shadowOf(pwd).getNextStartedActivity().getComponent().getClassName());
        assertTrue(pwd.isFinishing());
        controller.destroy();
    }

    @Test
    public void anAlbumPhotoIsCroppedAndUploadedAsTheHeadIcon() throws Exception {
        ActivityController<TeacherHeadIconSettingActivity> controller = Robolectric.buildActivity(TeacherHeadIconSettingActivity.class).setup();
        TeacherHeadIconSettingActivity head = controller.get();
        ShadowActivity shadow = shadowOf(head);
        head.findViewById(R.id.btn_sele_picture_from_book).performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        // The album button starts a pick for a result.
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = new File(head.getCacheDir(), "photo.jpg");
        // The photo file is never written; only its Uri is passed on, into the crop request.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // The screen answers the pick by starting a crop on that Uri, naming its output file in
        // EXTRA_OUTPUT.
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(Uri.fromFile(photo), crop.intent.getData());
        Uri cropped = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test writes four bytes to the crop output path; the upload reads them from there, so
        // the expected avatar_dat value depends only on these bytes.
        FileOutputStream out = new FileOutputStream(cropped.getPath());
        out.write("face".getBytes());
        out.close();
        // A null result intent is enough, since the screen reads the output file it named itself.
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, null);
        assertTrue(server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_ADJUST_AVATAR_UPDATE).contains("avatar_dat=ZmFjZQ=="));
        assertEquals("头像上传成功", toast());
        assertTrue(head.isFinishing());
        controller.destroy();
    }

    @Test
    public void theShippingAddressIsCheckedAndSaved() throws Exception {
        // A full stored address; the region label joins province, city and county names with
        // spaces.
        TeacherInfoData.getInstance().insertOrReplace("1001", "{\"user_id\":1001,\"real_name\":\"王老师\",\"receiver\":\"王老师\","
                + "\"receiver_phone\":\"13800000000\",\"province_code\":11,\"province_name\":\"北京\",\"city_code\":1101,"
                + "\"city_name\":\"北京\",\"county_code\":110101,\"county_name\":\"东城\",\"detail_address\":\"一号\",\"post_code\":\"100000\"}");
        ActivityController<TeacherAddrActivity> controller = Robolectric.buildActivity(TeacherAddrActivity.class).setup();
        TeacherAddrActivity addr = controller.get();
        assertEquals("北京 北京 东城", text(addr, R.id.teacher_addr));
        org.json.JSONObject region = new org.json.JSONObject().put("province_code", 31).put("province_name", "上海")
                .put("city_code", 3101).put("city_name", "上海").put("county_code", 310101).put("county_name", "黄浦");
        // A region chosen elsewhere arrives as event 1085 carrying codes and names; the label is
        // checked only after ServerRule.idle().
        EventCenter.post(new EventCenter.Event(1085, region));
        ServerRule.idle();
        assertEquals("上海 上海 黄浦", text(addr, R.id.teacher_addr));
        // Four digits are rejected with a toast; the postal code must have six.
        type(addr, R.id.teacher_post, "2000");
        addr.findViewById(R.id.btn_commite).performClick();
        assertEquals("邮政编码只能是6位", toast());

        type(addr, R.id.teacher_post, "200000");
        addr.findViewById(R.id.ship_ems).performClick();
        addr.findViewById(R.id.btn_commite).performClick();
        String sent = server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_SHIPPING_ADDRESS_UPDATE);
        // The county code sent, 310101, is the one from the event, and the EMS option picked above
        // gives shipping_type=ems.
        assertTrue(sent.contains("county_code=310101") && sent.contains("post_code=200000") && sent.contains("shipping_type=ems"));
        assertTrue(addr.isFinishing());
        controller.destroy();
    }

    @Test
    public void aTeacherWithoutAnAddressIsAskedToChooseOneFirst() throws Exception {
        // A record with only an id and a name has no region, so submitting is refused with a toast
        // before any request.
        TeacherInfoData.getInstance().insertOrReplace("1001", "{\"user_id\":1001,\"real_name\":\"王老师\"}");
        ActivityController<TeacherAddrActivity> controller = Robolectric.buildActivity(TeacherAddrActivity.class).setup();
        TeacherAddrActivity addr = controller.get();
        addr.findViewById(R.id.btn_commite).performClick();
        assertEquals("请先选择地址", toast());
        addr.findViewById(R.id.rel_teacher_addr).performClick();
        Intent choose = shadowOf(addr).getNextStartedActivity();
        // The region row opens the chooser with key_is_sele_area set.
        assertTrue(choose.getBooleanExtra("key_is_sele_area", false));
        controller.destroy();
    }
}
