/*
 * Shows a paged list of platform announcements from the article/getGongGao endpoint and opens a
 * web page for a tapped item. initView wires pull-to-refresh to load() and also calls it once.
 * load() always requests page 1, then builds the adapter on its first success or replaces the
 * adapter's data after that. The adapter, created in initRecy, calls loadMore() when the list
 * reaches its end, and loadMore() requests the next page and appends its rows. Both requests share
 * page, so load() resetting it to 1 is what restarts paging after a refresh.
 */
package com.xt.qxzc.ui.activity.my.platformannouncement;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xt.qxzc.R;
import com.xt.qxzc.common.ComnConfig;
import com.xt.qxzc.common.callback.LoadMoreCallback;
import com.xt.qxzc.common.callback.MyCallback;
import com.xt.qxzc.common.utils.AccountManager;
import com.xt.qxzc.ui.activity.webview.WebActivity;
import com.xt.qxzc.ui.base.BaseActivity;
import com.xt.qxzc.ui.bean.article.BannerBean;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class AnnouncementActivity extends BaseActivity {
    private boolean isFirst = true;
    /**
     * Holds the rows of the last page-1 response; the item click handler looks items up in this
     * list by adapter position.
     */
    List<BannerBean.child> mList = new ArrayList<>();
    private BaseQuickAdapter<BannerBean.child, BaseViewHolder> mAdapter;
    /**
     * Last page requested: load() sets it to 1 and each loadMore() adds one before sending, so the
     * third load-more after a refresh asks for pageNum 4.
     */
    private int page = 1;
    /**
     * Passed to LoadMoreCallback, while both requests send the literal page size "10".
     */
    private int limit = 10;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_announcement;
    }

    @Override
    protected void initView() {
        super.initView();
        mToolbar.setTitle("平台公告");
        initToolbarBack(mToolbar);
        mRecyclerView = findViewById(R.id.rv_listview);
        mSwipeRefreshLayout = findViewById(R.id.refreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.blue, R.color.indiaRed, R.color.blue, R.color.indiaRed);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load();
            }
        });
        load();

    }

    public void load() {
        page = 1;
        String url = ComnConfig.www + "article/getGongGao";
        OkHttpUtils.get().url(url)
                .addHeader("Content-Type", "application/json")
                .addHeader("token", AccountManager.getToken())
                .addParams("pageNum", String.valueOf(page))
                .addParams("pageSize", "10")
                .build()
                .execute(new MyCallback<BannerBean>(mContext) {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // Showing the spinner here also covers the first call from initView, not
                        // only pull-to-refresh; onAfter clears it once the request finishes.
                        mSwipeRefreshLayout.setRefreshing(true);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onSuccess(BannerBean bean) {
                        // With a non-200 code the list stays empty, so a rejected refresh clears
                        // the old rows and the adapter shows its empty view.
                        mList = new ArrayList<>();
                        if (bean.code == 200) {
                            mList = bean.rows;
                        }
                        // Until the first successful response the RecyclerView has no adapter;
                        // later refreshes reuse the existing adapter and only replace its data.
                        if (mAdapter == null) {
                            initRecy();
                        } else {
                            mAdapter.setNewData(mList);
                        }
                    }
                });
    }

    private void loadMore() {
        // The page is advanced before sending, and the same value is handed to LoadMoreCallback
        // along with the adapter.
        page = page + 1;
        String url = ComnConfig.www + "article/getGongGao";
        OkHttpUtils.get().url(url)
                .addHeader("Content-Type", "application/json")
                .addHeader("token", AccountManager.getToken())
                .addParams("pageNum", String.valueOf(page))
                .addParams("pageSize", "10")
                .build()
                .execute(new LoadMoreCallback<BannerBean>(mContext, page, limit, mAdapter) {
                    @Override
                    public void onSuccess(BannerBean bean, int curPage) {
                        // An empty page or a non-200 code appends nothing, but loadMoreComplete
                        // still runs so the adapter can ask for more again.
                        if (bean.code == 200 && bean.rows.size() > 0) {
                            mAdapter.addData(bean.rows);
                        }
                        mAdapter.loadMoreComplete();
                    }
                });
    }


    private void initRecy() {
        mAdapter = new BaseQuickAdapter<BannerBean.child, BaseViewHolder>(R.layout.announcement_item_layout, mList) {
            @Override
            protected void convert(BaseViewHolder holder, BannerBean.child item) {
                holder.setText(R.id.title, item.title)
                        .setText(R.id.addTime, item.createTime);
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped item's id goes to WebActivity as the key extra, together with the
                // fixed type "ptgg" and title.
                BannerBean.child item = mList.get(position);
                Intent intent = new Intent(AnnouncementActivity.this, WebActivity.class);
                intent.putExtra("title", "平台公告");
                intent.putExtra("type", "ptgg");
                intent.putExtra("key", item.id);
                intent.putExtra("titlecolor", 1);
                startActivity(intent);
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, mRecyclerView);
        // Inflated without a parent; the adapter displays it whenever its data list is empty.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, null);
        mAdapter.setEmptyView(emptyView); //设置空布局
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

    }
}
