/*
 * Lets a member transfer an amount to another member after confirming with a verification code.
 * The screen can open with a "result" extra that fills in the recipient, and AreaCodeActivity
 * returns a region code through onActivityResult. The send-code button calls sendmsg(), which
 * requests a code for the phone and region. On success it locks the button behind a 60-second
 * countdown, and onDestroy releases that countdown's Disposable. The commit button calls payT(),
 * which checks the fields, posts a JSON body to member/transfer and closes the screen when the
 * server answers 200.
 */
package com.xt.qxzc.ui.activity.my.scancode.transfer;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xt.qxzc.R;
import com.xt.qxzc.common.ComnConfig;
import com.xt.qxzc.common.callback.MyCallback;
import com.xt.qxzc.common.callback.ObjectCallback;
import com.xt.qxzc.common.utils.AccountManager;
import com.xt.qxzc.common.utils.ToastUtils;
import com.xt.qxzc.common.utils.UIUtils;
import com.xt.qxzc.ui.activity.my.AreaCodeActivity;
import com.xt.qxzc.ui.base.BaseActivity;
import com.xt.qxzc.ui.bean.user.TokenB;
import com.xt.qxzc.ui.bean.user.VcodeBean;
import com.zhy.http.okhttp.OkHttpUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;

/**
 * 转账APP（个人之间转账）
 */

