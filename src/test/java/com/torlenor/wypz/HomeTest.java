/*
 * Exercises the home tab of MainActivity against the stub server: the weather, city and fuel-price
 * header, the banner, the car card, the five shortcut buttons, the two preview lists, the call
 * confirmation on a vehicle row and pull-to-refresh under failure. home() agrees to the privacy
 * dialog first so the real home screen loads. It then blocks until both lists have a first row and
 * the temperature is filled, so every test starts from a fully loaded screen. Tests that need a
 * user call login() before home().
 */
package com.torlenor.wypz;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;
import com.torlenor.wypz.activity.cangku.CangkuListActivity;
import com.torlenor.wypz.activity.chezhu.ChezhuListActivity;
import com.torlenor.wypz.activity.faxian.FaxianListActivity;
import com.torlenor.wypz.activity.gylian.GyinglianActivity;
import com.torlenor.wypz.activity.home.LimitCarActivity;
import com.torlenor.wypz.activity.home.MyCarActivity;
import com.torlenor.wypz.activity.home.info.NewsInfoActivity;
import com.torlenor.wypz.activity.huoyun.HuoyunInfoActivity;
import com.torlenor.wypz.activity.huoyun.HuoyunListActivity;
import com.torlenor.wypz.activity.login.NewLoginActivity;
import com.torlenor.wypz.activity.me.OtherCardActivity;
import com.torlenor.wypz.bean.CheyuanList;
import com.torlenor.wypz.bean.NewsList;
import com.torlenor.wypz.utils.Validate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestBase {

    /**
     * The order matches the screens array in buttonsAndRowsOpenTheirScreensWhenLoggedIn, which
     * pairs them by index. Reordering one list breaks the other test.
     */
    private static final int[] BUTTONS = {R.id.one, R.id.two, R.id.three, R.id.four, R.id.five};

    private static MainActivity home() {
        agreePrivacy();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The lists and the weather come from separate requests, so all three conditions are
        // checked together.
        waitFor(() -> row(a, R.id.include_recyclerview1) != null && row(a, R.id.fragment_home_list2) != null
                && !text(a, R.id.dushu).isEmpty());
        return a;
    }

    private static View row(Activity a, int list) {
        // getChildAt(0) stays null until the adapter has laid out a row, which is what home()
        // waits for.
        return ((RecyclerView) a.findViewById(list)).getChildAt(0);
    }

    private static void tap(View v) {
        v.performClick();
        // Idling after the click runs posted work, such as toasts and activity starts, before the
        // asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void headerFallsBackToBeijingWithoutLocation() {
        // With the property cleared, the test expects the fallback city, its coordinates, and the
        // weather and prices that follow from it.
        System.clearProperty("wypz.location");
        MainActivity a = home();
        assertEquals("北京", text(a, R.id.shouye));
        assertEquals("北京", Hawk.get("city"));
        assertEquals("39.993015", Hawk.get("lat"));
        assertEquals("晴", text(a, R.id.cloud));
        assertEquals("26 ℃", text(a, R.id.dushu));
        assertEquals("7.98/L", text(a, R.id.oneprice));
        assertEquals("8.50/L", text(a, R.id.twoprice));
        assertEquals("9.98/L", text(a, R.id.threeprice));
    }

    @Test
    public void headerShowsLocatedCityAndItsProvincePrices() {
        // Set before the first home() so that activity already sees it. Cleared in finally so the
        // other tests fall back to Beijing again.
        System.setProperty("wypz.location", "新疆维吾尔自治区,乌鲁木齐市,43.82,87.61");
        try {
            // The header drops the trailing 市 from the city name, so 乌鲁木齐市 is shown as 乌鲁木齐.
            assertEquals("乌鲁木齐", text(home(), R.id.shouye));
            assertEquals("新疆维吾尔自治区", Hawk.get("province"));
            // The prices are checked on a second MainActivity, built after the first one stored
            // the province in Hawk.
            MainActivity a = home();
            assertEquals("7.84/L", text(a, R.id.oneprice));
            assertEquals("8.35/L", text(a, R.id.twoprice));
            assertEquals("9.33/L", text(a, R.id.threeprice));
        } finally {
            System.clearProperty("wypz.location");
        }
    }

    @Test
    public void bannerTapOpensANewsItem() {
        MainActivity a = home();
        // Robolectric records the start without launching it, so the intent's NewsList extra is
        // used to build NewsInfoActivity by hand.
        tap(((ViewGroup) a.findViewById(R.id.vp)).getChildAt(0));
        Intent i = nextStarted();
        assertEquals(NewsInfoActivity.class.getName(), i.getComponent().getClassName());
        String title = ((NewsList) i.getSerializableExtra("bean")).getTitle();
        assertFalse(title.isEmpty());
        assertEquals(title, text(Robolectric.buildActivity(NewsInfoActivity.class, i).setup().get(), R.id.title));
    }

    @Test
    public void myCarSaveUpdatesHomeCardAndUnlocksLimitCar() {
        login();
        MainActivity a = home();
        // Until a car is saved, the plate field shows the prompt. limitcar repeats the same text
        // as a toast and routes to MyCarActivity.
        assertEquals("请完善车辆信息", text(a, R.id.paizhao));
        tap(a.findViewById(R.id.limitcar));
        assertEquals("请完善车辆信息", ShadowToast.getTextOfLatestToast());
        Intent i = nextStarted();
        assertEquals(MyCarActivity.class.getName(), i.getComponent().getClassName());
        MyCarActivity car = Robolectric.buildActivity(MyCarActivity.class, i).setup().get();
        ((EditText) car.findViewById(R.id.carpp)).setText("解放J6");
        ((Spinner) car.findViewById(R.id.carcity)).setSelection(20);
        ((EditText) car.findViewById(R.id.carpz)).setText("H12345");
        // Saving stores carCity and carPZ in Hawk and finishes MyCarActivity.
        tap(car.findViewById(R.id.save));
        assertTrue(car.isFinishing());
        assertEquals("浙", Hawk.get("carCity"));
        assertEquals("H12345", Hawk.get("carPZ"));
        // a is the same instance built earlier, so the card text changes without recreating the
        // activity.
        assertEquals("解放J6", text(a, R.id.mycarinfo));
        // The plate is shown as the province character, a middle dot, then the number: 浙 and
        // H12345 give 浙·H12345.
        assertEquals("浙·H12345", text(a, R.id.paizhao));
        tap(a.findViewById(R.id.limitcar));
        // Once both values are stored, limitcar opens LimitCarActivity instead of showing the
        // prompt.
        assertEquals(LimitCarActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void buttonsAndRowsAskForLoginWhenLoggedOut() {
        MainActivity a = home();
        // The five buttons plus the first row of each list; all seven must give the same toast and
        // the same login route.
        View[] taps = {a.findViewById(BUTTONS[0]), a.findViewById(BUTTONS[1]), a.findViewById(BUTTONS[2]),
                a.findViewById(BUTTONS[3]), a.findViewById(BUTTONS[4]),
                row(a, R.id.include_recyclerview1), row(a, R.id.fragment_home_list2)};
        for (View v : taps) {
            // Reset so that a toast from the previous tap cannot satisfy this round's assertion.
            ShadowToast.reset();
            tap(v);
            assertEquals("请先登录~", ShadowToast.getTextOfLatestToast());
            assertEquals(NewLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void buttonsAndRowsOpenTheirScreensWhenLoggedIn() {
        login();
        MainActivity a = home();
        Class<?>[] screens = {ChezhuListActivity.class, CangkuListActivity.class, HuoyunListActivity.class,
                GyinglianActivity.class, FaxianListActivity.class};
        for (int k = 0; k < 5; k++) {
            tap(a.findViewById(BUTTONS[k]));
            assertEquals(screens[k].getName(), nextStarted().getComponent().getClassName());
        }
        View car = row(a, R.id.include_recyclerview1);
        tap(car);
        Intent i = nextStarted();
        assertEquals(OtherCardActivity.class.getName(), i.getComponent().getClassName());
        // The card gets the bean of the tapped row, so its driver name equals the name printed on
        // the row.
        assertEquals(text(car, R.id.fi_home_item_one_name),
                ((CheyuanList.ResultBean) i.getSerializableExtra("bean")).getChezhuname());
        View cargo = row(a, R.id.fragment_home_list2);
        tap(cargo);
        // The cargo detail loads its own data, so the test waits until both fields match the
        // tapped row.
        HuoyunInfoActivity info = Robolectric.buildActivity(HuoyunInfoActivity.class, nextStarted()).setup().get();
        waitFor(() -> text(info, R.id.huowu).equals(text(cargo, R.id.huowu))
                && text(info, R.id.start).equals(text(cargo, R.id.start)));
    }

    @Test
    public void rowCallIconConfirmsBeforeCalling() {
        // The permission is granted first, so the call icon goes straight to the confirm dialog
        // instead of a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        MainActivity a = home();
        View call = row(a, R.id.include_recyclerview1).findViewById(R.id.fi_home_item_one_add);
        tap(call);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        tap(d.findViewById(R.id.library_dialog_negative));
        assertFalse(d.isShowing());
        // The negative button dismisses the dialog without starting anything, so no intent is
        // recorded.
        assertNull(nextStarted());
        tap(call);
        d = ShadowDialog.getLatestDialog();
        tap(d.findViewById(R.id.library_dialog_positive));
        assertFalse(d.isShowing());
        Intent i = nextStarted();
        assertEquals(Intent.ACTION_CALL, i.getAction());
        // The message is read from the dismissed dialog. It holds the number from the call Uri's
        // scheme-specific part, so tel:123 gives 123.
        assertEquals("是否拨打电话" + i.getData().getSchemeSpecificPart() + "?", text(d, R.id.library_dialog_message));
    }

    @Test
    public void pullToRefreshEndsWhenServerFailsOrOffline() {
        MainActivity a = home();
        View layout = a.findViewById(R.id.refreshLayout);
        // The original client is not restored, so every request fails for the rest of this test.
        failRequests();
        drag(layout, 400);
        // The failure toast comes from an OkHttp callback, so the test waits for it.
        waitFor(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // With no active network, the offline toast is already there right after the drag, with no
        // waiting. Two rounds show it repeats on every pull.
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        for (int k = 0; k < 2; k++) {
            ShadowToast.reset();
            drag(layout, 400);
            assertEquals("网络无链接,请稍后在试", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void validateReplacesOnlyMissingValues() {
        // null, the empty string and the literal text "null" all count as missing. Only a real
        // value such as "v" is kept.
        assertEquals("d", Validate.isNullTodefault(null, "d"));
        assertEquals("d", Validate.isNullTodefault("", "d"));
        assertEquals("d", Validate.isNullTodefault("null", "d"));
        assertEquals("v", Validate.isNullTodefault("v", "d"));
    }

    /**
     * Activities resolve to the base class's text(Activity, int) as the more specific overload.
     * This one serves Views and Dialogs, and any other type fails the cast to View.
     */
    private static String text(Object root, int id) {
        View v = root instanceof Dialog ? ((Dialog) root).findViewById(id) : ((View) root).findViewById(id);
        return ((android.widget.TextView) v).getText().toString();
    }
}
