/*
 * Lists the member's contracts with status 1 from member/getMemContractPage, 30 rows per page,
 * with name, profit percentage, purchase amount and profit start and end days. Both the opening
 * call and pull-to-refresh go through load, which resets page to 1 and replaces mList with the
 * first page. The adapter is built in initRecy only on the first successful reply, and the
 * load-more listener is attached there too, so loadMore never runs before mAdapter exists. Each
 * scroll to the end calls loadMore, which increments page and appends whatever rows the server
 * returns.
 */
package com.xt.qxzc.ui.activity.contract.effect;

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
import com.xt.qxzc.common.utils.Util;
import com.xt.qxzc.ui.base.BaseActivity;
import com.xt.qxzc.ui.bean.contract.ContractinBean;
import com.zhy.http.okhttp.OkHttpUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class EffectActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private BaseQuickAdapter<ContractinBean.child,BaseViewHolder> mAdapter;
    /**
     * Holds the rows from the latest first-page reply; reassigned on every load and used to build
     * the adapter.
     */
    List<ContractinBean.child> mList = new ArrayList<>();
    private int page = 1;
    /**
     * Passed to LoadMoreCallback along with the page number and the adapter.
     */
    private int limit = 30;
    private boolean isFirst = true;


    @Override
    protected int getLayoutId() {
        return  R.layout.activity_effect;
    }

    @Override
    protected void initView() {
        super.initView();
        mToolbar.setTitle("已生效");
        initToolbarBack(mToolbar);

        mRecyclerView = findViewById(R.id.rv_listview);
        mSwipeRefreshLayout = findViewById(R.id.refreshLayout);
        // 设置下拉刷新按钮的颜色
        mSwipeRefreshLayout.setColorSchemeResources(R.color.blue, R.color.indiaRed, R.color.blue, R.color.indiaRed);
        // 刷新监听。
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                load();
            }
        });
        // The first fetch runs right after the views are found; it triggers the adapter creation
        // when it succeeds.
        load();
    }

    public void load(){
        // A refresh always restarts paging, so a later loadMore requests page 2 whatever page had
        // been reached before.
        page = 1;
        String url = ComnConfig.www + "member/getMemContractPage";
        OkHttpUtils.get()
                .url(url)
                .addHeader("Content-Type","application/json")
                .addHeader("token", AccountManager.getToken())
                .addParams("pageNum",String.valueOf(page))
                .addParams("pageSize","30")
                .addParams("status","1")
                .build()
                .execute(new MyCallback<ContractinBean>(mContext) {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        mSwipeRefreshLayout.setRefreshing(true);

                    }
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onSuccess(ContractinBean response) {
                        // An empty list is the fallback for a non-200 code, which leaves the empty
                        // view on screen.
                        mList = new ArrayList<>();
                        if (response.code == 200){
                            mList = response.rows;
                        }
                        // Later refreshes reuse the same adapter and its load-more binding instead
                        // of building new ones.
                        if (mAdapter==null){
                            initRecy();
                        }else {
                            mAdapter.setNewData(mList);
                        }



                    }
                });
    }

    private void loadMore(){
        // Incremented before the request and kept even if the reply brings no rows, so the next
        // scroll asks for the page after it.
        page++;
        String url = ComnConfig.www + "member/getMemContractPage";
        OkHttpUtils.get()
                .url(url)
                .addHeader("Content-Type","application/json")
                .addHeader("token", AccountManager.getToken())
                .addParams("pageNum",String.valueOf(page))
                .addParams("pageSize","10")
                .addParams("pageSize","30")
                .addParams("status","1")
                .build()
                .execute(new LoadMoreCallback<ContractinBean>(mContext,page,limit,mAdapter) {

                    @Override
                    public void onSuccess(ContractinBean response, int curPage) {
                        // Only a 200 reply with at least one row changes the list; new rows are
                        // added after the existing ones.
                        if (response.code==200&&response.rows.size()>0){
                            mAdapter.addData(response.rows);
                        }
                        // Runs whether or not rows were added, so the adapter can request again on
                        // the next scroll to the end.
                        mAdapter.loadMoreComplete();
                    }
                });
    }

    private void initRecy(){
        // Rows use contract_item1_layout and show no accumulated profit; BigDecimal throws if
        // profit is null or not numeric.
        mAdapter = new BaseQuickAdapter<ContractinBean.child, BaseViewHolder>(R.layout.contract_item1_layout, mList) {
            @Override
            protected void convert(BaseViewHolder helper, ContractinBean.child item) {
                // Profit "0.05" renders as "5.0". BigDecimal throws if profit is null or not a
                // number.
                helper.setText(R.id.hyname,item.name)
                        .setText(R.id.hyprofit,String.valueOf(new BigDecimal(item.profit).movePointRight(2).doubleValue()))
                        .setText(R.id.hysl,Util.subZeroAndDot(item.buyGpb)+"gpb")
                        .setText(R.id.kstime,item.profitStartDay)
                        .setText(R.id.jstime,item.profitEndDay);

            }
        };

        // This fires when the list is scrolled to the end. It is bound to mRecyclerView before the
        // adapter is attached.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        },mRecyclerView);
        // Inflated without a parent and shown by the adapter when it has no rows.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_view,null);
        mAdapter.setEmptyView(emptyView);

        mRecyclerView.setAdapter(mAdapter);
        // The layout manager is set after the adapter; the list scrolls vertically with one row
        // per contract.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }
}
