/*
 * Lets a signed-in user reset the login password with a verification code. The phone field is
 * filled from the account user name and locked. The area code comes from AreaCodeActivity
 * (REQUEST_SEARCH) and is written into reg_state. send requests a code from verifyCode with the
 * phone and area code, and on success runs a 60-second countdown on tvSendMessage2. commit checks
 * the inputs and posts them as JSON to findPwd; on success it leaves for the login screen after
 * 500 ms. The countdown's subscription is kept in mdDisposable and disposed in onDestroy.
 */
package com.xt.qxzc.ui.activity.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.xt.qxzc.common.utils.AppManager;
import com.xt.qxzc.common.utils.ToastUtils;
import com.xt.qxzc.common.utils.UIUtils;
import com.xt.qxzc.ui.base.BaseActivity;
import com.xt.qxzc.ui.bean.user.TokenB;
import com.xt.qxzc.ui.bean.user.VcodeBean;
import com.zhy.http.okhttp.OkHttpUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeLoginpwdActivity extends BaseActivity {
    TextView tvSendMessage1;
    TextView tvSendMessage2;
    EditText phone;
    EditText code;
    EditText passwordOne;
    EditText passwordTwo;
    LinearLayout reg_state_select;
    TextView reg_state;
    /**
     * Request code that tags the AreaCodeActivity result in onActivityResult.
     */
    public static final int REQUEST_SEARCH = 101;
    Disposable disposable;
    private Disposable mdDisposable;
    private final Context context = this;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_loginpwd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        mToolbar.setTitle("修改登录密码");
        initToolbarBack(mToolbar);
        tvSendMessage2 = findViewById(R.id.tvSendMessage2);
        tvSendMessage1 = findViewById(R.id.tvSendMessage1);
        phone = findViewById(R.id.phone);
        code = findViewById(R.id.code);
        passwordOne = findViewById(R.id.passwordOne);
        passwordTwo = findViewById(R.id.passwordTwo);
        reg_state_select = findViewById(R.id.reg_state_select);
        reg_state = findViewById(R.id.reg_state);
        // The account user name serves as the phone number; the field is disabled so it cannot be
        // edited.
        phone.setText(AccountManager.getUserName());
        phone.setEnabled(false);
        reg_state_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ChangeLoginpwdActivity.this, AreaCodeActivity.class);
                startActivityForResult(intent, REQUEST_SEARCH);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_SEARCH) {
                String stateCode = data.getStringExtra("code");
                // Rejects an empty, null or literal "null" code. The "".equals call comes first
                // and returns false for null without throwing, and only a usable code replaces the
                // label.
                if (!"".equals(stateCode) && stateCode != null && !"null".equals(stateCode)) {
                    reg_state.setText(stateCode);
                }
            }
        }
    }

    public void send(View view) {

        if (phone.getText().length() == 0) {
            ToastUtils.show(mContext, "手机号不能为空");
            return;
        }
        if (phone.getText().length() == 0) {
            ToastUtils.show(mContext, "手机号不正确");
            return;
        }
        // reg_state stays empty until a code is picked in AreaCodeActivity, so a pick is required
        // before a code can be requested.
        if (reg_state.getText().length() == 0) {
            ToastUtils.show(mContext, "请选择国家/地区");
            return;
        }
        // Hidden again in onAfter.
        UIUtils.showLoadingProgressDialog(this, "");
        String url = ComnConfig.www + "verifyCode";
        Log.d("url", url);
        OkHttpUtils
                .get()
                .url(url)
                .addParams("phoneOrEmail", phone.getText().toString())
                .addParams("stateCode", reg_state.getText().toString())
                .addHeader("Content-Type", "application/json")
                .build()
                .execute(new MyCallback<VcodeBean>(mContext) {
                    @Override
                    public void onSuccess(VcodeBean vcodeBean) {
                        if (vcodeBean.code == 200) {
                            // intervalRange(0, 60, 0, 1, SECONDS) emits 0 through 59, one per
                            // second, starting at once. The label reads 60 - aLong, i.e. 60s, 59s,
                            // … down to 1s. The stream completes after the last value, and
                            // observeOn makes these view updates run on the main thread.
                            mdDisposable = Flowable
                                    .intervalRange(0, 60, 0, 1, TimeUnit.SECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnNext(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long aLong) throws Exception {
                                            // The button stays disabled on every tick, so no new
                                            // code can be requested while the countdown runs.
                                            tvSendMessage2.setEnabled(false);
                                            tvSendMessage2.setBackgroundResource(R.drawable.base_button_disabled);
                                            tvSendMessage2.setText((60 - aLong) + "s");
                                        }
                                    })
                                    .doOnComplete(new Action() {
                                        @Override
                                        public void run() throws Exception {
                                            // On completion the button is re-enabled and its
                                            // original label, text color and background are
                                            // restored.
                                            tvSendMessage2.setEnabled(true);
                                            tvSendMessage2.setText("获取验证码");
                                            tvSendMessage2.setTextColor(getResources().getColor(R.color.base_main_color));
                                            tvSendMessage2.setBackgroundResource(R.drawable.send_message);

                                        }
                                    })
                                    .subscribe();
                        } else {
                            // Shows the server's own message when the code request is refused.
                            ToastUtils.show(mContext, vcodeBean.msg);
                        }
                    }

                    @Override
                    public void onFail() {
                        super.onFail();
                        ToastUtils.show(mContext, "网络请求失败，请重试");
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        UIUtils.cancelProgressDialog();
                    }
                });
    }

    public void commit(View view) {
        // Checks run in order: phone, code, password length, then the match, and the first one
        // that fails stops the submit with its own message.
        if (phone.getText().toString().trim().length() == 0) {
            ToastUtils.show(mContext, "请输入手机号");
            return;
        }
        if (code.getText().toString().trim().length() == 0) {
            ToastUtils.show(mContext, "请输入验证码");
            return;
        }
        // Length is measured after trim and must be 6 to 16 inclusive; for example "  abc123 "
        // trims to 6 characters and passes.
        if (!(passwordOne.getText().toString().trim().length() >= 6 && passwordOne.getText().toString().trim().length() <= 16)) {
            ToastUtils.show(mContext, "请输入6-16位密码");
            return;
        }
        // Both entries are compared after trimming, so leading and trailing spaces do not count as
        // a mismatch.
        if (!(passwordOne.getText().toString().trim().equals(passwordTwo.getText().toString().trim()))) {
            ToastUtils.show(mContext, "输入密码不一致");
            return;
        }
        UIUtils.showLoadingProgressDialog(this, "正在修改...");
        JSONObject json = new JSONObject();
        try {
            // memberName and code are put as the Editable objects, not trimmed strings; Android's
            // JSONObject writes them as their text when serialized.
            json.put("memberName", phone.getText());
            json.put("password", passwordOne.getText().toString().trim());
            json.put("code", code.getText());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = ComnConfig.www + "findPwd";
        // Sends the JSON as a raw request body with media type application/json.
        OkHttpUtils.postString()
                .url(url)
                .mediaType(MediaType.parse("application/json"))
                .content(json.toString())
                .build()
                .execute(new ObjectCallback<TokenB>(mContext) {
                    @Override
                    public void onSuccess(TokenB tokenB) {
                        if (tokenB.code == 200) {
                            // After a 500 ms delay, control goes to
                            // AppManager.exceptionExitToLogin with a success message telling the
                            // user to log in again.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AppManager.exceptionExitToLogin(mContext, "密码修改成功，回到首页请重新登录");
                                }
                            }, 500);
                        } else {
                            ToastUtils.show(mContext, tokenB.msg);
                        }
                    }

                    @Override
                    public void onFail() {
                        super.onFail();
                        ToastUtils.show(mContext, "网络请求失败，请重试");
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        UIUtils.cancelProgressDialog();
                    }
                });

    }


    /**
     * 取消倒计时
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mdDisposable is null unless a code was sent; disposing it stops the ticks from touching
        // views after the activity is gone.
        if (mdDisposable != null) {
            mdDisposable.dispose();
        }
    }
}
