/*
 * Starts MainActivity and checks the home fragment. Each almanac field must equal what the lunar
 * library computes for today's date. The banner must fill from the server's banner list with the
 * first title shown. The notice switcher must show each of the server's notices in turn and come
 * back to the first.
 */
package com.xt.qxzc.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.nlf.calendar.Lunar;
import com.xt.qxzc.AppTestBase;
import com.xt.qxzc.ui.activity.MainActivity;

import org.junit.Test;

import java.time.Duration;
import java.util.Calendar;

public class HomeFragmentTest extends AppTestBase {

    static String title(JsonArray rows, int i) {
        return rows.get(i).getAsJsonObject().get("title").getAsString();
    }

    @Test
    public void homeTabShowsTodaysAlmanacBannersAndCyclingNotices() throws Exception {
        MainActivity main = start(MainActivity.class);
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        assertTrue(home.isVisible());
        Calendar c = Calendar.getInstance();
        Lunar l = Lunar.fromDate(c.getTime());
        // Expected and shown text are paired per field; Calendar counts DAY_OF_WEEK from 1 for
        // Sunday, so Wednesday, 4, picks index 3 of the weekday string, giving 周三, and MONTH from
        // 0, hence the plus one.
        String[][] shown = {
                {"周" + "日一二三四五六".charAt(c.get(Calendar.DAY_OF_WEEK) - 1), "" + home.tv_date_week.getText()},
                {c.get(Calendar.YEAR) + "年", "" + home.tv_date_year.getText()},
                {(c.get(Calendar.MONTH) + 1) + "月", "" + home.hl_month.getText()},
                {"" + c.get(Calendar.DAY_OF_MONTH), "" + home.tv_date_day.getText()},
                {"农历" + l.getMonthInChinese() + "月" + l.getDayInChinese(), "" + home.tv_nongli_date.getText()},
                {l.getYearInGanZhi() + l.getYearShengXiao() + "年 " + l.getMonthInGanZhi() + "月 " + l.getDayInGanZhi() + "日",
                        "" + home.tv_huangli_date_year_month.getText()},
                {String.join(" ", l.getDayYi()), "" + home.tv_yi.getText()},
                {String.join(" ", l.getDayJi()), "" + home.tv_ji.getText()},
                {"冲" + l.getChongDesc() + " 煞" + l.getSha(), "" + home.tv_chong.getText()},
                {l.getPengZuGan() + " " + l.getPengZuZhi(), "" + home.pzbj.getText()},
                {String.join(" ", l.getDayJiShen()), "" + home.jsyq.getText()},
                {String.join(" ", l.getDayXiongSha()), "" + home.xsyj.getText()},
                {l.getDayNaYin(), "" + home.tv_wu.getText()}};
        for (String[] s : shown) assertEquals(s[0], s[1]);

        JsonArray banners = get("article/getBanners").getAsJsonArray("rows");
        ViewPager pager = (ViewPager) home.mBanner.getChildAt(0);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == banners.size());
        // The banner's second child is the title view, which shows row 0 first.
        assertEquals(title(banners, 0), ((TextView) home.mBanner.getChildAt(1)).getText().toString());

        // Robolectric's ViewAnimator shadow keeps its own displayed child, so a new title may land
        // in either of the switcher's two views.
        JsonArray notices = get("article/getGongGao?pageNum=1&pageSize=10").getAsJsonArray("rows");
        // Runs one pass more than there are notices so the last pass, by i modulo the size, waits
        // for the first title again; with three notices the passes expect titles 0, 1, 2 and 0.
        for (int i = 0; i <= notices.size(); i++) {
            String t = title(notices, i % notices.size());
            waitFor(() -> (((TextView) home.notice.getChildAt(0)).getText() + "|" + ((TextView) home.notice.getChildAt(1)).getText()).contains(t));
            // Advancing the looper three seconds lets the switcher move on to the next notice.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
    }
}
