/*
 * Drives MainActivity to its second tab and checks the horoscope fragment. Pull-to-refresh, off on
 * the home tab, becomes enabled, and the twelve signs sit in a three-column grid. The banner fills
 * from the server's banner list, and a refresh replaces its adapter. A banner with a link opens
 * WebActivity on that link, one with its own content opens GGDetailActivity, and the fifth sign
 * opens its detail screen.
 */
package com.xt.qxzc.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.xt.qxzc.AppTestBase;
import com.xt.qxzc.R;
import com.xt.qxzc.ui.activity.MainActivity;
import com.xt.qxzc.ui.activity.constellation.ConstellDetailActivity;
import com.xt.qxzc.ui.activity.webview.GGDetailActivity;
import com.xt.qxzc.ui.activity.webview.WebActivity;

import org.junit.Test;

import java.lang.reflect.Field;

public class ConstellationFragmentTest extends AppTestBase {

    @Test
    public void horoscopeTabShowsSignsAndBannersThatOpenTheirPages() throws Exception {
        MainActivity main = start(MainActivity.class);
        SwipeRefreshLayout refresh = main.findViewById(R.id.refreshLayout);
        assertFalse(refresh.isEnabled());
        ((RadioGroup) main.findViewById(R.id.rg_tab)).getChildAt(1).performClick();
        waitFor(() -> true);
        // On the home tab the shared refresh layout is off; selecting the second radio button
        // turns it on.
        assertTrue(refresh.isEnabled());
        // The fragment manager lists the home fragment first, so the horoscope tab is at index 1.
        ConstellationFragment tab = (ConstellationFragment) main.getSupportFragmentManager().getFragments().get(1);
        assertEquals(12, tab.gv_dial.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) tab.gv_dial.getLayoutManager()).getSpanCount());

        ViewPager pager = (ViewPager) tab.mBanner.getChildAt(0);
        int banners = get("article/getBanners").getAsJsonArray("rows").size();
        waitFor(() -> pager.getAdapter().getCount() == banners);
        PagerAdapter first = pager.getAdapter();
        // SwipeRefreshLayout keeps its listener in the private field mListener; calling it
        // directly does what a pull gesture would, without needing one.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        assertTrue(refresh.isRefreshing());
        waitFor(() -> !refresh.isRefreshing());
        // A refresh reloads the banners into a new adapter rather than refilling the first one.
        assertNotSame(first, pager.getAdapter());

        // data.json: the first banner links to a page, the second carries its own content.
        JsonObject link = get("article/getBanners").getAsJsonArray("rows").get(0).getAsJsonObject();
        pager.getChildAt(0).performClick();
        WebActivity web = next(main, WebActivity.class);
        assertEquals(link.get("title").getAsString(), text(web, R.id.tv_title));
        assertEquals(link.get("hrefUrl").getAsString(), shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

        JsonObject own = get("article/getBanners").getAsJsonArray("rows").get(1).getAsJsonObject();
        pager.getChildAt(1).performClick();
        GGDetailActivity gg = next(main, GGDetailActivity.class);
        assertEquals(own.get("title").getAsString(), text(gg, R.id.gg_title));
        assertEquals(own.get("createTime").getAsString(), text(gg, R.id.gg_time));
        // The banner's content ends the loaded HTML; what comes before it is not checked.
        assertTrue(shadowOf((WebView) gg.findViewById(R.id.gg_content)).getLastLoadDataWithBaseURL().data
                .endsWith(own.get("content").getAsString()));

        // Index 4, the fifth cell, is 狮子座, shown with the oset_shizi image.
        tab.gv_dial.findViewHolderForAdapterPosition(4).itemView.performClick();
        ConstellDetailActivity detail = next(main, ConstellDetailActivity.class);
        assertEquals("狮子座", text(detail, R.id.tv_name));
        assertEquals(R.drawable.oset_shizi, shadowOf(((ImageView) detail.findViewById(R.id.iv_constellatory))
                .getDrawable()).getCreatedFromResId());
    }
}