public class TransferActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the region picker; onActivityResult handles only results that carry it.
     */
    public static final int REQUEST_SEARCH = 101;
    EditText tran_user, tran_mon;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transfer;
    }

    @Override
    protected void initView() {
        super.initView();
        mToolbar.setTitle("转账");
        initToolbarBack(mToolbar);
        findViewById(R.id.commit).setOnClickListener(this);
        findViewById(R.id.tvSendMessage).setOnClickListener(this);
        tran_user = findViewById(R.id.tran_user);
        tran_mon = findViewById(R.id.tran_mon);
        String result = getIntent().getStringExtra("result");
        if (result != null && !"".equals(result)) {
            // Removes every "userhyid=" occurrence, so a result of "userhyid=12345" fills the
            // recipient field with "12345"; other text is used as given.
            tran_user.setText(result.replaceAll("userhyid=", ""));
        }
        reg_state_select = findViewById(R.id.reg_state_select);
        reg_state = findViewById(R.id.reg_state);
        phone = findViewById(R.id.phone);
        code = findViewById(R.id.code);
        tvSendMessage = findViewById(R.id.tvSendMessage);
        reg_state_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择国家代码
                Intent intent = new Intent(TransferActivity.this, AreaCodeActivity.class);
                startActivityForResult(intent, REQUEST_SEARCH);
            }
        });
        // Prefilled with the account's user name, which sendmsg then sends as phoneOrEmail.
        phone.setText(AccountManager.getUserName());
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SEARCH:
                    String regCode = data.getStringExtra("code");
                    // "".equals is checked first and is null-safe; the literal text "null" is also
                    // rejected, so the region field keeps its previous value.
                    if (!"".equals(regCode) && regCode != null && !"null".equals(regCode)) {
                        reg_state.setText(regCode);
                    }
                    break;
            }
        }
    }

    /**
     * Checks run in field order and stop at the first failure with a toast; the amount is parsed
     * and sent only after all of them pass.
     */
    public void payT() {
        if (tran_user.getText().length() == 0) {
            ToastUtils.show(mContext, "请输入转账人会员ID或者手机号");
            return;
        }
        if (tran_mon.getText().length() == 0) {
            ToastUtils.show(mContext, "请输入转赠数量");
            return;
        }
        if (phone.getText().toString().trim().length() == 0) {
            ToastUtils.show(mContext, "手机号不能为空");
            return;
        }
        if (reg_state.getText().length() == 0) {
            ToastUtils.show(mContext, "请选择国家/地区");
            return;
        }
        BigDecimal minVal = new BigDecimal("0");
        BigDecimal amount = new BigDecimal(String.valueOf(tran_mon.getText()));
        // compareTo ignores scale, so "0", "0.0" and "0.00" are all rejected, as are negative
        // amounts. equals would let "0.00" through.
        if (amount.compareTo(minVal) <= 0) {
            ToastUtils.show(mContext, "转赠数量不能小于0");
            return;
        }
        // memberId is the current account's user id, hyid the recipient text as entered, gpb the
        // amount string as typed and code the verification code field.
        JSONObject params = new JSONObject();
        try {
            params.put("memberId", AccountManager.getUserId());
            params.put("hyid", tran_user.getText().toString());
            params.put("gpb", tran_mon.getText().toString());
            params.put("code", code.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent as a raw JSON string with the session token header; on 200 the activity finishes,
        // otherwise the server's msg is shown and the form keeps its input.
        OkHttpUtils.postString().url(ComnConfig.www + "member/transfer")
                .mediaType(MediaType.parse("application/json"))
                .content(params.toString())
                .addHeader("token", AccountManager.getToken())
                .build()
                .execute(new ObjectCallback<TokenB>(mContext) {
                    @Override
                    public void onSuccess(TokenB tb) {
                        if (tb.code == 200) {
                            ToastUtils.show(mContext, "转账成功");
                            finish();
                        } else {
                            ToastUtils.show(mContext, tb.msg);
                        }
                    }
                });
    }

    /**
     * Checks phone and region, then requests a code; a loading dialog covers the request, and
     * onAfter dismisses it whether the request succeeded or failed.
     */
    public void sendmsg(View view) {
        if (phone.getText().length() == 0) {
            ToastUtils.show(mContext, "手机号不能为空");
            return;
        }
        if (phone.getText().length() == 0) {
            ToastUtils.show(mContext, "手机号不正确");
            return;
        }
        if (reg_state.getText().length() == 0) {
            ToastUtils.show(mContext, "请选择国家/地区");
            return;
        }
        UIUtils.showLoadingProgressDialog(this, "");
        String url = ComnConfig.www + "verifyCode";
        Log.d("url", url);
        OkHttpUtils.get().url(url)
                .addParams("phoneOrEmail", phone.getText().toString())
                .addParams("stateCode", reg_state.getText().toString())
                .addHeader("Content-Type", "application/json")
                .build()
                .execute(new MyCallback<VcodeBean>(mContext) {
                    @Override
                    public void onSuccess(VcodeBean data) {
                        if (data.code == 200) {
                            // intervalRange emits 0 through 59, the first at once and then one per
                            // second, so the label counts 60s, 59s down to 1s. Completion follows
                            // the last tick and restores the button's text, colour, background and
                            // enabled state.
                            mdDisposable = Flowable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnNext(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long aLong) throws Exception {
                                            // The button stays disabled for the whole countdown,
                                            // so it cannot start a second request or a second
                                            // timer while the first runs.
                                            tvSendMessage.setEnabled(false);//设置为不可点击
                                            tvSendMessage.setBackgroundResource(R.drawable.base_button_disabled);
                                            tvSendMessage.setText(60 - aLong + "s");//倒计时显示
                                        }
                                    })
                                    .doOnComplete(new Action() {
                                        @Override
                                        public void run() throws Exception {
                                            tvSendMessage.setEnabled(true);
                                            tvSendMessage.setText("获取验证码");
                                            tvSendMessage.setTextColor(getResources().getColor(R.color.base_main_color));
                                            tvSendMessage.setBackgroundResource(R.drawable.send_message);
                                        }
                                    }).subscribe();
                        } else {
                            ToastUtils.show(mContext, data.msg);
                        }
                    }

                    @Override
                    public void onFail() {
                        super.onFail();
                        // Adds a retry toast on top of whatever the base callback does on failure.
                        ToastUtils.show(mContext, "网络请求失败，请重试");
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        UIUtils.cancelProgressDialog();
                    }
                });
    }

    EditText phone;
    EditText code;
    TextView reg_state;
    LinearLayout reg_state_select;
    TextView tvSendMessage;
    /**
     * Holds the running countdown so onDestroy can stop it; it stays null until the first
     * successful code request.
     */
    private Disposable mdDisposable;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commit:
                payT();
                break;
            case R.id.tvSendMessage:
                sendmsg(v);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mdDisposable != null) {
            // Disposing stops further ticks, so the timer no longer updates the button once the
            // activity is destroyed.
            mdDisposable.dispose();
        }
    }
}
