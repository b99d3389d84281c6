/*
 * Home tab. initView puts the title given to the constructor on the toolbar and fills the
 * Gregorian date and the almanac for the present moment. initData moves the toolbar below the
 * status bar, points the notice and "更多" at the announcement list, and sends two independent
 * requests. The banner answer replaces sList and rebuilds the carousel, whose click handler reads
 * sList by position. The announcement answer becomes the titles that the notice view cycles
 * through.
 */
package com.xt.qxzc.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.nlf.calendar.Lunar;
import com.xt.qxzc.R;
import com.xt.qxzc.common.ComnConfig;
import com.xt.qxzc.common.CustomToolbar;
import com.xt.qxzc.common.callback.MyCallback;
import com.xt.qxzc.common.utils.AccountManager;
import com.xt.qxzc.common.utils.ScreenUtils;
import com.xt.qxzc.ui.activity.my.platformannouncement.AnnouncementActivity;
import com.xt.qxzc.ui.activity.view.AutoVerticalScrollTextView;
import com.xt.qxzc.ui.activity.webview.GGDetailActivity;
import com.xt.qxzc.ui.activity.webview.WebActivity;
import com.xt.qxzc.ui.base.BaseFragment;
import com.xt.qxzc.ui.bean.announce.AnnounceBean;
import com.xt.qxzc.ui.bean.article.BannerBean;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 首页：轮播图、最新公告滚动，以及今天的日期与黄历（农历、宜忌、冲煞、彭祖百忌、吉神凶煞、五行）。
 */
