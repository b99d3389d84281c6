/*
 * Lists daily XZ profits and their total, optionally for one settlement date picked in a date
 * picker. load asks profit/getDay for page 1 with the stored token and shows the total. On the
 * first answer it builds the adapter, and after that it swaps in the new rows; start-up,
 * pull-to-refresh and a date pick all call it. When the list is scrolled to its end, loadMore asks
 * for the next page with the same date and appends the rows. Both requests share page, limit and
 * selectedDate. load must answer once before loadMore can run, because the adapter that triggers
 * loadMore is made then.
 */
package com.xt.qxzc.ui.activity.my.xz;

import android.app.DatePickerDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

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
import com.xt.qxzc.ui.bean.everyd.EveryBean;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Request;

/**
 * XZ明细：每日合约收益中的XZ部分（profitXz）及其合计（totalXz）。
 */
public class XZActivity extends BaseActivity {
    /**
     * Shows the picked date, or nothing before a pick.
     */
    TextView selecttime;
    /**
     * Total XZ from the latest first-page response.
     */
    TextView xztotal;

    private RecyclerView mRecyclerView;
    private String selectedDate;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Rows of the latest first page; the adapter is created over this list.
     */
    List<EveryBean.child> mList = new ArrayList<>();
    private BaseQuickAdapter<EveryBean.child, BaseViewHolder> mAdapter;
    /**
     * Pages are 1-based. load resets page to 1, and loadMore advances it before each request.
     */
    private int page = 1;
    /**
     * Page size sent as pageSize.
     */
    private int limit = 30;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_x_z;
    }

    /**
     * Date fields the picker opens with. Each pick overwrites them, so reopening starts on the
     * last picked date.
     */
    Calendar ca;
    int mYear;
    int mMonth;
    int mDay;

    {
        // The date picker opens on today's date. mMonth is zero-based, as Calendar returns it.
        ca = Calendar.getInstance();
        mYear = ca.get(Calendar.YEAR);
        mMonth = ca.get(Calendar.MONTH);
        mDay = ca.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void initView() {
        super.initView();
        mToolbar.setTitle("XZ明细");
        initToolbarBack(mToolbar);
        selecttime = findViewById(R.id.selecttime);
        xztotal = findViewById(R.id.xztotal);
        // An empty settleDate is sent until the user picks a date.
        selectedDate = "";
        selecttime.setText(selectedDate);
        // The toolbar's right text opens the date picker.
        mToolbar.setTvRightText("时间");
        mToolbar.getTvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(mContext, R.style.MyDatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        mYear = year;
                        mMonth = month;
                        mDay = day;
                        // Not zero-padded, month shifted by one: "<year>-3-5".
                        selectedDate = (mYear + "-" + (mMonth + 1) + "-" + mDay);
                        selecttime.setText(selectedDate);
                        // A new date restarts from page 1 with the new settleDate.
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
                // Pull-to-refresh reloads page 1 for the current date.
                load();
            }
        });
        // First request, whose answer also creates the adapter.
        load();
    }

    /**
     * 第一次加载
     */
    public void load() {
        // Reset first so that a later loadMore continues at page 2.
        page = 1;
        String url = ComnConfig.www + "profit/getDay";
        // GET with pageNum, pageSize and settleDate as query parameters and the login token in a
        // header; the answer arrives as an EveryBean.
        OkHttpUtils.get()
                .url(url)
                .addHeader("Content-Type", "application/json")
                .addHeader("token", AccountManager.getToken())
                .addParams("pageNum", String.valueOf(page))
                .addParams("pageSize", String.valueOf(limit))
                .addParams("settleDate", selectedDate)
                .build()
                .execute(new MyCallback<EveryBean>(mContext) {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // The spinner also shows for loads that were not started by a pull.
                        mSwipeRefreshLayout.setRefreshing(true);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        // Hides the spinner again once the request has finished.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onSuccess(EveryBean results) {
                        // Replaces the list with this page's rows, dropping any appended pages.
                        mList = results.rows;
                        // A total of "12.500" is shown as "12.5".
                        xztotal.setText(Util.subZeroAndDot(results.totalXz));
                        // The adapter is created on the first response; later loads swap the list.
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
        // Advanced before sending, so the first loadMore after load asks for page 2.
        page += 1;
        String url = ComnConfig.www + "profit/getDay";
        OkHttpUtils.get()
                .url(url)
                .addHeader("Content-Type", "application/json")
                .addHeader("token", AccountManager.getToken())
                .addParams("pageNum", String.valueOf(page))
                .addParams("pageSize", String.valueOf(limit))
                .addParams("settleDate", selectedDate)
                .build()
                .execute(new LoadMoreCallback<EveryBean>(mContext, page, limit, mAdapter) {
                    @Override
                    public void onSuccess(EveryBean results, int curPage) {
                        // Rows are appended only for code 200 with at least one row.
                        if (results.code == 200 && results.rows.size() > 0) {
                            mAdapter.addData(results.rows);
                        }
                        // The load-more state is completed after every successful answer, even an
                        // empty one.
                        mAdapter.loadMoreComplete();
                    }
                });
    }

    /**
     * 加载列表：合约名、结算日期和XZ收益
     */
    private void initRecy() {
        // Bound to the mList of the first response.
        mAdapter = new BaseQuickAdapter<EveryBean.child, BaseViewHolder>(R.layout.xz_item_layout, mList) {
            @Override
            protected void convert(BaseViewHolder helper, EveryBean.child item) {
                // A profit of "2.50" shows as "+2.5xz".
                helper.setText(R.id.hymz, item.contractName)
                        .setText(R.id.gpbtime, item.settleDate)
                        .setText(R.id.xzshouyi, "+" + Util.subZeroAndDot(item.profitXz) + "xz");
            }
        };
        //上拉加载更多
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Called by the adapter when the list is scrolled to its end.
                loadMore();
            }
        }, mRecyclerView);
        // Shown by the adapter while the list has no rows, such as for a date with no profits.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, null);
        mAdapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }
}
