/*
 * Shows a pull-to-refresh list of support contacts from the member/getKefuList endpoint and opens
 * a web chat when a contact's name is tapped. initData looks up the views, wires the refresh
 * gesture to load and calls load once. The first successful load builds the adapter through
 * initRecy, and later ones swap data in with setNewData. Each row passes its contact's url to
 * onBindClick, so a tap posts to that url in getkfToken and, on a 200 reply, starts WebActivity
 * with a chat address built from the returned data.
 */
package com.xt.qxzc.ui.activity.my.customer;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xt.qxzc.R;
import com.xt.qxzc.common.ComnConfig;
import com.xt.qxzc.common.callback.MyCallback;
import com.xt.qxzc.common.callback.ObjectCallback;
import com.xt.qxzc.common.utils.AccountManager;
import com.xt.qxzc.common.utils.ToastUtils;
import com.xt.qxzc.common.utils.UIUtils;
import com.xt.qxzc.ui.activity.webview.WebActivity;
import com.xt.qxzc.ui.base.BaseActivity;
import com.xt.qxzc.ui.bean.customer.CustomerBean;
import com.xt.qxzc.ui.bean.user.TokenB;
import com.zhy.http.okhttp.OkHttpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class ContactcustomerserviceListActivity extends BaseActivity {
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Replaced, not mutated, by each successful load; the list held here when initRecy runs
     * becomes the adapter's initial data.
     */
    List<CustomerBean.child> mList = new ArrayList<>();

    private BaseQuickAdapter<CustomerBean.child, BaseViewHolder> mAdapter;


    @Override
    protected void initView() {
        super.initView();

        mToolbar.setTitle("联系客服");
        initToolbarBack(mToolbar);
    }

    @Override
    protected void initData() {
        super.initData();

        // Looked up before load is called, because load's first success calls initRecy, which sets
        // the adapter on this view.
        mRecyclerView = findViewById(R.id.rv_listview);

        mSwipeRefreshLayout = findViewById(R.id.refreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(
                R.color.blue,
                R.color.indiaRed,
                R.color.blue,
                R.color.indiaRed);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load();
            }
        });

        // Initial fetch, so the list fills without a pull gesture.
        load();

    }

    public void load() {
        String url = ComnConfig.www + "member/getKefuList";

        // Sends the stored account token as a header on every fetch, including refreshes.
        OkHttpUtils.get()
                .url(url)
                .addHeader("Content-Type", "application/json")
                .addHeader("token", AccountManager.getToken())
                .build()
                .execute(new MyCallback<CustomerBean>(mContext) {

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // The spinner is turned on here and off in onAfter, so a manual pull and
                        // the initial load both show it for the request's duration.
                        mSwipeRefreshLayout.setRefreshing(true);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onSuccess(CustomerBean cusbean) {
                        // Reset to a fresh empty list so that a reply with a code other than 200
                        // clears the rows and the adapter shows empty_view.
                        mList = new ArrayList<>();
                        if (cusbean.code == 200) {
                            mList = cusbean.data;
                        }
                        // The adapter is created lazily on the first success and reused
                        // afterwards; for example, a second pull only calls setNewData.
                        if (mAdapter == null) {
                            initRecy();
                        } else {
                            mAdapter.setNewData(mList);
                        }
                    }

                });
    }

    //初始化RecyclerView
    private void initRecy() {
        mAdapter = new BaseQuickAdapter<CustomerBean.child, BaseViewHolder>(R.layout.item_customer, mList) {
            @Override
            protected void convert(BaseViewHolder helper, final CustomerBean.child item) {
                // The avatar is loaded by Glide from the item's headimg value into the circular
                // image view.
                CircleImageView photo = helper.getView(R.id.tv_tx);
                Glide.with(ContactcustomerserviceListActivity.this.mActivity)
                        .load(item.getHeadimg()).into(photo);

                helper.setText(R.id.tv_mobile, item.getName());
                // Only the name view gets the click listener, not the whole row; the item's url is
                // handed over for getkfToken.
                onBindClick(item.getUrl(), helper.getView(R.id.tv_mobile));
            }
        };

        // Inflated without a parent, then handed to the adapter to show whenever its data is
        // empty.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, null);

        mAdapter.setEmptyView(emptyView);

        mRecyclerView.setAdapter(mAdapter);


        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * value is captured per bind, so a recycled view's listener is replaced with the url of the
     * item now bound to it.
     */
    public void onBindClick(final String value, View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getkfToken(value);
            }
        });
    }

    /**
     * Posts to the contact's url with no token header, showing a progress dialog that onAfter
     * cancels whatever the outcome.
     */
    public void getkfToken(String url) {
        UIUtils.showLoadingProgressDialog(this, "正在加载...");
        OkHttpUtils.post()
                .url(url)
                .build()
                .execute(new ObjectCallback<TokenB>(mContext) {
                    @Override
                    public void onSuccess(TokenB tokenBean) {
                        // Any other code only dismisses the dialog; no screen opens and no message
                        // is shown.
                        if (tokenBean.code == 200) {
                            Intent enter = new Intent(ContactcustomerserviceListActivity.this, WebActivity.class);
                            enter.putExtra("title", "联系客服");
                            enter.putExtra("type", "lxkf");
                            // The chat address is the fixed prefix with tokenBean.data appended
                            // directly, with no separator added.
                            enter.putExtra("key", "http://chat.example/visitor/#/userChat" + tokenBean.data);
                            enter.putExtra("titlecolor", 1);
                            startActivity(enter);
                        }

                    }

                    @Override
                    public void onFail() {
                        super.onFail();
                        // Network failure is reported with a toast asking the user to retry.
                        ToastUtils.show(mContext, "网络请求失败，请重试");
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        UIUtils.cancelProgressDialog();
                    }

                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contactcustomerservice_list;
    }

}
