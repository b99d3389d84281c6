/*
 * Shows the signed-in member's wallet number and a 300×300 QR code, both read from AccountManager
 * right after initView finds the two views.
 */
package com.xt.qxzc.ui.activity.my.topup;

import android.widget.ImageView;
import android.widget.TextView;

import com.xt.qxzc.R;
import com.xt.qxzc.common.utils.AccountManager;
import com.xt.qxzc.common.utils.Code2Util;
import com.xt.qxzc.ui.base.BaseActivity;

public class TopupActivity extends BaseActivity {

    ImageView tv_qc;
    TextView qb_address;

    @Override
    protected void initView() {
        super.initView();
        mToolbar.setTitle("转入");
        initToolbarBack(mToolbar);

        tv_qc = findViewById(R.id.tv_qc);
        qb_address = findViewById(R.id.qb_address);
        loadData();
    }

    public void loadData(){
        qb_address.setText("我的钱包地址："+AccountManager.getMemberNo());
        // The QR code encodes a fixed registration page address with the account's invite code
        // appended as the inviter_code query value, so scanning it carries that code along.
        tv_qc.setImageBitmap(Code2Util.createQRcode("https://api.app.example/download/register.html?inviter_code="+AccountManager.getInviteCode(),300,300));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topup;
    }
}
