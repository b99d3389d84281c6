/*
 * First step of registration: it collects a phone number, an SMS verification code and a
 * country/area code, and then hands them to the second step. initView wires the click listeners.
 * The area-code picker's result comes back through onActivityResult into reg_state. sendmsg
 * requests a code for the phone and reg_state and, when the server answers 200, runs a 60-second
 * countdown on tvSendMessage. mdDisposable links that countdown to onDestroy, and the next button
 * forwards CODE, PHONE and stateCode to RegisterSecActivity once the agreement and both fields are
 * checked.
 */
package com.xt.qxzc.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xt.qxzc.R;
import com.xt.qxzc.common.ComnConfig;
import com.xt.qxzc.common.callback.MyCallback;
import com.xt.qxzc.common.utils.ToastUtils;
import com.xt.qxzc.common.utils.UIUtils;
import com.xt.qxzc.ui.activity.my.AreaCodeActivity;
import com.xt.qxzc.ui.activity.webview.WebActivity;
import com.xt.qxzc.ui.base.BaseActivity;
import com.xt.qxzc.ui.bean.user.VcodeBean;
import com.zhy.http.okhttp.OkHttpUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册（一）
 */
public class RegisterActivity extends BaseActivity {

    ImageView comn_title_left;
    ImageView agree;
    TextView agreeText;
    TextView next;
    EditText phone;
    TextView tvSendMessage;
    EditText code;
    LinearLayout reg_state_select;
    TextView reg_state;
    /**
     * Starts true, so the next button begins enabled. The agree listener flips it, and the next
     * listener checks it again before going on.
     */
    private boolean agreecheck = true;
    /**
     * Request code for the area-code picker. onActivityResult only accepts a result that carries
     * this code.
     */
    public static final int REQUEST_SEARCH = 100;
    /**
     * Holds the countdown subscription made in sendmsg so onDestroy can stop it. It stays null
     * until a code request has succeeded.
     */
    private Disposable mdDisposable;
    Disposable disposable;
    // =================================注册参数
    String loginType = null;
    String nickname = null;
    String sex = null;
    String openid = null;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        super.initView();
        // ============================
        mToolbar.setTitle("注册");

