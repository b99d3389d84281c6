/*
 * Second registration step: it takes the phone, code and stateCode passed by the first step and
 * collects a nickname, an optional invite code, a login password and a payment password, each
 * password entered twice. params is filled in two stages: initView adds code, memberName and
 * stateCode, and the commit listener adds the rest before posting the whole object as a JSON body
 * to the register endpoint. On code 200, commit saves the phone in preferences and opens
 * LoginActivity after 500 ms. It stays unclickable while a request is pending.
 */
package com.xt.qxzc.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.xt.qxzc.R;
import com.xt.qxzc.common.ComnConfig;
import com.xt.qxzc.common.callback.ObjectCallback;
import com.xt.qxzc.common.utils.ToastUtils;
import com.xt.qxzc.common.utils.UIUtils;
import com.xt.qxzc.common.utils.UtilPreferences;
import com.xt.qxzc.ui.base.BaseActivity;
import com.xt.qxzc.ui.bean.user.TokenB;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterSecActivity extends BaseActivity {

    EditText nickname;
    EditText inviter_parent;
    EditText passwordOne;
    EditText passwordTwo;
    EditText passwordOne1;
    EditText passwordTwo1;
    TextView commit;
    private String phone;

    /**
     * Shared by initView and the commit listener. Each submit overwrites the same keys, so a retry
     * after a failure sends the current field values.
     */
    JSONObject params = new JSONObject();
    // =================================注册参数
    String loginType = null;
    String openid = null;
    String sex = null;
    String nickname1 = null;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_sec;
    }

    @Override
    protected void initView() {
        super.initView();
        mToolbar.setTitle("注册");
        initToolbarBack(mToolbar);
        // 获取控件
        nickname = findViewById(R.id.nickname);
        inviter_parent = findViewById(R.id.inviter_parent);
        passwordOne = findViewById(R.id.passwordOne);
        passwordTwo = findViewById(R.id.passwordTwo);
        passwordOne1 = findViewById(R.id.passwordOne1);
        passwordTwo1 = findViewById(R.id.passwordTwo1);
        commit = findViewById(R.id.commit);
        // 手机号
        phone = getIntent().getExtras().getString("PHONE");
        try {
            // memberName is the phone number from the first step. The server receives it alongside
            // the SMS code and area code that were checked there.
            params.put("code",getIntent().getExtras().getString("CODE"));
            params.put("memberName",phone);
            params.put("stateCode",getIntent().getExtras().getString("stateCode"));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // 提交注册
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (nickname.getText().length() == 0) {
                    ToastUtils.show(mContext, "取个昵称吧！");
                    return;
                } else if (passwordOne.getText().length() == 0) {
                    ToastUtils.show(mContext, "请输入密码！");
                    return;
                } else if (passwordOne.getText().length() < 6) {
                    ToastUtils.show(mContext, "密码需要6位以上才安全!");
                    return;
                }
                if (passwordTwo.getText().length() == 0) {
                    ToastUtils.show(mContext, "确认密码不能为空");
                    return;
                } else if (!passwordOne.getText().toString().trim().equals(passwordTwo.getText().toString().trim())) {
                    ToastUtils.show(mContext, "两次输入的密码不一致");
                    return;
                }else if (passwordOne1.getText().length() == 0) {
                    ToastUtils.show(mContext, "请输入支付密码！");
                    return;
                } else if (passwordOne1.getText().length() < 6) {
                    ToastUtils.show(mContext, "支付密码需要6位才安全!");
                    return;
                }
                if (passwordTwo1.getText().length() == 0) {
                    ToastUtils.show(mContext, "确认支付密码不能为空");
                    return;
                } else if (!passwordOne1.getText().toString().trim().equals(passwordTwo1.getText().toString().trim())) {
                    ToastUtils.show(mContext, "两次输入的支付密码不一致");
                    return;
                }
                UIUtils.showLoadingProgressDialog(RegisterSecActivity.this,"正在注册...");
                try {
                    // The invite code is not validated and may be sent as an empty string.
                    params.put("inviteCode",inviter_parent.getText().toString().trim());
                    params.put("nickName",nickname.getText().toString().trim());
                    params.put("password",passwordOne.getText().toString().trim());
                    params.put("payPassword",passwordOne1.getText().toString().trim());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Blocks a second submit while the request is in flight. It is re-enabled on a
                // server error or a failed request, and stays disabled on success because the
                // screen closes.
                commit.setClickable(false);
                String url = ComnConfig.www + "register";
                // postString sends params as the raw request body with an application/json media
                // type instead of form fields.
                OkHttpUtils.postString().url(url).mediaType(MediaType.parse("application/json"))
                        .content(params.toString()).build().execute(new ObjectCallback<TokenB>(mContext) {
                    @Override
                    public void onSuccess(TokenB bean) {
                        if(bean.code == 200){
                            ToastUtils.show(mContext, "注册成功");
                            Handler handler = new Handler();
                            // The 500 ms delay leaves the success toast visible before the screen
                            // switches to login.
                            handler.postDelayed(new Runnable(){
                                public void run() {
                                    UtilPreferences.putString(mContext,"memberName",phone);
                                    Intent intent = new Intent(RegisterSecActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    // Finishing removes this filled-in form from the back stack,
                                    // so pressing back from login does not return to it.
                                    mActivity.finish();
                                    overridePendingTransition(R.anim.push_right_in,
                                            R.anim.push_right_out);
                                }
                            }, 500);
                        }else{
                            // A non-200 reply shows the server's msg and re-enables commit so the
                            // user can correct the input and retry.
                            ToastUtils.show(mContext, bean.msg);
                            commit.setClickable(true);
                        }
                    }

                    @Override
                    public void onFail() {
                        super.onFail();
                        ToastUtils.show(mContext, "网络请求失败，请重试");
                        commit.setClickable(true);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        // Closes the "正在注册..." dialog opened before the request.
                        UIUtils.cancelProgressDialog();
                    }
                });
            }
        });


    }
}
