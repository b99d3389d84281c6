/*
 * Collects the transfer-out form: phone number, area code, verification code and payment password.
 * Tapping the area-code row opens AreaCodeActivity, whose result fills reg_state. sendmsg asks the
 * server for a code and, on success, runs a 60-second countdown on tvSendMessage; onDestroy
 * disposes that countdown. The next button checks the fields in order and shows a toast for the
 * first one left empty.
 */
package com.xt.qxzc.ui.activity.my.mentionmoney;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.xt.qxzc.R;
import com.xt.qxzc.common.ComnConfig;
import com.xt.qxzc.common.callback.MyCallback;
import com.xt.qxzc.common.utils.ToastUtils;
import com.xt.qxzc.common.utils.UIUtils;
import com.xt.qxzc.ui.activity.my.AreaCodeActivity;
import com.xt.qxzc.ui.base.BaseActivity;
import com.xt.qxzc.ui.bean.user.VcodeBean;
import com.zhy.http.okhttp.OkHttpUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 转出页面
 */
public class MentionmoneyActivity extends BaseActivity {

    // 验证码倒计时的订阅
    private Disposable mdDisposable;

    /**
     * 转出地址的布局
     */
    @BindView(R.id.addresstcLin)
    LinearLayout addresstcLin;
    /**
     * 转出地址提示文字框
     */
    @BindView(R.id.addresstctext)
    TextView addresstctext;
    /**
     * 发送验证码
     */
    @BindView(R.id.tvSendMessage)
    TextView tvSendMessage;
    /**
     * 手机号
     */
    @BindView(R.id.phone)
    EditText phone;
    /**
     * 验证码
     */
    @BindView(R.id.code)
    EditText code;
    /**
     * 支付密码
     */
    @BindView(R.id.paypassword)
    EditText paypassword;
    /**
     * 地区代码布局
     */
    @BindView(R.id.reg_state_select)
    LinearLayout reg_state_select;
    /**
     * 地区代码
     */
    @BindView(R.id.reg_state)
    TextView reg_state;
    /**
     * 下一步
     */
    @BindView(R.id.next)
    TextView next;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mentionmoney;
    }

    @Override
    protected void initView() {
        super.initView();
        mToolbar.setTitle("转出");
        initToolbarBack(mToolbar);
        // The checks run in the order address, phone, code, password, so only the first gap is
        // reported; for example, with phone and password both empty, only the phone toast shows.
        next.setOnClickListener(v -> {
            // The address counts as unchosen while the label still holds the prompt text itself.
            if (addresstctext.getText().equals("请选择转出地址")) {
                ToastUtils.show(mContext, "请选择转出地址");
            } else if (phone.getText().length() == 0) {
                ToastUtils.show(mContext, "请输入手机号!");
            } else if (code.getText().length() == 0) {
                ToastUtils.show(mContext, "请输入验证码!");
            } else if (paypassword.getText().length() == 0) {
                ToastUtils.show(mContext, "请输入支付密码!");
            }
        });
        reg_state_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MentionmoneyActivity.this, AreaCodeActivity.class);
                startActivityForResult(intent, REQUEST_SEARCH);
            }
        });
    }

    /**
     * Request code for the area-code picker; onActivityResult accepts only results tagged with it.
     */
    public static final int REQUEST_SEARCH = 100;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a different request code leaves reg_state unchanged.
        if (resultCode == RESULT_OK && requestCode == REQUEST_SEARCH) {
            String stateCode = data.getStringExtra("code");
            // Empty, null and the literal text "null" are all ignored, so a bad reply keeps the
            // previous area code.
            if (!"".equals(stateCode) && stateCode != null &&!"null".equals(stateCode)) {
                reg_state.setText(stateCode);
            }
        }
    }
    /**
     * 获取验证码
     *
     */
    public void sendmsg(View v) {
        // Returns before any request if the phone or area code is empty; the area code comes from
        // the picker.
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
        // The dialog opened here is closed in onAfter below, once the request has finished.
        UIUtils.showLoadingProgressDialog(this, "");
        String url=ComnConfig.www+"verifyCode";
        Log.d("url",url);
        // Sends phoneOrEmail and stateCode as query parameters of a GET to the verifyCode
        // endpoint.
        OkHttpUtils.get()
                .url(url)
                .addParams("phoneOrEmail",phone.getText().toString())
                .addParams("stateCode",reg_state.getText().toString())
                .addHeader("Content-Type","application/json")
                .build()
                .execute(new MyCallback<VcodeBean>(mContext) {
                    @Override
                    public void onSuccess(VcodeBean results) {
                        // Only code 200 starts the countdown; any other code shows the server's
                        // msg instead.
                        if (results.code==200){
                            // intervalRange(0, 60, 0, 1, SECONDS) emits 0 through 59, one per
                            // second, starting at once. doOnComplete runs after the last tick, and
                            // observeOn keeps every view change on the main thread.
                            mdDisposable = Flowable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnNext(i -> {
                                        tvSendMessage.setEnabled(false);
                                        tvSendMessage.setBackgroundResource(R.drawable.base_button_disabled);
                                        // For i = 0 the text is "60s", and for i = 59 it is "1s".
                                        tvSendMessage.setText(60 - i + "s");
                                    })
                                    .doOnComplete(() -> {
                                        // Once the 60 ticks end, this re-enables the button and
                                        // restores its text, colour and background.
                                        tvSendMessage.setEnabled(true);
                                        tvSendMessage.setText("获取验证码");
                                        tvSendMessage.setTextColor(getResources().getColor(R.color.base_main_color));
                                        tvSendMessage.setBackgroundResource(R.drawable.send_message);
                                    })
                                    .subscribe();
                        }else {
                            ToastUtils.show(mContext, results.msg);
                        }

                    }

                    @Override
                    public void onFail() {
                        super.onFail();
                        // On network failure the countdown never starts, so the button stays
                        // usable for a retry.
                        ToastUtils.show(mContext, "网络请求失败，请重试");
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
        // The field is null if no code request ever succeeded; disposing stops the countdown so it
        // cannot touch the views of a destroyed activity.
        if (null != mdDisposable) {
            mdDisposable.dispose();
        }
    }
}
