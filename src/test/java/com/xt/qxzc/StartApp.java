/*
 * Launches the app under Robolectric the way a user launch would, then shows what the first screen
 * looks like. It prints the server's base address and the result of one settlement. It resolves
 * the launcher activity through the package manager and drives it to visible. It pumps the main
 * looper so early requests can finish, then prints the visible view tree as indented text. Only
 * when the graphics mode property is NATIVE does it also render the decor view into a PNG.
 */
package com.xt.qxzc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

/**
 * The README's start command (not a test of its own): stand-in server up, one day settled, the
 * launcher activity started, its screen printed and, under native graphics, drawn to
 * target/start.png.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: " + server.base() + ", settled " + server.settle());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) needs the manifest to declare at least one launcher activity. With none, the list
        // is empty and this throws IndexOutOfBoundsException.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, launcher).setup().visible().get();
        // Lets the first requests (banners, announcements) answer before the screen is shown.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View root = activity.getWindow().getDecorView();
        print(root, "");
        if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            // createBitmap throws on a zero width or height, so this depends on the decor view
            // having been laid out by visible() and the idle loop above.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen drawn to target/start.png");
        }
    }

    private static void print(View v, String indent) {
        // An invisible or gone view is skipped together with its whole subtree, so only what a
        // user could see is printed.
        if (v.getVisibility() != View.VISIBLE) return;
        // getId() returns -1 (View.NO_ID) for a view without an id, so only positive ids are
        // looked up as resource entry names.
        String id = v.getId() > 0 ? " #" + v.getResources().getResourceEntryName(v.getId()) : "";
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            // Each nesting level adds two spaces, so a child of the root prints two spaces in and
            // a grandchild four.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }
}
