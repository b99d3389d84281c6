/*
 * Changes the user's payment password in two steps, handled by the public View-taking methods send
 * and commit. send checks the form and asks verifyCode to send a code to the account's phone with
 * the chosen area code. On success it runs a 60-second countdown on tvSendMessage2. commit checks
 * the code and two matching password entries, then posts them to member/changePayPwd. The area
 * code comes back from AreaCodeActivity through onActivityResult under REQUEST_SEARCH.
 * mdDisposable holds the running countdown so onDestroy can stop it.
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
import com.xt.qxzc.common.utils.ToastUtils;
import com.xt.qxzc.common.utils.UIUtils;
import com.xt.qxzc.common.utils.Util;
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

public class ChangeZFpwdActivity extends BaseActivity {

    /**
     * Request code passed to startActivityForResult and matched in onActivityResult to pick out
     * the area-code result.
     */
    public static final int REQUEST_SEARCH = 101;
    /**
     * The send-code button that the countdown disables and relabels each second.
     */
    TextView tvSendMessage2;
    TextView tvSendMessage1;
    EditText phone;
    EditText code;
    /**
     * Shows the selected area code; send refuses to request a code while it is empty.
     */
    TextView reg_state;
    EditText passwordOne;
    EditText passwordTwo;
    LinearLayout reg_state_select;

    Disposable disposable;
    /**
     * Subscription of the most recent countdown; it stays null until a code request succeeds.
     */
    private Disposable mdDisposable;
    private final Context context = this;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_z_fpwd;
    }

    @Override
    protected void initView() {
        super.initView();
        mToolbar.setTitle("修改支付密码");
        initToolbarBack(mToolbar);
        tvSendMessage2 = findViewById(R.id.tvSendMessage2);
        tvSendMessage1 = findViewById(R.id.tvSendMessage1);
        phone = findViewById(R.id.phone);
        code = findViewById(R.id.code);
        passwordOne = findViewById(R.id.passwordOne);
        passwordTwo = findViewById(R.id.passwordTwo);
        reg_state_select = findViewById(R.id.reg_state_select);
        reg_state = findViewById(R.id.reg_state);
        // The number is taken from the account and the field is locked, so codes are always
        // requested for the signed-in user's own number.
        phone.setText(AccountManager.getUserName());
        phone.setEnabled(false);

        reg_state_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChangeZFpwdActivity.this, AreaCodeActivity.class);
                // Opened for a result so the chosen code returns to onActivityResult instead of a
                // new screen being started.
                startActivityForResult(intent, REQUEST_SEARCH);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: data is read only when the picker finished with RESULT_OK for
        // this request code.
        if (resultCode == RESULT_OK && requestCode == REQUEST_SEARCH) {
            String area = data.getStringExtra("code");
            // The empty string, null and the literal text "null" are all ignored, so the previous
            // area code stays shown.
            if (!"".equals(area) && null != area && !"null".equals(area)) {
                reg_state.setText(area);
            }
        }
    }

    public void send(View view) {
        // Checks run in order and the first failure shows a toast and stops, so no request is
        // sent.
        if (phone.getText().length() == 0){
            ToastUtils.show(mContext,"手机号不能为空");
        }else if(phone.getText().length() ==0){
            ToastUtils.show(mContext,"手机号不正确");
        }else if (reg_state.getText().length() == 0){
            ToastUtils.show(mContext,"请选择国家/地区");
        }else{
            UIUtils.showLoadingProgressDialog(this,"");
            String url=ComnConfig.www+"verifyCode";
            Log.d("url",url);
            // The phone and area code travel as query parameters; unlike commit, no token header
            // is sent.
            OkHttpUtils
                    .get()
                    .url(url)
                    .addParams("phoneOrEmail",phone.getText().toString())
                    .addParams("stateCode",reg_state.getText().toString())
                    .addHeader("Content-Type", "application/json")
                    .build()
                    .execute(new MyCallback<VcodeBean>(mContext) {
                        @Override
                        public void onSuccess(VcodeBean obj) {
                            // On code 200, intervalRange(0, 60, 0, 1, SECONDS) emits 0 through 59,
                            // the first value at once and then one per second. observeOn delivers
                            // each value on the main thread so the views can be changed.
                            if (obj.code==200){
                                // 验证码按钮倒计时60秒
                                mdDisposable = Flowable.intervalRange(0,60,0,1, TimeUnit.SECONDS).
                                        observeOn(AndroidSchedulers.mainThread())
                                        .doOnNext(new Consumer<Long>() { //收到数字进行处理
                                            @Override
                                            public void accept(Long aLong) throws Exception {
                                                // Each tick keeps the button disabled and shows the
                                                // seconds left: 60-aLong is worked out before the
                                                // "s" is added, so 0 gives "60s" and 59 gives "1s".
                                                tvSendMessage2.setEnabled(false);
                                                tvSendMessage2.setBackgroundResource(R.drawable.base_button_disabled);
                                                tvSendMessage2.setText(60-aLong+"s");
                                            }
                                        }).doOnComplete(new Action() {
                                    @Override
                                    public void run() throws Exception {
                                        // Runs after the 60th value, about 59 seconds after the
                                        // start, and puts back the enabled state, label, color and
                                        // background.
                                        tvSendMessage2.setEnabled(true);
                                        tvSendMessage2.setText("获取验证码");
                                        tvSendMessage2.setTextColor(getResources().getColor(R.color.base_main_color));
                                        tvSendMessage2.setBackgroundResource(R.drawable.send_message);
                                    }
                                }).subscribe();
                            }else {
                                // A non-200 code starts no countdown, so the button stays usable
                                // for another try.
                                ToastUtils.show(mContext, obj.msg);
                            }
                        }

                        @Override
                        public void onFail() {
                            super.onFail();
                            ToastUtils.show(mContext,"网络请求失败，请重试");
                        }

                        @Override
                        public void onAfter(int id) {
                            super.onAfter(id);
                            // The progress dialog opened before the request is closed here.
                            UIUtils.cancelProgressDialog();
                        }
                    });
        }
    }

    /**
     * Checks run in order with the first failure reported: phone, then code, then password length,
     * then Util.isNumber, then a match. For example, "12345" stops at the length check, and
     * "123456" with a confirmation of "123457" stops at the mismatch.
     */
    public void commit(View view) {
        if (phone.getText().toString().trim().length() == 0){
            ToastUtils.show(mContext,"请输入手机号");
        }else if (code.getText().toString().trim().length() == 0){
            ToastUtils.show(mContext,"请输入验证码");
        }else if (passwordOne.getText().toString().trim().length() < 6){
            // Rejects anything shorter than 6 characters after trimming.
            ToastUtils.show(mContext,"请输入6位支付密码");
        }else if (!Util.isNumber(passwordOne.getText().toString())){
            ToastUtils.show(mContext,"输入正确的支付密码");
        }else if (!passwordOne.getText().toString().trim().equals(passwordTwo.getText().toString().trim())){
            ToastUtils.show(mContext,"输入密码不一致");
        }else {
            UIUtils.showLoadingProgressDialog(this,"正在修改...");
            JSONObject json = new JSONObject();
            try {
                // The body carries the user id, the trimmed new password and the verification
                // code; a JSONException here is only printed.
                json.put("id", AccountManager.getUserId());
                json.put("payPassword", passwordOne.getText().toString().trim());
                json.put("code",code.getText());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String  url= ComnConfig.www+"member/changePayPwd";
            OkHttpUtils
                    .postString()
                    .url(url)
                    .mediaType(MediaType.parse("application/json"))
                    .content(json.toString())
                    .addHeader("Content-Type", "application/json")
                    .addHeader("token", AccountManager.getToken())
                    .build()
                    .execute(new ObjectCallback<TokenB>(mContext) {
                        @Override
                        public void onSuccess(TokenB tb) {
                            // Only body code 200 counts as success and closes the screen after 500
                            // ms; any other code shows the server's msg and leaves the form filled
                            // in.
                            if(tb.code==200){
                                ToastUtils.show(mContext,"支付密码修改成功");
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        mActivity.finish();
                                        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                                    }
                                }, 500);
                            }else {
                                ToastUtils.show(mContext,tb.msg);
                            }
                        }

                        @Override
                        public void onFail() {
                            super.onFail();
                            ToastUtils.show(mContext,"网络请求失败，请重试");
                        }

                        @Override
                        public void onAfter(int id) {
                            super.onAfter(id);
                            // Closes the dialog opened at the start of the submit.
                            UIUtils.cancelProgressDialog();
                        }
                    });
        }
    }

    /**
     * 取消倒计时
     */
    @Override
    protected void onDestroy() {
        // Disposing stops the interval, so no further ticks or completion try to update views of a
        // destroyed activity.
        super.onDestroy();
        // Null when no code request ever succeeded, so there is nothing to stop.
        if (mdDisposable != null) {
            mdDisposable.dispose();
        }
    }
}
