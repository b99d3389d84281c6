/*
 * Shows a menu screen of four tappable rows, each opening a different contract-related activity.
 * The rows are bound by id, initView makes this activity their click listener, and onClick
 * dispatches by the tapped view's id.
 */
package com.xt.qxzc.ui.activity.contract;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.xt.qxzc.R;
import com.xt.qxzc.ui.activity.contract.clickcontract.ClickcontractActivity;
import com.xt.qxzc.ui.activity.contract.earnings.EarningsActivity;
import com.xt.qxzc.ui.activity.contract.effect.EffectActivity;
import com.xt.qxzc.ui.activity.contract.incontract.IncontractActivity;
import com.xt.qxzc.ui.base.BaseActivity;

public class ContractActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.paidananniu)
    LinearLayout paidananniu;
    @BindView(R.id.yishengxiaoanniu)
    LinearLayout yishengxiaoanniu;
    @BindView(R.id.paidanzhonganniu)
    LinearLayout paidanzhonganniu;
    @BindView(R.id.shouyianniu)
    LinearLayout shouyianniu;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contract;
    }


    @Override
    protected void initView() {
        super.initView();
        // mToolbar comes from BaseActivity and is used only after super.initView has run.
        mToolbar.setTitle("合约");
        initToolbarBack(mToolbar);
        paidananniu.setOnClickListener(this);
        yishengxiaoanniu.setOnClickListener(this);
        paidanzhonganniu.setOnClickListener(this);
        shouyianniu.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Maps each row id to its screen: paidananniu to ClickcontractActivity, shouyianniu to
        // EarningsActivity, paidanzhonganniu to IncontractActivity, and yishengxiaoanniu to
        // EffectActivity. Any other id does nothing.
        switch (v.getId()){
            case R.id.paidananniu:
                startActivity(new Intent(ContractActivity.this, ClickcontractActivity.class));
                break;
            case R.id.shouyianniu:
                startActivity(new Intent(ContractActivity.this, EarningsActivity.class));
                break;
            case R.id.paidanzhonganniu:
                startActivity(new Intent(ContractActivity.this, IncontractActivity.class));
                break;
            case R.id.yishengxiaoanniu:
                startActivity(new Intent(ContractActivity.this, EffectActivity.class));
                break;
        }
    }
}
