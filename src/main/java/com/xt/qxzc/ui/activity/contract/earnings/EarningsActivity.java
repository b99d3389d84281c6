/*
 * Shows the member's contracts with status 1 from member/getMemContractPage, page by page, with
 * the purchase amount, accumulated profit and the profit start and end days. load resets page to
 * 1, asks for 30 rows and replaces mList. The first successful reply creates the adapter through
 * initRecy, which also registers the load-more listener, so loadMore can only run after that.
 * loadMore advances page before its request and appends any rows that come back. The page field is
 * the state the two methods share: a pull-to-refresh restarts it at 1, and each scroll to the end
 * of the list moves it forward by one.
 */
package com.xt.qxzc.ui.activity.contract.earnings;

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

public class EarningsActivity extends BaseActivity {


    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private BaseQuickAdapter<ContractinBean.child,BaseViewHolder> mAdapter;
    List<ContractinBean.child> mList = new ArrayList<>();
    /**
     * Number of the last page requested, counted from 1, since the first request sends pageNum 1.
     */
    private int page = 1;
    private int limit = 30;
    private boolean isFirst = true;


    @Override
    protected int getLayoutId() {
        return  R.layout.activity_earnings;
    }

    @Override
    protected void initView() {
        super.initView();
        mToolbar.setTitle("收益");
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
        load();

    }

    public void load(){
        // Resetting before the request means a refresh after several load-more calls starts again
        // from the first page, and the next loadMore asks for page 2.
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
                        // A reply whose code is not 200 leaves an empty list, so the empty view
                        // replaces the old rows.
                        mList = new ArrayList<>();
                        if (response.code == 200){
                            mList = response.rows;
                        }
                        // The adapter, and with it the load-more listener, exists only after the
                        // first successful reply.
                        if (mAdapter==null){
                            initRecy();
                        }else {
                            mAdapter.setNewData(mList);
                        }



                    }
                });
    }

    private void loadMore(){
        // The page moves forward before the request, for example from 1 to 2 after the first load.
        // It is not moved back when the reply has no rows or a non-200 code.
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
                        // Rows are appended only for a 200 reply with at least one row; an empty
                        // page adds nothing.
                        if (response.code==200&&response.rows.size()>0){
                            mAdapter.addData(response.rows);
                        }
                        // Called in every success case, so the adapter leaves its loading state
                        // and can ask for more on the next scroll to the end.
                        mAdapter.loadMoreComplete();
                    }
                });
    }

    private void initRecy(){
        mAdapter = new BaseQuickAdapter<ContractinBean.child, BaseViewHolder>(R.layout.contract_item3_layout, mList) {
            @Override
            protected void convert(BaseViewHolder helper, ContractinBean.child item) {
                // Accumulated profit passes through float before display. For example, "12.50"
                // becomes 12.5 and the text "12.5" goes to Util.subZeroAndDot. BigDecimal throws
                // if statProfit is null or not numeric.
                Float jlsy = new BigDecimal(item.statProfit).floatValue();
                helper.setText(R.id.hyname,item.name)
                        .setText(R.id.hyprofit,String.valueOf(new BigDecimal(item.profit).movePointRight(2).doubleValue()))
                        .setText(R.id.hysl,Util.subZeroAndDot(item.buyGpb)+"gpb")
                        .setText(R.id.ljsy,Util.subZeroAndDot(jlsy.toString())+"gpb")
                        .setText(R.id.kstime,item.profitStartDay)
                        .setText(R.id.jstime,item.profitEndDay);

            }
        };

        // The adapter calls this when the list scrolls to its end. Passing mRecyclerView ties load-more
        // to this RecyclerView before it gets the adapter.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        },mRecyclerView);
        // The adapter displays this whenever its list is empty, such as after a non-200 first
        // reply.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_view,null);
        mAdapter.setEmptyView(emptyView);

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

}
