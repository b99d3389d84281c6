/*
 * Shows a toolbar titled from the constructor argument, an image banner filled by a network
 * request, and a three-column grid of twelve fixed zodiac entries. initView fills the grid list
 * and builds the banner from whatever sList holds at that moment. initData sets up the translucent
 * status bar and pull-to-refresh, then fetches the banners; the success callback replaces sList
 * and calls initBanner again. Tapping a banner opens either an in-app detail page or a web page,
 * depending on its hrefUrl. Tapping a grid cell opens a detail activity and passes it the entry's
 * name and position.
 */
package com.xt.qxzc.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.xt.qxzc.R;
import com.xt.qxzc.common.ComnConfig;
import com.xt.qxzc.common.CustomToolbar;
import com.xt.qxzc.common.callback.MyCallback;
import com.xt.qxzc.common.utils.AccountManager;
import com.xt.qxzc.common.utils.ScreenUtils;
import com.xt.qxzc.ui.activity.constellation.ConstellDetailActivity;
import com.xt.qxzc.ui.activity.webview.GGDetailActivity;
import com.xt.qxzc.ui.activity.webview.WebActivity;
import com.xt.qxzc.ui.base.BaseFragment;
import com.xt.qxzc.ui.bean.article.BannerBean;
import com.xt.qxzc.ui.bean.constellation.Contell;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class ConstellationFragment extends BaseFragment {
    public static HomeFragment mFragment;
    /**
     * Holds the banner rows for both images and click handling; a click reads sList by position,
     * so it must stay in step with the images last given to the banner.
     */
    List<BannerBean.child> sList = new ArrayList<>();
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.gv_dial)
    RecyclerView gv_dial;
    /**
     * Passed in by the constructor and set as the toolbar title in initView.
     */
    private String txt;
    /**
     * Grid data; an entry's index in this list is the position sent to the detail activity.
     */
    List<Contell> mList = new ArrayList<>();

    /**
     * Looked up on the host activity, not in this fragment's view, so initData needs an activity
     * whose layout contains refreshLayout.
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private BaseQuickAdapter<Contell, BaseViewHolder> mAdapter;

    public ConstellationFragment(String txt) {
        this.txt = txt;
    }
    @Override
    protected void initData() {
        super.initData();
        // FLAG_TRANSLUCENT_STATUS exists only from KitKat (API 19) on; below that, neither the
        // flag nor the toolbar offset is applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            //       设置自定义toolbar marginTop
            AppBarLayout.LayoutParams toolbarLayoutParams = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
            // With a translucent status bar the content draws under it, so the toolbar is pushed
            // down by the status bar height; the cast above requires the toolbar's parent to be an
            // AppBarLayout.
            toolbarLayoutParams.setMargins(0, ScreenUtils.getStatusHeight(getActivity()), 0, 0);
            toolbar.setLayoutParams(toolbarLayoutParams);
        }
        mSwipeRefreshLayout = getActivity().findViewById(R.id.refreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.blue, R.color.indiaRed, R.color.blue, R.color.indiaRed);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads only the banners; the constellation grid is built once in
                // initView and is not refreshed.
                GetBanner();
            }
        });
        // The initial load; onBefore and onAfter below drive the refresh spinner during it.
        GetBanner();
    }

    @Override
    protected void initView() {
        super.initView();
        initBanner();
        toolbar.setTitle(txt);
        Contell mbean = new Contell();
        mbean.setImg(R.drawable.oset_baiyang);
        mbean.setName("白羊座");
        mList.add(mbean);

        Contell mbean2 = new Contell();
        mbean2.setImg(R.drawable.oset_jinniu);
        mbean2.setName("金牛座");
        mList.add(mbean2);

        Contell mbean3 = new Contell();
        mbean3.setImg(R.drawable.oset_shuangzi);
        mbean3.setName("双子座");
        mList.add(mbean3);

        Contell mbean4 = new Contell();
        mbean4.setImg(R.drawable.oset_juxie);
        mbean4.setName("巨蟹座");
        mList.add(mbean4);

        Contell mbean5 = new Contell();
        mbean5.setImg(R.drawable.oset_shizi);
        mbean5.setName("狮子座");
        mList.add(mbean5);

        Contell mbean6 = new Contell();
        mbean6.setImg(R.drawable.oset_chunv);
        mbean6.setName("处女座");
        mList.add(mbean6);

        Contell mbean7 = new Contell();
        mbean7.setImg(R.drawable.oset_tiancheng);
        mbean7.setName("天秤座");
        mList.add(mbean7);

        Contell mbean8 = new Contell();
        mbean8.setImg(R.drawable.oset_tianxie);
        mbean8.setName("天蝎座");
        mList.add(mbean8);

        Contell mbean9 = new Contell();
        mbean9.setImg(R.drawable.oset_sheshou);
        mbean9.setName("射手座");
        mList.add(mbean9);

        Contell mbean10 = new Contell();
        mbean10.setImg(R.drawable.oset_mojie);
        mbean10.setName("摩羯座");
        mList.add(mbean10);

        Contell mbean11 = new Contell();
        mbean11.setImg(R.drawable.oset_shuiping);
        mbean11.setName("水瓶座");
        mList.add(mbean11);

        Contell mbean12 = new Contell();
        mbean12.setImg(R.drawable.oset_shuangyu);
        mbean12.setName("双鱼座");
        mList.add(mbean12);

        initRecy();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_constellation;
    }


    public void GetBanner() {
        // Sends a GET request with the stored token as a header; the callback is typed to
        // BannerBean, so onSuccess receives the parsed response.
        OkHttpUtils.get()
                .url(ComnConfig.www + "article/getBanners")
                .addHeader("Content-Type", "application/json")
                .addHeader("token", AccountManager.getToken())
                .build()
                .execute(new MyCallback<BannerBean>(mContext) {

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // Turns the spinner on when the request starts, whether it was started by
                        // a pull or by initData.
                        mSwipeRefreshLayout.setRefreshing(true);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        // Clears the spinner that onBefore turned on.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onSuccess(BannerBean response) {
                        // If the code is anything other than 200, sList stays this new empty list
                        // and initBanner is not called, so the banner is not rebuilt.
                        sList = new ArrayList<>();
                        if (response.code == 200) {
                            // The response list replaces sList by reference, and the banner is
                            // then rebuilt from it.
                            sList = response.rows;
                            initBanner();
                        }

                    }
                });
    }


    /**
     * Builds parallel title and image lists from sList, so index i in each list and click position
     * i all refer to the same row. When sList is empty, it still configures and starts the banner,
     * with no images.
     */
    private void initBanner() {
        List<String> list = new ArrayList<>();
        List images = new ArrayList();
        for (BannerBean.child bean : sList) {
            list.add(bean.getTitle());
            images.add(bean.getPicUrl());
        }

        mBanner.setBannerStyle(5);
        // On each display call, the loader gets the Universal Image Loader singleton, initialises
        // it with a default configuration, and loads path as a string, which holds the picUrl
        // added to images.
        mBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                com.nostra13.universalimageloader.core.ImageLoader instance = com.nostra13.universalimageloader.core.ImageLoader.getInstance(); // 获取单例
                // initialize with ImageLoaderConfiguration
                instance.init(ImageLoaderConfiguration.createDefault(mContext));
                instance.displayImage(path.toString(), imageView);//传入地址，ImageView，完事
            }
        });
        mBanner.setBannerAnimation(Transformer.Default);
        mBanner.isAutoPlay(true);
        // Auto-play moves to the next slide every 4000 ms, that is every 4 seconds.
        mBanner.setDelayTime(4000);
        mBanner.setIndicatorGravity(6);
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                BannerBean.child bean = sList.get(position);
                // An empty hrefUrl shows the row's own content, title and time in
                // GGDetailActivity; otherwise WebActivity opens the link. isEmpty is called on
                // hrefUrl, so it must not be null.
                if (bean.hrefUrl.isEmpty()) {
                    Intent intent = new Intent(getActivity(), GGDetailActivity.class);
                    intent.putExtra("content", bean.content);
                    intent.putExtra("title", bean.title);
                    intent.putExtra("time", bean.createTime);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("title", bean.title);
                    intent.putExtra("type", "banner");
                    intent.putExtra("key", bean.hrefUrl);
                    intent.putExtra("titlecolor", 1);
                    startActivity(intent);
                }
            }
        });
        // start() is called last, so the banner renders with the loader, listener, animation and
        // data set above.
        mBanner.setImages(images);
        mBanner.setBannerTitles(list);
        mBanner.start();
    }

    /**
     * Sets or clears FLAG_TRANSLUCENT_STATUS on the host window with bit operations, leaving other
     * window flags as they are; for example, on=false applies flags & ~bits and removes only that
     * bit.
     */
    public void setTranslucentStatus(boolean on) {
        Window win = getActivity().getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // The changed attributes are applied back to the window here; editing winParams alone does
        // not update it.
        win.setAttributes(winParams);
    }

    /**
     * Binds mList to the grid, where each cell shows the entry's name text and its drawable
     * resource.
     */
    private void initRecy() {
        //初始化星座适配器
        (mAdapter = new BaseQuickAdapter<Contell, BaseViewHolder>(R.layout.oset_item_constellatory, mList) {

            @Override
            protected void convert(BaseViewHolder helper, Contell item) {
                helper.setText(R.id.tv_name, item.getName());
                helper.setImageResource(R.id.iv_img, item.getImg());
            }
        }).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), ConstellDetailActivity.class);
                // position indexes mList directly, so it follows the order of entries in initView,
                // from 0 for the first to 11 for the last.
                intent.putExtra("xzname", mList.get(position).getName());
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        gv_dial.setAdapter(mAdapter);
        gv_dial.setItemAnimator(new DefaultItemAnimator());
        // Three columns place the twelve entries in four rows.
        gv_dial.setLayoutManager(new GridLayoutManager(getActivity(), 3));
    }

}
