/*
 * Shows the signed-in member's ID and invite code, plus a QR code built from an invite address
 * followed by that code. initView hides the toolbar and wires the back image, which closes the
 * screen. It then looks up the three display views and fills them through loadData.
 */
package com.xt.qxzc.ui.activity.my.invitefriend;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.xt.qxzc.R;
import com.xt.qxzc.common.ComnConfig;
import com.xt.qxzc.common.utils.AccountManager;
import com.xt.qxzc.common.utils.Code2Util;
import com.xt.qxzc.ui.base.BaseActivity;

/**
 * 邀请好友
 */
public class InviteActivity extends BaseActivity implements View.OnClickListener {
    /**
     * tv_qc, tv_userlid and tv_yqm are not bound by annotation, so they stay null until initView
     * looks them up.
     */
    ImageView tv_qc;
    TextView tv_userlid;
    TextView tv_yqm;
    @BindView(R.id.hy_back)
    ImageView hy_back;
    @Override
    protected int getLayoutId(){
        return R.layout.activity_invite;
    }

    @Override
    protected void initView(){
        super.initView();
        mToolbar.setVisibility(View.GONE);
        hy_back.setOnClickListener(this);
        tv_qc=findViewById(R.id.tv_qc);
        tv_userlid=findViewById(R.id.tv_userlid);
        tv_yqm=findViewById(R.id.tv_yqm);
        // Must run after the three lookups above, because loadData writes into those views.
        loadData();

    }

    public void loadData(){
        tv_userlid.setText("我的ID："+ AccountManager.getMemberNo());
        tv_yqm.setText("我的邀请码："+ AccountManager.getInviteCode());

        // The QR content is ComnConfig.invitewww followed by the same invite code shown in tv_yqm,
        // drawn at 300 by 300.
        tv_qc.setImageBitmap(Code2Util.createQRcode(ComnConfig.invitewww+AccountManager.getInviteCode(),300,300));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hy_back:
                finish();
                break;

        }
    }
}
