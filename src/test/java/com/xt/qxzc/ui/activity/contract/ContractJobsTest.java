/*
 * Covers the contract screens end to end against the server: the menu tiles, the offer list and
 * its refresh, buying with area, code and payment password, cancelling a queued contract, paging
 * through settled and earning lists, and profit growing with each settlement. Most tests sign in
 * first and read balances back from server.member to check whether GPB moved. The private helpers
 * share one pattern: rows reads the adapter's data size, row scrolls to a position and idles the
 * looper so its view holder exists, and refresh calls the pull-to-refresh listener directly.
 */
package com.xt.qxzc.ui.activity.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.xt.qxzc.AppTestBase;
import com.xt.qxzc.R;
import com.xt.qxzc.common.utils.AccountManager;
import com.xt.qxzc.ui.activity.MainActivity;
import com.xt.qxzc.ui.activity.contract.clickcontract.BuyContractActivity;
import com.xt.qxzc.ui.activity.contract.clickcontract.ClickcontractActivity;
import com.xt.qxzc.ui.activity.contract.earnings.EarningsActivity;
import com.xt.qxzc.ui.activity.contract.effect.EffectActivity;
import com.xt.qxzc.ui.activity.contract.incontract.IncontractActivity;
import com.xt.qxzc.ui.activity.my.AreaCodeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.time.Duration;
import java.time.LocalDate;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubserver.StandInServer;

public class ContractJobsTest extends AppTestBase {

