/*
 * Drives further screens: the paged warehouse list and its detail, the discover lists and their
 * articles, recovery of every paged list from offline and server failure, and the me tab's login,
 * feedback and about screens. Paging goes through pull(): an upward drag with the list at its last
 * row asks for the next page, and a downward drag at the top reloads page one. The row counts show
 * the result, for example 10 after page one and 11 after page two of the warehouse list. settle()
 * waits until OkHttp has no running calls, so checks after a pull that should change nothing do
 * not race a late response.
 */
package com.torlenor.wypz;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.orhanobut.hawk.Hawk;
import com.torlenor.library.base.web.WebActivity;
import com.torlenor.library.net.OkHttpUtils;
import com.torlenor.wypz.activity.cangku.CangkuInfoActivity;
import com.torlenor.wypz.activity.cangku.CangkuListActivity;
import com.torlenor.wypz.activity.faxian.FaxianListActivity;
import com.torlenor.wypz.activity.gylian.GyinglianActivity;
import com.torlenor.wypz.activity.home.JiaoliuFragment;
import com.torlenor.wypz.activity.home.KuaixunFragment;
import com.torlenor.wypz.activity.home.KuaixunFragment2;
import com.torlenor.wypz.activity.home.ShishiZixunFragment;
import com.torlenor.wypz.activity.home.YaowenFragment;
import com.torlenor.wypz.activity.home.info.NewsInfoActivity;
import com.torlenor.wypz.activity.home.info.ZixunInfoActivity;
import com.torlenor.wypz.activity.huoyun.HuoyunListActivity;
import com.torlenor.wypz.activity.login.NewLoginActivity;
import com.torlenor.wypz.activity.me.AboutUsActivity;
import com.torlenor.wypz.activity.me.FeedBackActivity;
import com.torlenor.wypz.bean.CangkuList;
import com.torlenor.wypz.fragment.FragmentDiscover;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MoreScreensTest extends AppTestBase {

    private static void idle() {
        // Advances the fake clock by 20 ms, so short delayed posts run along with queued ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static <T extends Activity> T open(Class<T> c, Intent i) {
        // Builds and resumes the activity directly with the given intent.
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private static <T extends Activity> T openNext(Class<T> c) {
        Intent i = nextStarted();
        // Checks that the recorded intent targets the expected class before building it.
        assertEquals(c.getName(), i.getComponent().getClassName());
        return open(c, i);
    }

    private static int rows(RecyclerView list) {
        // A null adapter counts as zero rows; lists that were never filled have none.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static void tapRow(RecyclerView list, int row, int id) {
        // Scrolling and idling lays the row out, so it has a view holder to click.
        list.scrollToPosition(row);
        idle();
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(id).performClick();
    }

    /** A finger drag on the refresh layout after scrolling the list to the end it pulls from. */
    private static void pull(View layout, RecyclerView list, int dy) {
        // A downward pull (dy > 0) scrolls to the top first. An upward pull scrolls to the last
        // row: with 10 rows that is position 9.
        list.scrollToPosition(dy > 0 ? 0 : rows(list) - 1);
        idle();
        drag(layout, dy);
    }

    private static void settle() {
        // Reads the current client's dispatcher. Zero running calls means every started request
        // has finished, but a call not yet enqueued also gives zero.
        waitFor(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        idle();
    }

    private static Fragment discover(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentDiscover) return f;
        }
        throw new AssertionError("no discover tab");
    }

    private static MainActivity tab(int i) {
        agreePrivacy();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.bottom_navigation)).getChildAt(i).performClick();
        idle();
        return main;
    }

    private static View page(Fragment parent, Class<?> c) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (c.isInstance(f)) return f.getView();
        }
        throw new AssertionError(c.getName());
    }

    @Test
    public void warehouseListPagesAndRowOpensInfo() {
        CangkuListActivity a = open(CangkuListActivity.class, new Intent());
        View layout = a.findViewById(R.id.refreshLayout);
        RecyclerView list = a.findViewById(R.id.fragment_home_list1);
        // The first page gives 10 rows.
        waitFor(() -> rows(list) == 10);
        // An upward pull at the end loads page 2, giving 11 rows.
        pull(layout, list, -400);
        waitFor(() -> rows(list) == 11);
        // A downward pull reloads page 1, back to 10 rows.
        pull(layout, list, 400);
        waitFor(() -> rows(list) == 10);
        pull(layout, list, -400);
        waitFor(() -> rows(list) == 11);
        // A third upward pull adds nothing; after settling, the count is still 11.
        pull(layout, list, -400);
        settle();
        assertEquals(11, rows(list));
        tapRow(list, 0, R.id.layout);
        Intent i = nextStarted();
        CangkuList.MessageHelperBean.EntityBean.ResultBean bean =
                (CangkuList.MessageHelperBean.EntityBean.ResultBean) i.getSerializableExtra("bean");
        // The bean passed to the detail has the title shown on row 0.
        assertEquals(bean.getTitle(), ((android.widget.TextView) list.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.title)).getText().toString());
        CangkuInfoActivity info = open(CangkuInfoActivity.class, i);
        assertEquals(bean.getCompanyName(), text(info, R.id.ssgs));
        // The address joins province, city and street with no separator, and the floor count gets
        // 层 appended.
        assertEquals(bean.getProvince() + bean.getCity() + bean.getAddress(), text(info, R.id.ckdz));
        assertEquals(bean.getLayerNum() + "层", text(info, R.id.ckcs));
    }

    @Test
    public void discoverListsOpenTheirItems() {
        Fragment discover = discover(tab(1));
        RecyclerView news = page(discover, ShishiZixunFragment.class).findViewById(R.id.fragment_home_list1);
        waitFor(() -> rows(news) == 10);
        tapRow(news, 0, R.id.items_layout);
        NewsInfoActivity info = openNext(NewsInfoActivity.class);
        // The expected title is the first item's title in the stub news data.
        waitFor(() -> "全国物流运行总体平稳".equals(text(info, R.id.title)));
        RecyclerView hot = page(discover, YaowenFragment.class).findViewById(R.id.fragment_home_list3);
        waitFor(() -> rows(hot) == 10);
        ((ViewGroup) ((ViewGroup) discover.getView().findViewById(R.id.tabs)).getChildAt(0)).getChildAt(2).performClick();
        idle();
        View kx = page(discover, KuaixunFragment2.class);
        RecyclerView industry = kx.findViewById(R.id.fragment_home_list3);
        waitFor(() -> rows(industry) == 10);
        pull(kx.findViewById(R.id.refreshLayout), industry, -400);
        waitFor(() -> rows(industry) == 11);
        tapRow(industry, 0, R.id.layout);
        // Logged out, the row shows the login toast and routes to NewLoginActivity. After login()
        // writes Hawk, the same tap opens ZixunInfoActivity.
        assertEquals("请先登录~", ShadowToast.getTextOfLatestToast());
        openNext(NewLoginActivity.class);
        login();
        tapRow(industry, 0, R.id.layout);
        WebView body = openNext(ZixunInfoActivity.class).findViewById(R.id.content);
        // The article body loads asynchronously, so the test waits for it.
        waitFor(() -> shadowOf(body).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("<p>业内预计短期内将延续这一态势。</p>"));
    }

    /**
     * Each paged list, opened offline, answers pulls while offline and while the server fails, then
     * goes on from page 2 and reloads page 1.
     */
    @Test
    public void listsRecoverFromOfflineAndServerErrors() {
        // The online network info is saved so each screen can be switched back online.
        ConnectivityManager cm = connectivity();
        NetworkInfo online = cm.getActiveNetworkInfo();
        // Offline before any screen is opened, so every first load runs without a network.
        shadowOf(cm).setActiveNetworkInfo(null);
        List<View> screens = new ArrayList<>();
        for (Class<? extends Activity> c : List.of(FaxianListActivity.class, GyinglianActivity.class, HuoyunListActivity.class, CangkuListActivity.class)) {
            screens.add(open(c, new Intent()).findViewById(android.R.id.content));
        }
        Fragment discover = discover(tab(1));
        ((ViewPager) discover.getView().findViewById(R.id.viewpager)).setCurrentItem(3);
        idle();
        View industry = page(discover, KuaixunFragment2.class);
        screens.addAll(List.of(industry, page(discover, JiaoliuFragment.class), page(discover, KuaixunFragment.class)));
        for (View s : screens) {
            View layout = s.findViewById(R.id.refreshLayout);
            // The KuaixunFragment2 page holds its rows in fragment_home_list3; the others use
            // fragment_home_list1.
            RecyclerView list = s.findViewById(s == industry ? R.id.fragment_home_list3 : R.id.fragment_home_list1);
            // Each screen starts offline, and both pull directions must give the offline toast.
            shadowOf(cm).setActiveNetworkInfo(null);
            for (int dy : new int[]{400, -400}) {
                ShadowToast.reset();
                pull(layout, list, dy);
                assertEquals("网络无链接,请稍后在试", ShadowToast.getTextOfLatestToast());
            }
            shadowOf(cm).setActiveNetworkInfo(online);
            // Online again but with every request failing: both pulls must end, and settle waits
            // until the failed calls are done.
            OkHttpClient client = failRequests();
            for (int dy : new int[]{400, -400}) {
                pull(layout, list, dy);
                settle();
            }
            // Restores the real client before the recovery pulls.
            OkHttpUtils.initClient(client);
            // The list was never filled, so the upward pull loads page 2 alone. The downward pull
            // then reloads page 1, which must hold more rows than page 2 did.
            pull(layout, list, -400);
            waitFor(() -> rows(list) > 0);
            int page2 = rows(list);
            pull(layout, list, 400);
            waitFor(() -> rows(list) > page2);
        }
    }

    @Test
    public void meTabLoginLineLogsIn() {
        tab(2).findViewById(R.id.login).performClick();
        NewLoginActivity login = openNext(NewLoginActivity.class);
        View button = login.findViewById(R.id.login);
        // Submitting with no phone number shows the phone prompt; with a phone but no code it
        // shows the code prompt.
        button.performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.phone)).setText("13912345678");
        button.performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.code)).setText("1234");
        button.performClick();
        // A successful login stores the entered phone under already_login, the key that login()
        // also sets.
        assertEquals("13912345678", Hawk.get("already_login", ""));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
    }

    @Test
    public void feedbackCountsRefusesEmptyAndSubmits() {
        tab(2).findViewById(R.id.feedback).performClick();
        FeedBackActivity fb = openNext(FeedBackActivity.class);
        fb.findViewById(R.id.activity_feedback_sumbit).performClick();
        assertEquals("请输入您的意见或者建议！", ShadowToast.getTextOfLatestToast());
        ((EditText) fb.findViewById(R.id.activity_feedback_edit)).setText("很好用");
        // The counter shows the typed length out of 100: three characters give 3/100.
        assertEquals("3/100", text(fb, R.id.activity_feedback_number));
        fb.findViewById(R.id.activity_feedback_sumbit).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertFalse(fb.isFinishing());
        // Two seconds of fake clock close the progress dialog, show the success toast and finish
        // the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(progress.isShowing());
        assertEquals("反馈成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(fb.isFinishing());
    }

    @Test
    public void aboutUsOpensAgreementAndPrivacyPages() {
        tab(2).findViewById(R.id.about).performClick();
        AboutUsActivity about = openNext(AboutUsActivity.class);
        String[] pages = {"agreement", "privacy"};
        // Paired by index with the page names; each button opens WebActivity on the matching asset
        // page.
        int[] ids = {R.id.merchant_with_R1, R.id.merchant_with_R2};
        for (int k = 0; k < 2; k++) {
            about.findViewById(ids[k]).performClick();
            WebView web = openNext(WebActivity.class).findViewById(R.id.library_web_view);
            assertEquals("file:///android_asset/" + pages[k] + ".html", shadowOf(web).getLastLoadedUrl());
        }
    }
}
