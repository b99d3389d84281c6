/*
 * Builds the account page, which shows either a login prompt or the signed-in user's name, member
 * number, avatar and five counters, and sends taps on its menu rows to other screens. Views arrive
 * through @BindView fields. initData and initView set up the status bar, toolbar and click
 * listeners, and onStart refreshes the signed-in state each time the fragment starts. Each place
 * decides whether the user is logged in by checking if AccountManager.getToken() is empty, so a
 * new token takes effect on the next start or tap without other state held here. The counters come
 * from one HTTP request whose callback writes them into the bound views.
 */
package com.xt.qxzc.ui.fragment;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.appbar.AppBarLayout;
import com.xt.qxzc.R;
import com.xt.qxzc.common.ComnConfig;
import com.xt.qxzc.common.CustomToolbar;
import com.xt.qxzc.common.callback.MyCallback;
import com.xt.qxzc.common.utils.AccountManager;
import com.xt.qxzc.common.utils.AndroidUtil;
import com.xt.qxzc.common.utils.ScreenUtils;
import com.xt.qxzc.common.utils.ToastUtils;
import com.xt.qxzc.common.utils.Util;
import com.xt.qxzc.common.widget.XYSureDialog;
import com.xt.qxzc.ui.activity.contract.ContractActivity;
import com.xt.qxzc.ui.activity.login.LoginActivity;
import com.xt.qxzc.ui.activity.my.MyInfoActivity;
import com.xt.qxzc.ui.activity.my.customer.ContactcustomerserviceListActivity;
import com.xt.qxzc.ui.activity.my.gpbdetail.GpbDetailActivity;
import com.xt.qxzc.ui.activity.my.invitefriend.InviteActivity;
import com.xt.qxzc.ui.activity.my.mentionmoney.MentionmoneyActivity;
import com.xt.qxzc.ui.activity.my.mr.MRActivity;
import com.xt.qxzc.ui.activity.my.platformannouncement.AnnouncementActivity;
import com.xt.qxzc.ui.activity.my.scancode.ScancodeActivity;
import com.xt.qxzc.ui.activity.my.team.MyteamActivity;
import com.xt.qxzc.ui.activity.my.tj.TJActivity;
import com.xt.qxzc.ui.activity.my.topup.TopupActivity;
import com.xt.qxzc.ui.activity.my.videotask.VideoTaskActivity;
import com.xt.qxzc.ui.activity.my.xz.XZActivity;
import com.xt.qxzc.ui.activity.webview.WebActivity;
import com.xt.qxzc.ui.base.BaseFragment;
import com.xt.qxzc.ui.bean.numberbean.NumBean;
import com.zhy.http.okhttp.OkHttpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Acts as its own click listener for the eighteen tappable views registered in initData; onClick
 * tells them apart by view id.
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {
    public static HomeFragment mFragment;
    /**
     * The bound fields are package-private so MyFragment_ViewBinding, in the same package, can
     * assign and clear them directly.
     */
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.iv_headimage)
    CircleImageView iv_headimage;
    @BindView(R.id.noLogin)
    TextView noLogin;
    @BindView(R.id.yesLogin)
    RelativeLayout yesLogin;
    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.tv_incode)
    TextView tv_incode;
    @BindView(R.id.patch)
    TextView patch;
    @BindView(R.id.hynumber)
    TextView hynumber;
    @BindView(R.id.gpbnumber)
    TextView gpbnumber;
    @BindView(R.id.mrnumber)
    TextView mrnumber;
    @BindView(R.id.tjnumber)
    TextView tjnumber;
    @BindView(R.id.xznumber)
    TextView xznumber;
    @BindView(R.id.tvServercelayer)
    TextView tvServercelayer;
    @BindView(R.id.tvUserlayer)
    TextView tvUserlayer;


    @BindView(R.id.gotuandui)
    LinearLayout gotuandui;
    @BindView(R.id.gotibi)
    LinearLayout gotibi;
    @BindView(R.id.gochongzhi)
    LinearLayout gochongzhi;
    @BindView(R.id.goshipin)
    LinearLayout goshipin;
    @BindView(R.id.gywm)
    LinearLayout gywm;
    @BindView(R.id.hy)
    LinearLayout hy;
    @BindView(R.id.gpb)
    LinearLayout gpb;
    @BindView(R.id.mr)
    LinearLayout mr;
    @BindView(R.id.tj)
    LinearLayout tj;
    @BindView(R.id.xz)
    LinearLayout xz;
    @BindView(R.id.smzz)
    LinearLayout smzz;
    @BindView(R.id.lxkf)
    LinearLayout lxkf;
    @BindView(R.id.ptgg)
    LinearLayout ptgg;
    @BindView(R.id.bb)
    LinearLayout bb;
    @BindView(R.id.yqhy)
    LinearLayout yqhy;

    private String txt;

    /**
     * Takes the toolbar title, which is stored in txt and applied in initView.
     */
    public MyFragment(String txt) {
        this.txt = txt;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initData() {
        super.initData();
        // The translucent status flag and the margin are applied only on KitKat and later. There
        // the toolbar gets a top margin equal to the status bar height, so its content starts
        // below the bar the window now draws under.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            // The cast assumes the toolbar's layout params are AppBarLayout params, meaning it
            // sits directly inside an AppBarLayout; under any other parent this throws
            // ClassCastException.
            AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
            layoutParams.setMargins(0, ScreenUtils.getStatusHeight(getActivity()), 0, 0);
            toolbar.setLayoutParams(layoutParams);
        }
        // Shows the app version name; the bb row shows the same value in a toast.
        patch.setText(AndroidUtil.getVersionName(getActivity()));
        gotuandui.setOnClickListener(this);
        gotibi.setOnClickListener(this);
        gochongzhi.setOnClickListener(this);
        goshipin.setOnClickListener(this);
        gywm.setOnClickListener(this);
        hy.setOnClickListener(this);
        gpb.setOnClickListener(this);
        mr.setOnClickListener(this);
        tj.setOnClickListener(this);
        xz.setOnClickListener(this);
        smzz.setOnClickListener(this);
        lxkf.setOnClickListener(this);
        ptgg.setOnClickListener(this);
        bb.setOnClickListener(this);
        yqhy.setOnClickListener(this);
        // noLogin is registered too; because it is only visible without a token, its taps take the
        // login branch at the top of onClick.
        noLogin.setOnClickListener(this);
        tvServercelayer.setOnClickListener(this);
        tvUserlayer.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // The right-hand toolbar item becomes an icon-only button: its text is cleared and a
        // drawable is set.
        toolbar.setTitle(txt);
        toolbar.setTvRightText("");
        toolbar.setTvRightDrawable(mContext.getResources().getDrawable(R.mipmap.shezhi));
        toolbar.getTvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the token at tap time, not when the listener was set, so a login made
                // after initView is honoured.
                if (Util.isEmpty(AccountManager.getToken())) {
                    Login();
                } else {
                    Intent intent = new Intent(getActivity(), MyInfoActivity.class);
                    startActivity(intent);
                }
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning from LoginActivity or another screen redraws the
        // header and refetches the counters. With no token, no request is sent and the counter
        // views are left as they were.
        if (Util.isEmpty(AccountManager.getToken())) {
            noLogin.setVisibility(View.VISIBLE);
            yesLogin.setVisibility(View.GONE);
        } else {
            initUserInfo();
            Toobtainnumerical();
        }

    }

    /**
     * Switches the header to the signed-in layout and fills it from AccountManager. The avatar
     * loads asynchronously, cropped to fill the circular view, with the same face image shown
     * while loading and on failure.
     */
    public void initUserInfo() {
        noLogin.setVisibility(View.GONE);
        yesLogin.setVisibility(View.VISIBLE);
        nickname.setText(AccountManager.getUserNickName());
        tv_incode.setText("会员ID：" + AccountManager.getMemberNo());
        Glide.with(this).load(AccountManager.getAvatarUrl())
                .centerCrop()
                .placeholder(R.drawable.base_image_face)
                .error(R.drawable.base_image_face)
                .into(iv_headimage);
    }


    /**
     * Fetches the counters with a GET to ComnConfig.www + "member/getHomeNum", sending the stored
     * token as a header.
     */
    public void Toobtainnumerical() {
        OkHttpUtils.get().
                url(ComnConfig.www + "member/getHomeNum")
                .addHeader("Content-Type", "application/json")
                .addHeader("token", AccountManager.getToken())
                .build()

                .execute(new MyCallback<NumBean>(mContext) {
                    @Override
                    public void onSuccess(NumBean bean) {
                        // Only a body code of 200 updates the views; any other code leaves the
                        // previous numbers shown. The mapping is hynumber from contractNum,
                        // gpbnumber from gpb, mrnumber from hyGpb, tjnumber from teamGpb and
                        // xznumber from xz. Each value passes through Util.subZeroAndDot before
                        // display.
                        if (bean.code == 200) {
                            hynumber.setText(Util.subZeroAndDot(bean.data.contractNum));
                            gpbnumber.setText(Util.subZeroAndDot(bean.data.gpb));
                            mrnumber.setText(Util.subZeroAndDot(bean.data.hyGpb));
                            tjnumber.setText(Util.subZeroAndDot(bean.data.teamGpb));
                            xznumber.setText(Util.subZeroAndDot(bean.data.xz));
                        }

                    }

                    @Override
                    public void onFail() {
                        // Failure handling is left to MyCallback; the counters keep their current
                        // text.
                        super.onFail();
                    }
                });
    }


    /**
     * 设置透明状态栏
     */
    public void setTranslucentStatus(boolean show) {
        // getActivity() is null when the fragment is not attached, so this must run while attached
        // to an activity.
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Changes only the translucent-status bit: OR sets it and AND with its complement clears
        // it, leaving the other flags as they were. setAttributes then applies the change to the
        // window.
        if (show) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        window.setAttributes(winParams);
    }


    /**
     * Shared path to the login screen, used by the toolbar button, onClick and noLogin.
     */
    public void Login() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
    }


    @Override
    public void onClick(View view) {
        // Without a token every tap, whatever its row, opens the login screen; the switch below
        // runs only for a signed-in user.
        if (Util.isEmpty(AccountManager.getToken())) {
            Login();
        } else {
            switch (view.getId()) {
                case R.id.gotuandui:
                    Intent intentuandi = new Intent(getActivity(), MyteamActivity.class);
                    startActivity(intentuandi);
                    break;
                case R.id.gotibi:
                    Intent intenttibi = new Intent(getActivity(), MentionmoneyActivity.class);
                    startActivity(intenttibi);
                    break;
                case R.id.gochongzhi:
                    Intent intentchongzhi = new Intent(getActivity(), TopupActivity.class);
                    startActivity(intentchongzhi);
                    break;
                case R.id.goshipin:
                    Intent intentvideo = new Intent(getActivity(), VideoTaskActivity.class);
                    startActivity(intentvideo);
                    break;
                case R.id.gywm:
                    //关于我们
                    Intent intent1 = new Intent(getActivity(), WebActivity.class);
                    // WebActivity receives a title, an int titlecolor, a type and a string key.
                    // The two agreement links in servicebox send the same four extras, each with
                    // its own type and key.
                    intent1.putExtra("title", "关于我们");
                    intent1.putExtra("titlecolor", 1);
                    intent1.putExtra("type", "gywm");
                    intent1.putExtra("key", "3");
                    startActivity(intent1);
                    break;
                case R.id.hy:
                    Intent intent2 = new Intent(getActivity(), ContractActivity.class);
                    startActivity(intent2);
                    break;
                case R.id.gpb:
                    Intent intent3 = new Intent(getActivity(), GpbDetailActivity.class);
                    startActivity(intent3);
                    break;
                case R.id.mr:
                    Intent intent4 = new Intent(getActivity(), MRActivity.class);
                    startActivity(intent4);
                    break;
                case R.id.tj:
                    Intent intent5 = new Intent(getActivity(), TJActivity.class);
                    startActivity(intent5);
                    break;
                case R.id.xz:
                    Intent intent6 = new Intent(getActivity(), XZActivity.class);
                    startActivity(intent6);
                    break;
                case R.id.smzz:
                    //扫码
                    Intent intent8 = new Intent(getActivity(), ScancodeActivity.class);
                    startActivity(intent8);
                    break;
                case R.id.lxkf:
                    //查看所有联系人
                    Intent intent9 = new Intent(getActivity(), ContactcustomerserviceListActivity.class);
                    startActivity(intent9);
                    break;
                case R.id.ptgg:
                    Intent intent10 = new Intent(getActivity(), AnnouncementActivity.class);
                    startActivity(intent10);
                    break;
                // Shows the version in a toast instead of opening a screen.
                case R.id.bb:
                    ToastUtils.show(mContext, "当前版本：" + AndroidUtil.getVersionName(getActivity()));
                    break;
                case R.id.yqhy:
                    Intent intent11 = new Intent(getActivity(), InviteActivity.class);
                    startActivity(intent11);
                    break;
                case R.id.noLogin:
                    Login();
                    break;
                // Both agreement labels open the same dialog.
                case R.id.tvServercelayer:
                    servicebox();
                    break;
                case R.id.tvUserlayer:
                    servicebox();
                    break;

            }
        }
    }

    /**
     * Shows a dialog whose left and right buttons only dismiss it, and whose two links open the
     * user service agreement or the privacy policy in WebActivity.
     */
    public void servicebox() {

        // The anonymous listener below can capture dialog because the local variable is
        // effectively final.
        XYSureDialog dialog = new XYSureDialog(mContext);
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
                // This callback does not dismiss the dialog before starting the web page.
                Intent intent1 = new Intent(getActivity(), WebActivity.class);
                intent1.putExtra("title", "用户服务协议");
                intent1.putExtra("type", "yhfwxy");
                intent1.putExtra("key", "4");
                intent1.putExtra("titlecolor", 1);
                startActivity(intent1);
            }

            @Override
            public void onClickyszc() {
                Intent intent1 = new Intent(getActivity(), WebActivity.class);
                intent1.putExtra("title", "隐私政策");
                intent1.putExtra("titlecolor", 1);
                intent1.putExtra("key", "2");
                intent1.putExtra("type", "yszc");
                startActivity(intent1);
            }
        });
        dialog.show();
    }
}
