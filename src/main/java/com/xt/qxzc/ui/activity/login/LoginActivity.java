/*
 * Handles sign-in. It prefills saved credentials, validates the typed account and password, and
 * posts them with a device id to the login endpoint. On success it uses the returned token to
 * fetch the member profile. The token, the profile fields and, when the remember box is checked,
 * the password are written to preferences; then MainActivity opens and this screen finishes. Taps
 * on the register, forgot-password and agreement links go through onClick, either to other screens
 * or to a dialog that links to the service and privacy documents.
 */
package com.xt.qxzc.ui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mob.adsdk.AdSdk;
import com.xt.qxzc.R;
import com.xt.qxzc.common.ComnConfig;
import com.xt.qxzc.common.callback.ObjectCallback;
import com.xt.qxzc.common.utils.AccountManager;
import com.xt.qxzc.common.utils.DeviceIdUtil;
import com.xt.qxzc.common.utils.ToastUtils;
import com.xt.qxzc.common.utils.UIUtils;
import com.xt.qxzc.common.utils.UtilPreferences;
import com.xt.qxzc.common.widget.XYSureDialog;
import com.xt.qxzc.ui.activity.MainActivity;
import com.xt.qxzc.ui.activity.my.ChangeLoginpwdActivity;
import com.xt.qxzc.ui.activity.webview.WebActivity;
import com.xt.qxzc.ui.base.BaseActivity;
import com.xt.qxzc.ui.bean.user.TokenB;
import com.xt.qxzc.ui.bean.user.userBean;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面
 */

public class LoginActivity extends BaseActivity implements View.OnClickListener {


    private boolean passwordFlag = false;
    private String phone;
    /**
     * The activity itself, kept so onClick can pass it to onLoginClick.
     */
    private final Context context = this;
    public String targetPath;
    TextView register;
    TextView forgetPassword;
    TextView login;
    EditText username;
    EditText password;
    /**
     * Remember-password box; its state at the moment the profile request succeeds decides whether
     * the password is saved.
     */
    CheckBox checkBox;


