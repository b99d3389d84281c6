/*
 * Robolectric tests of the member's own info screens: showing the profile and logging out,
 * changing the login and pay passwords with an SMS code, renaming, and setting an avatar from the
 * gallery or the camera. Each test drives the activities with clicks and typed text against the
 * test server that AppTestBase provides. It then checks both sides: the UI (toasts, finishing
 * activities, saved preferences) and the member record the server holds. The static helpers cover
 * steps that several tests repeat: asking for a code, advancing the looper, answering a permission
 * prompt, writing a small image and verifying an uploaded avatar.
 */
package com.xt.qxzc.ui.activity.my;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.xt.qxzc.AppTestBase;
import com.xt.qxzc.R;
import com.xt.qxzc.common.CustomToolbar;
import com.xt.qxzc.ui.activity.MainActivity;
import com.xt.qxzc.ui.activity.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class MyInfoJobsTest extends AppTestBase {

    /**
     * Types country code 86 before sending, since the validation tests show the send button
     * refuses when no country is chosen. It then polls the server until a code for PHONE has been
     * recorded and returns that code, so the caller types exactly what the server will accept.
     */
    static String askCode(Activity a) {
        type(a, R.id.reg_state, "86");
        click(a, R.id.tvSendMessage2);
        waitFor(() -> server.lastCode(PHONE) != null);
        return server.lastCode(PHONE);
    }

    /**
     * Moves the main looper's clock forward 500 ms so delayed posted work runs; the tests call it
     * between the success toast and the isFinishing check, which fails without it.
     */
    static void idle500() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Answers the permission request RxPermissions made. */
    static void answerPermission(Activity a, int result) {
        // Replays the activity's own request code and permission names with a single result, so
        // only a request for one permission is answered correctly; idling afterwards lets the
        // grant or denial callback finish before the caller asserts.
        ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[]{result});
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Makes the parent folders first, then writes an 8x8 PNG, so the file holds real image bytes
     * before a result pointing at it is delivered; returns the same file so calls can be nested.
     */
    static File picture(File f) throws Exception {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** Waits for the upload and checks the server serves the picture at the avatarUrl saved. */
    static void checkAvatar(File f) throws Exception {
        // The saved URL must equal the server base plus the path stored on the member. The
        // download is compared byte for byte with the local file, so any change to the file during
        // upload fails the test.
        waitForToast("修改成功");
        String url = pref("avatarUrl");
        assertEquals(server.base() + server.member(PHONE).avatarUrl, url);
        assertArrayEquals(Files.readAllBytes(f.toPath()),
                new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes());
    }

    @Test
    public void myInfoShowsTheMemberAndLogsOut() throws Exception {
        // The third fragment of MainActivity holds the toolbar whose right-hand text opens the
        // info screen; both the nickname and the phone shown must come from the signed-in member.
        signIn(PHONE, PASSWORD);
        MainActivity main = start(MainActivity.class);
        View my = main.getSupportFragmentManager().getFragments().get(2).getView();
        ((CustomToolbar) my.findViewById(R.id.toolbar)).getTvRight().performClick();
        MyInfoActivity info = next(main, MyInfoActivity.class);
        assertEquals("星友", text(info, R.id.nc));
        assertEquals(PHONE, text(info, R.id.phone));
        click(info, R.id.button);
        confirmLogout("注销成功");
        // Every session key listed must be cleared, not only the token.
        for (String key : new String[]{"token", "id", "memberNo", "nickName", "usableGpb", "inviteCode"}) assertNull(pref(key));
        assertTrue(main.isFinishing() && info.isFinishing());
        // The MainActivity started from the info screen must come up signed out, shown by its
        // noLogin panel being visible.
        MainActivity again = next(info, MainActivity.class);
        assertEquals(View.VISIBLE, again.findViewById(R.id.noLogin).getVisibility());
    }

    @Test
    public void changedLoginPasswordEndsTheSessionAndSignsIn() throws Exception {
        // The phone is prefilled from the session, and tvSendMessage1 submits the change; success
        // ends the session and finishes the screen.
        signIn(PHONE, PASSWORD);
        MyInfoActivity info = start(MyInfoActivity.class);
        click(info, R.id.forgetPassword);
        ChangeLoginpwdActivity pwd = next(info, ChangeLoginpwdActivity.class);
        assertEquals(PHONE, text(pwd, R.id.phone));
        type(pwd, R.id.code, askCode(pwd));
        type(pwd, R.id.passwordOne, "newpass1");
        type(pwd, R.id.passwordTwo, "newpass1");
        click(pwd, R.id.tvSendMessage1);
        confirmLogout("密码修改成功，回到首页请重新登录");
        assertNull(pref("token"));
        assertTrue(pwd.isFinishing());
        // Signing in with the new password passes only if the server really stored it.
        signIn(PHONE, "newpass1");
    }

    @Test
    public void forgottenPasswordChecksInOrderAndShowsTheServersRefusal() {
        // Run signed out from the login screen, so the phone field starts empty.
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.forgetPassword);
        ChangeLoginpwdActivity pwd = next(login, ChangeLoginpwdActivity.class);
        // With no phone, the send-code button and the submit button each give their own
        // empty-phone toast.
        clickToast(pwd, R.id.tvSendMessage2, "手机号不能为空");
        clickToast(pwd, R.id.tvSendMessage1, "请输入手机号");
        type(pwd, R.id.phone, PHONE);
        // With a phone but no country, sending a code is refused, which is why askCode types the
        // country first.
        clickToast(pwd, R.id.tvSendMessage2, "请选择国家/地区");
        // The list follows the screen's check order: an empty code, then code 000000 with no
        // password, then a seven-character password with no confirmation, each paired with the
        // toast expected on submit.
        checks(pwd, R.id.tvSendMessage1, 0, "", "请输入验证码", R.id.code, "000000", "请输入6-16位密码",
                R.id.passwordOne, "abc1234", "输入密码不一致");
        type(pwd, R.id.passwordTwo, "abc1234");
        click(pwd, R.id.tvSendMessage1);
        // 000000 was never issued, so the server refuses it and the stored password stays the
        // original one.
        waitForToast("验证码错误");
        assertEquals(PASSWORD, server.member(PHONE).password);
    }

    @Test
    public void payPasswordIsChanged() throws Exception {
        // Same flow as the login password, but success only toasts; the screen finishes after the
        // 500 ms advance and the server holds the new six-digit pay password.
        signIn(PHONE, PASSWORD);
        MyInfoActivity info = start(MyInfoActivity.class);
        click(info, R.id.forPayPassword);
        ChangeZFpwdActivity pay = next(info, ChangeZFpwdActivity.class);
        type(pay, R.id.code, askCode(pay));
        type(pay, R.id.passwordOne, "654321");
        type(pay, R.id.passwordTwo, "654321");
        click(pay, R.id.tvSendMessage1);
        waitForToast("支付密码修改成功");
        idle500();
        assertTrue(pay.isFinishing());
        assertEquals("654321", server.member(PHONE).payPassword);
    }

    @Test
    public void payPasswordChecksInOrderAndShowsTheServersRefusal() throws Exception {
        signIn(PHONE, PASSWORD);
        // Started directly while signed in; the phone comes from the session, so the first refusal
        // is about the country.
        ChangeZFpwdActivity pay = start(ChangeZFpwdActivity.class);
        clickToast(pay, R.id.tvSendMessage2, "请选择国家/地区");
        // "12345" fails the length check and "12345a" has the right length but fails a second
        // check, so length is tested before content; a valid first entry then only fails on the
        // mismatch.
        checks(pay, R.id.tvSendMessage1, 0, "", "请输入验证码", R.id.code, "000000", "请输入6位支付密码",
                R.id.passwordOne, "12345", "请输入6位支付密码", R.id.passwordOne, "12345a", "输入正确的支付密码",
                R.id.passwordOne, "654321", "输入密码不一致");
        type(pay, R.id.passwordTwo, "654321");
        click(pay, R.id.tvSendMessage1);
        waitForToast("验证码错误");
        // The wrong code leaves PAY, the original pay password, on the server.
        assertEquals(PAY, server.member(PHONE).payPassword);
    }

    @Test
    public void nicknameIsChangedAndShownInMyInfo() throws Exception {
        signIn(PHONE, PASSWORD);
        // An ActivityController is used instead of start so the test can later run this same
        // instance through its lifecycle.
        ActivityController<MyInfoActivity> c = Robolectric.buildActivity(MyInfoActivity.class).setup();
        click(c.get(), R.id.gonick);
        ChangeNameActivity name = next(c.get(), ChangeNameActivity.class);
        assertEquals("星友", text(name, R.id.userName));
        // Ten characters, the top of the 1-10 range the refusal toast names.
        type(name, R.id.userName, "星座达人星座达人星座");
        ((CustomToolbar) name.findViewById(R.id.toolbar)).getTvRight().performClick();
        waitForToast("修改成功");
        idle500();
        assertTrue(name.isFinishing());
        assertEquals("星座达人星座达人星座", server.member(PHONE).nickName);
        // Pausing and resuming the same info screen must show the new nickname, so the screen
        // reloads the member on returning.
        c.pause().stop().restart().start().resume();
        assertEquals("星座达人星座达人星座", text(c.get(), R.id.nc));
    }

    @Test
    public void emptyNicknameIsRefused() throws Exception {
        signIn(PHONE, PASSWORD);
        ChangeNameActivity name = start(ChangeNameActivity.class);
        // A lone space gets the length toast at once, with no wait for a request, and the server
        // keeps the old nickname.
        type(name, R.id.userName, " ");
        ((CustomToolbar) name.findViewById(R.id.toolbar)).getTvRight().performClick();
        assertEquals("昵称长度在1-10个字符之内", ShadowToast.getTextOfLatestToast());
        assertEquals("星友", server.member(PHONE).nickName);
    }

    @Test
    public void nicknameAfterALoginElsewhereToastsTheSessionEnd() throws Exception {
        // With the session replaced elsewhere, the server refuses the rename: the toast shows, the
        // screen stays open and the nickname is unchanged.
        signInThenElsewhere();
        ChangeNameActivity name = start(ChangeNameActivity.class);
        type(name, R.id.userName, "新名字");
        ((CustomToolbar) name.findViewById(R.id.toolbar)).getTvRight().performClick();
        waitForToast("您已在其他设备上登录，请重新登录");
        assertFalse(name.isFinishing());
        assertEquals("星友", server.member(PHONE).nickName);
    }

    @Test
    public void pickedPictureBecomesTheAvatar() throws Exception {
        signIn(PHONE, PASSWORD);
        MyInfoActivity info = start(MyInfoActivity.class);
        click(info, R.id.gohead);
        ChangeHeadActivity head = next(info, ChangeHeadActivity.class);
        ((ViewGroup) head.findViewById(R.id.head).getParent()).getChildAt(1).performClick();
        answerPermission(head, PackageManager.PERMISSION_GRANTED);
        Intent pick = shadowOf(head).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked file lives in external storage and is returned as a file Uri, so the upload
        // reads it from there.
        File f = picture(new File(Environment.getExternalStorageDirectory(), "DCIM/face.png"));
        shadowOf(head).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        checkAvatar(f);
    }

    @Test
    public void cameraPhotoIsCroppedAndBecomesTheAvatar() throws Exception {
        // Child 2 of the same parent is the camera option.
        signIn(PHONE, PASSWORD);
        ChangeHeadActivity head = start(ChangeHeadActivity.class);
        View camera = ((ViewGroup) head.findViewById(R.id.head).getParent()).getChildAt(2);
        camera.performClick();
        // A denial only toasts; no camera intent is started.
        answerPermission(head, PackageManager.PERMISSION_DENIED);
        assertEquals("请开启相机权限！", ShadowToast.getTextOfLatestToast());
        // Granting at application level lets the second click start the camera with no prompt,
        // which the next line relies on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        camera.performClick();
        Intent shoot = shadowOf(head).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shoot.getAction());
        // Written before the capture result arrives, standing in for the camera, so the crop and
        // upload find real bytes at this path.
        File f = picture(new File(Environment.getExternalStorageDirectory(), "qxzc/photo/UserHead.jpg"));
        // The capture result carries no data; the screen takes the photo from the output Uri it
        // gave the camera.
        shadowOf(head).receiveResult(shoot, Activity.RESULT_OK, null);
        Intent crop = shadowOf(head).getNextStartedActivityForResult().intent;
        // The crop reads from the camera's output Uri and writes to the UserHead.jpg file written
        // above, so checkAvatar compares against that file.
        assertEquals(shoot.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getData());
        assertEquals(Uri.fromFile(f), crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(head).receiveResult(crop, Activity.RESULT_OK, new Intent());
        checkAvatar(f);
    }
}
