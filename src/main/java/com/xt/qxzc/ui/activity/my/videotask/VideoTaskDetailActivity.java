/*
 * Shows how many times the user has watched reward videos for one task kind and lets them watch
 * another ad to raise that count. The kind is the "type" extra from VideoTaskActivity. getTaskNum
 * loads all counters from member/getVideoNum and keeps only that kind's finished and total values
 * in haveviewnum and allviewnum. A click on play compares those two strings as integers, then
 * either refuses or loads a reward ad through AdSdk. When the ad SDK reports a reward,
 * refreshTaskNum posts the kind's code to member/addVideoNum and redraws the count from the
 * server's reply.
 */
package com.xt.qxzc.ui.activity.my.videotask;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.mob.adsdk.AdSdk;
import com.xt.qxzc.R;
import com.xt.qxzc.common.ComnConfig;
import com.xt.qxzc.common.callback.ObjectCallback;
import com.xt.qxzc.common.utils.AccountManager;
import com.xt.qxzc.common.utils.ToastUtils;
import com.xt.qxzc.common.utils.UIUtils;
import com.xt.qxzc.ui.base.BaseActivity;
import com.xt.qxzc.ui.bean.task.TaskBean;
import com.xt.qxzc.ui.bean.task.TasknumBean;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoTaskDetailActivity extends BaseActivity implements View.OnClickListener {


    private static final String TAG = VideoTaskDetailActivity.class.getSimpleName();

    @BindView(R.id.hy_back)
    ImageView hy_back;
    @BindView(R.id.counts)
    TextView counts;
    @BindView(R.id.tips)
    TextView tips;
    @BindView(R.id.play)
    FrameLayout play;

    /**
     * Finished and allowed counts for the chosen kind, kept as the server's strings and parsed
     * only when play is clicked.
     */
    private String haveviewnum,allviewnum;

    @Override
    protected void initData() {
        super.initData();
        // Seeded with "0" so that a click before getTaskNum answers compares 0 with 0 and shows
        // the limit toast instead of loading an ad.
        haveviewnum = "0";
        allviewnum = "0";
        getTaskNum();
    }

    @Override
    protected void initView() {
        super.initView();
        mToolbar.setVisibility(View.GONE);
        hy_back.setOnClickListener(this);
        play.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_task_detail;
    }

    public void getTaskNum(){
        // The loading dialog is closed in onAfter below, not in the success or failure branches.
        UIUtils.showLoadingProgressDialog(this,"正在加载...");
        final String url = ComnConfig.www+"member/getVideoNum";
        OkHttpUtils.get().url(url)
                .addHeader("Content-Type","application/json")
                .addHeader("token", AccountManager.getToken())
                .build().execute(new ObjectCallback<TaskBean>(mContext) {
            @Override
            public void onSuccess(TaskBean response) {
                // Any code other than 200 shows an error toast and closes the screen, since no
                // counts can be shown.
                if(response.code == 200){
                    // "mr" selects the Hy fields and "td" the Team fields; every other value,
                    // including "xz", falls to the Xz fields in the last branch.
                    if(getIntent().getStringExtra("type").equals("mr")){
                        counts.setText(response.data.getHyFinishNum()+"/"+response.data.getHyAllNum()+"次");
                        tips.setText(response.data.getHyRemark());
                        haveviewnum = response.data.getHyFinishNum();
                        allviewnum = response.data.getHyAllNum();
                        // The play button is visible only when the kind's flag string is exactly
                        // "1"; any other value hides it.
                        if(response.data.getHyFlg().equals("1")){
                            play.setVisibility(View.VISIBLE);
                        }else{
                            play.setVisibility(View.GONE);
                        }
                    }else if(getIntent().getStringExtra("type").equals("td")){
                        counts.setText(response.data.getTeamFinishNum()+"/"+response.data.getTeamAllNum()+"次");
                        tips.setText(response.data.getTeamRemark());
                        haveviewnum = response.data.getTeamFinishNum();
                        allviewnum = response.data.getTeamAllNum();
                        if(response.data.getTeamFlg().equals("1")){
                            play.setVisibility(View.VISIBLE);
                        }else{
                            play.setVisibility(View.GONE);
                        }
                    }else{
                        counts.setText(response.data.getXzFinishNum()+"/"+response.data.getXzAllNum()+"次");
                        tips.setText(response.data.getXzRemark());
                        haveviewnum = response.data.getXzFinishNum();
                        allviewnum = response.data.getXzAllNum();
                        if(response.data.getXzFlg().equals("1")){
                            play.setVisibility(View.VISIBLE);
                        }else{
                            play.setVisibility(View.GONE);
                        }
                    }
                }else{
                    ToastUtils.show(mContext,"获取任务信息失败");
                    finish();
                }
            }

            @Override
            public void onFail() {
                super.onFail();
                ToastUtils.show(mContext,"网络请求失败，请重试");
                // A failed request also closes the screen, so the user is never left on it without
                // server counts.
                finish();
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                UIUtils.cancelProgressDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hy_back:
                finish();
                break;
            case R.id.play:
                // Example: finished "5" with total "5" gives 5 >= 5, so the limit toast shows; "3"
                // with "5" loads an ad.
                if(Integer.parseInt(haveviewnum)>=Integer.parseInt(allviewnum)){
                    ToastUtils.show(mContext,"次数已达上限，请明日再来");
                }else{
                    loadRewardVideoAd();
                }
                break;

            default:
                break;
        }

    }

    /**
     * 激励视频广告
     */
    private void loadRewardVideoAd() {
        UIUtils.showLoadingProgressDialog(this,"正在加载...");
        // The task kind maps to ad slot ids "rv1", "rv2" or "rv3", and any kind other than "mr" or
        // "td" uses "rv3".
        String type = "";
        if(getIntent().getStringExtra("type").equals("mr")){
            type = "rv1";
        }else if(getIntent().getStringExtra("type").equals("td")){
            type = "rv2";
        }else{
            type = "rv3";
        }
        // The progress dialog shown above is closed in onAdLoad or in onError; most of the other
        // callbacks only log.
        AdSdk.getInstance().loadRewardVideoAd(this, type, false, new AdSdk.RewardVideoAdListener() {
            @Override
            public void onAdLoad(String posId) {
                Log.d(TAG, "RewardVideoAd onAdLoad");
                UIUtils.cancelProgressDialog();

            }

            @Override
            public void onVideoCached(String posId) {
                Log.d(TAG, "RewardVideoAd onVideoCached");

            }

            @Override
            public void onAdShow(String posId) {
                Log.d(TAG, "RewardVideoAd onAdShow");

            }

            @Override
            public void onReward(String posId) {
                // The count is raised on the server only from onReward, not when the ad shows, is
                // clicked or closes.
                refreshTaskNum();
            }

            @Override
            public void onAdClick(String posId) {
                Log.d(TAG, "RewardVideoAd onAdClick");

            }

            @Override
            public void onVideoComplete(String posId) {
                Log.d(TAG, "RewardVideoAd onVideoComplete");

            }

            @Override
            public void onAdClose(String posId) {
                Log.d(TAG, "RewardVideoAd onAdClose");

            }

            @Override
            public void onError(String posId, int code, String message) {
                Log.d(TAG, "RewardVideoAd onError: code=" + code + ", message=" + message);
                UIUtils.cancelProgressDialog();
                ToastUtils.show(mContext, message);
            }
        });
    }

    /**
     * 刷新任务状态
     */
    private void refreshTaskNum() {
        UIUtils.showLoadingProgressDialog(this,"");
        String type;
        // Kind codes sent to the server are "0", "1" and "2", in the same order as the ad slots
        // and counters chosen elsewhere.
        if(getIntent().getStringExtra("type").equals("mr")){
             type ="0";
        }else if(getIntent().getStringExtra("type").equals("td")){
            type ="1";
        }else{
            type ="2";
        }
        JSONObject params = new JSONObject();
        try {
            // The body is a JSON object with one "type" field, for example {"type":"1"} when the
            // kind is "td".
            params.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("参数",params.toString());
        final String url = ComnConfig.www+"member/addVideoNum";
        OkHttpUtils.postString().url(url)
                .mediaType(MediaType.parse("application/json"))
                .addHeader("token", AccountManager.getToken())
                .addHeader("Content-Type","application/json")
                .content(params.toString())
                .build().execute(new ObjectCallback<TasknumBean>(mContext) {
            @Override
            public void onSuccess(TasknumBean response) {
                if(response.code == 200){
                    // The server returns the new finished count, and allviewnum keeps the value
                    // from getTaskNum. Example: cnt "3" with total "5" shows "3/5次".
                    haveviewnum = response.data.getCnt();
                    counts.setText(haveviewnum+"/"+allviewnum+"次");
                }
                else{
                    // On a non-200 reply the server's msg is shown and the count on screen is left
                    // unchanged.
                    ToastUtils.show(mContext,response.msg);
                }
            }

            @Override
            public void onFail() {
                super.onFail();
                // Unlike getTaskNum, a failed refresh keeps the screen open with the old count.
                ToastUtils.show(mContext,"网络请求失败，请重试");
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                UIUtils.cancelProgressDialog();
            }
        });
    }
}
