/*
 * A profile hub that shows the nickname, the account user name and the avatar. It reloads them in
 * onStart, so edits made in the child screens appear on return. The view fields are filled by
 * MyInfoActivity_ViewBinding. Four rows share this activity's onClick, which opens the avatar,
 * nickname, login-password or payment-password screen. The bottom button signs out through
 * AppManager.exceptionExitToLogin.
 */
package com.xt.qxzc.ui.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.xt.qxzc.R;
import com.xt.qxzc.common.utils.AccountManager;
import com.xt.qxzc.common.utils.AppManager;
import com.xt.qxzc.ui.base.BaseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyInfoActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Fields bound by ButterKnife are assigned from MyInfoActivity_ViewBinding, so they cannot be
     * private.
     */
    @BindView(R.id.gohead)
    LinearLayout gohead;
    @BindView(R.id.gonick)
    LinearLayout gonick;
    @BindView(R.id.forgetPassword)
    LinearLayout forgetPassword;
    @BindView(R.id.forPayPassword)
    LinearLayout forPayPassword;
    @BindView(R.id.head)
    CircleImageView head;
    @BindView(R.id.nc)
    TextView nc;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.button)
    Button button;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_info;
    }

    @Override
    protected void initView() {
        super.initView();

        mToolbar.setTitle("个人中心");
        initToolbarBack(mToolbar);

        // Only these four views use the activity as their listener, which is what onClick's switch
        // relies on.
        gohead.setOnClickListener(this);
        gonick.setOnClickListener(this);
        forgetPassword.setOnClickListener(this);
        forPayPassword.setOnClickListener(this);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signing out goes through AppManager with a success message instead of simply
                // finishing this screen.
                AppManager.exceptionExitToLogin(mContext,"注销成功");
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    public void onClick(View v) {
        // All four intents are built on every click, though only the one that matches the view id
        // is started.
        Intent changeHeadIntent = new Intent(this,ChangeHeadActivity.class);
        Intent changeNameIntent = new Intent(this,ChangeNameActivity.class);
        Intent changeLoginPwdIntent = new Intent(this,ChangeLoginpwdActivity.class);
        Intent changePayPwdIntent = new Intent(this,ChangeZFpwdActivity.class);

        switch (v.getId()) {
            case R.id.gohead:
                startActivity(changeHeadIntent);
                break;
            case R.id.gonick:
                startActivity(changeNameIntent);
                break;
            case R.id.forgetPassword:
                startActivity(changeLoginPwdIntent);
                break;
            case R.id.forPayPassword:
                startActivity(changePayPwdIntent);
                break;
            default:
                // Any other id throws, which is only reached if onClick is registered on an
                // unexpected view.
                throw new IllegalStateException("Unexpected value: " + v.getId());
        }
    }

    @Override
    protected void onStart() {
        // Refreshing in onStart instead of initView shows changes made in the child activities
        // once the user comes back.
        super.onStart();
        nc.setText(AccountManager.getUserNickName());
        phone.setText(AccountManager.getUserName());
        // Glide center-crops the avatar into the circular view and shows the default face both
        // while loading and when loading fails.
        Glide.with(this).load(AccountManager.getAvatarUrl())
                .centerCrop()
                .placeholder(R.drawable.base_image_face)
                .error(R.drawable.base_image_face)
                .into(head);
    }
}
