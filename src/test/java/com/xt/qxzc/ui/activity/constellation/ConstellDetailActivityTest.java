/*
 * Drives the horoscope detail screen for one sign through each period of its drop-down menu. Each
 * time it compares what is shown with the server's answer for the same sign, period and key. pick
 * selects a period, checks the label and that only the matching block is visible, fetches the
 * expected JSON and waits until the screen reflects it. day and texts then compare the single
 * fields, reading the screen held in field a, which the test sets first.
 */
package com.xt.qxzc.ui.activity.constellation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xt.qxzc.AppTestBase;
import com.xt.qxzc.R;
import com.xt.qxzc.common.widget.DropDownMenu;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

public class ConstellDetailActivityTest extends AppTestBase {
    /**
     * The four period blocks. pick requires exactly the block it is given to be visible and the
     * other three hidden.
     */
    static final int[] BLOCKS = {R.id.Lintoday, R.id.Linweek, R.id.Linmonth, R.id.Linyear};

    ConstellDetailActivity a;

    /** Picks a period in the menu, checks its block alone is shown and waits for its answer. */
    JsonObject pick(int option, String label, String type, int block, int field, String key) throws Exception {
        DropDownMenu menu = a.findViewById(R.id.dropDownMenu);
        // A negative option skips the menu and checks the screen as first opened, which the test
        // expects to show today.
        if (option >= 0) {
            click(a, R.id.oset_day);
            assertTrue(menu.isShowing());
            ((RecyclerView) a.findViewById(R.id.state_recy)).findViewHolderForAdapterPosition(option).itemView.performClick();
            assertFalse(menu.isShowing());
        }
        assertEquals(label, text(a, R.id.oset_day));
        for (int id : BLOCKS) assertEquals(id == block, a.findViewById(id).getVisibility() == View.VISIBLE);
        JsonObject o = get("constellation/getAll?consName=" + URLEncoder.encode("天秤座", "UTF-8") + "&type=" + type + "&key=k");
        // The request is answered asynchronously, so this waits until the key field shows the
        // server's value. Only then do day or texts compare the rest.
        waitFor(() -> text(a, field).contains(o.get(key).getAsString()));
        return o;
    }

    void day(JsonObject o) {
        String[] keys = {"all", "health", "money", "love", "work"};
        int[][] views = {{R.id.tv_num_all, R.id.v_progress_all}, {R.id.tv_num_jk, R.id.v_progress_jk},
                {R.id.tv_num_money, R.id.v_progress_money}, {R.id.tv_num_love, R.id.v_progress_love}, {R.id.tv_num_work, R.id.v_progress_work}};
        for (int i = 0; i < 5; i++) {
            assertEquals(o.get(keys[i]).getAsString(), text(a, views[i][0]));
            // Each score is shown as text and also set as bar progress, so each key must hold an
            // integer string. For example, "80" must give the text "80" and progress 80.
            assertEquals(o.get(keys[i]).getAsInt(), ((ProgressBar) a.findViewById(views[i][1])).getProgress());
        }
        assertEquals(o.get("color").getAsString(), text(a, R.id.tv_color));
        assertEquals(o.get("number").getAsString(), text(a, R.id.tv_number));
    }

    void texts(JsonObject o, String[] keys, int[] ids) {
        // keys and ids are paired by index, so both arrays must have the same length.
        for (int i = 0; i < keys.length; i++) assertEquals(o.get(keys[i]).getAsString(), text(a, ids[i]));
    }

    @Test
    public void detailShowsTodayAndEachPeriodOfTheMenu() throws Exception {
        a = start(ConstellDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), ConstellDetailActivity.class)
                .putExtra("xzname", "天秤座").putExtra("position", 6));
        assertEquals("天秤座", text(a, R.id.tv_name));
        day(pick(-1, "今日", "today", R.id.Lintoday, R.id.tv_summary, "summary"));
        day(pick(1, "明日", "tomorrow", R.id.Lintoday, R.id.tv_summary, "summary"));
        texts(pick(2, "本周", "week", R.id.Linweek, R.id.week_date, "date"), new String[]{"health", "love", "money", "work"},
                new int[]{R.id.week_health, R.id.week_love, R.id.week_money, R.id.week_work});
        texts(pick(3, "本月", "month", R.id.Linmonth, R.id.month_date, "date"), new String[]{"all", "health", "love", "money", "work", "happyMagic"},
                new int[]{R.id.month_all, R.id.month_health, R.id.month_love, R.id.month_money, R.id.month_work, R.id.month_magic});
        JsonObject year = pick(4, "本年", "year", R.id.Linyear, R.id.year_date, "date");
        String[] keys = {"love", "finance", "career"};
        int[] ids = {R.id.year_love, R.id.year_money, R.id.year_work};
        for (int i = 0; i < keys.length; i++) {
            // The year answer holds an array of sections for each key. Only the first entry's
            // content is checked, with contains because the view may hold more text.
            assertTrue(text(a, ids[i]).contains(year.getAsJsonArray(keys[i]).get(0).getAsJsonObject().get("content").getAsString()));
        }
        // The mima field arrives as a JSON string nested inside the answer, so it is parsed a
        // second time.
        JsonObject mima = JsonParser.parseString(year.get("mima").getAsString()).getAsJsonObject();
        assertTrue(text(a, R.id.year_mm).contains(mima.getAsJsonArray("text").get(0).getAsJsonObject().get("content").getAsString()));
        // The text must end with a full-width semicolon followed by the info field.
        assertTrue(text(a, R.id.year_mm).endsWith("；" + mima.get("info").getAsString()));

        click(a, R.id.oset_iv_back);
        assertTrue(a.isFinishing());
    }
}