    /**
     * 控件初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mToolbar.setTitle("登录");
        initToolbarBack(mToolbar);

        register = findViewById(R.id.register);
        forgetPassword = findViewById(R.id.forgetPassword);
        login = findViewById(R.id.login);
        username = findViewById(R.id.username);
        password = findViewById(R.id.password);
        checkBox = findViewById(R.id.cbRem);

        // This activity is the listener for every clickable view, and onClick dispatches on the
        // view id.
        register.setOnClickListener(this);
        forgetPassword.setOnClickListener(this);

        findViewById(R.id.qqLogin).setOnClickListener(this);
        findViewById(R.id.tvServercelayer).setOnClickListener(this);
        findViewById(R.id.tvUserlayer).setOnClickListener(this);
        findViewById(R.id.wecharLogin).setOnClickListener(this);

        login.setOnClickListener(this);


        // Prefills from the stored account. The remember box starts checked only when a saved
        // password is non-empty, which matches Accesspersonalinformation storing an empty string
        // when remembering is off.
        if (!AccountManager.getUserName().equals("")) {
            username.setText(AccountManager.getUserName());
        }
        if (!AccountManager.getPassword().equals("")) {
            password.setText(AccountManager.getPassword());
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
    }


    /**
     * 按钮点击监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forgetPassword:
                // The forgot-password link opens ChangeLoginpwdActivity with a title extra, not
                // ForgetPasswordActivity.
                Intent intent = new Intent(this, ChangeLoginpwdActivity.class);
                intent.putExtra("common_title", "忘记密码");
                startActivity(intent);
                break;
            case R.id.register:
                Intent intent1 = new Intent(this, RegisterActivity.class);
                intent1.putExtra("common_title", "注册");
                startActivity(intent1);
                break;
            case R.id.login:
                onLoginClick(context);
                break;
            // Both agreement links open the same dialog.
            case R.id.tvServercelayer:
                servicebox();
                break;
            case R.id.tvUserlayer:
                servicebox();
                break;
        }
    }

    /**
     * Shows the agreement dialog. Its two document links open WebActivity with a title, type and
     * key for the page, and the dialog stays open behind them.
     */
    public void servicebox() {
        final XYSureDialog dialog = new XYSureDialog(mContext);
        dialog.setMyClickListener(new XYSureDialog.onClickRateDialog() {
            @Override
            public void onClickLeft() {
                dialog.dismiss();
            }

            @Override
            public void onClickRight() {
                dialog.dismiss();
            }

            @Override
            public void onClickfwxy() {
                Intent intent = new Intent(LoginActivity.this, WebActivity.class);
                intent.putExtra("title", "用户服务协议");
                intent.putExtra("type", "yhfwxy");
                intent.putExtra("key", "4");
                intent.putExtra("titlecolor", 1);
                startActivity(intent);

            }

            @Override
            public void onClickyszc() {
                Intent intent = new Intent(LoginActivity.this, WebActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("titlecolor", 1);
                intent.putExtra("key", "2");
                intent.putExtra("type", "yszc");
                startActivity(intent);
            }
        });
        dialog.show();
    }

    /**
     * 登录按钮
     */

    public void ifButton() {
        // Enables the login button only when the trimmed account is 1 to 16 characters and the
        // trimmed password is 6 to 20. For example, account abc with password 12345 leaves the
        // button disabled and grey, because the password has five characters.
        if (username.getText().toString().trim().length()>=1 && username.getText().toString().trim().length() <= 16) {
            if (password.getText().toString().trim().length() >= 6 && password.getText().toString().trim().length() <=20){
                login.setClickable(true);
                login.setBackgroundResource(R.drawable.base_button_select);

                login.setTextColor(Color.WHITE);
            } else {
                login.setClickable(false);
                login.setBackgroundResource(R.drawable.base_bg_eeeeee_corners_5dp_up);
                login.setTextColor(Color.parseColor("#8a8a8a"));
            }
        } else {
            login.setClickable(false);
            login.setBackgroundResource(R.drawable.base_bg_eeeeee_corners_5dp_up);
            login.setTextColor(Color.parseColor("#8a8a8a"));
        }
    }

    /**
     * Checks run in order and stop at the first failure: empty account, empty password, then a
     * password shorter than six after trimming. A password of five digits padded with spaces is
     * therefore rejected even though its raw length is six or more.
     */
    public void login(String captchaId) {
        if (username.getText().toString().trim().length() == 0) {
            ToastUtils.show(this, "请输入手机号/帐号！");
            return;
        }
        if (password.getText().toString().trim().length() == 0) {
            ToastUtils.show(this, "请输入密码！");
            return;
        }
        if (password.getText().toString().trim().length() < 6) {
            ToastUtils.show(this, "密码少于6位！");
            return;
        }
        // The progress dialog appears only after validation passes, and onAfter closes it when the
        // login response arrives, before the profile request completes.
        UIUtils.showLoadingProgressDialog(this, "正在登录...");

        Map<String, String> params = new HashMap<>();

        String url = ComnConfig.www + "login";
        // The device id goes into the body as cid, alongside the credentials.
        String cid = DeviceIdUtil.getDeviceId(mContext);
        Log.d("设备唯一id",cid);
        JSONObject jsonObject = new JSONObject();

        try {
            // The untrimmed text is sent, so spaces that passed the trimmed checks reach the
            // server.
            jsonObject.put("memberName", username.getText().toString());
            jsonObject.put("password", password.getText().toString());
            jsonObject.put("cid", cid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        String data = gson.toJson(jsonObject);  // 将内容封装成json格式．
        // This request carries no token header, because no token exists yet.
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MediaType.parse("application/json"))
                .content(jsonObject.toString())
                .build()
                .execute(new ObjectCallback<TokenB>(mContext) {
                    @Override
                    public void onSuccess(TokenB result) {
                        // A 200 response starts the profile request with the returned token passed
                        // in directly, and also saves the token under the key token.
                        if (result.code == 200) {
                            Accesspersonalinformation(result.token);
                            UtilPreferences.putString(mContext, "token", result.token);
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
                        super.onAfter(id);
                        UIUtils.cancelProgressDialog();
                    }
                });
    }


    /**
     * Fetches the member profile with the given token. Only a 200 response leads into the app;
     * anything else shows a failure toast and leaves the user on this screen.
     */
    public void Accesspersonalinformation(String token) {
        String url = ComnConfig.www + "member/getInfo";
        OkHttpUtils
                .get()
                .url(url)
                .addHeader("Content-Type", "application/json")
                .addHeader("token", token)
                .build()
                .execute(new ObjectCallback<userBean>(mContext) {
                    @Override
                    public void onSuccess(userBean resultBean) {
                        if (resultBean.code == 200) {
                            // The ad SDK gets the member number as its user id before the profile
                            // is stored.
                            AdSdk.getInstance().setUserId(resultBean.data.getMemberNo());
                            // Each profile field is copied into preferences under a key that
                            // matches its getter name.
                            UtilPreferences.putString(mContext, "id", resultBean.data.getId());
                            UtilPreferences.putString(mContext, "memberNo", resultBean.data.getMemberNo());
                            UtilPreferences.putString(mContext, "memberName", resultBean.data.getMemberName());
                            UtilPreferences.putString(mContext, "type", resultBean.data.getType());
                            UtilPreferences.putString(mContext, "nickName", resultBean.data.getNickName());
                            UtilPreferences.putString(mContext, "gpb", resultBean.data.getGpb());
                            UtilPreferences.putString(mContext, "usableGpb", resultBean.data.getUsableGpb());
                            UtilPreferences.putString(mContext, "frozenGpb", resultBean.data.getFrozenGpb());
                            UtilPreferences.putString(mContext, "inviteCode", resultBean.data.getInviteCode());
                            UtilPreferences.putString(mContext, "moneyUrl", resultBean.data.getMoneyUrl());
                            UtilPreferences.putString(mContext, "parentId", resultBean.data.getParentId());
                            UtilPreferences.putString(mContext, "higherId", resultBean.data.getHigherId());
                            UtilPreferences.putString(mContext, "status", resultBean.data.getStatus());
                            UtilPreferences.putString(mContext, "createTime", resultBean.data.getCreateTime());
                            UtilPreferences.putString(mContext, "updateTime", resultBean.data.getUpdateTime());
                            UtilPreferences.putString(mContext, "remark", resultBean.data.getRemark());
                            UtilPreferences.putString(mContext, "avatarUrl", resultBean.data.getAvatarUrl());
                            UtilPreferences.putString(mContext, "stateCode", resultBean.data.getStateCode());
                            UtilPreferences.putString(mContext, "xz", resultBean.data.getXz());
                            UtilPreferences.putString(mContext, "code", resultBean.data.getCode());
                            UtilPreferences.putString(mContext, "contractNum", resultBean.data.getContractNum());
                            // The password is saved only when the remember box is checked.
                            // Otherwise an empty string overwrites any earlier saved password, so
                            // the box starts unchecked next time.
                            if (checkBox.isChecked()) {
                                UtilPreferences.putString(mContext, "password", password.getText().toString());
                            } else {
                                UtilPreferences.putString(mContext, "password", "");
                            }
                            // finish removes the login screen, so going back from MainActivity
                            // does not return here.
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtils.show(mContext, "登录失败");
                        }
                    }

                    @Override
                    public void onFail() {
                        super.onFail();
                        ToastUtils.show(mContext, "网络请求失败，请重试");
                    }
                });
    }

    /**
     * Starts login with an empty captcha id.
     */
    private void onLoginClick(Context context ) {
        //登录按钮
        login("");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }
}