public class HomeFragment extends BaseFragment {
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.tv_date_week)
    TextView tv_date_week;
    @BindView(R.id.hl_month)
    TextView hl_month;
    @BindView(R.id.tv_date_year)
    TextView tv_date_year;
    @BindView(R.id.tv_date_day)
    TextView tv_date_day;
    @BindView(R.id.tv_huangli_date_year_month)
    TextView tv_huangli_date_year_month;
    @BindView(R.id.tv_nongli_date)
    TextView tv_nongli_date;
    @BindView(R.id.tv_yi)
    TextView tv_yi;
    @BindView(R.id.tv_ji)
    TextView tv_ji;
    @BindView(R.id.tv_chong)
    TextView tv_chong;
    @BindView(R.id.pzbj)
    TextView pzbj;
    @BindView(R.id.jsyq)
    TextView jsyq;
    @BindView(R.id.xsyj)
    TextView xsyj;
    @BindView(R.id.tv_wu)
    TextView tv_wu;
    @BindView(R.id.tv_gd)
    TextView tv_gd;
    @BindView(R.id.notice)
    AutoVerticalScrollTextView notice;

    /**
     * Rows of the last banner answer. The click listener indexes it by position, so it must stay
     * the list initBanner was built from.
     */
    List<BannerBean.child> sList = new ArrayList<>();
    /**
     * Toolbar title passed in at construction and applied in initView.
     */
    private String txt;

    public HomeFragment(String txt) {
        this.txt = txt;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initData() {
        super.initData();
        // The host activity makes the status bar translucent; keep the toolbar below it.
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        // The top margin equals the status bar height, and the other margins are zero.
        layoutParams.setMargins(0, ScreenUtils.getStatusHeight(getActivity()), 0, 0);
        toolbar.setLayoutParams(layoutParams);
        // 公告和"更多"都打开公告列表
        View.OnClickListener toAnnouncements = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AnnouncementActivity.class));
            }
        };
        // The notice and the "更多" view share one listener.
        notice.setOnClickListener(toAnnouncements);
        tv_gd.setOnClickListener(toAnnouncements);
        // Both requests are asynchronous, and each callback fills its own views whichever answers
        // first.
        GetBanner();
        GetNotice();
    }

    @Override
    protected void initView() {
        super.initView();
        toolbar.setTitle(txt);
        initDate();
    }

    /**
     * 今天的公历日期与黄历
     */
    private void initDate() {
        // One Date feeds every field, so the Gregorian and the lunar parts describe the same
        // instant even close to midnight.
        Date now = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        tv_date_week.setText(getWeekOfDate(now));
        tv_date_year.setText(calendar.get(Calendar.YEAR) + "年");
        // Calendar.MONTH counts from 0, so January gives 0 + 1 = "1月".
        hl_month.setText((calendar.get(Calendar.MONTH) + 1) + "月");
        tv_date_day.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));

        // The lunar-calendar library converts the same instant used for the Gregorian fields.
        Lunar lunar = Lunar.fromDate(now);
        tv_nongli_date.setText("农历" + lunar.getMonthInChinese() + "月" + lunar.getDayInChinese());
        // Reads as the year's ganzhi with its zodiac animal and 年, then the month's ganzhi with 月
        // and the day's ganzhi with 日, separated by spaces.
        tv_huangli_date_year_month.setText(lunar.getYearInGanZhi() + lunar.getYearShengXiao() + "年 "
                + lunar.getMonthInGanZhi() + "月 " + lunar.getDayInGanZhi() + "日");
        // Each list from the library is joined with single spaces, and an empty list leaves the
        // view blank.
        tv_yi.setText(TextUtils.join(" ", lunar.getDayYi()));
        tv_ji.setText(TextUtils.join(" ", lunar.getDayJi()));
        tv_chong.setText("冲" + lunar.getChongDesc() + " 煞" + lunar.getSha());
        pzbj.setText(lunar.getPengZuGan() + " " + lunar.getPengZuZhi());
        jsyq.setText(TextUtils.join(" ", lunar.getDayJiShen()));
        xsyj.setText(TextUtils.join(" ", lunar.getDayXiongSha()));
        tv_wu.setText(lunar.getDayNaYin());
    }

    /**
     * 轮播图
     */
    public void GetBanner() {
        // No paging parameters are sent, so every banner comes in one answer.
        OkHttpUtils.get()
                .url(ComnConfig.www + "article/getBanners")
                .addHeader("Content-Type", "application/json")
                .addHeader("token", AccountManager.getToken())
                .build()
                .execute(new MyCallback<BannerBean>(mContext) {
                    @Override
                    public void onSuccess(BannerBean response) {
                        // Replaces sList before rebuilding, so that positions in the new carousel
                        // match the new rows.
                        sList = response.rows;
                        initBanner();
                    }
                });
    }

    /**
     * 最新公告的标题，在notice里轮流滚动
     */
    public void GetNotice() {
        // Asks only for the first page of 10 announcements.
        OkHttpUtils.get()
                .url(ComnConfig.www + "article/getGongGao")
                .addHeader("Content-Type", "application/json")
                .addHeader("token", AccountManager.getToken())
                .addParams("pageNum", "1")
                .addParams("pageSize", "10")
                .build()
                .execute(new MyCallback<BannerBean>(mContext) {
                    @Override
                    public void onSuccess(BannerBean bean) {
                        List<AnnounceBean> list = new ArrayList<>();
                        // Each row keeps only its title and creation time; setTextList shows the
                        // first title and scrolls only when there are two or more.
                        for (BannerBean.child child : bean.rows) {
                            list.add(new AnnounceBean(child.title, child.createTime));
                        }
                        notice.setTextList(list);
                    }
                });
    }

    /**
     * Titles and images are parallel lists in sList order, so a clicked position indexes sList.
     */
    private void initBanner() {
        // titles and images are filled in the same loop, so index i of each belongs to sList row
        // i.
        List<String> titles = new ArrayList<>();
        List<String> images = new ArrayList<>();
        for (BannerBean.child bean : sList) {
            titles.add(bean.getTitle());
            images.add(bean.getPicUrl());
        }
        mBanner.setBannerStyle(5);
        mBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // path is a picUrl string from the images list, loaded by Glide into the page's
                // ImageView.
                Glide.with(context).load(path).into(imageView);
            }
        });
        mBanner.setBannerAnimation(Transformer.Default);
        mBanner.isAutoPlay(true);
        // Each image stays 4000 ms before the carousel advances.
        mBanner.setDelayTime(4000);
        mBanner.setIndicatorGravity(6);
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                BannerBean.child bean = sList.get(position);
                // An empty hrefUrl means the banner carries its own content.
                if (bean.hrefUrl.isEmpty()) {
                    Intent intent = new Intent(getActivity(), GGDetailActivity.class);
                    // GGDetailActivity reads these three extras as its title, time and HTML body.
                    intent.putExtra("content", bean.content);
                    intent.putExtra("title", bean.title);
                    intent.putExtra("time", bean.createTime);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("title", bean.title);
                    // WebActivity sends "banner" as the type only when hrefUrl is not an http or
                    // https address.
                    intent.putExtra("type", "banner");
                    intent.putExtra("key", bean.hrefUrl);
                    // 1 makes WebActivity's toolbar title white.
                    intent.putExtra("titlecolor", 1);
                    startActivity(intent);
                }
            }
        });
        mBanner.setImages(images);
        mBanner.setBannerTitles(titles);
        // Called after the images and titles are set, so the carousel starts with the complete
        // lists.
        mBanner.start();
    }
}
