package com.xt.qxzc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xt.qxzc.common.utils.UtilPreferences;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubserver.StandInServer;

/**
 * Base of the job tests: one stand-in server per Robolectric sandbox, whose address the app reads
 * once (ComnConfig), set back to its starting data before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final StandInServer server = StandInServer.start();

    static {
        System.setProperty("qxzc.www", server.base());
        System.setProperty("qxzc.constellation", server.base());
    }

    /** The funded member of data.json. */
    protected static final String PHONE = "13800000001", PASSWORD = "abc123", PAY = "123456";

    @Before
    public void resetServer() throws IOException {
        server.reset();
    }

    /**
     * Lets requests and image loads still in flight answer within this test: a result posted to
     * the main looper during the next test's setup would run before that test has an application.
     */
    @After
    public void finishRequests() throws ReflectiveOperationException {
        Field client = OkHttpUtils.class.getDeclaredField("client");
        client.setAccessible(true);
        Dispatcher d = ((OkHttpClient) client.get(null)).dispatcher();
        waitFor(() -> d.runningCallsCount() + d.queuedCallsCount() == 0 && imageLoadersIdle()
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Whether every Glide and Universal Image Loader worker waits for a task. */
    private static boolean imageLoadersIdle() {
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            String name = e.getKey().getName();
            if ((name.startsWith("uil-") || name.startsWith("glide-") && !name.equals("glide-active-resources"))
                    && Arrays.stream(e.getValue()).noneMatch(f -> f.getMethodName().equals("getTask"))) {
                return false;
            }
        }
        return true;
    }

    /** Sets the server back to data.json as changed by edit, for this test only. */
    protected static void serveData(Consumer<JsonObject> edit) throws IOException {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/stubserver/data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        edit.accept(data);
        File f = File.createTempFile("data", ".json");
        Files.write(f.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("stubserver.data", f.getPath());
        try {
            server.reset();
        } finally {
            System.clearProperty("stubserver.data");
            f.delete();
        }
    }

    /**
     * For each page size in turn: waits for the list to hold that many rows, then scrolls to its
     * end as a user would, which shows the last of them and asks for the next page.
     */
    protected static void pageThrough(Activity a, int... sizes) {
        RecyclerView rv = a.findViewById(R.id.rv_listview);
        for (int size : sizes) {
            waitFor(() -> rv.getAdapter() != null && ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == size);
            rv.scrollBy(0, 1 << 20);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(size - 1, ((LinearLayoutManager) rv.getLayoutManager()).findLastVisibleItemPosition());
        }
    }

    /** Runs the main looper until the condition holds: requests answer on OkHttp's threads. */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    /** Starts the activity that the given one started last, as the system would. */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + " to start, got " + intent);
        }
        return start(cls, intent);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        if (!v.performClick()) throw new AssertionError("nothing handles a click on " + v);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs the member in at the server and saves what LoginActivity saves for the screens. */
    protected static void signIn(String phone, String password) throws Exception {
        String body = "{\"memberName\":\"" + phone + "\",\"password\":\"" + password + "\",\"cid\":\"\"}";
        String json = new OkHttpClient().newCall(new Request.Builder().url(server.base() + "login")
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build()).execute().body().string();
        String token = JsonParser.parseString(json).getAsJsonObject().get("token").getAsString();
        StandInServer.Member m = server.member(phone);
        Context ctx = RuntimeEnvironment.getApplication();
        UtilPreferences.putString(ctx, "token", token);
        UtilPreferences.putString(ctx, "id", m.id);
        UtilPreferences.putString(ctx, "memberName", m.memberName);
        UtilPreferences.putString(ctx, "memberNo", m.memberNo);
        UtilPreferences.putString(ctx, "nickName", m.nickName);
        UtilPreferences.putString(ctx, "inviteCode", m.inviteCode);
        UtilPreferences.putString(ctx, "stateCode", m.stateCode);
    }

    /** Signs PHONE in, then again elsewhere: this phone keeps the first token, which the server no longer takes. */
    protected static void signInThenElsewhere() throws Exception {
        signIn(PHONE, PASSWORD);
        String replaced = pref("token");
        signIn(PHONE, PASSWORD);
        UtilPreferences.putString(RuntimeEnvironment.getApplication(), "token", replaced);
    }

    /** What the stand-in server answers to a GET of this path (with its query). */
    protected static JsonObject get(String path) throws IOException {
        return JsonParser.parseString(new OkHttpClient().newCall(new Request.Builder()
                .url(server.base() + path).build()).execute().body().string()).getAsJsonObject();
    }

    protected static String pref(String key) {
        return UtilPreferences.getString(RuntimeEnvironment.getApplication(), key);
    }

    /** Clicks the view and checks the toast it shows at once. */
    protected static void clickToast(Activity a, int id, String toast) {
        click(a, id);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** For each (view id or 0, text, toast): types the text into the view, clicks the button, checks the toast. */
    protected static void checks(Activity a, int button, Object... steps) {
        for (int i = 0; i < steps.length; i += 3) {
            if ((int) steps[i] != 0) type(a, (int) steps[i], (String) steps[i + 1]);
            clickToast(a, button, (String) steps[i + 2]);
        }
    }

    /** Waits for the logout dialog (AppManager.exceptionExitToLogin), checks its message and presses OK. */
    protected static void confirmLogout(String message) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && !(d instanceof ProgressDialog);
        });
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(d).getMessage().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
