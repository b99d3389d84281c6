/*
 * Tests for the my tab of MainActivity: signed out, every entry opens login; signed in, it shows
 * the member's counters and profile, and each row opens its own screen. Video task details are
 * tested too: the per-kind daily counts, the limit refusal, and closing when the counts fail to
 * load. The tab is reached by clicking the third radio button, and the fragment at index 2
 * supplies the view the tests read. opened() clicks a view and pops the next started activity, so
 * each check sees only what its own click started.
 */
package com.xt.qxzc.ui.activity.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.xt.qxzc.AppTestBase;
import com.xt.qxzc.R;
import com.xt.qxzc.ui.activity.MainActivity;
import com.xt.qxzc.ui.activity.contract.ContractActivity;
import com.xt.qxzc.ui.activity.login.LoginActivity;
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
import com.xt.qxzc.ui.activity.my.videotask.VideoTaskDetailActivity;
import com.xt.qxzc.ui.activity.my.xz.XZActivity;
import com.xt.qxzc.ui.activity.webview.WebActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import okhttp3.OkHttpClient;

public class MyTabTest extends AppTestBase {
    /**
     * Parallel to OPENS: ROWS[i] must open OPENS[i], so both arrays need the same order and
     * length.
     */
    private static final int[] ROWS = {R.id.gotuandui, R.id.gotibi, R.id.gochongzhi, R.id.goshipin, R.id.gywm,
            R.id.hy, R.id.gpb, R.id.mr, R.id.tj, R.id.xz, R.id.smzz, R.id.lxkf, R.id.ptgg, R.id.yqhy, R.id.tv_right};
    private static final Class<?>[] OPENS = {MyteamActivity.class, MentionmoneyActivity.class, TopupActivity.class,
            VideoTaskActivity.class, WebActivity.class, ContractActivity.class, GpbDetailActivity.class, MRActivity.class,
            TJActivity.class, XZActivity.class, ScancodeActivity.class, ContactcustomerserviceListActivity.class,
            AnnouncementActivity.class, InviteActivity.class, MyInfoActivity.class};

    private static View myTab(MainActivity main) {
        ((RadioGroup) main.findViewById(R.id.rg_tab)).getChildAt(2).performClick();
        waitFor(() -> true);
        return main.getSupportFragmentManager().getFragments().get(2).getView();
    }

    private static String tv(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String opened(View v, int id, Activity from) {
        v.findViewById(id).performClick();
        Intent i = shadowOf(from).getNextStartedActivity();
        // null when the click started nothing, as for the version row, which only toasts.
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void signedOutEveryRowOpensLogin() {
        MainActivity main = start(MainActivity.class);
        View my = myTab(main);
        // Signed out, the logged-in panel is hidden and every header view and row sends the member
        // to login.
        assertEquals(View.GONE, my.findViewById(R.id.yesLogin).getVisibility());
        for (int id : new int[]{R.id.noLogin, R.id.bb, R.id.tvServercelayer}) {
            assertEquals(LoginActivity.class.getName(), opened(my, id, main));
        }
        for (int id : ROWS) assertEquals(LoginActivity.class.getName(), opened(my, id, main));
    }

    @Test
    public void signedInShowsCountersAndEachRowOpensItsScreen() throws Exception {
        // The second member is signed in and one settle is run so the counters have values.
        signIn("13800000002", PASSWORD);
        server.settle();
        MainActivity main = start(MainActivity.class);
        View my = myTab(main);
        // Waits for the contract count first; the other counters are read only after it has
        // loaded.
        waitFor(() -> "1".equals(tv(my, R.id.hynumber)));
        assertEquals("3020.5 20 0.5 2", tv(my, R.id.gpbnumber) + " " + tv(my, R.id.mrnumber) + " "
                + tv(my, R.id.tjnumber) + " " + tv(my, R.id.xznumber));
        assertEquals("小明", tv(my, R.id.nickname));
        assertEquals("会员ID：100002", tv(my, R.id.tv_incode));
        assertEquals("1.0", tv(my, R.id.patch));
        for (int i = 0; i < ROWS.length; i++) assertEquals(OPENS[i].getName(), opened(my, ROWS[i], main));
        // The version row starts nothing and only toasts the version shown in patch.
        assertEquals(null, opened(my, R.id.bb, main));
        assertEquals("当前版本：1.0", ShadowToast.getTextOfLatestToast());
    }

    private static VideoTaskDetailActivity task(VideoTaskActivity list, int row, String counts) {
        // Opens a detail from a list row and waits until its count has loaded, so callers assert
        // on loaded data.
        click(list, row);
        VideoTaskDetailActivity a = next(list, VideoTaskDetailActivity.class);
        waitFor(() -> counts.equals(text(a, R.id.counts)));
        return a;
    }

    @Test
    public void videoTasksCountEachKindUpToTheLimit() throws Exception {
        signIn(PHONE, PASSWORD);
        VideoTaskActivity list = start(VideoTaskActivity.class);
        // The limits are 5, 3 and 2 plays a day, in the order of these rows.
        int[] rows = {R.id.task_every, R.id.task_read, R.id.task_spe};
        String[] all = {"/5次", "/3次", "/2次"}, tips = {"每日可观看5次合约视频", "每日可观看3次团队视频", "每日可观看2次星座视频"};
        VideoTaskDetailActivity a = null;
        for (int i = 0; i < 3; i++) {
            // a keeps the last detail opened for after the loop, and d is a fixed copy the lambda
            // can capture.
            VideoTaskDetailActivity d = a = task(list, rows[i], "0" + all[i]);
            assertEquals(tips[i], text(d, R.id.tips));
            click(d, R.id.play);
            String one = "1" + all[i];
            waitFor(() -> one.equals(text(d, R.id.counts)));
        }
        // The third kind has the lowest limit: a second play reaches 2/2, and a third only toasts
        // the limit.
        VideoTaskDetailActivity xz = a;
        click(xz, R.id.play);
        waitFor(() -> "2/2次".equals(text(xz, R.id.counts)));
        click(xz, R.id.play);
        assertEquals("次数已达上限，请明日再来", ShadowToast.getTextOfLatestToast());
        // Reopening the first kind shows 1/5, so the count is kept on the server.
        task(list, rows[0], "1/5次");
    }

    @Test
    public void videoTaskClosesWhenItsCountsFailToLoad() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoTaskDetailActivity.class).putExtra("type", "mr");
        // Signed out, the counts request fails and the screen closes with its load-failure toast.
        VideoTaskDetailActivity signedOut = start(VideoTaskDetailActivity.class, intent);
        waitFor(signedOut::isFinishing);
        assertEquals("获取任务信息失败", ShadowToast.getTextOfLatestToast());
        // Every request now throws in the interceptor, so the screen shows the network-failure
        // toast instead.
        OkHttpUtils.initClient(new OkHttpClient.Builder().addInterceptor(c -> {
            throw new IOException("offline");
        }).build());
        VideoTaskDetailActivity offline = start(VideoTaskDetailActivity.class, intent);
        waitFor(offline::isFinishing);
        assertEquals("网络请求失败，请重试", ShadowToast.getTextOfLatestToast());
    }
}
