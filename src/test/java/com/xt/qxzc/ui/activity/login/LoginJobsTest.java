/*
 * Covers sign-in, the two registration steps, the area code picker and the agreement dialog, each
 * driven through the screens against the server. The shared steps hand state from screen to
 * screen. step2 carries a phone through requesting and entering a code to the second registration
 * screen, and pickArea taps a picker row and passes its result back to the screen that opened it.
 * waitForPage reads the server's article and waits for the web view to load it. Preferences and
 * server.member are read back afterwards to check what each flow saved.
 */
package com.xt.qxzc.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.xt.qxzc.AppTestBase;
import com.xt.qxzc.R;
import com.xt.qxzc.ui.activity.MainActivity;
import com.xt.qxzc.ui.activity.my.AreaCodeActivity;
import com.xt.qxzc.ui.activity.webview.WebActivity;
import com.xt.qxzc.ui.bean.city.City;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.StandInServer;

public class LoginJobsTest extends AppTestBase {

    /** Waits until the web view shows the content the server holds for this page key. */
    static void waitForPage(WebActivity web, String key) throws Exception {
        // The expected content is fetched from the server with the same key, so the article text
        // is not written into the test.
        String content = get("article/getContent?key=" + key).getAsJsonObject("data").get("content").getAsString();
        ShadowWebView view = shadowOf((WebView) web.findViewById(R.id.webview));
        // Looks at the last loadDataWithBaseURL call; the null check covers the time before any
        // page has been loaded.
        waitFor(() -> view.getLastLoadDataWithBaseURL() != null && view.getLastLoadDataWithBaseURL().data.contains(content));
    }

    /** Types the phone, asks for a code, types the code the server sent and taps "next". */
    static RegisterSecActivity step2(RegisterActivity reg, String phone) {
        type(reg, R.id.phone, phone);
        click(reg, R.id.tvSendMessage);
        // The pattern accepts one or two digits followed by s, as in "60s" or "9s". A match shows
        // the code request returned and the countdown began.
        waitFor(() -> server.lastCode(phone) != null && text(reg, R.id.tvSendMessage).matches("[1-6]?\\ds"));
        type(reg, R.id.code, server.lastCode(phone));
        click(reg, R.id.next);
        return next(reg, RegisterSecActivity.class);
    }

