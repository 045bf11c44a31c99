package me.tallaro.android.bydeal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import me.tallaro.android.bydeal.base.BaseActivity;
import me.tallaro.android.bydeal.base.biz.user.UserMgrImpl;
import me.tallaro.android.bydeal.module.index.IndexMainFragment;
import me.tallaro.android.bydeal.module.login.frag.LoginFragment;
import me.tallaro.backend.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Test support: opens the app from its launcher activity against the backend stand-in (one
 * server for the run, emptied for each test) and drives it the way a user does: waits for the
 * answers, taps views of the screen on top, types, reads toasts.
 */
public final class AppDriver {

    private static final long WAIT_MS = 8000;

    public final BackendServer backend;
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;

    private AppDriver(BackendServer backend) {
        this.backend = backend;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    /** An empty backend; call {@link #open(BackendServer)} after putting data in. */
    public static BackendServer backend() throws IOException {
        BackendServer backend = BackendServer.shared();
        backend.reset();
        return backend;
    }

    /** Starts MainActivity (the launcher) against the backend as it is now. */
    public static AppDriver open(BackendServer backend) {
        // The user manager is a singleton that outlives a test; a test's app starts with the user
        // its preferences hold (none: a guest), as a new process would.
        if ("".equals(me.tallaro.android.bydeal.base.util.PrefUtils.get(
                org.robolectric.RuntimeEnvironment.getApplication(), "user_info", ""))) {
            UserMgrImpl.getInstance().clear();
        }
        // ButterKnife takes no tap while the one before it is handled, until a task that it posts
        // runs; a test that ended first left that task unrun. A new process takes taps again.
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class
                    .getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return new AppDriver(backend);
    }

    /** Runs what is due on the main thread, the answers that have arrived included. */
    public void idle() {
        step(0);
    }

    /** The most tasks one step runs before the main thread's clock moves on. */
    private static final int STEP_TASKS = 500;

    /**
     * Moves the main thread's clock on by ms and runs the tasks due by then. Unlike the looper's
     * own idle it stops after STEP_TASKS tasks: a task that posts itself again until a time is up
     * (a scroller's animation, such as a list's pull-to-refresh header) would otherwise run for
     * ever on a clock that stands still.
     */
    private static void step(long ms) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        if (ms > 0) {
            SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + ms);
        }
        for (int i = 0; i < STEP_TASKS && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
    }

    /**
     * Idles the main thread until the condition holds; fails after a while. The main thread's
     * clock moves on with the waiting, so delayed work on it runs too.
     */
    public void waitUntil(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (true) {
            step(20);
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
            } catch (Exception | AssertionError ignored) {
                // not there yet
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for: " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets requests in flight land (for checks that something did not happen). */
    public void settle() {
        long end = System.currentTimeMillis() + 600;
        while (System.currentTimeMillis() < end) {
            step(20);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The screen on top of the fragment stack. */
    public Fragment top() {
        return (Fragment) activity.getTopFragment();
    }

    /** Waits until a screen of the class is on top, and returns it. */
    public <T extends Fragment> T waitForScreen(final Class<T> type) {
        waitUntil(type.getSimpleName() + " on top", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return type.isInstance(top());
            }
        });
        return type.cast(top());
    }

    public MainFragment main() {
        return (MainFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    /** A view of the screen on top. */
    @SuppressWarnings("unchecked")
    public <T extends View> T view(int id) {
        View view = top().getView().findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id)
                    + " on " + top().getClass().getSimpleName());
        }
        return (T) view;
    }

    public void click(int id) {
        view(id).performClick();
        idle();
    }

    /**
     * Taps the view of the screen on top that shows this text, as a finger would: the tap goes
     * to the nearest view that listens for taps (a list row, a menu cell).
     */
    public void clickText(String text) {
        View found = findText(top().getView(), text);
        if (found == null) {
            throw new AssertionError("no \"" + text + "\" on " + top().getClass().getSimpleName());
        }
        tap(found);
    }

    /** Taps the view as a finger would: the nearest view that listens for taps takes it. */
    public void tap(View view) {
        View target = view;
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        idle();
    }

    /** The window of the dialog shown last (a sheet, a confirmation, an input box). */
    public View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            throw new AssertionError("no dialog shown");
        }
        return dialog.getWindow().getDecorView();
    }

    /**
     * Waits while the activity's loading dialog shows: it covers the screen, so a finger's tap
     * on the screen comes only once the answers that it waits for have arrived.
     */
    public void waitForLoading() {
        waitUntil("the loading dialog gone", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return !loadingShows();
            }
        });
    }

    /** Whether the activity's loading dialog shows. */
    public boolean loadingShows() throws ReflectiveOperationException {
        java.lang.reflect.Field field = BaseActivity.class.getDeclaredField("mLoadingDialog");
        field.setAccessible(true);
        Dialog loading = (Dialog) field.get(activity);
        return loading != null && loading.isShowing();
    }

    /** Taps the view showing this text in the dialog shown last, as clickText does on a screen. */
    public void clickTextInDialog(String text) {
        View target = findText(dialog(), text);
        if (target == null) {
            throw new AssertionError("no \"" + text + "\" in the dialog");
        }
        tap(target);
    }

    /**
     * Answers the picker the app started last (the system's picture or file picker) with this
     * file chosen, as the picker does.
     */
    public void pick(File file) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        if (started == null) {
            throw new AssertionError("no picker started");
        }
        shadow.receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    /** A small picture file (a PNG signature) in the app's files, as a gallery hands one over. */
    public static File picture(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        }
        return file;
    }

    /** The first shown view under view (itself included) whose text is exactly this text. */
    public static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void type(int id, String text) {
        ((TextView) view(id)).setText(text);
        idle();
    }

    public String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    public String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the screen on top shows this text. */
    public void waitForText(final String text) {
        waitUntil("\"" + text + "\" shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findText(top().getView(), text) != null;
            }
        });
    }

    /** Waits until the toast shown last has this text. */
    public void waitForToast(final String text) {
        waitUntil("the toast \"" + text + "\"", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(latestToast());
            }
        });
    }

    /**
     * Logs in through the login screen that the work bench opens for a guest, and waits until
     * the tabs show again with the user.
     */
    public void logIn(String phone, String password) {
        final IndexMainFragment bench = workBench();
        // the guest's work bench first, so that its answer is not taken for the user's
        waitUntil("the guest's work bench loaded", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return bench.indexDto != null;
            }
        });
        final Object guests = bench.indexDto;
        click(R.id.container_content);
        waitForScreen(LoginFragment.class);
        type(R.id.et_account, phone);
        type(R.id.edt_pwd, password);
        click(R.id.btn_login);
        waitUntil("logged in, back on the tabs with the user's work bench", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !UserMgrImpl.getInstance().isGuest() && top() instanceof MainFragment
                        && bench.indexDto != guests;
            }
        });
    }

    /** Logs in (see logIn) and waits until the work bench shows the user's business. */
    public void logInToBusiness(String phone, String password) {
        logIn(phone, password);
        final IndexMainFragment bench = workBench();
        waitUntil("the work bench loaded the business", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return bench.indexDto != null && bench.indexDto.getInfo() != null;
            }
        });
    }

    /** The work bench tab. */
    public IndexMainFragment workBench() {
        return (IndexMainFragment) main().getChildFragmentManager().findFragmentByTag("tab_index");
    }

    /** The backend session the app holds (its cookie). */
    public String cookie() {
        return (String) me.tallaro.android.bydeal.base.util.PrefUtils.get(activity, "cookie", "");
    }
}
