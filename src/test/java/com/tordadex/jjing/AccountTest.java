/*
 * Robolectric tests of the account screens: the mine tab, log in, register, feedback, share, about
 * and account deletion, each run against the server that TestSupport starts before every test.
 * Login state lives in CacheUtils, and screens learn of changes through EventBus events. Each test
 * types into views by id, clicks, and checks toasts, started intents, dialogs and activity
 * results. Server replies arrive asynchronously, so those steps poll with TestSupport.await.
 */
package com.tordadex.jjing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tordadex.jjing.activity.FeedbackActivity;
import com.tordadex.jjing.activity.ProtocolActivity;
import com.tordadex.jjing.activity.RegisterActivity;
import com.tordadex.jjing.activity.ShareActivity;
import com.tordadex.jjing.activity.xmyAboutActivity;
import com.tordadex.jjing.activity.xmyLoginActivity;
import com.tordadex.jjing.activity.xmySettingActivity;
import com.tordadex.jjing.dialog.DialogEdittext;
import com.tordadex.jjing.event.LoginSucceedEvent;
import com.tordadex.jjing.util.AppValidationMgr;
import com.tordadex.net.CacheUtils;
import com.tordadex.net.common.vo.LoginVO;
import com.tordadex.net.event.PayResultEvent;
import com.tordadex.net.util.GsonUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The mine tab, log in, register, feedback, share, about, delete account. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test's network calls have a server to reach.
        TestSupport.startServer();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * getNextStartedActivity takes the intent off the shadow's queue, so each call returns the
     * next screen started.
     */
    private static String nextScreen(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static int shownIcon(Activity activity) {
        // Compares icons by the drawable resource they were created from, not by their pixels.
        return shadowOf(((ImageView) activity.findViewById(R.id.ivUserType)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Marks the user as logged in by writing the cached credentials and a LoginVO directly,
     * without calling the server. The empty features list means no paid features.
     */
    private static void logIn(String userName) {
        CacheUtils.setUserNamePassword(userName, "abc123");
        CacheUtils.setLoginData(GsonUtil.fromJson("{\"userName\":\"" + userName + "\",\"features\":[]}", LoginVO.class));
    }

    @Test
    public void mineTabFollowsTheLoginAndOpensItsRows() {
        xmySettingActivity activity = Robolectric.buildActivity(xmySettingActivity.class).setup().get();
        assertEquals("登录/注册", text(activity, R.id.tvUserName));
        assertEquals(R.drawable.not_login_icon, shownIcon(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.llExit).getVisibility());
        activity.findViewById(R.id.llDeleteAccount).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // The toast record is cleared so that the next assertion proves the exit row raised its
        // own toast.
        ShadowToast.reset();
        // The row is GONE, but performClick still runs its listener.
        activity.findViewById(R.id.llExit).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.tvUserName).performClick();
        assertEquals(xmyLoginActivity.class.getName(), nextScreen(activity));

        logIn("zhang3");
        // Writing the cache alone does not refresh the tab; posting the event is what makes it
        // re-read the login.
        EventBus.getDefault().post(new LoginSucceedEvent());
        assertEquals("zhang3", text(activity, R.id.tvUserName));
        assertEquals(R.drawable.login_status_icon, shownIcon(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llExit).getVisibility());

        // A MAP_VR feature expiring 60 000 ms from now is unexpired, and the payment event makes
        // the tab switch to the VIP icon.
        CacheUtils.setLoginData(GsonUtil.fromJson("{\"userName\":\"zhang3\",\"features\":[{\"feature\":\"MAP_VR\",\"expireTime\":"
                + (System.currentTimeMillis() + 60_000) + "}]}", LoginVO.class));
        EventBus.getDefault().post(new PayResultEvent(true));
        assertEquals(R.drawable.login_vip_icon, shownIcon(activity));

        // The two arrays are parallel, row by row. The last two rows both open ProtocolActivity
        // and differ only by the "type" extra: index 3 expects 1 and index 4 expects 2.
        int[] rows = {R.id.llFeedback, R.id.llShare, R.id.llAbout, R.id.llUserAgreement, R.id.llPrivacy};
        Class<?>[] screens = {FeedbackActivity.class, ShareActivity.class, xmyAboutActivity.class, ProtocolActivity.class, ProtocolActivity.class};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            if (i >= 3) {
                assertEquals(i - 2, intent.getIntExtra("type", 0));
            }
        }

        activity.findViewById(R.id.llExit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.await(() -> "登录/注册".equals(text(activity, R.id.tvUserName)));
        assertFalse(CacheUtils.isLogin());
    }

    public static class LoginEvents {
        public int count;

        @Subscribe
        public void onLogin(LoginSucceedEvent event) {
            count++;
        }
    }

    @Test
    public void loginChecksTheFormThenLogsInAtTheServer() {
        TestSupport.register("li4", "pass1234");
        xmyLoginActivity activity = Robolectric.buildActivity(xmyLoginActivity.class).setup().get();
        // Each row is name, password and the expected toast: "li" is under 3 characters, "pass" is
        // under 6, and "#" is not a letter or digit.
        String[][] refused = {{"li", "pass1234", "请输入3-11位的用户名"}, {"li4", "pass", "请输入6-16位的密码"},
                {"li4", "pass12#4", "密码只能输入字母和数字"}};
        for (String[] form : refused) {
            type(activity, R.id.etUserName, form[0]);
            type(activity, R.id.etPassword, form[1]);
            activity.findViewById(R.id.btnLogin).performClick();
            assertEquals(form[2], ShadowToast.getTextOfLatestToast());
        }
        // The counter is registered only after the refused forms, so a count of exactly 1 shows
        // that the wrong password posted no event and the right one posted one.
        LoginEvents events = new LoginEvents();
        EventBus.getDefault().register(events);
        try {
            // The user name "li4" is still in the field from the last refused row.
            type(activity, R.id.etPassword, "wrong123");
            activity.findViewById(R.id.btnLogin).performClick();
            TestSupport.await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(CacheUtils.isLogin());

            type(activity, R.id.etPassword, "pass1234");
            activity.findViewById(R.id.btnLogin).performClick();
            TestSupport.await(activity::isFinishing);
            assertEquals(1, events.count);
        } finally {
            EventBus.getDefault().unregister(events);
        }
        assertEquals("li4", CacheUtils.getLoginData().getUserName());
        assertEquals("pass1234", CacheUtils.getUserPassword().getPassword());
    }

    @Test
    public void registerLinkReturnsAndFillsTheForm() {
        xmyLoginActivity activity = Robolectric.buildActivity(xmyLoginActivity.class).setup().get();
        activity.findViewById(R.id.register).performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), request.getComponent().getClassName());
        // Simulates RegisterActivity returning RESULT_OK with the new credentials as extras.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra("username", "wang5").putExtra("password", "pw123456"));
        assertEquals("wang5", text(activity, R.id.etUserName));
        assertEquals("pw123456", text(activity, R.id.etPassword));
    }

    @Test
    public void registerChecksEachFieldAndRefusesATakenName() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The last row is valid in every field but leaves the protocol box unchecked.
        String[][] refused = {{"ab", "abc123", "abc123", "请输入3-11位的用户名"}, {"zhao6", "abc12", "abc12", "请输入6-16位的密码"},
                {"zhao6", "abc@123", "abc@123", "密码只能输入字母和数字"}, {"zhao6", "abc123", "abc124", "两次输入的密码不一致"},
                {"zhao6", "abc123", "abc123", "请先勾选同意用户协议和隐私政策"}};
        for (String[] form : refused) {
            type(activity, R.id.etUserName, form[0]);
            type(activity, R.id.etPassword, form[1]);
            type(activity, R.id.etPasswordConfirm, form[2]);
            activity.findViewById(R.id.btnRegister).performClick();
            assertEquals(form[3], ShadowToast.getTextOfLatestToast());
        }
        ((CheckBox) activity.findViewById(R.id.cbProtocol)).setChecked(true);
        activity.findViewById(R.id.btnRegister).performClick();
        TestSupport.await(activity::isFinishing);
        assertEquals("注册成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("zhao6", shadowOf(activity).getResultIntent().getStringExtra("username"));
        assertEquals("abc123", shadowOf(activity).getResultIntent().getStringExtra("password"));

        // A fresh screen with the name just registered; the server refuses it and the screen stays
        // open.
        RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(again, R.id.etUserName, "zhao6");
        type(again, R.id.etPassword, "abc123");
        type(again, R.id.etPasswordConfirm, "abc123");
        ((CheckBox) again.findViewById(R.id.cbProtocol)).setChecked(true);
        again.findViewById(R.id.btnRegister).performClick();
        TestSupport.await(() -> "用户名已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void feedbackChecksPhoneAndRemarkThenThanks() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // The rows cover an empty phone, an 11-digit number the validator rejects, and a remark of
        // a single space.
        String[][] refused = {{"", "内容", "请输入手机号码"}, {"12345678901", "内容", "请输入正确的手机号码"},
                {"13800138000", " ", "请输入反馈内容"}};
        for (String[] form : refused) {
            type(activity, R.id.etPhone, form[0]);
            type(activity, R.id.etRemark, form[1]);
            activity.findViewById(R.id.btCommit).performClick();
            assertEquals(form[2], ShadowToast.getTextOfLatestToast());
        }
        // The phone field keeps 13800138000 from the last row. The counter shows the remark's 5
        // characters out of 200.
        type(activity, R.id.etRemark, "街景很清晰");
        assertEquals("5/200", text(activity, R.id.tvInputNumber));
        activity.findViewById(R.id.btCommit).performClick();
        // The main looper clock is moved 2 seconds ahead before the thanks toast is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("提交成功，谢谢您的反馈！", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(activity, R.id.etPhone));
        assertEquals("", text(activity, R.id.etRemark));

        // These check the validator directly: a number starting with 199 passes, while a 10-digit
        // number and one starting with 2 fail.
        assertTrue(AppValidationMgr.isPhone("19912345678"));
        assertFalse(AppValidationMgr.isPhone("1380013800"));
        assertFalse(AppValidationMgr.isPhone("23800138000"));
    }

    @Test
    public void shareEncodesTheDownloadUrlAndSharesIt() throws Exception {
        // When logged out, sharing sends the APK file. Its intent is nested inside the chooser
        // under EXTRA_INTENT.
        ShareActivity loggedOut = Robolectric.buildActivity(ShareActivity.class).setup().get();
        loggedOut.findViewById(R.id.btShare).performClick();
        Intent apk = ((Intent) shadowOf(loggedOut).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT));
        assertEquals("application/vnd.android.package-archive", apk.getType());
        // Uri.decode turns the percent-encoded Chinese file name back into plain text before
        // comparing.
        assertEquals("content://com.tordadex.jjing.fileprovider/share/全景街景地图.apk",
                Uri.decode(apk.getParcelableExtra(Intent.EXTRA_STREAM).toString()));

        // Logs in through the real screen and waits for it, so the next ShareActivity sees a
        // logged-in user.
        TestSupport.register("sun7", "abc123");
        xmyLoginActivity login = Robolectric.buildActivity(xmyLoginActivity.class).setup().get();
        type(login, R.id.etUserName, "sun7");
        type(login, R.id.etPassword, "abc123");
        login.findViewById(R.id.btnLogin).performClick();
        TestSupport.await(login::isFinishing);

        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imageView)).getDrawable()).getBitmap();
        // getPixels fills ARGB values row by row with a stride of the width, which is the layout
        // RGBLuminanceSource expects.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        assertEquals("http://api.tordadex.com/download/jjing.apk", decoded);

        activity.findViewById(R.id.btShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // endsWith is used because the shared text carries other words before the link.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://api.tordadex.com/download/jjing.apk"));
    }

    @Test
    public void aboutShowsTheManifestsFacts() {
        xmyAboutActivity activity = Robolectric.buildActivity(xmyAboutActivity.class).setup().get();
        assertEquals("全景街景地图", text(activity, R.id.tvAppName));
        assertEquals("V1.0.0", text(activity, R.id.tvAppVersion));
        assertEquals("客服QQ：10000", text(activity, R.id.tvQQ));
        // A long press on the version opens a dialog with the package name and the manifest's
        // meta-data values.
        activity.findViewById(R.id.tvAppVersion).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.contains("包名：com.tordadex.jjing"));
        assertTrue(message, message.contains("UMENG_CHANNEL：placeholder_channel"));
        assertTrue(message, message.contains("BAIDUKEY：placeholder_baidu_ak"));
    }

    @Test
    public void deleteAccountNeedsTheRightPassword() {
        // The user exists on the server and is also logged in locally, so the delete row opens its
        // password dialog.
        TestSupport.register("zhou8", "abc123");
        logIn("zhou8");
        xmySettingActivity activity = Robolectric.buildActivity(xmySettingActivity.class).setup().get();
        activity.findViewById(R.id.llDeleteAccount).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogEdittext);
        // An empty password is refused with a toast before any request is made.
        dialog.findViewById(R.id.btnConfirm).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.etPassword)).setText("wrong99");
        dialog.findViewById(R.id.btnConfirm).performClick();
        TestSupport.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password leaves the login untouched.
        assertTrue(CacheUtils.isLogin());

        ((EditText) dialog.findViewById(R.id.etPassword)).setText("abc123");
        dialog.findViewById(R.id.btnConfirm).performClick();
        TestSupport.await(() -> "登录/注册".equals(text(activity, R.id.tvUserName)));
        assertFalse(CacheUtils.isLogin());
        assertFalse(dialog.isShowing());

        // The same credentials are now refused, which shows the account was removed on the server
        // and not only logged out.
        xmyLoginActivity login = Robolectric.buildActivity(xmyLoginActivity.class).setup().get();
        type(login, R.id.etUserName, "zhou8");
        type(login, R.id.etPassword, "abc123");
        login.findViewById(R.id.btnLogin).performClick();
        TestSupport.await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
    }
}
