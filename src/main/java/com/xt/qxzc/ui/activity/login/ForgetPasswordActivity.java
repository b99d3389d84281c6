/*
 * Shows the forgot-password screen: it sets the toolbar title, enables the back action and
 * supplies the layout.
 */
package com.xt.qxzc.ui.activity.login;

import android.os.Bundle;

import com.xt.qxzc.R;
import com.xt.qxzc.ui.base.BaseActivity;

public class ForgetPasswordActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        super.initView();
        mToolbar.setTitle("忘记密码");
        initToolbarBack(mToolbar);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }

}
