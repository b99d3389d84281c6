/*
 * Shows one announcement from its intent extras: the title and the time go into text views and the
 * content is rendered as HTML in a web view.
 */
package com.xt.qxzc.ui.activity.webview;

import android.webkit.WebView;
import android.widget.TextView;

import com.xt.qxzc.R;
import com.xt.qxzc.common.ComnConfig;
import com.xt.qxzc.ui.base.BaseActivity;

/**
 * 公告详情：标题、时间和HTML内容（轮播图自带的内容）。
 */
public class GGDetailActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_g_g_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        mToolbar.setTitle("公告详情");
        initToolbarBack(mToolbar);
        ((TextView) findViewById(R.id.gg_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.gg_time)).setText(getIntent().getStringExtra("time"));
        // The viewport tag fits the page to the device width at scale 1. ComnConfig.www, passed as
        // the base URL, resolves relative links and images in the content.
        String html = "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + getIntent().getStringExtra("content");
        ((WebView) findViewById(R.id.gg_content)).loadDataWithBaseURL(ComnConfig.www, html, "text/html", "utf-8", null);
    }
}
