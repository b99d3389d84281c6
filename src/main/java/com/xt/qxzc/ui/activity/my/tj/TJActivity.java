/*
 * Lists the member's team reward entries from profit/getTeam page by page, with a reward total
 * above the list. initView wires a toolbar date picker and pull-to-refresh, then calls load().
 * load() fetches page 1 for the chosen settleDate, updates the total, and either builds the
 * adapter on the first reply or replaces its rows. Reaching the end of the list calls loadMore(),
 * which requests the next page and appends it. The page counter and selectedDate are shared state:
 * the picker sets the date, load() resets the page and loadMore() advances it.
 */
package com.xt.qxzc.ui.activity.my.tj;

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
 * 团奖明细
 */
public class TJActivity extends BaseActivity {

    private boolean isFirst = true;
    List<EveryBean.child> mList = new ArrayList<>();

    private int page = 1;
    private int limit = 30;
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter<EveryBean.child, BaseViewHolder> mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.selecttime)
    TextView selecttime;
    /**
     * Sent as settleDate on every request; only the date picker sets it and nothing clears it, so
     * after a date is picked every refresh stays on that day.
     */
    private String selectedDate;
    @BindView(R.id.gpbsza)
    TextView gpbsza;

    /**
     * Filled with today's date when the activity is created; onDateSet overwrites them, so the
     * picker reopens on the last chosen day.
     */
    Calendar calendar = Calendar.getInstance();
    int mYear = calendar.get(Calendar.YEAR);
    int mMonth = calendar.get(Calendar.MONTH);
    int mDay = calendar.get(Calendar.DAY_OF_MONTH);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_t_j;
    }

    @Override
    protected void initView() {
        super.initView();
        mToolbar.setTitle("团奖明细");
        initToolbarBack(mToolbar);
        // Starts with no date chosen and a blank label; requests send selectedDate as it stands
        // until the picker fills it.
        selectedDate ="";
        selecttime.setText("");
        mToolbar.setTvRightText("时间");
        mToolbar.getTvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(mContext, R.style.MyDatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        mYear = year;
                        mMonth = month;
                        mDay = dayOfMonth;
                        // The picker's month is zero-based, hence the +1; the parts are joined
                        // without zero padding, so the third month on the fifth day gives
                        // year-3-5.
                        selectedDate = mYear + "-" + (mMonth+1)+ "-" + mDay ;
                        selecttime.setText(selectedDate);
                        // Picking a date refetches page 1 for that day right away.
                        load();
                    }
                },
                        mYear,
                        mMonth,
                        mDay
                ).show();
            }
        });

        mRecyclerView = findViewById(R.id.rv_listview);

        mSwipeRefreshLayout = findViewById(R.id.refreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.blue, R.color.indiaRed,
                R.color.blue, R.color.indiaRed);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load();
            }
        });
        load();
    }

    @Override
    protected void initData() {
        super.initData();


    }

    /**
     * 下拉重新加载
     */
    public void load() {
        // Every reload returns to page 1, so the next loadMore() asks for page 2.
        page = 1;
        String url = ComnConfig.www + "profit/getTeam";
        OkHttpUtils
                .get()
                .url(url)
                .addHeader("Content-Type", "application/json")
                .addHeader("token", AccountManager.getToken())
                .addParams("pageNum", String.valueOf(page))
                .addParams("pageSize", "30")
                .addParams("settleDate",selectedDate)
                .build()
                .execute(new MyCallback<EveryBean>(mContext) {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // The spinner follows the request, so it also shows for the first load and
                        // after a date change.
                        mSwipeRefreshLayout.setRefreshing(true);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onSuccess(EveryBean bean) {
                        // The list and the total are reset before the code check, so a reply other
                        // than 200 shows an empty list and a total of 0.
                        mList = new ArrayList<>();
                        gpbsza.setText("0");
                        if (bean.code == 200) {
                            mList = bean.rows;
                            gpbsza.setText(Util.subZeroAndDot(bean.totalGpb));
                        }

                        // The first reply creates the adapter with mList as its data; later
                        // replies replace its rows through setNewData.
                        if (mAdapter == null) {
                            initRecy();
                        } else {
                            mAdapter.setNewData(mList);
                        }
                    }
                });
    }

    /**
     * 加载更多
     */

    private void loadMore() {
        // Advanced before the request goes out, so after a reload the first loadMore asks for page
        // 2.
        page++;
        String url = ComnConfig.www + "profit/getTeam";
        OkHttpUtils
                .get()
                .url(url)
                .addHeader("Content-Type", "application/json")
                .addHeader("token", AccountManager.getToken())
                .addParams("pageNum", String.valueOf(page))
                .addParams("pageSize", "10")
                .addParams("pageSize", "30")
                .addParams("settleDate",selectedDate)
                .build()
                .execute(new LoadMoreCallback<EveryBean>(mContext, page, limit, mAdapter) {
                    @Override
                    public void onSuccess(EveryBean bean, int curPage) {
                        // Appends only on code 200 with at least one row; loadMoreComplete runs in
                        // every case so the adapter can ask for another page.
                        if (bean.code == 200) {
                            if (bean.rows.size() > 0) {
                                mAdapter.addData(bean.rows);
                            }
                        }
                        mAdapter.loadMoreComplete();
                    }
                });

    }

    /**
     * Called once, from the first load() reply. Load-more is attached to mRecyclerView here.
     */
    private void initRecy() {
        mAdapter = new BaseQuickAdapter<EveryBean.child, BaseViewHolder>(R.layout.tj_item_layout, mList) {
            @Override
            protected void convert(BaseViewHolder helper, final EveryBean.child item) {
                // "1".equals keeps a null lowerLevel from throwing; only "1" picks the first
                // label, and any other value, null included, picks the second.
                helper.setText(R.id.hymz, item.contractName+"（收益）")
                        .setText(R.id.sylz, ("1".equals(item.lowerLevel) ? "来自下级会员" : "来自下下级会员") + item.fromMemberName)
                        .setText(R.id.gpbtime, item.settleDate)
                        .setText(R.id.mrshouyi, "+"+Util.subZeroAndDot(item.profitGpb) + "gpb");
            }
        };
        // Attached to mRecyclerView so the adapter calls loadMore() when the list is scrolled to
        // its end.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, mRecyclerView);
        // Displayed while the adapter has no rows, such as after a non-200 reply or an empty rows
        // list.
        View view = LayoutInflater.from(mContext).inflate(R.layout.empty_view, null);
        mAdapter.setEmptyView(view);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

}
