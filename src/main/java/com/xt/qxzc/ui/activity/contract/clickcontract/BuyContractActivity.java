/*
 * Lets the signed-in user buy into one contract. initView fills the header from Intent extras and
 * wires the buy button; sendmsg requests a verification code and runs a 60-second countdown on its
 * button; onActivityResult receives a country or region code from AreaCodeActivity. A purchase
 * checks that the code and amount fields are filled, asks for a six-digit payment password in a
 * PswInputDialog, then posts the member id, contract id, amount, password and code as JSON with
 * the user's token. The contract id hyid and the countdown subscription mdDisposable are the
 * shared state, and onDestroy disposes the subscription.
 */
package com.xt.qxzc.ui.activity.contract.clickcontract;

import android.content.Intent;
import android.os.Handler;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cretin.tools.inputpsw.dialog.PswInputDialog;
import com.google.gson.Gson;
import com.xt.qxzc.R;
import com.xt.qxzc.common.ComnConfig;
import com.xt.qxzc.common.callback.MyCallback;
import com.xt.qxzc.common.callback.ObjectCallback;
import com.xt.qxzc.common.utils.AccountManager;
import com.xt.qxzc.common.utils.ToastUtils;
import com.xt.qxzc.common.utils.UIUtils;
import com.xt.qxzc.ui.activity.my.AreaCodeActivity;
import com.xt.qxzc.ui.base.BaseActivity;
import com.xt.qxzc.ui.bean.contract.BuyB;
import com.xt.qxzc.ui.bean.user.VcodeBean;
import com.zhy.http.okhttp.OkHttpUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyContractActivity extends BaseActivity {

    @BindView(R.id.heyname)
    TextView heyname;
    @BindView(R.id.createtime)
    TextView createtime;
    @BindView(R.id.hyprofit)
    TextView hyprofit;
    @BindView(R.id.hygoumai)
    TextView hygoumai;
    @BindView(R.id.buyclick)
    TextView buyclick;
    /**
     * These views are not bound by Butter Knife; initView finds them with findViewById, so they
     * stay null until it has run, and sendmsg relies on that.
     */
    TextView tvSendMessage;
    EditText phone;
    EditText code;
    LinearLayout reg_state_select;
    TextView reg_state;
    EditText gpbnumber;

    /**
     * Request code for the area-code picker, checked again in onActivityResult.
     */
    public static final int REQUEST_SEARCH = 100;
    /**
     * Contract id from the "hyid" extra, sent as contractId in the purchase request.
     */
    private String hyid;
    /**
     * Countdown subscription from the last successful code request. onDestroy disposes it so the
     * timer stops updating tvSendMessage once the activity is gone.
     */
    private Disposable mdDisposable;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_contract;
    }

    @Override
    protected void initView() {
        super.initView();
        mToolbar.setTitle("合约");
        initToolbarBack(mToolbar);
        heyname.setText(getIntent().getStringExtra("mz"));
        createtime.setText("发布时间："+getIntent().getStringExtra("sj"));
        // The "ll" extra must be a decimal string. movePointRight(2) scales it by 100, so "0.05"
        // becomes 5 and is shown as 5.0. A missing or non-numeric extra makes the BigDecimal
        // constructor throw.
        hyprofit.setText(String.valueOf(new BigDecimal(getIntent().getStringExtra("ll")).movePointRight(2).doubleValue()));
        // "qg" is the minimum amount. It appears both in this header text and in the hint of the
        // amount field.
        hygoumai.setText(getIntent().getStringExtra("qg")+"gpb起购");
        hyid = getIntent().getStringExtra("hyid");
        tvSendMessage = findViewById(R.id.tvSendMessage);
        phone = findViewById(R.id.phone);
        code = findViewById(R.id.code);
        reg_state_select = findViewById(R.id.reg_state_select);
        reg_state = findViewById(R.id.reg_state);
        gpbnumber = findViewById(R.id.gpbnumber);
        SpannableString ss = new  SpannableString("最低投资"+getIntent().getStringExtra("qg")+"gpb");///定义hint的值
        gpbnumber.setHint(ss);
        // The phone field is filled from the account and disabled, so the code request uses the
        // signed-in user's number.
        phone.setText(AccountManager.getUserName());
        phone.setEnabled(false);
        buyclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked here. Neither the code nor the amount, including the
                // minimum from "qg", is validated before sending.
                if (code.getText().length() == 0) {
                    ToastUtils.show(mContext, "请输入验证码!");
                    return;
                }
                if (gpbnumber.getText().length() == 0) {
                    ToastUtils.show(mContext, "请输入gpb数量!");
                    return;
                }
                PswInputDialog dialog = new PswInputDialog(BuyContractActivity.this);
                dialog.showPswDialog();
                dialog.hideForgetPswClickListener();//隐藏忘记密码监听，不隐藏需重写监听方法
                dialog.setOnForgetPswClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //重写后不会有弹窗
                    }
                });
                dialog.setPswCount(6);//密码位数
                dialog.setListener(new PswInputDialog.OnPopWindowClickListener() {
                    @Override
                    public void onPopWindowClickListener(String psw, boolean isClickPayBtn) {
                        // The request is sent only when the dialog reports isClickPayBtn as true. Otherwise
                        // the entry is dropped.
                        if (isClickPayBtn) {
                            UIUtils.showLoadingProgressDialog(BuyContractActivity.this, "正在提交...");
                            String url = ComnConfig.www + "member/addMemContract";
                            JSONObject mJSONObject = new JSONObject();
                            // A JSONException is only printed, and the request below is still sent
                            // with whatever fields were already put.
                            try {
                                mJSONObject.put("memberId", AccountManager.getUserId());
                                mJSONObject.put("contractId", hyid);
                                mJSONObject.put("buyGpb", gpbnumber.getText().toString());
                                mJSONObject.put("payPassword", psw);
                                mJSONObject.put("code",code.getText().toString());

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Gson gson = new Gson();
                            String Gsonjson = gson.toJson(mJSONObject);
                            // The body is mJSONObject.toString(), sent as application/json, with
                            // the session token in the token header.
                            OkHttpUtils
                                    .postString()
                                    .url(url)
                                    .mediaType(MediaType.parse("application/json"))
                                    .content(mJSONObject.toString())
                                    .addHeader("Content-Type", "application/json")
                                    .addHeader("token", AccountManager.getToken())
                                    .build()
                                    .execute(new ObjectCallback<BuyB>(mContext) {
                                        @Override
                                        public void onSuccess(BuyB response) {
                                            // Success is judged by the code field of the parsed
                                            // BuyB, not by the HTTP status. Any other code shows
                                            // the server's msg.
                                            if (response.code == 200) {
                                                ToastUtils.show(mContext,"投资成功");
                                                // Finishes 500 ms later with a slide-out animation,
                                                // so the success toast appears before the screen
                                                // closes.
                                                new Handler().postDelayed(new Runnable() {
                                                    public void run() {
                                                        mActivity.finish();
                                                        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                                                    }
                                                }, 500);
                                            } else {
                                                ToastUtils.show(mContext,response.msg);
                                            }
                                        }
                                        @Override
                                        public void onFail() {
                                            super.onFail();
                                            ToastUtils.show(mContext,"网络请求失败，请重试");
                                        }
                                        // onAfter runs after success or failure, so the loading
                                        // dialog shown before the request is cancelled in both
                                        // cases.
                                        @Override
                                        public void onAfter(int id) {
                                            super.onAfter(id);
                                            UIUtils.cancelProgressDialog();
                                        }
                                    });

                        }
                    }
                });
            }
        });
        // Opens the area-code picker. Its answer arrives in onActivityResult under REQUEST_SEARCH.
        reg_state_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BuyContractActivity.this, AreaCodeActivity.class);
                startActivityForResult(intent, REQUEST_SEARCH);

            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled results and other request codes. A code that is null, empty or the
        // text "null" leaves reg_state unchanged.
        if (resultCode == RESULT_OK && requestCode == REQUEST_SEARCH) {
            String sCode = data.getStringExtra("code");
            if (!"".equals(sCode) && sCode != null && !"null".equals(sCode)) {
                reg_state.setText(sCode);
            }
        }
    }

    /**
     * Takes a View so it can serve as a click handler. It needs initView to have run, since phone,
     * reg_state and tvSendMessage are found there.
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
        // A country or region must be picked first, because reg_state is sent as stateCode.
        if (reg_state.getText().length() == 0) {
            ToastUtils.show(mContext, "请选择国家/地区");
            return;
        }
        UIUtils.showLoadingProgressDialog(this, "");
        String url = ComnConfig.www + "verifyCode";
        Log.d("url", url);
        // GET request with the phone as phoneOrEmail and the chosen region as stateCode. The
        // progress dialog shown above is closed in onAfter.
        OkHttpUtils.get()
                .url(url)
                .addParams("phoneOrEmail", phone.getText().toString())
                .addParams("stateCode",reg_state.getText().toString())
                .addHeader("Content-Type", "application/json")
                .build()
                .execute(new MyCallback<VcodeBean>(mContext) {

                    @Override
                    public void onFail() {
                        super.onFail();
                        ToastUtils.show(mContext, "网络请求失败，请重试");
                    }

                    @Override
                    public void onSuccess(VcodeBean response) {
                    if (response.code == 200) {
                        // intervalRange(0, 60, 0, 1, SECONDS) emits 0 to 59, the first at once and
                        // then one per second, so the label counts 60s, 59s, down to 1s. After the
                        // last value the stream completes and the button is restored. observeOn
                        // moves each step to the main thread because it touches views.
                        mdDisposable = Flowable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        // The button stays disabled for the whole countdown, so it
                                        // takes no taps until the stream completes.
                                        tvSendMessage.setEnabled(false);
                                        tvSendMessage.setBackgroundResource(R.drawable.base_button_disabled);
                                        tvSendMessage.setText(60 - aLong + "s");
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
                                })
                                .subscribe();
                    }
                    else {
                        ToastUtils.show(mContext, response.msg);
                    }
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        UIUtils.cancelProgressDialog();
                    }
                });



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mdDisposable is null when no code was ever sent successfully. Disposing it stops a
        // countdown that is still running.
        if (mdDisposable != null) {
            mdDisposable.dispose();
        }
    }
}
