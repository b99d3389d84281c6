/*
 * Checks how the app reacts when the server ends a session or refuses a request. A token replaced
 * by a later sign-in elsewhere, or an unknown token, leads to a logout confirmation, cleared
 * preferences and a fresh MainActivity. A refused page request and failing network calls end in
 * toasts instead.
 */
package com.xt.qxzc.common.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.xt.qxzc.AppTestBase;
import com.xt.qxzc.R;
import com.xt.qxzc.common.utils.UtilPreferences;
import com.xt.qxzc.ui.activity.MainActivity;
import com.xt.qxzc.ui.activity.login.LoginActivity;
import com.xt.qxzc.ui.activity.webview.WebActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import okhttp3.OkHttpClient;

public class SessionJobsTest extends AppTestBase {

    /**
     * Opens the web page screen for one content key with an empty title. Below, key "9" gets the
     * server's "content does not exist" refusal, and key "2" is fetched after the network has been
     * broken.
     */
    static void web(String key) {
        start(WebActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("title", "").putExtra("type", "yszc").putExtra("key", key));
    }

    @Test
    public void aNewerLoginElsewhereEndsTheSession() throws Exception {
        signInThenElsewhere();
        MainActivity main = start(MainActivity.class);
        confirmLogout("您已在其他设备上登录，请重新登录");
        assertNull(pref("token"));
        assertNull(pref("memberNo"));
        assertTrue(main.isFinishing());
        // next() returns the activity started from main after logout, a new MainActivity that must
        // show the not-signed-in panel.
        MainActivity again = next(main, MainActivity.class);
        assertEquals(View.VISIBLE, again.findViewById(R.id.noLogin).getVisibility());
    }

    @Test
    public void unknownTokenAlsoEndsTheSession() throws Exception {
        signIn(PHONE, PASSWORD);
        UtilPreferences.putString(RuntimeEnvironment.getApplication(), "token", "unknown");
        start(MainActivity.class);
        confirmLogout("登录已失效，请重新登录");
        assertNull(pref("token"));
    }

    @Test
    public void refusalAndNetworkFailureAreToasted() {
        web("9");
        waitForToast("内容不存在");
        // Replaces the shared OkHttpUtils client with one whose interceptor throws IOException on
        // every call. Every later request in this test therefore fails before reaching the server,
        // both the web page and the login.
        OkHttpUtils.initClient(new OkHttpClient.Builder().addInterceptor(chain -> {
            throw new IOException("网络不可用");
        }).build());
        web("2");
        waitForToast("网络不可用");
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.username, PHONE);
        type(login, R.id.password, PASSWORD);
        click(login, R.id.login);
        waitForToast("网络请求失败，请重试");
        assertNull(pref("token"));
    }
}
