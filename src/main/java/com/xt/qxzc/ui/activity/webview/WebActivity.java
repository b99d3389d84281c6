/*
 * Shows a page either straight from an address or from HTML fetched from the server. initView
 * reads the "key" extra: an http or https address is loaded directly, and anything else goes to
 * load together with the "type" extra. load asks article/getContent and renders the answer's title
 * as a heading above its HTML. onBackPressed goes back through the web view's history before it
 * closes the screen.
 */
package com.xt.qxzc.ui.activity.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.xt.qxzc.R;
import com.xt.qxzc.bean.AppBean;
import com.xt.qxzc.common.ComnConfig;
import com.xt.qxzc.common.callback.MyCallback;
import com.xt.qxzc.common.utils.AccountManager;
import com.xt.qxzc.ui.base.BaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * 网页：key是网址（轮播图链接、客服聊天）时直接打开；否则按type和key从服务器取页面内容
 * （协议、关于我们、公告）。
 */
public class WebActivity extends BaseActivity {
    /**
     * Set in initView and used later by load's callback and by onBackPressed, so both depend on
     * initView having run.
     */
    private WebView mWebView;

    /**
     * Answer of article/getContent: the page's title and its HTML.
     */
    public static class ContentBean extends AppBean {
        /**
         * Filled by Gson from the answer's "data" object; onSuccess reads its title and content.
         */
        public Content data;

        public static class Content {
            public String title;
            public String content;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        super.initView();
        mToolbar.setTitle(getIntent().getStringExtra("title"));
        // A titlecolor of 1 (banner links pass it) turns the title white; when the extra is absent
        // it counts as 0 and the toolbar keeps its own colour.
        if (getIntent().getIntExtra("titlecolor", 0) == 1) {
            mToolbar.getTvTitle().setTextColor(getResources().getColor(R.color.white));
        }
        initToolbarBack(mToolbar);
        mWebView = findViewById(R.id.webview);
        // JavaScript and DOM storage are on for the pages opened by address as well as for fetched
        // HTML.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Links open in this screen, not in a browser.
        mWebView.setWebViewClient(new WebViewClient());
        String key = getIntent().getStringExtra("key");
        // Only these two prefixes count as an address; any other key is sent as a lookup value
        // with the type.
        if (key.startsWith("http://") || key.startsWith("https://")) {
            mWebView.loadUrl(key);
        } else {
            load(getIntent().getStringExtra("type"), key);
        }
    }

    public void load(String type, String key) {
        // The member's token goes in a header, and MyCallback, built on mContext, hands the parsed
        // ContentBean to onSuccess.
        OkHttpUtils.get()
                .url(ComnConfig.www + "article/getContent")
                .addHeader("Content-Type", "application/json")
                .addHeader("token", AccountManager.getToken())
                .addParams("type", type)
                .addParams("key", key)
                .build()
                .execute(new MyCallback<ContentBean>(mContext) {
                    @Override
                    public void onSuccess(ContentBean bean) {
                        // Uses the same viewport tag as the announcement detail screen, with the
                        // title wrapped in an h3 ahead of the content.
                        String html = "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                                + "<h3>" + bean.data.title + "</h3>" + bean.data.content;
                        mWebView.loadDataWithBaseURL(ComnConfig.www, html, "text/html", "utf-8", null);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back first goes back through the pages opened in the web view.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