    /** Taps the row of this area in the picker and hands its result back to the screen that opened it. */
    static void pickArea(Activity from, String name) {
        // peek leaves the intent recorded so next() can still open the picker from it, while asked
        // is kept for receiveResult.
        Intent asked = shadowOf(from).peekNextStartedActivity();
        AreaCodeActivity area = next(from, AreaCodeActivity.class);
        ListView list = area.findViewById(R.id.listview_all_city);
        // Position 0 is not an area row, so matching starts at 1.
        for (int i = 1; i < list.getCount(); i++) {
            if (((City) list.getAdapter().getItem(i)).getName().equals(name)) {
                // getView builds a fresh row, and tapping its name view makes the picker set its
                // result and finish.
                list.getAdapter().getView(i, null, list).findViewById(R.id.tv_item_city_listview_name).performClick();
            }
        }
        assertTrue(area.isFinishing());
        // Robolectric does not pass the picker's result back by itself, so its result code and
        // intent are copied into the opening screen.
        shadowOf(from).receiveResult(asked, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
    }

    @Test
    public void signInFromMyTabSavesTheMemberAndShowsIt() throws Exception {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.rb_my).performClick();
        click(main, R.id.noLogin);
        LoginActivity login = next(main, LoginActivity.class);
        type(login, R.id.username, PHONE);
        type(login, R.id.password, PASSWORD);
        ((CheckBox) login.findViewById(R.id.cbRem)).setChecked(true);
        click(login, R.id.login);
        waitFor(login::isFinishing);
        String token = server.member(PHONE).token;
        assertEquals(token, pref("token"));
        assertEquals(PASSWORD, pref("password"));
        String info = new OkHttpClient().newCall(new Request.Builder().url(server.base() + "member/getInfo")
                .header("token", token).build()).execute().body().string();
        // Each field of the server's member info must be saved under a preference of the same
        // name, with the key as the failure message.
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(info).getAsJsonObject().getAsJsonObject("data").entrySet()) {
            assertEquals(e.getKey(), e.getValue().getAsString(), pref(e.getKey()));
        }
        MainActivity home = next(login, MainActivity.class);
        assertEquals(server.member(PHONE).nickName, text(home, R.id.nickname));
        assertEquals("会员ID：" + server.member(PHONE).memberNo, text(home, R.id.tv_incode));
    }

    @Test
    public void loginChecksItsInputAndShowsTheServersRefusal() {
        LoginActivity login = start(LoginActivity.class);
        // The input checks run in order, and each input is filled in before the next check is
        // reached.
        clickToast(login, R.id.login, "请输入手机号/帐号！");
        type(login, R.id.username, PHONE);
        clickToast(login, R.id.login, "请输入密码！");
        type(login, R.id.password, "abc12");
        // Five characters fail the six-character minimum. "abc124" then passes the local checks
        // and is refused by the server.
        clickToast(login, R.id.login, "密码少于6位！");
        type(login, R.id.password, "abc124");
        click(login, R.id.login);
        waitForToast("账号或密码错误");
        assertNull(pref("token"));
        type(login, R.id.password, PASSWORD);
        click(login, R.id.login);
        waitFor(login::isFinishing);
        // Without the remember box, the password is saved as an empty string, while the phone is
        // still filled in on the next login.
        assertEquals("", pref("password"));
        LoginActivity again = start(LoginActivity.class);
        assertEquals(PHONE, text(again, R.id.username));
        assertEquals("", text(again, R.id.password));
        assertFalse(((CheckBox) again.findViewById(R.id.cbRem)).isChecked());
    }

    @Test
    public void registerStepOneLeadsToStepTwo() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.register);
        RegisterActivity reg = next(login, RegisterActivity.class);
        View next = reg.findViewById(R.id.next);
        // The first tap makes next unclickable, so the agree box starts checked; the second tap
        // makes next clickable again.
        click(reg, R.id.agree);
        assertFalse(next.isClickable());
        clickToast(reg, R.id.next, "注册会员时必须同意条款");
        click(reg, R.id.agree);
        assertTrue(next.isClickable());
        click(reg, R.id.agreeText);
        WebActivity web = next(reg, WebActivity.class);
        waitForPage(web, "1");
        click(reg, R.id.reg_state_select);
        pickArea(reg, "日本");
        // Picking Japan in the list sets the area field to its code 81.
        assertEquals("81", text(reg, R.id.reg_state));
        Intent two = step2(reg, "13900000009").getIntent();
        // After step2, the send button stays disabled while its countdown runs.
        assertFalse(reg.findViewById(R.id.tvSendMessage).isEnabled());
        assertEquals("13900000009", two.getStringExtra("PHONE"));
        assertEquals(server.lastCode("13900000009"), two.getStringExtra("CODE"));
        assertEquals("81", two.getStringExtra("stateCode"));
    }

    @Test
    public void registerStepOneChecksPhoneAreaAndCode() {
        RegisterActivity reg = start(RegisterActivity.class);
        clickToast(reg, R.id.tvSendMessage, "手机号不能为空");
        clickToast(reg, R.id.next, "请输入手机号!");
        type(reg, R.id.phone, "13900000009");
        clickToast(reg, R.id.tvSendMessage, "请选择国家/地区");
        clickToast(reg, R.id.next, "请输入验证码!");
        // None of the refused taps reached the server, so no code was sent for this phone.
        assertNull(server.lastCode("13900000009"));
    }

    @Test
    public void registerStepTwoRegistersAndOpensLogin() {
        RegisterActivity reg = start(RegisterActivity.class);
        // Typing 86 into the area field sets the code without opening the picker.
        type(reg, R.id.reg_state, "86");
        RegisterSecActivity sec = step2(reg, "13900000009");
        type(sec, R.id.nickname, "新人");
        type(sec, R.id.inviter_parent, "QX0001");
        type(sec, R.id.passwordOne, "pass1234");
        type(sec, R.id.passwordTwo, "pass1234");
        type(sec, R.id.passwordOne1, "654321");
        type(sec, R.id.passwordTwo1, "654321");
        click(sec, R.id.commit);
        waitForToast("注册成功");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("13900000009", pref("memberName"));
        assertTrue(sec.isFinishing());
        LoginActivity login = next(sec, LoginActivity.class);
        assertEquals("13900000009", text(login, R.id.username));
        StandInServer.Member m = server.member("13900000009");
        // Compared as one pipe-joined string. The inviter code QX0001 must have become parentId 1.
        assertEquals("新人|pass1234|654321|86|1", m.nickName + "|" + m.password + "|" + m.payPassword + "|" + m.stateCode + "|" + m.parentId);
    }

    @Test
    public void registerStepTwoChecksInOrderAndShowsTheServersRefusal() {
        // Opens step two directly with a code the server never sent. All local checks can then
        // pass, and the server still refuses.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), RegisterSecActivity.class)
                .putExtra("PHONE", "13900000009").putExtra("CODE", "000000").putExtra("stateCode", "86");
        RegisterSecActivity sec = start(RegisterSecActivity.class, in);
        // After the button, the arguments read as triples of view id, text to type and the toast
        // expected on commit. The leading id 0 with empty text types nothing, so an empty form
        // must prompt for the nickname first.
        checks(sec, R.id.commit, 0, "", "取个昵称吧！", R.id.nickname, "新人", "请输入密码！", R.id.passwordOne, "abc12", "密码需要6位以上才安全!",
                R.id.passwordOne, "abc123", "确认密码不能为空", R.id.passwordTwo, "abc124", "两次输入的密码不一致",
                R.id.passwordTwo, "abc123", "请输入支付密码！", R.id.passwordOne1, "12345", "支付密码需要6位才安全!",
                R.id.passwordOne1, "123456", "确认支付密码不能为空", R.id.passwordTwo1, "123457", "两次输入的支付密码不一致");
        type(sec, R.id.passwordTwo1, "123456");
        click(sec, R.id.commit);
        waitForToast("验证码错误");
        // After the server refuses, commit is clickable again and no member exists for the phone.
        assertTrue(sec.findViewById(R.id.commit).isClickable());
        assertNull(server.member("13900000009"));
    }

    @Test
    public void areaCodesAreListedByPinyinWithLetterHeaders() {
        AreaCodeActivity area = start(AreaCodeActivity.class);
        ListView list = area.findViewById(R.id.listview_all_city);
        // 32 items: the row at position 0 plus the 31 areas listed below.
        assertEquals(32, list.getCount());
        String shown = "";
        for (int i = 1; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView letter = row.findViewById(R.id.tv_item_city_listview_letter);
            // A row shows its letter only when it begins a new initial, so each letter appears
            // once, before the first name of its group.
            shown += (letter.getVisibility() == View.VISIBLE ? letter.getText() + ":" : "")
                    + ((TextView) row.findViewById(R.id.tv_item_city_listview_name)).getText() + ",";
        }
        assertEquals("A:阿联酋 971,澳大利亚 61,B:巴西 55,D:德国 49,E:俄罗斯 7,F:法国 33,菲律宾 63,H:韩国 82,荷兰 31,"
                + "J:加拿大 1,柬埔寨 855,M:马来西亚 60,美国 1,蒙古 976,缅甸 95,N:南非 27,R:日本 81,瑞士 41,T:泰国 66,"
                + "X:西班牙 34,新加坡 65,新西兰 64,Y:意大利 39,印度 91,印度尼西亚 62,英国 44,越南 84,"
                + "Z:中国 86,中国澳门 853,中国台湾 886,中国香港 852,", shown);
        View bar = area.findViewById(R.id.side_letter_bar);
        // Touches the bar at its vertical middle, 13.5/27 of its height. The list must then scroll
        // so that position 12, the first M entry (马来西亚), is at the top.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, bar.getHeight() * 13.5f / 27, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, list.getFirstVisiblePosition());
    }

    @Test
    public void agreementDialogOpensBothPages() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tvServercelayer);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The service agreement link opens page key 4; from the my tab, the privacy link opens key
        // 2.
        dialog.findViewById(R.id.xy_fwxy).performClick();
        WebActivity web = next(login, WebActivity.class);
        waitForPage(web, "4");
        // The dialog's left button closes it here, and its right button closes it at the end of
        // the test.
        dialog.findViewById(R.id.xy_left).performClick();
        assertFalse(dialog.isShowing());

        signIn(PHONE, PASSWORD);
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.rb_my).performClick();
        click(main, R.id.tvUserlayer);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.xy_yszc).performClick();
        WebActivity privacy = next(main, WebActivity.class);
        waitForPage(privacy, "2");
        dialog.findViewById(R.id.xy_right).performClick();
        assertFalse(dialog.isShowing());
    }
}
