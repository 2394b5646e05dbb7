/*
 * Checks MainActivity's shell: the bottom bar switches among three fragments, a second back press
 * exits, and the first-run privacy dialog gates location and remembers consent. onlyShown taps a
 * tab and returns the single fragment that is not hidden. privacyDialog finds the consent dialog
 * among the shown dialogs by its positive-button id.
 */
package com.torlenor.wypz;

import android.app.Dialog;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.orhanobut.hawk.Hawk;
import com.torlenor.wypz.fragment.FragmentDiscover;
import com.torlenor.wypz.fragment.FragmentHome;
import com.torlenor.wypz.fragment.FragmentMe;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {

    /**
     * Taps the given tab and idles so the fragment transaction commits. Returns the class of the
     * only fragment not hidden, and fails if zero or several are visible.
     */
    private static Class<?> onlyShown(MainActivity activity, int tab) {
        ((ViewGroup) activity.findViewById(R.id.bottom_navigation)).getChildAt(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> shown = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                shown.add(f);
            }
        }
        // Fragments from other tabs stay in the manager but hidden, so exactly one must be
        // visible.
        assertEquals(1, shown.size());
        return shown.get(0).getClass();
    }

    @Test
    public void bottomBarShowsOneTabAtATime() {
        agreePrivacy();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Visiting 2, 1 and then 0 ends back on home, which checks that fragments shown earlier
        // are hidden again.
        assertEquals(FragmentMe.class, onlyShown(activity, 2));
        assertEquals(FragmentDiscover.class, onlyShown(activity, 1));
        assertEquals(FragmentHome.class, onlyShown(activity, 0));
    }

    @Test
    public void backTwiceWithinTwoSecondsClosesEverything() {
        agreePrivacy();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both presses happen without advancing the clock, so the second one falls inside the exit
        // window and finishes the activity.
        activity.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void privacyDialogAgreeIsRememberedAndLinksOpenPages() {
        // No agreePrivacy here, so the consent dialog appears.
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing has been located before consent is given.
        assertFalse("located before consent", Hawk.contains("city"));
        Dialog dialog = privacyDialog();
        TextView content = dialog.findViewById(R.id.content);
        Spanned text = (Spanned) content.getText();
        // Spans come back in text order: the first opens the agreement page, the second the
        // privacy page.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        links[0].onClick(content);
        assertEquals("file:///android_asset/agreement.html", nextStarted().getStringExtra("url"));
        links[1].onClick(content);
        assertEquals("file:///android_asset/privacy.html", nextStarted().getStringExtra("url"));
        // Agreeing closes the dialog. After idling, location runs and stores the fallback city.
        dialog.findViewById(R.id.dialog_positive).performClick();
        assertFalse(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("北京", Hawk.get("city"));
        // Resetting the dialog record means privacyDialog only sees dialogs from the second build.
        // The stored consent then keeps the dialog from appearing.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(privacyDialog());
    }

    @Test
    public void privacyDialogCancelClosesTheApp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The cancel button's id is dialog_cancle, and tapping it finishes the activity.
        privacyDialog().findViewById(R.id.dialog_cancle).performClick();
        assertTrue(activity.isFinishing());
    }

    private static Dialog privacyDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only a showing dialog that has a dialog_positive child matches, and the first such
            // dialog is returned.
            if (d.isShowing() && d.findViewById(R.id.dialog_positive) != null) {
                return d;
            }
        }
        return null;
    }
}
