/*
 * Shows the signed-in member's team as a paged list, with header figures read from AccountManager
 * and a team total taken from the server reply. initView fills the header, wires the two filter
 * toggles and pull-to-refresh, then calls load(). load() fetches page 1 of member/getMember and
 * either builds the adapter on the first reply or swaps in the new rows. Scrolling to the end
 * calls loadMore(), which appends the next page. The page counter and the filter codes
 * team_addTime and team_num are shared state: onClick rewrites the codes and every request sends
 * them, load() resets page to 1, and loadMore() advances it.
 */
package com.xt.qxzc.ui.activity.my.team;

import android.Manifest;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xt.qxzc.R;
import com.xt.qxzc.common.ComnConfig;
import com.xt.qxzc.common.callback.LoadMoreCallback;
import com.xt.qxzc.common.callback.MyCallback;
import com.xt.qxzc.common.utils.AccountManager;
import com.xt.qxzc.common.utils.CallPhoneUtil;
import com.xt.qxzc.ui.base.BaseActivity;
import com.xt.qxzc.ui.bean.team.TeamBean;
import com.zhy.http.okhttp.OkHttpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 我的团队
 */
public class MyteamActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filter codes sent with every request; the starting pair 3 and 1 is the pair onClick sets
     * when the team-number toggle is off, so the first load matches that state.
     */
    private int team_addTime = 3;
    private int team_num = 1;
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter<TeamBean.child, BaseViewHolder> mAdapter;
    private boolean isFirst = true;
    List<TeamBean.child> mList = new ArrayList<>();

    /**
     * Reset to 1 by load() and incremented by loadMore() before its request goes out, so it holds
     * the page most recently asked for.
     */
    private int page = 1;
    /**
     * Passed to LoadMoreCallback, while the requests send the literal "30" as pageSize, so a
     * page-size change has to touch both.
     */
    private int limit = 30;
    @BindView(R.id.tm_myp)
    TextView tm_myp;
    @BindView(R.id.tm_teamNum1)
    TextView tm_teamNum1;

    @BindView(R.id.tm_hyNum)
    TextView tm_hyNum;
    @BindView(R.id.tm_addtime)
    TextView tm_addtime;

    /**
     * Inner labels whose selected state records each toggle; taps are received by the wrapping
     * LinearLayouts, not by these.
     */
    private TextView tvTimeCli,tv_team_num_cli;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayout tv_time_cli1;
    private LinearLayout tv_team_num_cli1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myteam;
    }

    @Override
    protected void initView() {
        super.initView();
        mToolbar.setTitle("我的团队");
        initToolbarBack(mToolbar);
        // Header figures come from AccountManager, not from the team request, so a refresh does
        // not change them.
        tm_hyNum.setText("合约总数："+AccountManager.getContractNum());
        tm_addtime.setText("注册时间："+AccountManager.getCreateTime());
        mRecyclerView = findViewById(R.id.rv_listview);
        tvTimeCli = findViewById(R.id.tv_time_cli);
        tv_team_num_cli = findViewById(R.id.tv_team_num_cli);

        tv_time_cli1 = findViewById(R.id.tv_time_cli1);
        tv_team_num_cli1 = findViewById(R.id.tv_team_num_cli1);
        tv_time_cli1.setOnClickListener(this);
        tv_team_num_cli1.setOnClickListener(this);

        mSwipeRefreshLayout = findViewById(R.id.refreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.blue, R.color.indiaRed,
                R.color.blue, R.color.indiaRed);
        // Pulling down reruns load(), which returns to page 1 and replaces the list instead of
        // appending to it.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load();
            }
        });
        // Initial fetch; the adapter is only created when this reply arrives (see initRecy).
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
        page = 1;
        String url = ComnConfig.www + "member/getMember";
        OkHttpUtils
                .get()
                .url(url)
                .addHeader("Content-Type", "application/json")
                .addHeader("token", AccountManager.getToken())
                .addParams("pageNum", String.valueOf(page))
                .addParams("pageSize", "30")
                .addParams("team_addTime", String.valueOf(team_addTime))
                .addParams("team_num", String.valueOf(team_num))
                .build()
                .execute(new MyCallback<TeamBean>(mContext) {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // The spinner is driven from the request callbacks, so it also shows for
                        // the first load and for loads started by the filter toggles.
                        mSwipeRefreshLayout.setRefreshing(true);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onSuccess(TeamBean bean) {
                        // A fresh list is made before the code check, so a reply other than 200
                        // clears the list and the count reads 0.
                        mList = new ArrayList<>();
                        if (bean.code == 200) {
                               mList = bean.rows;
                                tm_teamNum1.setText("团队总数："+bean.total);

                        }else{
                            //失败
                            tm_teamNum1.setText("团队总数：0");
                        }

                        // The first reply builds the adapter around mList; later replies hand
                        // their rows to setNewData.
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
        // The page is advanced before the request, so with 30 rows per page the first loadMore
        // after a reload asks for page 2, rows 31 to 60.
        page++;
        String url = ComnConfig.www + "member/getMember";
        OkHttpUtils
                .get()
                .url(url)
                .addHeader("Content-Type", "application/json")
                .addHeader("token", AccountManager.getToken())
                .addParams("pageNum", String.valueOf(page))
                .addParams("pageSize", "30")
                .addParams("team_addTime", String.valueOf(team_addTime))
                .addParams("team_num", String.valueOf(team_num))
                .build()
                .execute(new LoadMoreCallback<TeamBean>(mContext, page, limit, mAdapter) {
                    @Override
                    public void onSuccess(TeamBean bean, int curPage) {
                        // Rows are appended only on code 200 with at least one row;
                        // loadMoreComplete runs in every case so the adapter ends its loading
                        // state and can ask again.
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
     * Called once, from the first load() reply. Load-more is attached to mRecyclerView here, so
     * loadMore() cannot fire before this runs.
     */
    private void initRecy() {
        mAdapter = new BaseQuickAdapter<TeamBean.child, BaseViewHolder>(R.layout.team_item_layout, mList) {
            @Override
            protected void convert(BaseViewHolder helper, final TeamBean.child item) {
                CircleImageView imageView = helper.getView(R.id.tv_tx);
                Glide.with(mActivity).load(item.avatarUrl).into(imageView);
                helper.setText(R.id.tv_mobile, item.memberName)
                        .setText(R.id.tv_userid, "会员id："+item.memberNo)
                        .setText(R.id.tv_teamnum, "合约数："+item.contractNum)
                        .setText(R.id.tv_team_addTime, "注册时间："+item.createTime);

                // The listener is set on every bind because rows are recycled; replacing it makes
                // a reused row dial the current item's memberName instead of an earlier one.
                onBindClick(item.memberName, helper.getView(R.id.tv_mobile));
            }
        };
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, mRecyclerView);
        // Shown by the adapter while it holds no rows, for example after a reply with a non-200
        // code.
        View view = LayoutInflater.from(mContext).inflate(R.layout.empty_view, null);
        mAdapter.setEmptyView(view);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * 点击后申请打电话权限并拨打电话。
     */
    public void onBindClick(final String value, View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission is requested on each tap; RxPermissions emits true once
                // CALL_PHONE is granted, so a user who grants it later can still dial.
                new RxPermissions(mActivity).request(Manifest.permission.CALL_PHONE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    CallPhoneUtil.callNotRealyPhone(mActivity, value);
                                } else {
                                    Toast.makeText(mContext, "请授予打电话权限将影响打电话功能", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The branches differ in order: the time branch reads tvTimeCli's selected state before
        // flipping it, while the team-number branch flips first and then reads. From the start
        // state, one tap on time gives team_addTime 1 and team_num 3, and a second tap gives 2 and
        // 3. Taps on team number alternate between team_num 2 and 1, each with team_addTime 3.
        switch (v.getId()) {
            case R.id.tv_time_cli1:
                if (tvTimeCli.isSelected()) {
                    team_addTime = 2;
                    team_num = 3;
                } else {
                    team_addTime = 1;
                    team_num = 3;
                }
                tvTimeCli.setSelected(!tvTimeCli.isSelected());
                // Disabling the pressed label and enabling the other marks which filter is active;
                // the wrapping layouts stay clickable.
                tvTimeCli.setEnabled(false);
                tv_team_num_cli.setEnabled(true);
                break;
            case R.id.tv_team_num_cli1:
                tv_team_num_cli.setSelected(!tv_team_num_cli.isSelected());
                if (!tv_team_num_cli.isSelected()) {
                    team_num = 1;
                    team_addTime = 3;
                } else {
                    team_num = 2;
                    team_addTime = 3;
                }
                tv_team_num_cli.setEnabled(false);
                tvTimeCli.setEnabled(true);
                break;
        }
        // Runs after either branch, so each tap refetches page 1 with the new codes.
        load();
    }
}
