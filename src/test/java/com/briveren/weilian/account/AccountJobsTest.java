/*
 * Robolectric tests of the account flows: splash routing by stored session, phone login,
 * step-by-step profile completion and avatar upload, the welcome page's device keys, links and
 * permission fallback, global service error codes, and closing an account. Each test drives real
 * screens through AppRun against the test API server. It then checks the preferences the app
 * wrote, the intents it started, toasts, dialogs and the NIM account. The server is started once
 * for the class, and AppRun.fresh runs before and after every test to drop open screens, stored
 * preferences and the click debounce.
 */
package com.briveren.weilian.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.briveren.weilian.AppRun;
import com.briveren.weilian.R;
import com.briveren.weilian.api.ApiModel;
import com.briveren.weilian.base.app.MyApplication;
import com.briveren.weilian.main.MainJobsTest;
import com.briveren.weilian.server.ApiServer;
import com.briveren.weilian.ui.account.activity.CompleteInfoActivity;
import com.briveren.weilian.ui.account.activity.LoginActivity;
import com.briveren.weilian.ui.account.activity.UpLoadHeadActivity;
import com.briveren.weilian.ui.main.activity.MainActivity;
import com.briveren.weilian.ui.mine.activity.UnLoginActivity;
import com.briveren.weilian.ui.splash.activity.SplashActivity;
import com.briveren.weilian.ui.splash.activity.SplashLoginActivity;
import com.briveren.weilian.ui.web.WebViewActivity;
import com.briveren.weilian.widget.PhoneCode;
import com.briveren.weilian.widget.library.constant.Constant;
import com.briveren.weilian.widget.library.http.ExceptionUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nimlib.sdk.NIMClient;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @BeforeClass
    public static void server() {
        AppRun.server();
    }

    /** Starts clean and leaves clean: other test classes expect a new install. */
    @Before
    @After
    public void fresh() {
        AppRun.fresh();
    }

    private static SPUtils sp() {
        // The default preferences file, where the app keeps its login and init keys.
        return SPUtils.getInstance();
    }

    private static Activity splash() {
        // Starts the splash as the launcher would and returns whichever activity it routes to, so
        // tests can assert the route.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        AppRun.start(SplashActivity.class, launch);
        Activity[] next = new Activity[1];
        AppRun.until(() -> (next[0] = AppRun.next()) != null);
        return next[0];
    }

    /** Waits for a toast with the text: a plain one or one with its own view (as ToastUtils makes). */
    private static void toast(String text) {
        // ShadowToast is read only for the latest toast, so a toast with the text is missed if
        // another one follows before the poll sees it.
        AppRun.until(() -> ShadowToast.getLatestToast() != null && (text.equals(ShadowToast.getTextOfLatestToast())
                || has(ShadowToast.getLatestToast().getView(), text)));
    }

    private static boolean has(View v, String text) {
        // A TextView matches only on its whole text; other leaf views never match.
        if (v instanceof TextView) return text.equals(((TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (has(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * AppRun.click idles the main looper and resets the debounce first, so two quick clicks in a
     * row both register.
     */
    private static void click(Activity a, int id) {
        AppRun.click(a, id);
    }

    /**
     * INVISIBLE and GONE both count as not shown.
     */
    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void a1SplashRoutesAStoredSessionToMainAndABadOneToLogin() {
        // A finished profile logs straight into MainActivity.
        Activity main = AppRun.login("13800000001");
        assertEquals(MainActivity.class, main.getClass());
        // Finishing main leaves the session stored for the splash check below.
        main.finish();
        assertEquals(MainActivity.class, splash().getClass());
        // The login stored the account's sex.
        assertEquals("FEMALE", sp().getString("key_login_account_sex"));
        // Main fetches the missing init key in the background
        AppRun.until(() -> !sp().getString("init_info_key").isEmpty());
        sp().put("key_login_sessionId", "stale");
        // A session value the server does not know sends the splash to login and wipes the stored
        // session.
        assertEquals(LoginActivity.class, splash().getClass());
        assertEquals("", sp().getString("key_login_sessionId"));
        // a stored session whose profile is unfinished
        AppRun.fresh();
        AppRun.login("13900000001").finish();
        // This number's profile is unfinished, so the stored session leads to profile completion
        // instead of main.
        assertEquals(CompleteInfoActivity.class, splash().getClass());
    }

    @Test
    public void a5LoginRefusesBadInputThenCountsDownAndLogsIntoIm() {
        // Opened without the CanClose and jump extras that AppRun.login adds.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        Activity login = AppRun.start(LoginActivity.class, intent);
        EditText phone = login.findViewById(R.id.et_act_login_phone);
        TextView btn = login.findViewById(R.id.btn_act_login_jump);
        // An empty phone field gives the length toast.
        click(login, R.id.btn_act_login_jump);
        toast("请输入11位手机号码");
        // Eleven digits with a leading 2 fail the format check, and the phone panel stays.
        phone.setText("23800000009");
        click(login, R.id.btn_act_login_jump);
        toast("请输入正确的手机号");
        assertTrue(shown(login, R.id.rl_act_login_phone));
        phone.setText("13800000002");
        click(login, R.id.btn_act_login_jump);
        // The countdown text on the button shows that the code request succeeded.
        AppRun.until(() -> btn.getText().toString().startsWith("重新获取("));
        assertTrue(shown(login, R.id.rl_act_login_receive_code));
        String code = ApiServer.lastSmsCode("13800000002");
        com.briveren.weilian.widget.VerificationCodeInputView input = login.findViewById(R.id.input_act_login_code);
        // Picks a four-digit code certain to differ from the real one: 1111 when the real code is
        // 0000, otherwise 0000.
        input.mEditText.setText(code.equals("0000") ? "1111" : "0000");
        toast("验证码错误");
        // A wrong code starts no screen.
        assertNull(AppRun.next());
        input.mEditText.setText(code);
        Activity[] next = new Activity[1];
        AppRun.until(() -> (next[0] = AppRun.next()) != null);
        assertEquals(MainActivity.class, next[0].getClass());
        // On success the stored account id, the phone and the NIM account all match this number's
        // server account.
        assertEquals("100002", sp().getString("key_login_accountId"));
        assertEquals("13800000002", sp().getString("key_login_telephone"));
        assertEquals("100002", NIMClient.getAccount());
    }

    @Test
    public void a6a7NewNumberCompletesProfileStepByStepUploadsAvatarAndReachesMain() throws Exception {
        // a woman's weight step: the card holds no weight until 下一步 writes the ruler's
        Activity her = AppRun.login("13900000007");
        EditText herName = her.findViewById(R.id.et_complete_info_name);
        // The name field fills in asynchronously, so the test waits for it before confirming.
        AppRun.until(() -> herName.getText().length() > 0);
        click(her, R.id.tv_complete_info_btn_name);
        // The confirmed name is saved into the registration holder preference.
        AppRun.until(() -> sp().getString("key_registerinfoholder").contains(herName.getText().toString()));
        click(her, R.id.rl_complete_info_female);
        click(her, R.id.tv_complete_info_btn_sex);
        // Birthday and height are confirmed with their preset values.
        click(her, R.id.tv_complete_info_btn_birthday);
        click(her, R.id.tv_complete_info_btn_height);
        AppRun.until(() -> shown(her, R.id.ct_complete_info_weight));
        TextView weight = her.findViewById(R.id.tv_complete_info_weight);
        assertEquals("", weight.getText().toString());
        click(her, R.id.tv_complete_info_btn_weight);
        // Confirming writes the ruler's value, 50kg, into the card.
        assertEquals("50kg", weight.getText().toString());
        // For her, the weight step is the last one before the avatar screen.
        assertEquals(UpLoadHeadActivity.class, AppRun.next().getClass());
        // Cleared so the second number starts with no screens or preferences left from the first.
        AppRun.fresh();

        Activity info = AppRun.login("13900000006");
        assertEquals(CompleteInfoActivity.class, info.getClass());
        EditText name = info.findViewById(R.id.et_complete_info_name);
        AppRun.until(() -> name.getText().length() > 0);
        String nick = name.getText().toString();
        name.setText("");
        // An empty name fails the two-character minimum.
        click(info, R.id.tv_complete_info_btn_name);
        toast("昵称长度不能小于2位");
        name.setText("林夕");
        click(info, R.id.tv_complete_info_btn_name);
        // The name 林夕 is taken on the server, so the name step stays on screen.
        toast("该昵称已被使用");
        assertTrue(shown(info, R.id.ct_complete_info_name));
        // The prefilled name is accepted and saved.
        name.setText(nick);
        click(info, R.id.tv_complete_info_btn_name);
        AppRun.until(() -> sp().getString("key_registerinfoholder").contains(nick));
        // the next step stays shut until a choice is made
        assertFalse(info.findViewById(R.id.tv_complete_info_btn_sex).isEnabled());
        click(info, R.id.rl_complete_info_male);
        assertTrue(info.findViewById(R.id.tv_complete_info_btn_sex).isEnabled());
        click(info, R.id.tv_complete_info_btn_sex);
        // The sex is stored as soon as its step is confirmed.
        assertEquals("MALE", sp().getString("key_login_account_sex"));
        click(info, R.id.tv_complete_info_btn_birthday);
        assertTrue(sp().getString("key_registerinfoholder").contains("birthday"));
        info.finish();
        // progress kept: a new screen starts at the height step
        info = AppRun.start(CompleteInfoActivity.class, new Intent());
        AppRun.until(() -> true);
        assertTrue(shown(info, R.id.ct_complete_info_height));
        click(info, R.id.tv_complete_info_btn_height);
        // The income step's button stays disabled until a row is picked.
        assertFalse(info.findViewById(R.id.tv_complete_info_btn_income).isEnabled());
        RecyclerView rv = info.findViewById(R.id.rv_login_income);
        // Measured and laid out by hand so the list binds its rows; row 2 is the third income
        // option.
        rv.measure(1000, 1000);
        rv.layout(0, 0, 1000, 1000);
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(info.findViewById(R.id.tv_complete_info_btn_income).isEnabled());
        click(info, R.id.tv_complete_info_btn_income);
        // His path ends at income and goes on to the avatar screen.
        Activity up = AppRun.next();
        assertEquals(UpLoadHeadActivity.class, up.getClass());

        // Granted up front so the picker opens without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(up, R.id.tv_upload_head_up);
        // The picker is started for result. The same intent is also the application's next started
        // activity, and it is taken here so later AppRun.next calls do not build it.
        Intent pick = shadowOf(up).getNextStartedActivityForResult().intent;
        assertEquals(pick, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // A small temp .jpg whose path is returned as the picked and cropped image.
        File img = File.createTempFile("head", ".jpg");
        try (FileOutputStream out = new FileOutputStream(img)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        LocalMedia media = new LocalMedia();
        media.setPath(img.getPath());
        media.setCutPath(img.getPath());
        media.setCut(true);
        // Delivers the pick as PictureSelector would, which starts the upload.
        shadowOf(up).receiveResult(pick, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        Activity upload = up;
        AppRun.until(() -> shown(upload, R.id.ct_upload_complete));
        // The stored avatar path is one the server serves under /files/.
        assertTrue(sp().getString("key_login_head").contains("/files/"));
        // Starting from the avatar screen marks the profile finished, sets the free-gift flag and
        // logs into NIM with the stored id.
        click(up, R.id.tv_upload_head_start);
        Activity[] next = new Activity[1];
        AppRun.until(() -> (next[0] = AppRun.next()) != null);
        assertEquals(MainActivity.class, next[0].getClass());
        assertTrue(sp().getBoolean("key_login_user_data_finish"));
        assertTrue(sp().getBoolean("key_system_show_free_gift"));
        assertEquals(sp().getString("key_login_accountId"), NIMClient.getAccount());
    }

    private static Intent started() {
        // Each call takes the next intent recorded on the application, so successive calls see
        // successive starts, and null once none remain.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void a2WelcomePageStoresTheDeviceKeysAndOpensAgreementAndPrivacy() throws Exception {
        // The channel field is set by reflection before the splash runs; a4 runs without it and
        // expects the agreement row hidden.
        Field channel = MyApplication.class.getDeclaredField("channel");
        channel.setAccessible(true);
        channel.set(MyApplication.getContext(), "yingyongbao");
        Activity welcome = splash();
        assertEquals(SplashLoginActivity.class, welcome.getClass());
        AppRun.until(() -> !sp().getString("init_info_id").isEmpty());
        // The device id, once fetched, starts with D, and the init key is 16 characters long.
        assertTrue(sp().getString("init_info_id").startsWith("D"));
        assertTrue(shown(welcome, R.id.rv_act_splash_page));
        assertEquals(16, sp().getString("init_info_key").length());
        assertTrue(shown(welcome, R.id.btn_splash_page_regist) && shown(welcome, R.id.ll_act_splash_page_agreement_container));
        welcome.findViewById(R.id.tv_splash_page_agreement).performClick();
        // Agreement and privacy taps open WebViewActivity with ApiModel's URLs in the TAG extra.
        assertEquals(ApiModel.getInstance().getUserAgreementUrl(), started().getStringExtra(WebViewActivity.TAG));
        welcome.findViewById(R.id.tv_splash_page_privacy).performClick();
        assertEquals(ApiModel.getInstance().getPrivacyPolicyUrl(), started().getStringExtra(WebViewActivity.TAG));
    }

    @Test
    public void a4WelcomeLoginAsksForLocationThenFallsBackToPhoneLogin() {
        Activity welcome = splash();
        AppRun.until(() -> !sp().getString("init_info_id").isEmpty());
        assertFalse(shown(welcome, R.id.ll_act_splash_page_agreement_container));
        // The register button first asks for the location permissions through RxPermissions.
        click(welcome, R.id.btn_splash_page_regist);
        AppRun.until(() -> true);
        // The first recorded start is the system permission request; nothing else has been
        // started.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started().getAction());
        assertNull(started());
        // RxPermissions answers through its headless fragment, so the result is delivered to that
        // fragment directly.
        Fragment ask = ((FragmentActivity) welcome).getSupportFragmentManager().findFragmentByTag("RxPermissions");
        String[] perms = Constant.PERMISSION_LOCATIONS;
        assertEquals(java.util.Arrays.asList(perms), java.util.Arrays.asList(shadowOf(welcome).getLastRequestedPermission().requestedPermissions));
        // Both results passed are denials.
        ask.onRequestPermissionsResult(42, perms, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AppRun.until(() -> true);
        Intent login = started();
        // With location refused, the app opens login without a close option and finishes the
        // welcome page.
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("false", login.getStringExtra("CanClose"));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void a8GlobalCodesLogOutOrOfferClubAndVip() {
        Activity main = AppRun.login("13800000003");
        // Feeding each code straight to the global handler shows its popup: a product offer for no
        // club and a VIP purchase popup for no VIP.
        ExceptionUtils.serviceException(ExceptionUtils.CODE_NO_CLUB, "");
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_pop_product_btn) != null);
        ExceptionUtils.serviceException(ExceptionUtils.CODE_NO_VIP, "");
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.ctl_pop_buy_vip_root) != null);
        // a session the server no longer knows: the mine tab's request answers 401
        sp().put("key_login_sessionId", "replaced");
        // Opening the mine tab sends a request with the replaced session.
        MainJobsTest.tab(main, "我的");
        Activity[] next = new Activity[1];
        AppRun.until(() -> (next[0] = AppRun.next()) != null);
        // The rejected session logs the user out: login opens, the account id is cleared and NIM
        // is logged out.
        assertEquals(LoginActivity.class, next[0].getClass());
        assertEquals("", sp().getString("key_login_accountId"));
        assertNull(NIMClient.getAccount());
    }

    @Test
    public void a9CloseAccountWithSmsCodeLogsOutToLogin() {
        AppRun.login("13900000009");
        String id = sp().getString("key_login_accountId");
        // Opened directly; it prefills the logged-in phone.
        Activity close = AppRun.start(UnLoginActivity.class, new Intent());
        assertEquals("13900000009", ((EditText) close.findViewById(R.id.tv_act_unlogin_phone)).getText().toString());
        click(close, R.id.btn_act_unlogin_jump);
        TextView resend = close.findViewById(R.id.tv_act_unlogin_receive_resend_btn);
        // Waits for the resend countdown, whose text ends in s, and for the code panel.
        AppRun.until(() -> resend.getText().toString().endsWith("s") && shown(close, R.id.rl_act_unlogin_receive_code));
        String code = ApiServer.lastSmsCode("13900000009");
        PhoneCode input = close.findViewById(R.id.input_act_unlogin_code);
        // Four digits certain to be wrong, as in the login test.
        input.mEditText.setText(code.equals("0000") ? "1111" : "0000");
        // This dialog button submits the typed code.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_popup_left_right_cancel).performClick();
        toast("验证码错误");
        // The wrong code leaves the account logged in.
        assertEquals(id, sp().getString("key_login_accountId"));
        input.mEditText.setText(code);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_popup_left_right_cancel).performClick();
        Activity[] next = new Activity[1];
        AppRun.until(() -> (next[0] = AppRun.next()) != null);
        // The right code closes the account: login opens, the close screen finishes, the session
        // is cleared and NIM is logged out.
        assertEquals(LoginActivity.class, next[0].getClass());
        assertTrue(close.isFinishing());
        assertEquals("", sp().getString("key_login_sessionId"));
        assertNull(NIMClient.getAccount());
    }
}
