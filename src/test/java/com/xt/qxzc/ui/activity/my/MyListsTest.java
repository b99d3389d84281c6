/*
 * Robolectric tests for the paged lists in the my section: coin changes, daily profits, xz shares,
 * team rewards, team members, customer service and announcements. Most tests first build a history
 * on the test server with settled(), which makes raw HTTP calls under the saved token and settles
 * 25 times. pages() then opens a list and checks the first page, the load of the next page, the
 * total, and filtering by a date picked in a dialog. The row helpers scroll the RecyclerView and
 * idle the looper so a holder exists before a cell is read. Other tests load every page of large
 * data sets, lose the session while paging, sort and dial in the team list, and open the chat and
 * an announcement.
 */
package com.xt.qxzc.ui.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xt.qxzc.AppTestBase;
import com.xt.qxzc.R;
import com.xt.qxzc.common.utils.AccountManager;
import com.xt.qxzc.ui.activity.my.customer.ContactcustomerserviceListActivity;
import com.xt.qxzc.ui.activity.my.gpbdetail.GpbDetailActivity;
import com.xt.qxzc.ui.activity.my.mr.MRActivity;
import com.xt.qxzc.ui.activity.my.platformannouncement.AnnouncementActivity;
import com.xt.qxzc.ui.activity.my.team.MyteamActivity;
import com.xt.qxzc.ui.activity.my.tj.TJActivity;
import com.xt.qxzc.ui.activity.my.xz.XZActivity;
import com.xt.qxzc.ui.activity.webview.WebActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class MyListsTest extends AppTestBase {
    /**
     * The second member; settled's comment places it under member 1 and over member 3.
     */
    private static final String M2 = "13800000002";

    /** A call to the server with the saved token, as another screen of the app would make it. */
    private static void call(String path, String json) throws IOException {
        // Sends the current AccountManager token as the token header. Single quotes in the body
        // become double quotes, so tests can write JSON without escapes. A null body makes a GET.
        // The response is closed unread, so callers see the effect only through the server.
        Request.Builder b = new Request.Builder().url(server.base() + path).header("token", AccountManager.getToken());
        if (json != null) b.post(RequestBody.create(MediaType.parse("application/json"), json.replace('\'', '"')));
        new OkHttpClient().newCall(b.build()).execute().close();
    }

    private static String code(String phone) throws IOException {
        // execute() is synchronous, so the server has recorded the code before lastCode is read.
        call("verifyCode?stateCode=86&phoneOrEmail=" + phone, null);
        return server.lastCode(phone);
    }

    private static RecyclerView rv(Activity a) {
        return a.findViewById(R.id.rv_listview);
    }

    private static int rows(Activity a) {
        BaseQuickAdapter<?, ?> ad = (BaseQuickAdapter<?, ?>) rv(a).getAdapter();
        // -1 while no adapter is attached, so a wait for a count, even 0, cannot pass before the
        // list is set up.
        return ad == null ? -1 : ad.getData().size();
    }

    private static View row(Activity a, int pos) {
        // Scrolling and then idling lets the RecyclerView bind the row; null comes back if the
        // holder is still not laid out.
        rv(a).scrollToPosition(pos);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder h = rv(a).findViewHolderForAdapterPosition(pos);
        return h == null ? null : h.itemView;
    }

    private static String cell(Activity a, int pos, int id) {
        View v = row(a, pos);
        // null for a row not yet laid out, so waits written as expected.equals(cell(...)) keep
        // polling instead of throwing.
        return v == null ? null : ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Member 2 (child of 1, parent of 3, one contract in effect) buys a second contract, then 25 days
     * are settled; answers the third day.
     */
    private static String settled(String phone) throws Exception {
        // Signs in as M2 first so the purchase and the code request carry M2's token.
        signIn(M2, PASSWORD);
        call("member/addMemContract", "{'memberId':'2','contractId':'1','buyGpb':'100','payPassword':'123456','code':'"
                + code(M2) + "'}");
        String[] days = new String[25];
        // Each settle returns its day; days are kept so a date inside the history can be returned.
        for (int i = 0; i < 25; i++) days[i] = server.settle();
        // Other members sign in afterwards so the list is seen from their side; M2 stays signed
        // in.
        if (!phone.equals(M2)) signIn(phone, PASSWORD);
        return days[2];
    }

    /** Opens the list: first page and total, the next page at the end, then the day's rows and total. */
    private static <T extends Activity> T pages(Class<T> cls, int totalId, String total, int all, String day,
                                                 int dayRows, String dayTotal) {
        // Waits for the first page of 30 rows and checks the header total before any paging.
        T a = start(cls);
        waitFor(() -> rows(a) == 30);
        assertEquals(total, text(a, totalId));
        // Scrolling to row 29, the last of the first page, makes the list fetch the next page,
        // which brings the count to all.
        row(a, 29);
        waitFor(() -> rows(a) == all);
        click(a, R.id.tv_right);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        String[] ymd = day.split("-");
        // The day must be split on '-' into year, month and day; the month is reduced by one
        // because DatePicker months count from 0.
        picker.updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for both the row count and the total, since they can update at different times
        // after the date is chosen.
        waitFor(() -> rows(a) == dayRows && dayTotal.equals(text(a, totalId)));
        assertEquals(day, text(a, R.id.selecttime));
        return a;
    }

    @Test
    public void gpbDetailListsEveryChange() throws Exception {
        String day = settled(M2);
        // From M2's side: 41 rows in total, and the picked day has 3 rows adding up to 21.5.
        GpbDetailActivity a = pages(GpbDetailActivity.class, R.id.gpbsza, "510.5", 41, day, 3, "21.5");
        assertEquals("1 新手合约收益", cell(a, 0, R.id.gpbsz) + " " + cell(a, 0, R.id.gpbtype));
        assertEquals("0.5 团队奖励", cell(a, 1, R.id.gpbsz) + " " + cell(a, 1, R.id.gpbtype));
    }

    @Test
    public void dailyProfitsListContractProfits() throws Exception {
        String day = settled(M2);
        // Only contract profits are listed, so there are fewer rows than in the coin detail.
        MRActivity a = pages(MRActivity.class, R.id.gpbsza, "507", 32, day, 2, "21");
        assertEquals("新手合约 " + day + " +1gpb", cell(a, 0, R.id.hymz) + " " + cell(a, 0, R.id.gpbtime) + " "
                + cell(a, 0, R.id.mrshouyi));
    }

    @Test
    public void xzRowsListTheXzShare() throws Exception {
        String day = settled(M2);
        XZActivity a = pages(XZActivity.class, R.id.xztotal, "50.7", 32, day, 2, "2.1");
        // Row 1 is the standard contract's share; the new one bought in settled.
        assertEquals("标准合约 +2xz", cell(a, 1, R.id.hymz) + " " + cell(a, 1, R.id.xzshouyi));
    }

    @Test
    public void teamRewardsNameChildAndGrandchild() throws Exception {
        // Seen from PHONE, member 1, so rewards come from the child M2 and the grandchild
        // 13800000003.
        String day = settled(PHONE);
        TJActivity a = pages(TJActivity.class, R.id.gpbsza, "52.45", 39, day, 3, "2.35");
        assertEquals("新手合约（收益） 来自下级会员13800000002 +0.1gpb", cell(a, 0, R.id.hymz) + " " + cell(a, 0, R.id.sylz) + " "
                + cell(a, 0, R.id.mrshouyi));
        assertEquals("来自下下级会员13800000003 +0.25gpb", cell(a, 1, R.id.sylz) + " " + cell(a, 1, R.id.mrshouyi));
    }

    @Test
    public void listsLoadEveryPage() throws Exception {
        // Adds 64 contracts for member 2 with ids 10 to 73, and 64 members copied from the third
        // member, named 13900000010 to 13900000073, all with parent 1.
        serveData(data -> {
            JsonArray contracts = data.getAsJsonArray("memContracts"), members = data.getAsJsonArray("members");
            for (int i = 0; i < 64; i++) {
                contracts.add(JsonParser.parseString("{'id':'" + (10 + i) + "','memberId':'2','contractId':'1','buyGpb':'100',"
                        + "'status':1,'statProfit':'0','paid':0}"));
                // deepCopy keeps the template member unchanged while the copy is renamed and given
                // a new parent.
                JsonObject m = members.get(2).getAsJsonObject().deepCopy();
                m.addProperty("id", "" + (10 + i));
                m.addProperty("memberName", "139000000" + (10 + i));
                m.addProperty("parentId", "1");
                members.add(m);
            }
        });
        // One settle so the new contracts produce rows.
        server.settle();
        signIn(M2, PASSWORD);
        // Every list pages by 30: 30, then 60, then the final count.
        pageThrough(start(GpbDetailActivity.class), 30, 60, 66);
        pageThrough(start(MRActivity.class), 30, 60, 65);
        pageThrough(start(XZActivity.class), 30, 60, 65);
        // The new members hang under member 1, so the reward and team lists are read as PHONE.
        signIn(PHONE, PASSWORD);
        pageThrough(start(TJActivity.class), 30, 60, 66);
        pageThrough(start(MyteamActivity.class), 30, 60, 65);
    }

    @Test
    public void pagingAfterANewerLoginAsksToSignInAgain() throws Exception {
        settled(M2);
        GpbDetailActivity a = start(GpbDetailActivity.class);
        waitFor(() -> rows(a) == 30);
        // A login for M2 made outside the app, which ends the session the list is using.
        call("login", "{'memberName':'" + M2 + "','password':'abc123','cid':''}");
        // The scroll asks for page 2, which the server now refuses.
        row(a, 29);
        confirmLogout("您已在其他设备上登录，请重新登录");
        // No rows are added after the refusal, and the token is cleared to an empty string rather
        // than null.
        assertEquals(30, rows(a));
        assertEquals("", AccountManager.getToken());
    }

    @Test
    public void teamListsChildrenSortsAndDials() throws Exception {
        signIn(PHONE, PASSWORD);
        String phone = "13900000009";
        // Registering with invite code QX0001 places the new member in PHONE's team, making the
        // team count 2.
        call("register", "{'memberName':'" + phone + "','code':'" + code(phone) + "','stateCode':'86','inviteCode':'QX0001',"
                + "'nickName':'新人','password':'abc123','payPassword':'123456'}");
        MyteamActivity a = start(MyteamActivity.class);
        waitFor(() -> M2.equals(cell(a, 0, R.id.tv_mobile)));
        assertEquals("团队总数：2", text(a, R.id.tm_teamNum1));
        assertEquals("会员id：100002 合约数：1", cell(a, 0, R.id.tv_userid) + " " + cell(a, 0, R.id.tv_teamnum));
        // Newest first, oldest first, then fewest contracts first.
        int[] taps = {R.id.tv_time_cli1, R.id.tv_time_cli1, R.id.tv_team_num_cli1};
        // Tapping the same time header twice reverses the order, so the first row switches between
        // the new member and M2.
        String[] first = {phone, M2, phone};
        for (int i = 0; i < 3; i++) {
            click(a, taps[i]);
            String expected = first[i];
            waitFor(() -> expected.equals(cell(a, 0, R.id.tv_mobile)));
        }
        // The extras Android uses for runtime permission requests; Robolectric records the request
        // as a started activity, and the test replies with the same names and its result.
        String names = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
        for (int answer : new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}) {
            row(a, 0).findViewById(R.id.tv_mobile).performClick();
            Intent ask = shadowOf(a).getNextStartedActivity();
            assertEquals(Manifest.permission.CALL_PHONE, ask.getStringArrayExtra(names)[0]);
            shadowOf(a).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra(names, ask.getStringArrayExtra(names))
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{answer}));
            shadowOf(Looper.getMainLooper()).idle();
            // Only a denial toasts; after the grant the dial activity is started.
            if (answer != PackageManager.PERMISSION_GRANTED) assertEquals("请授予打电话权限将影响打电话功能", ShadowToast.getTextOfLatestToast());
        }
        // The dial targets row 0, which after the last sort is the new member with the fewest
        // contracts.
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:" + phone, dial.getAction() + " " + dial.getData());
    }

    @Test
    public void customerServiceOpensTheChatWithItsToken() throws Exception {
        signIn(PHONE, PASSWORD);
        ContactcustomerserviceListActivity a = start(ContactcustomerserviceListActivity.class);
        waitFor(() -> rows(a) == 2);
        assertEquals("客服小星", cell(a, 0, R.id.tv_mobile));
        row(a, 1).findViewById(R.id.tv_mobile).performClick();
        // The chat opens only after asynchronous work, so the test waits for a started activity.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        WebActivity web = next(a, WebActivity.class);
        String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        // Only the prefix is checked, so any visitor value passes.
        assertTrue(url, url.startsWith("http://chat.example/visitor/#/userChat?kefu=2&visitor="));
    }

    @Test
    public void announcementsNewestFirstPagedAndOpen() throws Exception {
        serveData(data -> {
            // Adds 21 older announcements, ids 5 to 25; %02d pads the day of month to two digits.
            for (int i = 5; i <= 25; i++) {
                data.getAsJsonArray("announcements").add(JsonParser.parseString("{'id':'" + i + "','title':'旧公告" + i
                        + "','content':'','createTime':'2023-12-" + String.format("%02d", i) + " 08:00:00'}"));
            }
        });
        AnnouncementActivity a = start(AnnouncementActivity.class);
        // Announcements page by 10, with the two newest from the server's own data first.
        waitFor(() -> rows(a) == 10);
        assertEquals("进阶合约上线 客服时间调整", cell(a, 0, R.id.title) + " " + cell(a, 1, R.id.title));
        pageThrough(a, 10, 20, 25);
        // With 25 rows the last is id 5, the oldest, so the list is ordered newest first.
        assertEquals("旧公告5", cell(a, 24, R.id.title));
        row(a, 0).performClick();
        WebActivity web = next(a, WebActivity.class);
        // The detail page loads the announcement's HTML as data rather than a URL, so the test
        // waits for loadDataWithBaseURL.
        waitFor(() -> shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data
                .contains("进阶合约2000gpb起购"));
    }
}
