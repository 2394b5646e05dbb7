/*
 * Covers the list screens and the detail screens they open: vehicle, cargo, supply-chain and news
 * rows, the violation query form with its province picker, and offline behaviour. Rows are read
 * from RecyclerViews after a forced 1080x1920 layout, then tapped. The recorded intent is launched
 * by hand through start(Intent). Expected detail values come from the JSON records under
 * /stubdata, found by a key shown on the row. Each detail is therefore checked against its own
 * record rather than fixed strings.
 */
package com.torlenor.wypz;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torlenor.wypz.activity.chezhu.ChezhuListActivity;
import com.torlenor.wypz.activity.faxian.FaxianListActivity;
import com.torlenor.wypz.activity.gylian.GyinglianActivity;
import com.torlenor.wypz.activity.home.JiaoliuFragment;
import com.torlenor.wypz.activity.home.KuaixunFragment;
import com.torlenor.wypz.activity.huoyun.HuoyunInfoActivity;
import com.torlenor.wypz.activity.huoyun.HuoyunListActivity;
import com.torlenor.wypz.fragment.FragmentDiscover;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ListScreensTest extends AppTestBase {

    private static Activity start(Intent intent) {
        try {
            // The activity class is resolved from the intent's component name, so whatever the tap
            // started is built with that same intent and its extras.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            // An unknown class name becomes a test failure.
            throw new AssertionError(e);
        }
    }

    private static Activity start(Class<?> type) {
        return start(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The given row of the list, once the server's answer is shown. */
    private static View row(View root, int listId, int position) {
        RecyclerView list = root.findViewById(listId);
        // Waits until there are more items than the position: position 2 needs at least 3 items.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        // Without a measure and layout pass the list may have no bound holders. The fixed size
        // gives room for the first rows, and findViewHolderForAdapterPosition returns null for any
        // row not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View row(Activity activity) {
        // Each standalone list screen holds its rows in fragment_home_list1, and this overload
        // takes the first row.
        return row(activity.getWindow().getDecorView(), R.id.fragment_home_list1, 0);
    }

    /** A tab's page of the discover tab of MainActivity. */
    private static View discoverPage(int page, Class<?> type) {
        // Agreed first so MainActivity opens without the consent dialog.
        agreePrivacy();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.bottom_navigation)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentDiscover) {
                ((ViewPager) f.getView().findViewById(R.id.viewpager)).setCurrentItem(page);
                shadowOf(Looper.getMainLooper()).idle();
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(c)) {
                        return c.getView();
                    }
                }
            }
        }
        // Fails when neither the discover fragment nor a child of the requested type is found.
        throw new AssertionError("no " + type);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Activity openRow(View row) {
        // Taps the row's R.id.layout child, then builds whatever activity that tap recorded.
        row.findViewById(R.id.layout).performClick();
        return start(nextStarted());
    }

    /** The stub server's record whose key holds the value. */
    private static JsonObject stub(String file, String key, String value) {
        // The resource must be a top-level JSON array. The first record whose key's string value
        // equals value wins, and every record checked before the match must contain the key.
        for (JsonElement e : new Gson().fromJson(new InputStreamReader(ListScreensTest.class.getResourceAsStream("/stubdata/" + file + ".json")), JsonElement[].class)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        // No match fails with the value that was sought.
        throw new AssertionError(value);
    }

    private static Dialog shownDialog() {
        // The latest dialog must be showing, or the assertion fails.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d;
    }

    /** The last progress dialog shown, if any. */
    private static Dialog progress() {
        // Keeps the last ProgressDialog among all dialogs shown. Null means none was ever shown,
        // which the tests read as "no request was started".
        Dialog last = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            last = d instanceof ProgressDialog ? d : last;
        }
        return last;
    }

    @Test
    public void vehicleRowOpensCardWhoseCallAsksPermissionThenDials() {
        login();
        // Page 3 of the discover pager holds JiaoliuFragment. Logging in first makes the row open
        // the card instead of the login screen.
        View row = row(discoverPage(3, JiaoliuFragment.class), R.id.fragment_home_list1, 0);
        String name = text(row, R.id.name);
        Activity card = openRow(row);
        assertEquals(name, text(card, R.id.activity_other_card_name));
        assertEquals(text(row, R.id.chexing), text(card, R.id.chexing));
        // The phone number is found by driver name, so that name must be unique in the cheyuan
        // records for the lookup to hit this driver.
        String phone = stub("cheyuan", "chezhuname", name).get("chezhumobile").getAsString();
        assertEquals(phone, text(card, R.id.phone));
        card.findViewById(R.id.call).performClick();
        // Without the permission, the call button requests CALL_PHONE. The test answers that
        // request itself with a denial.
        ShadowActivity.PermissionsRequest asked = shadowOf(card).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, asked.requestedPermissions);
        card.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // Idling lets the dialog that the denial handler posts appear.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog denied = shownDialog();
        assertTrue(text(denied.getWindow().getDecorView(), R.id.library_dialog_message).startsWith("缺少电话权限"));
        assertEquals("取消", text(denied.getWindow().getDecorView(), R.id.library_dialog_negative));
        // The positive button of the denial dialog opens the app's system settings page and closes
        // the dialog.
        denied.findViewById(R.id.library_dialog_positive).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted().getAction());
        assertFalse(denied.isShowing());
        // After the grant, the same button shows the confirm dialog instead of asking again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        card.findViewById(R.id.call).performClick();
        Dialog confirm = shownDialog();
        assertEquals("是否拨打电话" + phone + "?", text(confirm.getWindow().getDecorView(), R.id.library_dialog_message));
        confirm.findViewById(R.id.library_dialog_positive).performClick();
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + phone, call.getDataString());
    }

    @Test
    public void cargoRowsOpenDetailLoadedById() {
        login();
        // The same check runs for two sources: page 4 of the discover pager and the standalone
        // HuoyunListActivity.
        checkCargo(row(discoverPage(4, KuaixunFragment.class), R.id.fragment_home_list1, 0));
        checkCargo(row(start(HuoyunListActivity.class)));
    }

    private static void checkCargo(View row) {
        Activity info = openRow(row);
        // fhr is filled only when the detail request answers. The record is then found by the id
        // extra that the row put on the intent.
        waitFor(() -> text(info, R.id.fhr).length() > 0);
        JsonObject cargo = stub("huoyun", "id", info.getIntent().getStringExtra("id"));
        assertEquals(text(row, R.id.start), text(info, R.id.start));
        assertEquals(cargo.get("shipper").getAsString(), text(info, R.id.fhr));
        assertEquals(cargo.get("pickupTime").getAsString(), text(info, R.id.fhsj));
        assertEquals(cargo.get("vtype").getAsString(), text(info, R.id.chexing));
        // The progress dialog shown during the load must be closed once the data is in.
        assertFalse(progress().isShowing());
    }

    @Test
    public void violationFormReportsFirstMissingFieldThenNothingFound() {
        Activity form = start(ChezhuListActivity.class);
        // Messages in the order the form checks its fields, paired by index with the field that
        // clears each one.
        String[] missing = {"请选择车辆类型", "请填写车牌号码", "请填写发动机号码", "请填写车架号码"};
        int[] fields = {R.id.one, R.id.chepai, R.id.fadongji, R.id.chejiahao};
        // Each round submits, expects the message for the first empty field and confirms that no
        // progress dialog opened. It then fills that field, so the next round reports the next
        // field.
        for (int i = 0; i < 4; i++) {
            form.findViewById(R.id.submit).performClick();
            assertEquals(missing[i], ShadowToast.getTextOfLatestToast());
            assertNull(progress());
            // The first field is a vehicle-type radio button; the other three are text fields.
            if (i == 0) {
                ((RadioButton) form.findViewById(fields[i])).setChecked(true);
            } else {
                ((EditText) form.findViewById(fields[i])).setText("A1");
            }
        }
        form.findViewById(R.id.submit).performClick();
        assertTrue(progress().isShowing());
        // Advancing the fake clock by 2 seconds runs the delayed work that closes the progress
        // dialog and shows the result toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(progress().isShowing());
        assertEquals("暂未查询到违章信息~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void provincePickerSetsCity() {
        Activity form = start(ChezhuListActivity.class);
        form.findViewById(R.id.city).performClick();
        Dialog picker = shownDialog();
        // Row 2 of the picker's list is expected to read 黑.
        View entry = row(picker.getWindow().getDecorView(), R.id.list, 2);
        assertEquals("黑", text(entry, R.id.name));
        // Tapping the entry writes its text into the form's city field and dismisses the picker.
        entry.findViewById(R.id.items_layout).performClick();
        assertEquals("黑", text(form, R.id.city));
        assertFalse(picker.isShowing());
    }

    @Test
    public void supplyChainRowOpensCompany() {
        login();
        View row = row(start(GyinglianActivity.class));
        String name = text(row, R.id.title);
        Activity info = openRow(row);
        assertEquals(name, text(info, R.id.activity_other_card_name));
        // The company record is found by the name shown on the row.
        JsonObject company = stub("gyinglian", "companyName", name);
        assertEquals(company.get("address").getAsString(), text(info, R.id.address));
        assertEquals(company.get("jianJie").getAsString(), text(info, R.id.gsjj));
    }

    @Test
    public void newsRowOpensArticle() {
        login();
        View row = row(start(FaxianListActivity.class));
        String title = text(row, R.id.title);
        Activity info = openRow(row);
        JsonObject news = stub("faxian", "title", title);
        assertEquals(title, text(info, R.id.title));
        assertEquals(news.get("sendtime").getAsString(), text(info, R.id.time));
        // The article body reaches the WebView through loadDataWithBaseURL, and the loaded data
        // must contain the record's content.
        assertTrue(shadowOf((WebView) info.findViewById(R.id.content)).getLastLoadDataWithBaseURL().data
                .contains(news.get("content").getAsString()));
    }

    @Test
    public void offlineListsAskNothing() {
        login();
        // Taken offline before any of the three screens is built, so their first load sees no
        // network.
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        for (Class<?> type : new Class<?>[]{HuoyunListActivity.class, GyinglianActivity.class, FaxianListActivity.class}) {
            ShadowToast.reset();
            Activity list = start(type);
            // Idling runs work posted during creation, including the offline toast.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("网络无链接,请稍后在试", ShadowToast.getTextOfLatestToast());
            // Offline, the list never gets an adapter and no progress dialog opens, so no request
            // was started.
            assertNull(((RecyclerView) list.findViewById(R.id.fragment_home_list1)).getAdapter());
            assertNull(progress());
        }
    }

    @Test
    public void unknownCargoShowsErrorAndClosesProgress() {
        login();
        // An id with no record ends in the same error toast as a failed request. The progress
        // dialog closes and the field stays empty.
        Activity info = start(new Intent(RuntimeEnvironment.getApplication(), HuoyunInfoActivity.class).putExtra("id", "999999"));
        waitFor(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progress().isShowing());
        assertEquals("", text(info, R.id.fhr));
    }
}
