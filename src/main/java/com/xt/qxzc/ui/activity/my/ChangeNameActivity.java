/*
 * Lets the signed-in user change their nickname. initView fills an EditText with the current
 * nickname and hooks the toolbar's right-hand text. Tapping it checks the trimmed text and posts
 * it as JSON, with the user id and token, to the member/editNickName endpoint. When the response
 * carries code 200, the name is saved under the "nickName" preference and the screen closes after
 * half a second. A loading dialog is shown before the request and dismissed in onAfter.
 */
package com.xt.qxzc.ui.activity.my;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.xt.qxzc.R;
import com.xt.qxzc.common.ComnConfig;
import com.xt.qxzc.common.callback.ObjectCallback;
import com.xt.qxzc.common.utils.AccountManager;
import com.xt.qxzc.common.utils.ToastUtils;
import com.xt.qxzc.common.utils.UIUtils;
import com.xt.qxzc.common.utils.UtilPreferences;
import com.xt.qxzc.ui.base.BaseActivity;
import com.xt.qxzc.ui.bean.user.TokenB;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeNameActivity extends BaseActivity {
    /**
     * Input for the new nickname; it is only assigned in initView, so it must not be read before
     * that runs.
     */
    private  EditText userName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_name;
    }

    @Override
    protected void initView() {
        super.initView();
        mToolbar.setTitle("修改昵称");
        initToolbarBack(mToolbar);

        userName=findViewById(R.id.userName);
        // Pre-filling with the stored nickname means an unchanged tap resubmits the current name.
        userName.setText(AccountManager.getUserNickName());

        mToolbar.setTvRightText("确认");
        mToolbar.getTvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Final so the callback at the save step stores exactly the trimmed text that was
                // sent; for example "  Tom  " becomes "Tom".
                final String  nc=userName.getText().toString().trim();
                // Accepts 1 to 10 inclusive, counted in Java chars; an empty or 11-char entry
                // skips the request and shows the length toast instead.
                if(nc.length()>0&&nc.length()<=10){
                    UIUtils.showLoadingProgressDialog(ChangeNameActivity.this,"正在修改...");
                    JSONObject json = new JSONObject();
                    // A JSONException here is only printed, so the request still goes out with
                    // whatever keys were added before it.
                    try {
                        json.put("id", AccountManager.getUserId());
                        json.put("nickName", nc);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.d("参数", json.toString());
                    String  url= ComnConfig.www+"member/editNickName";
                    // The user id goes in the JSON body and the session token in the "token"
                    // header; both come from AccountManager.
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
                                    // Success is decided by the code field in the response body,
                                    // not by the HTTP status; any other code shows the server's
                                    // msg text.
                                    if(tb.code==200){
                                        ToastUtils.show(mContext,"修改成功");
                                        // Only the preference is written here; the EditText and
                                        // AccountManager are not updated directly.
                                        UtilPreferences.putString(mContext,"nickName",nc); //保存到本地
                                        // The 500 ms delay leaves the success toast visible
                                        // briefly before the activity finishes.
                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                mActivity.finish();
                                                // Applied right after finish so the closing uses the
                                                // push-right slide animation.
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
                                    // Dismissing the dialog here, instead of in onSuccess and
                                    // onFail, keeps it from staying on screen.
                                    super.onAfter(id);
                                    UIUtils.cancelProgressDialog();
                                }
                            });
                }else {
                    ToastUtils.show(mContext,"昵称长度在1-10个字符之内");
                }
            }
        });


    }
}