        initToolbarBack(mToolbar);
        // 登录参数初始化
        loginType = getIntent().getStringExtra("loginType");
        openid = getIntent().getStringExtra("openid");
        nickname = getIntent().getStringExtra("nickname");
        sex = getIntent().getStringExtra("sex");
        // =======================注册页面控件声明
        agree = findViewById(R.id.agree);
        agreeText = findViewById(R.id.agreeText);
        next = findViewById(R.id.next);
        // =========================
        // 手机验证码
        tvSendMessage = findViewById(R.id.tvSendMessage);
        phone = findViewById(R.id.phone);
        code = findViewById(R.id.code);
        reg_state_select = findViewById(R.id.reg_state_select);
        reg_state = findViewById(R.id.reg_state);
        // 同意协议
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image, next's background and next's clickability all follow agreecheck
                // together, so unticking the box also disables the next button.
                if (agreecheck) {
                    agree.setImageResource(R.mipmap.base_radio_up);
                    agreecheck = false;
                    next.setBackgroundResource(R.drawable.base_button_disabled);
                    next.setClickable(false);
                } else {
                    agree.setImageResource(R.mipmap.base_radio_down1);
                    agreecheck = true;
                    next.setBackgroundResource(R.drawable.base_button_select);
                    next.setClickable(true);
                }
            }
        });
        // 查看协议
        agreeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterActivity.this, WebActivity.class);
                intent.putExtra("title", "注册协议");
                intent.putExtra("titlecolor", 1);
                // These extras are read by WebActivity to choose which page to show. This screen
                // only passes them on.
                intent.putExtra("type", "zcxy");
                intent.putExtra("key", "1");
                startActivity(intent);
            }
        });
        // 下一步 ==================
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked here, with no format check on the phone or code. The
                // order is agreement first, then phone, then code.
                if (!agreecheck) {
                    ToastUtils.show(mContext, "注册会员时必须同意条款");
                    return;
                } else {
                    if (phone.getText().length() == 0) {
                        ToastUtils.show(mContext, "请输入手机号!");
                        return;
                    } else if (code.getText().length() == 0) {
                        ToastUtils.show(mContext, "请输入验证码!");
                        return;
                    }
                    final JSONObject object = new JSONObject();// 这里把JSON数据格式用JSONObject来创建
                    try {
                        object.put("PHONE", phone.getText()); // 将请求参数PHONE，打包添加到JSON数据格式中
                        object.put("CODE", code.getText());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Intent intent = new Intent(RegisterActivity.this, RegisterSecActivity.class);
                    intent.putExtra("CODE",code.getText().toString());
                    intent.putExtra("PHONE",phone.getText().toString());
                    // The area-code label's text is passed as it is, so whatever reg_state shows,
                    // either the layout default or a picked code, reaches the next screen.
                    intent.putExtra("stateCode",reg_state.getText());
                    startActivity(intent);

                }
            }
        });
        reg_state_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterActivity.this, AreaCodeActivity.class);
                // Started for a result so that the chosen code comes back through onActivityResult
                // under REQUEST_SEARCH.
                startActivityForResult(intent, REQUEST_SEARCH);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择国家/地区后的返回
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_SEARCH) {
            String stateCode = data.getStringExtra("code");
            // Rejects an empty string, null and the literal text "null". A picker that returns
            // nothing therefore keeps the previously shown code.
            if (!"".equals(stateCode) && stateCode != null && !"null".equals(stateCode)) {
                reg_state.setText(stateCode);
            }
        }
    }

    // 请求验证码
    public void sendmsg(View v) {
        // Before any request, the phone field and the area-code label must both be non-empty.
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


        // The dialog opened here is closed in onAfter, once the request has finished.
        UIUtils.showLoadingProgressDialog(this, "");
        String url = ComnConfig.www + "verifyCode";
        Log.d("url", url);
        // Sends a GET with phoneOrEmail and stateCode as query parameters, using the same values
        // the next button later forwards.
        OkHttpUtils
                .get()
                .url(url)
                .addParams("phoneOrEmail", phone.getText().toString())
                .addParams("stateCode", reg_state.getText().toString())
                .addHeader("Content-Type", "application/json")
                .build()
                .execute(new MyCallback<VcodeBean>(mContext) {
                    @Override
                    public void onSuccess(VcodeBean bean) {
                        // Only code 200 starts the countdown. Any other code shows the server's
                        // msg and leaves the button usable.
                        if(bean.code == 200){
                            // intervalRange(0, 60, 0, 1, SECONDS) emits 0 through 59, starting at
                            // once and then once per second, and completes after the 60th value.
                            // For example, 0 shows "60s" and 59 shows "1s".
                            mdDisposable = Flowable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnNext(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long aLong) throws Exception {
                                            // The button is disabled on every tick, which blocks a
                                            // new request until the countdown completes.
                                            tvSendMessage.setEnabled(false);
                                            tvSendMessage.setBackgroundResource(R.drawable.base_button_disabled);
                                            tvSendMessage.setText((60 - aLong) + "s");
                                        }
                                    })
                                    .doOnComplete(new Action() {
                                        @Override
                                        public void run() throws Exception {
                                            // Completion restores the button's enabled state,
                                            // label, text colour and background.
                                            tvSendMessage.setEnabled(true);
                                            tvSendMessage.setText("获取验证码");
                                            tvSendMessage.setTextColor(getResources().getColor(R.color.base_main_color));
                                            tvSendMessage.setBackgroundResource(R.drawable.send_message);
                                        }
                                    }).subscribe();
                        }else{
                            ToastUtils.show(mContext, bean.msg);
                        }
                    }

                    @Override
                    public void onFail() {
                        super.onFail();
                        // onFail covers a failed request, as distinct from a server reply with a
                        // non-200 code.
                        ToastUtils.show(mContext, "网络请求失败，请重试");
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        // Closes the loading dialog opened before the request was sent.
                        UIUtils.cancelProgressDialog();
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so its callbacks no longer touch this screen's views after the
        // activity is destroyed.
        if (mdDisposable != null) {
            mdDisposable.dispose();
        }
    }
}
