/*
 * Opens WebActivity with title, type and key extras and checks what its web view loads. For an
 * article key it loads the server's title and content for that type and key, and for a URL key the
 * URL itself. For a key with no article it loads nothing and shows only the server's toast.
 */
package com.xt.qxzc.ui.activity.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.xt.qxzc.AppTestBase;
import com.xt.qxzc.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

public class WebActivityTest extends AppTestBase {

    static ShadowWebView open(String title, String type, String key) {
        WebActivity a = start(WebActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("title", title).putExtra("type", type).putExtra("key", key).putExtra("titlecolor", 1));
        assertEquals(title, text(a, R.id.tv_title));
        return shadowOf((WebView) a.findViewById(R.id.webview));
    }

    @Test
    public void pagesShowTheServersTextForTheirKey() throws Exception {
        // The last two pages share key 4, so only the type tells their articles apart.
        String[][] pages = {{"注册协议", "zcxy", "1"}, {"隐私政策", "yszc", "2"}, {"关于我们", "gywm", "3"},
                {"用户服务协议", "yhfwxy", "4"}, {"平台公告", "ptgg", "4"}};
        for (String[] p : pages) {
            ShadowWebView web = open(p[0], p[1], p[2]);
            // The HTML arrives after the article request returns, not when the screen starts.
            waitFor(() -> web.getLastLoadDataWithBaseURL() != null);
            JsonObject page = get("article/getContent?type=" + p[1] + "&key=" + p[2]).getAsJsonObject("data");
            String html = web.getLastLoadDataWithBaseURL().data, title = page.get("title").getAsString();
            assertTrue(html.endsWith("<h3>" + title + "</h3>" + page.get("content").getAsString()));
            // The title occurs once, so it is not also written elsewhere in the page.
            assertEquals(html.indexOf(title), html.lastIndexOf(title));
        }
    }

    @Test
    public void aUrlKeyIsLoadedAsItIsAndAMissingPageToastsTheServersMessage() {
        String url = server.base() + "page/3";
        ShadowWebView web = open("合约上新", "banner", url);
        // A key that is a URL goes to loadUrl, and no HTML is loaded.
        assertEquals(url, web.getLastLoadedUrl());
        assertNull(web.getLastLoadDataWithBaseURL());

        ShadowWebView missing = open("平台公告", "ptgg", "99");
        waitForToast("内容不存在");
        assertNull(missing.getLastLoadDataWithBaseURL());
    }
}
