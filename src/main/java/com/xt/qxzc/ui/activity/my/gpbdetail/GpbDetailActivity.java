/*
 * Lists the signed-in user's GPB records from profit/getGpb in pages, optionally filtered by a
 * settlement date, and shows the total in gpbsza. load restarts at page 1 and replaces the rows;
 * loadMore, triggered by the adapter at the end of the list, advances page and appends rows. The
 * toolbar's right button opens a DatePickerDialog whose chosen date is stored in selectedDate and
 * triggers load. initView reads selecttime and gpbsza, so the view binding must already have run
 * by then.
 */
package com.xt.qxzc.ui.activity.my.gpbdetail;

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
import com.xt.qxzc.ui.bean.gpb.GpbBean;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Request;

public class GpbDetailActivity extends BaseActivity {
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Replaced by each successful load; before the adapter exists it is the list initRecy passes
     * in.
     */
    List<GpbBean.child> mList = new ArrayList<>();

    private BaseQuickAdapter<GpbBean.child, BaseViewHolder> mAdapter;

    private boolean isFirst = true;
    /**
     * Page last requested: load sets it to 1, and loadMore increments it before its request, so
     * pages go 1, 2, 3.
     */
    private int page = 1;
    /**
     * Page size handed to LoadMoreCallback; load sends the same value, 30, as a literal.
     */
    private int limit = 30;
    /**
     * Sent as settleDate on every request; it starts empty and changes only when a date is picked.
     */
    private String selectedDate;
    /**
     * These fields seed the date picker with the current date and are overwritten on each pick, so
     * the dialog reopens on the last chosen date.
     */
    Calendar ca = Calendar.getInstance();
    int mYear = ca.get(Calendar.YEAR);
    int mMonth = ca.get(Calendar.MONTH);
    int mDay = ca.get(Calendar.DAY_OF_MONTH);
    @BindView(R.id.selecttime)
    TextView selecttime;
    @BindView(R.id.gpbsza)
    TextView gpbsza;


    @Override
    protected void initView() {
        super.initView();
        mToolbar.setTitle("GPB明细");
        initToolbarBack(mToolbar);
        selectedDate = "";
        selecttime.setText("");

        mToolbar.setTvRightText("时间");
        mToolbar.getTvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(mContext, R.style.MyDatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        mYear = year;
                        mMonth = month;
                        mDay = day;
                        // DatePicker months are zero-based, hence month + 1, and nothing is
                        // zero-padded; for example, month index 2 and day 5 give a year followed
                        // by "-3-5".
                        selectedDate = mYear + "-" + (month + 1) + "-" + day;
                        selecttime.setText(selectedDate);
                        // Reloading goes back to page 1 with the new filter, replacing rows loaded
                        // under the old date.
                        load();
                    }
                }, mYear, mMonth, mDay).show();
            }
        });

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

        // The initial fetch happens here; initData only delegates to super.
        load();

    }

    @Override
    protected void initData() {
        super.initData();
    }

    public void load() {
        // Reset so that a following loadMore asks for page 2.
        page = 1;
        String url = ComnConfig.www + "profit/getGpb";

        OkHttpUtils.get()
                .url(url)
                .addHeader("Content-Type", "application/json")
                .addHeader("token", AccountManager.getToken())
                .addParams("pageNum", String.valueOf(page))
                .addParams("pageSize", "30")
                .addParams("settleDate", selectedDate)
                .build()
                .execute(new MyCallback<GpbBean>(mContext) {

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
                    public void onSuccess(GpbBean gpbbean) {
                        mList = new ArrayList<>();
                        // The total reads "0" unless the reply carries code 200.
                        gpbsza.setText("0");
                        if (gpbbean.code == 200) {
                            mList = gpbbean.rows;
                            // The total and each row's gpb value go through Util.subZeroAndDot
                            // before display.
                            gpbsza.setText(Util.subZeroAndDot(gpbbean.totalGpb));
                        }
                        // The first success builds the adapter and its load-more hook; later
                        // successes only replace its data.
                        if (mAdapter == null) {
                            initRecy();
                        } else {
                            mAdapter.setNewData(mList);
                        }
                    }

                });
    }

    private void loadMore() {
        // page is advanced before the request and passed, with limit and mAdapter, to
        // LoadMoreCallback.
        page = page + 1;
        String url = ComnConfig.www + "profit/getGpb";

        OkHttpUtils.get()
                .url(url)
                .addHeader("Content-Type", "application/json")
                .addHeader("token", AccountManager.getToken())
                .addParams("pageNum", String.valueOf(page))
                .addParams("pageSize", "10")
                .addParams("pageSize", "30")
                .addParams("settleDate", selectedDate)
                .build()
                .execute(new LoadMoreCallback<GpbBean>(mContext, page, limit, mAdapter) {

                    @Override
                    public void onSuccess(GpbBean gpbbean, int curPage) {
                        if (gpbbean.code == 200) {
                            // An empty page appends nothing but still reaches loadMoreComplete.
                            if (gpbbean.rows.size() > 0) {
                                mAdapter.addData(gpbbean.rows);
                            }
                        }
                        // Called on every success, whatever the reply code, so the adapter leaves
                        // its loading state and can ask for more again.
                        mAdapter.loadMoreComplete();
                    }
                });

    }

    /**
     * Runs only from load's first successful reply, creating the adapter over the current mList.
     */
    private void initRecy() {
        mAdapter = new BaseQuickAdapter<GpbBean.child, BaseViewHolder>(R.layout.gpb_item_layout, mList) {
            @Override
            protected void convert(BaseViewHolder helper, final GpbBean.child item) {
                // Each row shows the record's gpb value, createTime and remark.
                helper.setText(R.id.gpbsz, Util.subZeroAndDot(item.gpb))
                        .setText(R.id.gpbtime, item.createTime)
                        .setText(R.id.gpbtype, item.remark);
            }
        };

        // Fires loadMore when mRecyclerView is scrolled to the end of the loaded rows.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, mRecyclerView);

        // Shown by the adapter whenever a load leaves the list empty.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, null);

        mAdapter.setEmptyView(emptyView);

        mRecyclerView.setAdapter(mAdapter);


        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gpb_detail;
    }


}
