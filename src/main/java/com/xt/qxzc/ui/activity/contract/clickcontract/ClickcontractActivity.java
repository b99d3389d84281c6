/*
 * Loads the contract list from the server's contract/getList endpoint, authenticated by the saved
 * token, and shows each contract as a row with its name, term, profit percentage and minimum
 * purchase. initView sets up pull-to-refresh and calls load once. Each reply replaces mList; the
 * first successful one builds the adapter through initRecy, and later ones hand the new list to
 * the existing adapter. Tapping a row reads that entry from mList and passes its fields to
 * BuyContractActivity, so mList must stay the list the adapter is showing.
 */
package com.xt.qxzc.ui.activity.contract.clickcontract;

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
import com.xt.qxzc.common.callback.MyCallback;
import com.xt.qxzc.common.utils.AccountManager;
import com.xt.qxzc.ui.base.BaseActivity;
import com.xt.qxzc.ui.bean.contract.ContractBean;
import com.zhy.http.okhttp.OkHttpUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class ClickcontractActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private BaseQuickAdapter<ContractBean.child, BaseViewHolder> mAdapter;
    /**
     * Replaced whole on every reply rather than changed in place; the adapter is built on this
     * reference and the click handler indexes into it by row position.
     */
    List<ContractBean.child> mList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return  R.layout.activity_clickcontract;
    }

    @Override
    protected void initView() {
        super.initView();
        mToolbar.setTitle("排单");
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
        // The first fetch starts as soon as the views exist; the adapter does not exist until this
        // request succeeds.
        load();
    }

    public void load(){
        // The endpoint is a relative path appended to the configured base address.
        String url = ComnConfig.www + "contract/getList";
        OkHttpUtils.get()
                .url(url)
                .addHeader("Content-Type","application/json")
                .addHeader("token", AccountManager.getToken())
                .build()
                .execute(new MyCallback<ContractBean>(mContext) {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // Shows the spinner for the opening load as well, not only when the user
                        // pulls; onAfter clears it once the request finishes.
                        mSwipeRefreshLayout.setRefreshing(true);

                    }
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    @Override
                    public void onSuccess(ContractBean response) {
                        // Starting from an empty list means a reply whose code is not 200 clears
                        // the rows and lets the empty view appear, instead of leaving the previous
                        // contracts on screen.
                        mList = new ArrayList<>();
                        if (response.code == 200){
                            mList = response.data;
                        }
                        // Because the adapter is created lazily here, initRecy runs once and later
                        // refreshes only swap the data.
                        if (mAdapter==null){
                            initRecy();
                        }else {
                            mAdapter.setNewData(mList);
                        }


                    }
                });
    }

    private void initRecy(){
        mAdapter = new BaseQuickAdapter<ContractBean.child, BaseViewHolder>(R.layout.contract_item_layout,mList) {
            @Override
            protected void convert(BaseViewHolder helper, ContractBean.child item) {
                // 30 days shows as "30天". Profit "0.05" shows as "5.0", because double text always
                // has a decimal part. BigDecimal throws on a null or non-numeric profit.
                helper.setText(R.id.hyname,item.name)
                        .setText(R.id.hytime,item.days + "天")
                        .setText(R.id.hyprofit,String.valueOf(new BigDecimal(item.profit).movePointRight(2).doubleValue()))
                        .setText(R.id.hygoumai,item.gpbNum + "gpb起购");

            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position comes from the adapter and is looked up in mList, which lines up
                // with the adapter rows because both were set from the same reply.
                ContractBean.child data = mList.get(position);
                Intent intent = new Intent(ClickcontractActivity.this, BuyContractActivity.class);
                // The extra keys must match the ones BuyContractActivity reads; the profit is sent
                // as its raw value, not the percentage shown in the row.
                intent.putExtra("hyid",data.id);
                intent.putExtra("qg",data.gpbNum);
                intent.putExtra("sj",data.createTime);
                intent.putExtra("ll",data.profit);
                intent.putExtra("mz",data.name);
                startActivity(intent);
            }
        });
        // Inflated without a parent; the adapter shows it whenever its list is empty, for example
        // after a non-200 reply.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_view,null);
        mAdapter.setEmptyView(emptyView);

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

    }



}
