/*
 * Shows the member's pending contracts (requested with status 0) as a paged list and lets the user
 * cancel one. load fetches page 1. On its first success it builds the list adapter through
 * initRecy, and on later successes it swaps in the new rows. The adapter's load-more hook calls
 * loadMore, which appends the following pages. A long press leads through deleteDialog to
 * deletecontract, which asks for a pay password, posts the cancel request and calls load again on
 * success. The page counter and the row list mList are shared by these calls.
 */
package com.xt.qxzc.ui.activity.contract.incontract;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cretin.tools.inputpsw.dialog.PswInputDialog;
import com.google.gson.Gson;
import com.xt.qxzc.R;
import com.xt.qxzc.common.ComnConfig;
import com.xt.qxzc.common.callback.LoadMoreCallback;
import com.xt.qxzc.common.callback.MyCallback;
import com.xt.qxzc.common.callback.ObjectCallback;
import com.xt.qxzc.common.utils.AccountManager;
import com.xt.qxzc.common.utils.ToastUtils;
import com.xt.qxzc.common.utils.UIUtils;
import com.xt.qxzc.common.utils.Util;
import com.xt.qxzc.common.widget.SureDialog;
import com.xt.qxzc.ui.base.BaseActivity;
import com.xt.qxzc.ui.bean.contract.BuyB;
import com.xt.qxzc.ui.bean.contract.ContractinBean;
import com.zhy.http.okhttp.OkHttpUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class IncontractActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private boolean isFirst = true;
    /**
     * Stays null until the first successful load, when initRecy creates it; load checks this to
     * choose between building the adapter and refreshing its rows.
     */
    private BaseQuickAdapter<ContractinBean.child, BaseViewHolder> mAdapter;
    /**
     * Holds the rows the adapter is built with, and long presses index into it by position; load
     * replaces it on every successful response.
     */
    List<ContractinBean.child> mList = new ArrayList<ContractinBean.child>();
    /**
     * Page number sent as pageNum: load resets it to 1 and loadMore increments it before each
     * request, so the first load-more asks for page 2.
     */
    private int page = 1;
    /**
     * Page size handed to LoadMoreCallback; the requests themselves send the literal value 30.
     */
    private int limit = 30;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_incontract;
    }

    @Override
    protected void initView() {
        super.initView();
        mToolbar.setTitle("排单中");
        initToolbarBack(mToolbar);
        mRecyclerView = findViewById(R.id.rv_listview);

        mSwipeRefreshLayout = findViewById(R.id.refreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.blue, R.color.indiaRed, R.color.blue, R.color.indiaRed);

        // Pull-to-refresh reloads from page 1 rather than fetching the next page.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load();
            }
        });
        // Initial fetch; no list is shown until it succeeds, because the adapter is created in its
        // callback.
        load();
    }

    public void load() {
        // Reset before the request is built, so a refresh after scrolling starts again from the
        // first page.
        page = 1;
        String url = ComnConfig.www + "member/getMemContractPage";
        OkHttpUtils
                .get()
                .url(url)
                .addHeader("Content-Type", "application/json")
                .addHeader("token", AccountManager.getToken())
                .addParams("pageNum", String.valueOf(page))
                .addParams("pageSize", "30")
                .addParams("status", "0")
                .build()
                .execute(new MyCallback<ContractinBean>(mContext) {
                    // The spinner is switched on before the request goes out and off after it
                    // finishes, so a load started by code also shows it.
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
                    public void onSuccess(ContractinBean bean) {
                        // Starts from an empty list, so a response with a code other than 200
                        // clears the screen instead of leaving old rows.
                        mList = new ArrayList<>();
                        if (bean.code == 200) {
                            mList = bean.rows;
                        }
                        // On the first success the adapter does not exist yet and initRecy builds
                        // it around mList; after that the rows are replaced in place.
                        if (mAdapter == null) {
                            initRecy();
                        } else {
                            mAdapter.setNewData(mList);
                        }
                    }
                });
    }

    private void loadMore() {
        // Incremented before the request, so the value sent is the next page; right after load,
        // the first call sends pageNum 2.
        page++;
        String url = ComnConfig.www + "member/getMemContractPage";
        OkHttpUtils
                .get()
                .url(url)
                .addHeader("Content-Type", "application/json")
                .addHeader("token", AccountManager.getToken())
                .addParams("pageNum", String.valueOf(page))
                .addParams("pageSize", "30")
                .addParams("status", "0")
                .build()
                .execute(new LoadMoreCallback<ContractinBean>(mContext, page, limit, mAdapter) {
                    // Rows are appended only for code 200 with at least one row, but
                    // loadMoreComplete runs in every case, which ends the adapter's current
                    // load-more state.
                    @Override
                    public void onSuccess(ContractinBean bean, int curPage) {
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
     * Builds the adapter over mList, binds the load-more listener to the recycler view, and adds a
     * long-press cancel action and an empty view.
     */
    private void initRecy() {

        (mAdapter = new BaseQuickAdapter<ContractinBean.child, BaseViewHolder>(
                R.layout.contract_item2_layout, mList) {
            @Override
            protected void convert(final BaseViewHolder helper, final ContractinBean.child child) {
                helper
                        .setText(R.id.hyname, child.name)
                        .setText(R.id.hyprofit, String.valueOf(new BigDecimal(child.profit).movePointRight(2).doubleValue()))
                        .setText(R.id.hysl, Util.subZeroAndDot(child.buyGpb) + "gpb");
            }
        }).setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, mRecyclerView);

        // A long press looks the row up in mList by adapter position and opens the cancel
        // confirmation for its id; returning false leaves the long press unconsumed.
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                ToastUtils.show(mContext, "点击长按");
                final ContractinBean.child child = mList.get(position);
                deleteDialog(child.id);
                return false;
            }
        });
        // Inflated without a parent; the adapter shows it when it has no rows, for example after a
        // load whose code was not 200.
        View view = LayoutInflater.from(mContext).inflate(R.layout.empty_view, null);
        mAdapter.setEmptyView(view);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

    }

    /**
     * Asks for confirmation before cancelling; the right button starts the password step, and the
     * left button only closes the dialog.
     */
    public void deleteDialog(final String id) {
        final SureDialog dialog = new SureDialog(mContext);
        dialog.setContent("确认撤销该排单?", "取消", "撤销");
        dialog.setMyClickListener(new SureDialog.onClickRateDialog() {
            @Override
            public void onClickLeft() {
                dialog.dismiss();
            }

            @Override
            public void onClickRight() {
                // The password dialog is opened before this confirmation dialog is dismissed.
                deletecontract(id);


                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Collects the pay password and sends the cancel request for the contract with the given id.
     */
    public void deletecontract(final String id) {
        PswInputDialog dialog = new PswInputDialog(this);
        dialog.showPswDialog();
        // The forgot-password link is hidden, and its click listener does nothing.
        dialog.hideForgetPswClickListener();
        dialog.setOnForgetPswClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        dialog.setPswCount(6);
        dialog.setListener(new PswInputDialog.OnPopWindowClickListener() {
            @Override
            public void onPopWindowClickListener(String inputPsw, boolean isClickPayBtn) {
                // Only a press of the confirm button sends the request; any other callback from
                // the dialog is ignored.
                if (isClickPayBtn) {
                    UIUtils.showLoadingProgressDialog(IncontractActivity.this, "正在撤单...");
                    String url = ComnConfig.www + "member/cancelMemContract";
                    JSONObject jsonObject = new JSONObject();
                    // A JSONException here is only printed, and the request is still sent with
                    // whatever fields were already put.
                    try {
                        jsonObject.put("memberId", AccountManager.getUserId());
                        jsonObject.put("id", id);
                        jsonObject.put("payPassword", inputPsw);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Gson gson = new Gson();
                    String data = gson.toJson(jsonObject);
                    // The body is the JSONObject's own string form, sent as JSON with the session
                    // token header.
                    OkHttpUtils
                            .postString()
                            .url(url)
                            .mediaType(MediaType.parse("application/json"))
                            .content(jsonObject.toString())
                            .addHeader("Content-Type", "application/json")
                            .addHeader("token", AccountManager.getToken())
                            .build()
                            .execute(new ObjectCallback<BuyB>(mContext) {
                                @Override
                                public void onSuccess(BuyB result) {
                                    if (result.code == 200) {
                                        ToastUtils.show(mContext, "撤单成功！");
                                        // On success the list is reloaded from page 1, so it
                                        // reflects the cancellation.
                                        load();
                                    } else {
                                        ToastUtils.show(mContext, result.msg);
                                    }
                                }

                                @Override
                                public void onFail() {
                                    super.onFail();
                                    ToastUtils.show(mContext, "网络请求失败，请重试");
                                }

                                @Override
                                public void onAfter(int id) {
                                    // Closes the progress dialog once the request has finished,
                                    // whether it succeeded or failed.
                                    super.onAfter(id);
                                    UIUtils.cancelProgressDialog();
                                }
                            });
                }
            }
        });
    }
}
