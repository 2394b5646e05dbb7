/*
 * Runs the app headless from a main method. It starts the server, passes its URL through the
 * system property named by WypzApplication.SERVER_PROPERTY and runs Screen through JUnitCore.
 * Screen accepts any consent dialog, lets the main looper drain, lays the window out at 480 by
 * 800, then prints texts and draws the bitmap.
 */
package com.torlenor.wypz.start;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlenor.stubserver.StubServer;
import com.torlenor.wypz.MainActivity;
import com.torlenor.wypz.R;
import com.torlenor.wypz.WypzApplication;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would, under Robolectric as its host: the stand-in server of stubs/,
 * the Application, then the launcher activity. Prints the texts on screen and writes
 * target/screen.png.
 */
public class Start {

    public static void main(String[] args) {
        StubServer server = StubServer.start(0);
        // The property is set before runClasses so it is in place when Robolectric creates the
        // Application.
        System.setProperty(WypzApplication.SERVER_PROPERTY, server.url());
        boolean ok = JUnitCore.runClasses(Screen.class).wasSuccessful();
        // The server stops before exit whatever the result, and the process then exits with 0 on
        // success and 1 on any failure.
        server.stop();
        System.exit(ok ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Screen {
        @Test
        public void show() throws Exception {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // A first start asks for consent before locating; agree as the user would.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView agree = d.findViewById(R.id.dialog_positive);
                // Only a showing dialog that has a dialog_positive view is clicked; others are
                // left alone.
                if (d.isShowing() && agree != null) {
                    System.out.println("privacy dialog: " + agree.getText());
                    agree.performClick();
                }
            }
            // Twenty rounds of a 100 ms sleep followed by a looper idle, about 2 seconds in all,
            // give background work time to post results, and each idle runs what was posted on the
            // main thread.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            View root = activity.getWindow().getDecorView();
            // Exact 480 by 800 specs give the decor view a fixed size, since nothing attaches it
            // to a real display, so draw has sizes to work with.
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            printTexts(root);
            Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen written to target/screen.png");
        }

        /**
         * A depth-first walk in child order: a view that is not VISIBLE is skipped together with
         * all its children, and empty TextViews print nothing.
         */
        private static void printTexts(View view) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println(((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    printTexts(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
