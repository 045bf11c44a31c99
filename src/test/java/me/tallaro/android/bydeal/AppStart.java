package me.tallaro.android.bydeal;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import me.tallaro.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Not a test: starts the backend stand-in on 127.0.0.1, points the app at it, opens the app from
 * its launcher activity under Robolectric and prints what it shows (view class, id name, text),
 * then the screen of each bottom tab as it is chosen. Its name matches none of surefire's
 * patterns, so `mvn test` skips it; run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void run() throws Exception {
        BackendServer backend = BackendServer.shared();
        System.out.println("Backend stand-in: " + backend.baseUrl());
        android.app.Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        System.out.println("Launcher activity: "
                + (found.isEmpty() ? "(none)" : found.get(0).activityInfo.name));

        AppDriver driver = AppDriver.open(backend);
        driver.settle();
        System.out.println("Screen of " + driver.activity.getClass().getSimpleName() + " (visible views):");
        dump(driver.activity.getWindow().getDecorView(), 0);
        int[] tabs = {R.id.tv_tab_app, R.id.tv_tab_mine, R.id.tv_tab_index};
        for (int tab : tabs) {
            driver.click(tab);
            driver.settle();
            System.out.println();
            System.out.println("Tab " + ((TextView) driver.view(tab)).getText() + " chosen (visible views):");
            dump(driver.activity.getWindow().getDecorView(), 0);
        }
    }

    static void dump(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            sb.append("  ");
        }
        sb.append(v.getClass().getName());
        if (v.getId() != View.NO_ID) {
            sb.append(" id=").append(idName(v));
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                sb.append(" text=\"").append(t).append('"');
            }
        }
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), depth + 1);
            }
        }
    }

    static String idName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Resources.NotFoundException e) {
            return "0x" + Integer.toHexString(v.getId());
        }
    }
}
