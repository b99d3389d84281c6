/*
 * Lists daily profit rows for the signed-in account, optionally filtered by a settle date picked
 * from the toolbar. load fetches page 1 and replaces the list, building the adapter on its first
 * success; reaching the end of the list calls loadMore, which fetches the next page and appends
 * it. Pull-to-refresh and picking a date both rerun load. The total in gpbsza comes from each
 * first-page response.
 */
package com.xt.qxzc.ui.activity.my.mr;

import android.app.DatePickerDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xt.qxzc.R;
import com.xt.qxzc.common.ComnConfig;
import com.xt.qxzc.common.callback.LoadMoreCallback;
import com.xt.qxzc.common.callback.MyCallback;
import com.xt.qxzc.common.utils.AccountManager;
import com.xt.qxzc.common.utils.Util;
import com.xt.qxzc.ui.base.BaseActivity;
import com.xt.qxzc.ui.bean.everyd.EveryBean;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Request;

/**
 * 每日明细
 */
public class MRActivity extends BaseActivity {
    @BindView(R.id.selecttime)
    TextView selecttime;
    @BindView(R.id.gpbsza)
    TextView gpbsza;

    private RecyclerView mRecyclerView;
    /**
     * Sent as settleDate; it is empty until a date is picked, then holds year-month-day without
     * zero padding.
     */
    private String selectedDate;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private boolean isFirst = true;
    /**
     * Rows handed to the adapter when it is first built; later loads replace the adapter's data
     * instead.
     */
    List<EveryBean.child> mList = new ArrayList<>();
    private BaseQuickAdapter<EveryBean.child, BaseViewHolder> mAdapter;
    /**
     * Page counter shared by load and loadMore: load resets it to 1, and loadMore increments it
     * before requesting.
     */
    private int page = 1;
    /**
     * Passed to LoadMoreCallback together with the page and adapter.
     */
    private int limit = 30;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_m_r;
    }

    Calendar ca;
    int mYear;
    int mMonth;
    int mDay;

    {
        // Seeds the picker with today's date; mMonth is zero-based, as Calendar returns it.
        ca = Calendar.getInstance();
        mYear = ca.get(Calendar.YEAR);
        mMonth = ca.get(Calendar.MONTH);
        mDay = ca.get(Calendar.DAY_OF_MONTH);

    }

    @Override
    protected void initView() {
        super.initView();
        mToolbar.setTitle("每日明细");
        initToolbarBack(mToolbar);
        selectedDate="";
        selecttime.setText(selectedDate);
        // The toolbar's right-hand text serves as the date-picker button.
        mToolbar.setTvRightText("时间");
        mToolbar.getTvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(mContext, R.style.MyDatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        mYear = year;
                        mMonth = month;
                        mDay = day;
                        // The picker's month is zero-based, so 1 is added; month 0 and day 5 end
                        // the string in "-1-5", with no zero padding.
                        selectedDate = (mYear + "-" + (mMonth + 1) + "-" + mDay);
                        selecttime.setText(selectedDate);
                        // A new date reloads from page 1 with the new settleDate.
                        load();
                    }
                }, mYear, mMonth, mDay).show();
            }
        });
        mRecyclerView = findViewById(R.id.rv_listview);
        mSwipeRefreshLayout = findViewById(R.id.refreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.blue, R.color.indiaRed, R.color.blue, R.color.indiaRed);
        //刷新
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load();
            }
        });
        // The first load runs with selectedDate empty, so settleDate is sent blank.
        load();
    }

    @Override
    protected void initData() {
        super.initData();

    }

    /**
     * 第一次加载
     */
    public void load() {
        // Resetting here makes the next loadMore ask for page 2.
        page = 1;
        String url = ComnConfig.www + "profit/getDay";
        OkHttpUtils.get()
                .url(url)
                .addHeader("Content-Type", "application/json")
                .addHeader("token", AccountManager.getToken())
                .addParams("pageNum", String.valueOf(page))
                .addParams("pageSize", "30")
                .addParams("settleDate", selectedDate)
                .build()
                .execute(new MyCallback<EveryBean>(mContext) {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // The spinner shows for every load, not only for swipes; onAfter hides it
                        // when the request ends.
                        mSwipeRefreshLayout.setRefreshing(true);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onSuccess(EveryBean results) {
                        // Starts from an empty list and a zero total, so a non-200 response clears
                        // the screen instead of keeping stale rows.
                        mList = new ArrayList<>();
                        gpbsza.setText("0");
                        if (results.code==200) {
                            mList = results.rows;
                            gpbsza.setText(Util.subZeroAndDot(results.totalGpb));
                        }
                        // The adapter is built only on the first response, with mList; later
                        // responses swap data through setNewData.
                        if (mAdapter == null) {
                            initRecy();
                        } else {
                            mAdapter.setNewData(mList);
                        }
                    }

                });
    }


    /**
     * 上拉加载
     */
    private void loadMore() {
        // Advances before the request; LoadMoreCallback receives this page number, limit and
        // mAdapter.
        page += 1;
        String url = ComnConfig.www + "profit/getDay";
        OkHttpUtils.get()
                .url(url)
                .addHeader("Content-Type", "application/json")
                .addHeader("token", AccountManager.getToken())
                .addParams("pageNum", String.valueOf(page))
                .addParams("pageSize", "10")
                .addParams("pageSize", "30")
                .addParams("settleDate", selectedDate)
                .build()
                .execute(new LoadMoreCallback<EveryBean>(mContext, page, limit, mAdapter) {
                    @Override
                    public void onSuccess(EveryBean results, int curPage) {
                        // A failed or empty page adds nothing, but loadMoreComplete still ends the
                        // loading state so the list can ask again.
                        if(results.code==200&&results.rows.size()>0){
                            mAdapter.addData(results.rows);
                        }
                        mAdapter.loadMoreComplete();
                    }
                });
    }


    /**
     * 加载列表
     */
    private void initRecy() {
        mAdapter = new BaseQuickAdapter<EveryBean.child, BaseViewHolder>(R.layout.mr_item_layout, mList) {
            @Override
            protected void convert(BaseViewHolder helper, EveryBean.child item) {
                // Each row shows the contract name, the settle date and the profit, with trailing
                // zeros trimmed by Util.subZeroAndDot, wrapped as "+" … "gpb".
                helper.setText(R.id.hymz, item.contractName)
                        .setText(R.id.gpbtime, item.settleDate)
                        .setText(R.id.mrshouyi, "+" +Util.subZeroAndDot(item.profitGpb)+ "gpb")
                ;
            }
        };
        //上拉加载更多
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Fires when the list reaches its end and fetches the next page.
                loadMore();

            }
        }, mRecyclerView);

        // The empty view shows while the adapter has no rows, for example after a non-200
        // response.
        View emptyView = LayoutInflater.from(mContext)
                .inflate(R.layout.empty_view, null);
        mAdapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

    }

}
