/*
 * Starts the app and checks its shell: the application instance is the one stored in BaseInitData,
 * a data/style.data file exists on external storage, and the main screen has three tabs. Clicking
 * each tab in turn must show the matching fragment with its layout inflated.
 */
package com.xt.qxzc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.xt.qxzc.common.utils.BaseInitData;
import com.xt.qxzc.ui.activity.MainActivity;
import com.xt.qxzc.ui.fragment.ConstellationFragment;
import com.xt.qxzc.ui.fragment.HomeFragment;
import com.xt.qxzc.ui.fragment.MyFragment;

import org.junit.Test;

import java.io.File;
import java.util.List;

public class AppStartTest extends AppTestBase {

    @Test
    public void appStartsWithItsThreeTabs() {
        MyApplication app = MyApplication.getInstance();
        assertNotNull(app);
        assertSame(app, BaseInitData.applicationContext);
        // The file must already exist once the application has started.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "data/style.data").exists());

        MainActivity main = start(MainActivity.class);
        RadioGroup tabs = main.findViewById(R.id.rg_tab);
        assertEquals(3, tabs.getChildCount());
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        Class<?>[] expected = {HomeFragment.class, ConstellationFragment.class, MyFragment.class};
        // One view id from each fragment's layout, to prove that the shown fragment has inflated
        // its own view.
        int[] boundView = {R.id.tv_date_week, R.id.gv_dial, R.id.yesLogin};
        for (int i = 0; i < 3; i++) {
            tabs.getChildAt(i).performClick();
            // A condition that is already true runs the main looper once, so the tab's fragment
            // change takes effect.
            waitFor(() -> true);
            // The i-th fragment of the list read before the clicks must belong to the i-th tab.
            Fragment shown = fragments.get(i);
            assertSame(expected[i], shown.getClass());
            assertTrue(shown.isVisible());
            assertNotNull(shown.getView().findViewById(boundView[i]));
        }
    }
}