    @Test
    public void menuTilesOpenTheFourScreens() throws Exception {
        signIn(PHONE, PASSWORD);
        MainActivity main = start(MainActivity.class);
        ((RadioGroup) main.findViewById(R.id.rg_tab)).getChildAt(2).performClick();
        click(main, R.id.hy);
        ContractActivity menu = next(main, ContractActivity.class);
        int[] tiles = {R.id.paidananniu, R.id.paidanzhonganniu, R.id.yishengxiaoanniu, R.id.shouyianniu};
        Class<?>[] screens = {ClickcontractActivity.class, IncontractActivity.class, EffectActivity.class, EarningsActivity.class};
        for (int i = 0; i < 4; i++) {
            click(menu, tiles[i]);
            // getNextStartedActivity removes the intent it returns, so each tile click is checked
            // against its own screen in turn.
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void listShowsContractsRefreshesAndOpensBuy() throws Exception {
        ClickcontractActivity list = start(ClickcontractActivity.class);
        // The default server data offers three contracts, and row 2 is the one opened below.
        waitFor(() -> rows(list) == 3);
        assertRow(list, 2, "进阶合约", "90天", "5.0", "2000gpb起购");
        row(list, 2).performClick();
        Intent buy = shadowOf(list).getNextStartedActivity();
        assertEquals(BuyContractActivity.class.getName(), buy.getComponent().getClassName());
        // The extras are compared as one space-joined string. Note that the row shows this
        // contract's rate as "5.0", while the ll extra carries "0.05".
        assertEquals("3 2000 2024-04-15 09:00:00 0.05 进阶合约", buy.getStringExtra("hyid") + " " + buy.getStringExtra("qg")
                + " " + buy.getStringExtra("sj") + " " + buy.getStringExtra("ll") + " " + buy.getStringExtra("mz"));

        // serveData edits the server's data. Emptying both contract arrays makes the next refresh
        // return no rows.
        serveData(o -> {
            o.add("contracts", new JsonArray());
            o.add("memContracts", new JsonArray());
        });
        refresh(list);
        waitFor(() -> rows(list) == 0);
        // With no data, the adapter shows an empty view at position 0, whose first child carries
        // the "no data" text. That is why row(list, 0) finds a view although rows is 0.
        assertEquals("暂无数据", ((TextView) ((ViewGroup) row(list, 0)).getChildAt(0)).getText().toString());
    }

    @Test
    public void buyMovesGpbToAQueuedContract() throws Exception {
        // buyScreen signs in and opens row 0, the beginner contract with a 100 GPB minimum.
        BuyContractActivity buy = buyScreen();
        areaAndCode(buy);
        assertEquals("新手合约 发布时间：2024-03-01 09:00:00 1.0 100gpb起购 " + PHONE, text(buy, R.id.heyname) + " " + text(buy, R.id.createtime)
                + " " + text(buy, R.id.hyprofit) + " " + text(buy, R.id.hygoumai) + " " + text(buy, R.id.phone));
        // The phone is filled from the signed-in account and locked. The send button stays
        // disabled while its countdown runs after areaAndCode.
        assertTrue(!buy.findViewById(R.id.phone).isEnabled() && !buy.findViewById(R.id.tvSendMessage).isEnabled());
        order(buy, server.lastCode(PHONE), "300", PAY);
        waitForToast("投资成功");
        // Advancing the looper clock by 500 ms runs work posted with a delay of up to half a
        // second before the finish check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(buy.isFinishing());
        StandInServer.Member m = server.member(PHONE);
        // Expects 9700 usable (the 10000 start less the 300 bought) and 300 frozen, with both
        // compareTo results summed into a single check.
        assertEquals(0, m.usableGpb.compareTo(new BigDecimal(9700)) + m.frozenGpb.compareTo(new BigDecimal(300)));
        IncontractActivity queued = start(IncontractActivity.class);
        waitFor(() -> rows(queued) == 1);
        assertRow(queued, 0, "新手合约", "1.0", "300gpb");
    }

    @Test
    public void buyRefusals() throws Exception {
        BuyContractActivity buy = buyScreen();
        click(buy, R.id.tvSendMessage);
        // Without an area code, the code request is refused on the screen before any server call.
        assertEquals("请选择国家/地区", ShadowToast.getTextOfLatestToast());
        click(buy, R.id.buyclick);
        assertEquals("请输入验证码!", ShadowToast.getTextOfLatestToast());
        type(buy, R.id.code, "1");
        click(buy, R.id.buyclick);
        assertEquals("请输入gpb数量!", ShadowToast.getTextOfLatestToast());
        areaAndCode(buy);
        String code = server.lastCode(PHONE);
        // Each case is code, amount, payment password and the expected toast. Each breaks one rule
        // while the others hold: a wrong payment password, a code with an extra digit, 99 below
        // the 100 minimum, and 10001 above the 10000 usable balance.
        String[][] cases = {{code, "300", "654321", "支付密码错误"}, {code + "1", "300", PAY, "验证码错误"},
                {code, "99", PAY, "最低投资100gpb"}, {code, "10001", PAY, "可用GPB不足"}};
        for (String[] c : cases) {
            order(buy, c[0], c[1], c[2]);
            waitForToast(c[3]);
        }
        // None of the refused orders may move GPB, so the usable balance is still 10000.
        assertEquals(0, server.member(PHONE).usableGpb.compareTo(new BigDecimal(10000)));
        assertFalse(buy.isFinishing());
    }

    @Test
    public void longPressCancelsAQueuedContract() throws Exception {
        // This account starts with one queued 500 GPB contract, as the first row check shows.
        signIn("13800000003", PASSWORD);
        IncontractActivity queued = start(IncontractActivity.class);
        waitFor(() -> rows(queued) == 1);
        assertRow(queued, 0, "新手合约", "1.0", "500gpb");
        row(queued, 0).performLongClick();
        Dialog sure = ShadowDialog.getLatestDialog();
        assertEquals("确认撤销该排单?", ((TextView) sure.findViewById(R.id.sure_content)).getText().toString());
        sure.findViewById(R.id.sure_right).performClick();
        // Confirming the cancel opens a payment password dialog, which pay fills in.
        pay(PAY);
        waitForToast("撤单成功！");
        waitFor(() -> rows(queued) == 0);
        StandInServer.Member m = server.member("13800000003");
        // After the cancel the 500 is back: 1000 usable, and signum is 0 only when nothing is
        // frozen.
        assertEquals(0, m.usableGpb.compareTo(new BigDecimal(1000)) + m.frozenGpb.signum());
    }

    @Test
    public void effectShowsSettledContractsAndPages() throws Exception {
        signIn(PHONE, PASSWORD);
        OkHttpClient http = new OkHttpClient();
        // Requests a code straight from the server so that the purchases below pass its code check
        // without going through the buy screen.
        http.newCall(new Request.Builder().url(server.base() + "verifyCode?stateCode=86&phoneOrEmail=" + PHONE).build()).execute().close();
        String body = "{\"memberId\":\"1\",\"contractId\":\"1\",\"buyGpb\":\"100\",\"payPassword\":\"" + PAY + "\",\"code\":\"" + server.lastCode(PHONE) + "\"}";
        // 31 purchases are one more than the 30 rows of a first page, so reaching the last row
        // must load a second page holding one entry.
        for (int i = 0; i < 31; i++) {
            http.newCall(new Request.Builder().url(server.base() + "member/addMemContract").header("token", AccountManager.getToken())
                    .post(RequestBody.create(MediaType.parse("application/json"), body)).build()).execute().close();
        }
        EffectActivity effect = start(EffectActivity.class);
        // Before a settlement none of the purchases is effective, so the list is empty.
        waitFor(() -> rows(effect) == 0);
        server.settle();
        refresh(effect);
        waitFor(() -> rows(effect) == 30);
        LocalDate today = LocalDate.now();
        // A settled beginner contract runs from today to today plus six days.
        assertRow(effect, 0, "新手合约", "1.0", "100gpb", today.toString(), today.plusDays(6).toString());
        // Scrolling to row 29, the last of the first page, makes the list load the next page.
        row(effect, 29);
        waitFor(() -> rows(effect) == 31);
        assertEquals("新手合约", cell(effect, 30, R.id.hyname));
    }

    @Test
    public void contractListsLoadEveryPage() throws Exception {
        // Adds 130 member contracts with ids from 10 upward and a status alternating between 0 and
        // 1, so 65 have each status.
        serveData(data -> {
            JsonArray list = data.getAsJsonArray("memContracts");
            for (int i = 0; i < 130; i++) {
                list.add(JsonParser.parseString("{'id':'" + (10 + i) + "','memberId':'1','contractId':'1','buyGpb':'100',"
                        + "'status':" + i % 2 + ",'statProfit':'0','paid':0}"));
            }
        });
        signIn(PHONE, PASSWORD);
        // Each list must grow to 30, then 60, then 65 rows as it is paged. 65 is half of the 130
        // added entries.
        pageThrough(start(EffectActivity.class), 30, 60, 65);
        pageThrough(start(EarningsActivity.class), 30, 60, 65);
        pageThrough(start(IncontractActivity.class), 30, 60, 65);
    }

    @Test
    public void earningsGrowWithEachSettlement() throws Exception {
        signIn("13800000002", PASSWORD);
        EarningsActivity earnings = start(EarningsActivity.class);
        waitFor(() -> rows(earnings) == 1);
        // This account holds one 1000 GPB standard contract at rate 2.0, with 0 earned and a span
        // of today to today plus 29 days.
        assertRow(earnings, 0, "标准合约", "2.0", "1000gpb", "0gpb", LocalDate.now().toString(), LocalDate.now().plusDays(29).toString());
        for (String profit : new String[]{"20gpb", "40gpb"}) {
            // Each settlement adds 20 GPB (2.0 percent of 1000), so the total profit cell reads
            // 20gpb after the first and 40gpb after the second.
            server.settle();
            refresh(earnings);
            waitFor(() -> cell(earnings, 0, R.id.ljsy).equals(profit));
        }
    }

    private static BuyContractActivity buyScreen() throws Exception {
        signIn(PHONE, PASSWORD);
        ClickcontractActivity list = start(ClickcontractActivity.class);
        waitFor(() -> rows(list) == 3);
        row(list, 0).performClick();
        return next(list, BuyContractActivity.class);
    }

    private static void areaAndCode(BuyContractActivity buy) {
        click(buy, R.id.reg_state_select);
        Intent pick = shadowOf(buy).getNextStartedActivity();
        assertEquals(AreaCodeActivity.class.getName(), pick.getComponent().getClassName());
        // The area picker itself is not run; its result is delivered as if code 86 had been
        // chosen.
        shadowOf(buy).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("code", "86"));
        assertEquals("86", text(buy, R.id.reg_state));
        click(buy, R.id.tvSendMessage);
        // "60s" appears only after the code request has started the countdown, so
        // server.lastCode(PHONE) has a code once this wait ends.
        waitFor(() -> "60s".equals(text(buy, R.id.tvSendMessage)));
    }

    private static void order(Activity buy, String code, String gpb, String psw) {
        type(buy, R.id.code, code);
        type(buy, R.id.gpbnumber, gpb);
        click(buy, R.id.buyclick);
        pay(psw);
    }

    /**
     * Types into the first focusable view of the latest dialog, which must be its password
     * EditText, or the cast throws.
     */
    private static void pay(String psw) {
        ((EditText) ShadowDialog.getLatestDialog().getWindow().getDecorView().getFocusables(View.FOCUS_DOWN).get(0)).setText(psw);
    }

    private static void refresh(Activity a) throws Exception {
        // The refresh listener is a private field of SwipeRefreshLayout. Reading it by reflection
        // runs the refresh without simulating a pull gesture, but this throws NoSuchFieldException
        // if the field has another name.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(a.findViewById(R.id.refreshLayout))).onRefresh();
    }

    private static int rows(Activity a) {
        RecyclerView.Adapter<?> ad = ((RecyclerView) a.findViewById(R.id.rv_listview)).getAdapter();
        // Returns -1 while no adapter is set, so a wait for 0 rows cannot pass before the list
        // exists. The count covers data only and leaves out the empty view.
        return ad == null ? -1 : ((BaseQuickAdapter<?, ?>) ad).getData().size();
    }

    private static View row(Activity a, int i) {
        RecyclerView rv = a.findViewById(R.id.rv_listview);
        rv.scrollToPosition(i);
        // Idling after the scroll lets the RecyclerView lay out the target row. Without it,
        // findViewHolderForAdapterPosition can return null and the next line throws.
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String cell(Activity a, int i, int id) {
        return ((TextView) row(a, i).findViewById(id)).getText().toString();
    }

    private static void assertRow(Activity a, int i, String... texts) {
        // Not every list layout has all these views, and missing ones are skipped. The expected
        // texts therefore list only the fields the row has, in this order.
        int[] ids = {R.id.hyname, R.id.hytime, R.id.hyprofit, R.id.hysl, R.id.hygoumai, R.id.ljsy, R.id.kstime, R.id.jstime};
        StringBuilder b = new StringBuilder();
        for (int id : ids) {
            TextView t = row(a, i).findViewById(id);
            if (t != null) b.append(b.length() > 0 ? " " : "").append(t.getText());
        }
        assertEquals(String.join(" ", texts), b.toString());
    }
}
