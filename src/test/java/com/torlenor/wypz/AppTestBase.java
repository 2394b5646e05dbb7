/*
 * Shared base for the Robolectric tests of the app. A class-level hook starts a StubServer once
 * while the static field is empty, and it publishes the server's URL through a system property
 * that WypzApplication reads. After each test, every activity that AppManager tracks is finished,
 * so screens do not carry over into the next test. Subclasses drive the UI through the static
 * helpers, which pump the main looper, simulate drags, force request failures and search view
 * trees. waitFor links OkHttp's background threads to the single Robolectric main looper.
 */
package com.torlenor.wypz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.torlenor.library.net.OkHttpUtils;
import com.torlenor.library.manager.AppManager;
import com.torlenor.stubserver.StubServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against the stand-in server of stubs/server. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Static, so later test classes that share this class's static state reuse the running server
     * instead of starting another.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            // Port 0 is passed to start, and the real address is read back through url().
            server = StubServer.start(0);
        }
        // Runs for every test class, even when the server already exists, and always before any
        // activity is built.
        System.setProperty(WypzApplication.SERVER_PROPERTY, server.url());
    }

    @After
    public void closeActivities() {
        // Finishing everything here keeps activities opened by one test from answering intents or
        // showing toasts in the next.
        AppManager.getInstance().finishAllActivity();
    }

    /** Runs the main looper until the condition holds; OkHttp answers from its own threads. */
    protected static void waitFor(BooleanSupplier condition) {
        // Up to 100 rounds: each idles the main looper, then sleeps 50 ms if the condition still
        // fails. That gives about 5 seconds before the final assert. A condition already true
        // returns at once.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!condition.getAsBoolean()) {
                try {
                    // Sleeping gives OkHttp's threads time to post their callbacks, and the next
                    // idle runs them.
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    // An interrupt becomes a test failure instead of a silently shortened wait.
                    throw new AssertionError(e);
                }
            }
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** A finger drag of dy pixels on the view, down when dy is positive. */
    protected static void drag(View layout, int dy) {
        // Events are stamped t, t+1, t+2 and t+3, so they arrive as one continuous gesture.
        long t = SystemClock.uptimeMillis();
        // For dy = 400 the y values are 300, 340, 700, 700. For dy = -400 they are 300, 260, -100,
        // -100 (an upward drag). x stays at 100.
        float[] ys = {300, 300 + dy / 10f, 300 + dy, 300 + dy};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int k = 0; k < 4; k++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + k, actions[k], 100, ys[k], 0));
        }
    }

    protected static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** Makes every later request of the app fail; returns the client that OkHttpUtils.initClient puts back. */
    protected static OkHttpClient failRequests() {
        // The current client is returned so the caller can restore it later with
        // OkHttpUtils.initClient.
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        // The interceptor throws before any network work, so every request ends in an IOException
        // and runs the app's failure path.
        OkHttpUtils.initClient(client.newBuilder().addInterceptor(chain -> {
            throw new IOException("server down");
        }).build());
        return client;
    }

    protected static void login() {
        // A value under already_login in Hawk is what the tests treat as a logged-in user.
        Hawk.put("already_login", "13800000000");
    }

    /** Marks the first-run privacy dialog as agreed. */
    protected static void agreePrivacy() {
        // Mode 0 is MODE_PRIVATE. commit writes synchronously, so the flag is stored before the
        // next MainActivity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_profile", 0).edit()
                .putString("ShowPolicy", "1").commit();
    }

    protected static Intent nextStarted() {
        // Each call consumes one recorded start and returns null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Whether a shown TextView under root holds exactly this text. */
    protected static boolean shows(View root, String text) {
        // An invisible or gone view hides its whole subtree, so its children are never examined.
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        // Children are searched depth-first, and the search stops at the first match.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
