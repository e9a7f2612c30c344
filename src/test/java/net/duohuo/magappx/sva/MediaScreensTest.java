/*
 * Drives the media account page and the city channel through galnetor links inside Robolectric.
 * Each test reads and edits the JSON that StandInServer was started with, so the server responds
 * differently partway through a test. setUp adds twenty-one generated rows to city page 1 and
 * starts the server, then builds a plain launcher activity. open routes a link through UrlScheme
 * from that launcher and builds FragmentDisplayActivity from the intent the launcher recorded.
 * texts collects the visible text of a view tree, so tests can wait on rendered content rather
 * than on internal state.
 */
package net.duohuo.magappx.sva;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galnetor.app.R;

import cn.com.lnyun.bdy.basic.common.tools.TokenUtil;

import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.activity.PhotosActivity;
import net.duohuo.magappx.main.FragmentDisplayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;
import standin.Start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The media account page (weMedia) and the city channel (cityFixedChannel) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MediaScreensTest {
    /**
     * Started fresh in setUp for every test and stopped in tearDown; tests change server.data to
     * steer the responses that follow.
     */
    private StandInServer server;
    /**
     * Bare activity whose started intents Robolectric records, so open can pick up what UrlScheme
     * sent.
     */
    private Activity launcher;

    @Before
    public void setUp() throws Exception {
        JSONArray rows = new JSONArray();
        // i % 3 + 1 makes coverType cycle 1, 2, 3, so rows 0, 1 and 2 carry types 1, 2 and 3, and
        // row 20 carries type 3. Each row has three pictures named a, b and c followed by its
        // index.
        for (int i = 0; i < 21; i++) {
            rows.add(JSON.parseObject("{title:'r" + i + "',coverType:" + (i % 3 + 1) + ",picsArr:[{url:'a" + i + "'},{url:'b" + i + "'},{url:'c" + i + "'}],from:'f',clickCount:'9',picsCount:'3',picsContentId:'g" + i + "'}"));
        }
        // Account 1 has two tabs, pointing at city pages 1 and 2. Account 2 has one tab and is
        // already ordered. City page 2 has an empty operate_config and one row, and gallery g0 has
        // two relative picture paths.
        JSONObject data = JSON.parseObject("{media_accounts:["
                + "{id:'1',name:'M1',remark:'R1',pic:'bg1',head_pic:'h1',is_order:false,tab:[{name:'T1',link:'galnetor://cityFixedChannel?cityId=1'},{name:'T2',link:'galnetor://cityFixedChannel?cityId=2'}]},"
                + "{id:'2',name:'M2',remark:'R2',pic:'bg2',head_pic:'h2',is_order:true,tab:[{name:'T',link:'galnetor://cityFixedChannel?cityId=2'}]}],"
                + "media_city_pages:[{id:'1',operate_config:[{type:'info_item',title:'top',coverType:1,picsArr:[{url:'t'}],label:'/l.png',picsContentId:'g9'}]},"
                + "{id:'2',operate_config:[],list:[{title:'only',coverType:2,picsArr:[{url:'o'}]}]}],"
                + "media_galleries:[{id:'g0',pics:[{url:'/p1.jpg'},{url:'/p2.jpg'}]}]}");
        // City page 1's list is attached after parsing, so it receives the generated rows.
        data.getJSONArray("media_city_pages").getJSONObject(0).put("list", rows);
        server = StandInServer.start(data);
        launcher = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * getNextStartedActivity removes the recorded intent, so each call builds exactly the screen
     * the latest link asked for.
     */
    private FragmentDisplayActivity open(String url) {
        UrlScheme.toUrl(launcher, url);
        return Robolectric.buildActivity(FragmentDisplayActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
    }

    /**
     * Walks the tree depth-first and adds the text of every shown TextView. isShown is false when
     * the view or any ancestor is not visible, so hidden pages and tabs are left out.
     */
    private static List<String> texts(View view, List<String> into) {
        if (view.isShown() && view instanceof TextView) into.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        return into;
    }

    private static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView(), new ArrayList<>());
    }

    /**
     * Reads the live server data, so it reflects changes that app requests made, such as is_order
     * after subscribing.
     */
    private JSONObject account(int i) {
        return server.data.getJSONArray("media_accounts").getJSONObject(i);
    }

    @Test
    public void mediaPageShowsHeaderAndTabPagesAndAsksToSignInBeforeSubscribing() throws Exception {
        FragmentDisplayActivity page = open("galnetor://weMedia?id=1");
        // 'top' comes from city page 1's operate_config and 'only' from city page 2's list, so
        // both tab pages have loaded once both are shown.
        Start.await(() -> texts(page).containsAll(List.of("top", "only")));
        View root = page.getWindow().getDecorView();
        assertEquals(View.GONE, root.findViewById(R.id.forground).getVisibility());
        // The background and head images are expected to come from account 1's pic and head_pic.
        assertEquals("bg1 h1", ((FrescoImageView) root.findViewById(R.id.bg)).getUrl() + " " + ((FrescoImageView) root.findViewById(R.id.pic)).getUrl());
        List<String> texts = texts(page);
        assertTrue(texts.toString(), texts.containsAll(List.of("M1", "R1", "订阅", "T1", "T2")));
        // The pager, its adapter and a list are captured here so they can be compared after the
        // fragment round trip below.
        ViewPager pager = root.findViewById(R.id.id_stickynavlayout_viewpager);
        Object pages = pager.getAdapter();
        ListView list = pager.findViewById(R.id.listview);
        // Covers the page's fragment with another one and pops it back. The asserts then expect
        // the list to keep exactly one header and the pager to keep the same adapter object.
        page.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_display_box, new Fragment()).addToBackStack(null).commit();
        page.getSupportFragmentManager().executePendingTransactions();
        page.getSupportFragmentManager().popBackStackImmediate();
        // The sleep and the idle let delayed main-looper work from the pop run before the checks.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getHeaderViewsCount());
        assertTrue(pages == pager.getAdapter());
        ViewGroup tabs = root.findViewById(R.id.id_stickynavlayout_indicator);
        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());

        // No token is set in this test, so a tap is expected to show a toast and leave is_order
        // false on the server.
        root.findViewById(R.id.subcribe).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(false, account(0).getBoolean("is_order"));
    }

    @Test
    public void signedInSubscribesAtOnceAndUnsubscribesOnlyOnConfirm() throws Exception {
        // With a token set, the subscribe tap is expected to go straight to the server.
        TokenUtil.setToken(launcher, "token");
        List<String> events = new ArrayList<>();
        // Counts Subscribe events posted on the Ioc EventBus; the listener is removed at the end
        // under the same tag, "test".
        Ioc.get(EventBus.class).registerListener("Subscribe", "test", new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                return events.add(event.getName());
            }
        });
        FragmentDisplayActivity page = open("galnetor://weMedia?id=1");
        Start.await(() -> texts(page).contains("M1"));
        TextView subcribe = page.findViewById(R.id.subcribe);
        // With is_order false, one tap subscribes without a dialog and posts exactly one event.
        subcribe.performClick();
        Start.await(() -> "已订阅".equals(subcribe.getText().toString()));
        assertEquals(true, account(0).getBoolean("is_order"));
        assertEquals(1, events.size());

        // Once subscribed, a tap opens a confirm dialog. Its negative button must leave the label,
        // the server flag and the event count unchanged.
        subcribe.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("确定取消订阅吗？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The sleep and the second idle give any request started by the cancel time to land,
        // before the test checks that nothing changed.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已订阅 true 1", subcribe.getText() + " " + account(0).getBoolean("is_order") + " " + events.size());

        // Confirming with the positive button unsubscribes and posts a second event, for two in
        // total.
        subcribe.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Start.await(() -> "订阅".equals(subcribe.getText().toString()));
        assertEquals(false, account(0).getBoolean("is_order"));
        assertEquals(2, events.size());
        Ioc.get(EventBus.class).unregisterListener("Subscribe", "test");
    }

    /**
     * Builds a downward drag: down at y 260, then eight moves at 280, 340, 400, 460, 520, 580, 640
     * and 700, then up at 700. That is a 440 pixel pull, and every event shares one timestamp.
     */
    private static void pull(View sticky) {
        long t = SystemClock.uptimeMillis();
        sticky.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 260, 0));
        for (int y = 280; y <= 700; y += 60) sticky.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
        sticky.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 700, 0));
    }

    @Test
    public void oneTabHidesTheTabsAndPullingDownRefreshesOrShowsTheFailure() throws Exception {
        // Account 2 has one tab, so the indicator is expected to be gone. Its is_order is true, so
        // the subscribed label shows.
        FragmentDisplayActivity page = open("galnetor://weMedia?id=2");
        Start.await(() -> texts(page).contains("only"));
        assertEquals(View.GONE, page.findViewById(R.id.id_stickynavlayout_indicator).getVisibility());
        assertTrue(texts(page).contains("已订阅"));

        // Server data is changed before the pull, so the refresh must fetch both the header and
        // the tab page again.
        account(1).put("name", "M2 new");
        server.data.getJSONArray("media_city_pages").getJSONObject(1).getJSONArray("list").getJSONObject(0).put("title", "only new");
        pull(page.findViewById(R.id.sticky));
        Start.await(() -> texts(page).containsAll(List.of("M2 new", "only new", "刷新完成")));

        // Removing city page 2 leaves account 2's first tab pointing at a missing page. The added
        // tab T2 points at page 1, so the refresh should show the missing-channel text, T2 and
        // page 1's 'top'.
        server.data.getJSONArray("media_city_pages").remove(1);
        account(1).getJSONArray("tab").add(JSON.parseObject("{name:'T2',link:'galnetor://cityFixedChannel?cityId=1'}"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pull(page.findViewById(R.id.sticky));
        Start.await(() -> texts(page).containsAll(List.of("没有这个城市频道", "T2", "top")));

        // No account has id 3 at first, but loading still ends with forground hidden. Renaming
        // account 0 to id 3 then lets a pull fill that page with M1.
        FragmentDisplayActivity failed = open("galnetor://weMedia?id=3");
        Start.await(() -> failed.findViewById(R.id.forground).getVisibility() == View.GONE);
        account(0).put("id", "3");
        pull(failed.findViewById(R.id.sticky));
        Start.await(() -> texts(failed).containsAll(List.of("M1", "刷新完成")));

        // With the server closed, a pull on the first page is expected to show the network error
        // text.
        server.close();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pull(page.findViewById(R.id.sticky));
        Start.await(() -> texts(page).contains("网络异常"));
        assertTrue(open("galnetor://nothing").isFinishing());
    }

    /**
     * Assumes the view under id is a FrescoImageView; any other type fails the cast.
     */
    private static String url(View view, int id) {
        return ((FrescoImageView) view.findViewById(id)).getUrl();
    }

    @Test
    public void cityChannelShowsConfigHeaderAndRowsPagesOnAndOpensAGallery() throws Exception {
        FragmentDisplayActivity page = open("galnetor://cityFixedChannel?cityId=1");
        ListView list = page.findViewById(R.id.listview);
        // A count of 21 is the header plus 20 of the 21 rows. The last row arrives only after
        // scrolling to the end, which makes 22 at the end of the test.
        Start.await(() -> list.getCount() == 21 && list.getChildCount() > 1);
        View header = list.getChildAt(0);
        assertEquals("top", ((TextView) header.findViewById(net.duohuo.core.R.id.title)).getText().toString());
        // The relative label path '/l.png' is expected to be resolved against the content host.
        assertEquals(View.VISIBLE + " http://app.example/l.png", header.findViewById(R.id.label).getVisibility() + " " + url(header, R.id.label));
        StringBuilder covers = new StringBuilder();
        // Positions 1 to 3 hold rows 0 to 2, with coverType 1, 2 and 3. Each position builds a
        // fresh view and records which of the three cover layouts is visible, giving "100 010 001
        // ".
        for (int i = 1; i <= 3; i++) {
            View row = list.getAdapter().getView(i, null, list);
            for (int id : new int[]{R.id.photo_single, R.id.group, R.id.groupRight}) covers.append(row.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0);
            covers.append(' ');
        }
        assertEquals("100 010 001 ", covers.toString());
        // Type 1 shows the first picture of row 0 (a0), type 2 the second of row 1 (b1), and type
        // 3 the third of row 2 (c2).
        assertEquals("a0 b1 c2", url(list.getAdapter().getView(1, null, list), R.id.photo_single) + " "
                + url(list.getAdapter().getView(2, null, list), R.id.photo_sencond) + " " + url(list.getAdapter().getView(3, null, list), R.id.photo_third_right));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Child 1 is row 0, whose picsContentId is g0, so the tap is expected to open
        // PhotosActivity for gallery g0.
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(PhotosActivity.class.getName() + " g0", intent.getComponent().getClassName() + " " + intent.getStringExtra("galleryId"));
        PhotosActivity photos = Robolectric.buildActivity(PhotosActivity.class, intent).setup().get();
        ListView pics = photos.findViewById(R.id.listview);
        Start.await(() -> pics.getChildCount() == 2);
        assertEquals("http://app.example/p1.jpg http://app.example/p2.jpg", ((FrescoImageView) pics.getChildAt(0)).getUrl() + " " + ((FrescoImageView) pics.getChildAt(1)).getUrl());

        // The header title changes on the server before the next page loads. The header must still
        // read 'top', so loading page two may not rebuild it.
        server.data.getJSONArray("media_city_pages").getJSONObject(0).getJSONArray("operate_config").getJSONObject(0).put("title", "top2");
        list.setSelection(20);
        Start.await(() -> list.getCount() == 22);
        assertEquals("top", ((TextView) header.findViewById(net.duohuo.core.R.id.title)).getText().toString());
    }

    @Test
    public void aCityRowWithoutPicturesShowsNoPreview() throws Exception {
        // Adds a row with only a title to city page 2; its three preview areas are expected to be
        // INVISIBLE, not GONE.
        server.data.getJSONArray("media_city_pages").getJSONObject(1).getJSONArray("list").add(JSON.parseObject("{title:'none'}"));
        FragmentDisplayActivity page = open("galnetor://cityFixedChannel?cityId=2");
        Start.await(() -> texts(page).contains("none"));
        ListView list = page.findViewById(R.id.listview);
        View row = list.getAdapter().getView(list.getCount() - 1, null, list);
        for (int id : new int[]{R.id.photo_single, R.id.group, R.id.groupRight}) assertEquals(View.INVISIBLE, row.findViewById(id).getVisibility());
    }
}
