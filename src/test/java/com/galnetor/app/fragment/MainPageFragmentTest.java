/*
 * Drives the home tab of MainActivity_ under Robolectric against a StandInServer seeded per test.
 * Results are read through the pager titles, the single bold tab and the PageDaoOpe store.
 * Covered: merging server channels with local ones, the hot-word flipper, the error view and
 * retry, the camera menu, channel editing in ChannelEditActivity, search, and video playback. The
 * a and controller fields hold the current activity, so helpers and recreate calls act on it.
 */
package com.galnetor.app.fragment;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.galnetor.app.MainActivity_;
import com.galnetor.app.R;
import com.google.zxing.integration.android.IntentIntegrator;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.com.lnyun.bdy.basic.activity.ChannelEditActivity;
import cn.com.lnyun.bdy.basic.activity.LinkActivity;
import cn.com.lnyun.bdy.basic.activity.SearchActivity;
import cn.com.lnyun.bdy.basic.adapter.QuickFragmentPageAdapter;
import cn.com.lnyun.bdy.basic.entity.page.Page;
import cn.com.lnyun.bdy.basic.greendao.ope.PageDaoOpe;
import standin.Start;
import standin.StandInServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The home tab (MainPageFragment in MainActivity_) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MainPageFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private MainActivity_ a;
    private ActivityController<MainActivity_> controller;

    /**
     * Four video pages: A (1), B (2) and C (0) on tab 1, and T2 on tab 2. The brace is left open
     * for more keys.
     */
    private static final String PAGES = "{app_pages:[{id:1,tabId:1,title:'A',type:'video',commended:1},"
            + "{id:2,tabId:1,title:'B',type:'video',commended:2},{id:3,tabId:1,title:'C',type:'video',commended:0},"
            + "{id:4,tabId:2,title:'T2',type:'video',commended:1}]";

    private MainActivity_ launch(String data) throws Exception {
        app.getSharedPreferences("FirstRun", Context.MODE_PRIVATE).edit().putBoolean("First", false).apply();
        server = StandInServer.start(JSON.parseObject(data));
        controller = Robolectric.buildActivity(MainActivity_.class).setup();
        a = controller.get();
        Start.settle(server);
        return a;
    }

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    private ViewPager pager() {
        return a.findViewById(R.id.view_pager);
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager().getAdapter().getCount(); i++) titles.add((String) pager().getAdapter().getPageTitle(i));
        return titles;
    }

    /**
     * Joins each stored page's id, title and commended value without spaces, e.g. 2B2 for page 2
     * titled B and marked 2, with pages separated by spaces.
     */
    private String states() {
        StringBuilder states = new StringBuilder();
        for (Page page : PageDaoOpe.queryAll(app)) states.append(page.getId()).append(page.getTitle()).append(page.getCommended()).append(' ');
        return states.toString().trim();
    }

    /** The one tab drawn bold and larger (18 against 16). */
    private int boldTab() {
        SmartTabLayout tabs = a.findViewById(R.id.tab_layout);
        int bold = -1;
        for (int i = 0; i < pager().getAdapter().getCount(); i++) {
            TextView tab = (TextView) tabs.getTabAt(i);
            boolean b = tab.getTypeface() == Typeface.DEFAULT_BOLD;
            // Converts the pixel size back to sp by dividing by scaledDensity, so a bold tab must
            // be 18 sp and any other 16 sp, within 0.1.
            assertEquals(b ? 18 : 16, tab.getTextSize() / app.getResources().getDisplayMetrics().scaledDensity, 0.1);
            if (b) {
                // A second bold tab fails here, because bold already holds the first one's index.
                assertEquals(-1, bold);
                bold = i;
            }
        }
        return bold;
    }

    @Test
    public void channelsFromTheServerFillTheStoreAndTheTabs() throws Exception {
        launch(PAGES + "}");
        // On a first launch the server's commended values are stored as given. Only pages above 0
        // get tabs, B (2) before A (1), so C (0) gets none.
        assertEquals("1A1 2B2 3C0", states());
        assertEquals(List.of("B", "A"), titles());
        assertEquals(0, boldTab());
        // Moving to page 1 moves the bold style with it.
        pager().setCurrentItem(1);
        assertEquals(1, boldTab());
        // a recreated launcher keeps this retained page: its new views get the pages again, on the saved tab
        a = controller.recreate().get();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("B", "A"), titles());
        assertEquals(1, pager().getCurrentItem());
        assertEquals(1, boldTab());
    }

    @Test
    public void aLaterLaunchKeepsLocalStatesUnlessTheServerMarksTwo() throws Exception {
        // The local store before launch: A 0, B 1, X 1 and E 1. X's id 3 is absent from the server
        // data.
        PageDaoOpe.insertData(app, List.of(new Page(1L, "A", "video", 0), new Page(2L, "B", "video", 1),
                new Page(3L, "X", "video", 1), new Page(5L, "E", "video", 1)));
        launch("{app_pages:[{id:1,tabId:1,title:'A',type:'video',commended:1},{id:2,tabId:1,title:'B',type:'video',commended:2},"
                + "{id:4,tabId:1,title:'L',type:'link',commended:1},{id:5,tabId:1,title:'E',type:'video',commended:0},"
                + "{id:6,tabId:1,title:'D',type:'video',commended:1}]}");
        // local wins (1, 5), the server's 2 wins (2), gone from the server (3), new on the server (4, 6)
        assertEquals("1A0 2B2 4L1 5E1 6D1", states());
        // a channel with no page fragment (4) gets no tab, and the titles stay with their pages
        assertEquals(List.of("B", "E", "D"), titles());
        // B, marked 2, leads the tabs, so it is the bold one after launch.
        assertEquals(0, boldTab());
    }

    @Test
    public void theFlipperShowsHotWordsOrThePlaceholder() throws Exception {
        launch(PAGES + ",app_hots:[{name:'h1'},{name:'h2'}]}");
        ViewFlipper flipper = a.findViewById(R.id.view_flipper);
        // Two hot words give two flipper children, each a LinearLayout whose first child is the
        // word's TextView.
        assertEquals(2, flipper.getChildCount());
        assertEquals("h2", ((TextView) ((LinearLayout) flipper.getChildAt(1)).getChildAt(0)).getText().toString());
        // Stops the first server before relaunching without app_hots. The flipper then holds only
        // the single placeholder entry.
        server.stop();
        launch(PAGES + "}");
        flipper = a.findViewById(R.id.view_flipper);
        assertEquals(1, flipper.getChildCount());
        assertEquals("搜索", ((TextView) ((LinearLayout) flipper.getChildAt(0)).getChildAt(0)).getText().toString());
    }

    @Test
    public void anUnreachableServerShowsTheErrorViewAndRetries() throws Exception {
        server = StandInServer.start(JSON.parseObject("{}"));
        // The server is closed right after it starts, so loading fails and the home tab adds an
        // error view as the fourth child of out.
        server.close();
        a = Robolectric.buildActivity(MainActivity_.class).setup().get();
        LinearLayout out = a.findViewById(R.id.out);
        // Waits until out has a fourth child.
        Start.await(() -> out.getChildCount() > 3);
        TextView error = (TextView) out.getChildAt(3);
        assertEquals(a.getString(R.string.net_err), error.getText().toString());
        // A server with pages is started before the retry click. On success the error view is
        // gone, three children remain, and the tabs are B and A.
        server = StandInServer.start(JSON.parseObject(PAGES + "}"));
        error.performClick();
        Start.await(() -> pager().getAdapter() != null);
        assertEquals(3, out.getChildCount());
        assertEquals(List.of("B", "A"), titles());
    }

    @Test
    public void theCameraMenuScansOrTakesAPhoto() throws Exception {
        launch(PAGES + "}");
        a.findViewById(R.id.camera_btn).performClick();
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        // The menu opens below the camera button, not above it.
        assertFalse(menu.isAboveAnchor());
        menu.getContentView().findViewById(R.id.scan).performClick();
        assertFalse(menu.isShowing());
        IntentForResult scan = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(IntentIntegrator.REQUEST_CODE, scan.requestCode);
        // The scan result is handed back through the shadow as the answer to the scan request. The
        // activity toasts it and opens LinkActivity.
        shadowOf(a).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "http://portal.example/s"));
        assertEquals("Scanned: http://portal.example/s", ShadowToast.getTextOfLatestToast());
        assertEquals(LinkActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        a.findViewById(R.id.camera_btn).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.photo).performClick();
        IntentForResult photo = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, photo.intent.getAction());
        // The photo is requested with the image-capture action and request code 1281, the code
        // whose result only shows a toast in MainActivityTest.
        assertEquals(1281, photo.requestCode);
    }

    /** Opens the channel editor with the plus button, lets it run and hands its result back. */
    private void editChannels(java.util.function.Consumer<ChannelEditActivity> edit) {
        a.findViewById(R.id.nav_plus).performClick();
        IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ChannelEditActivity.class.getName(), request.intent.getComponent().getClassName());
        ChannelEditActivity e = Robolectric.buildActivity(ChannelEditActivity.class, request.intent).setup().get();
        edit.accept(e);
        assertTrue(e.isFinishing());
        // Hands the editor's result code and data back as the answer to the original request, then
        // idles the looper so the home tab applies them.
        shadowOf(a).receiveResult(request.intent, shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /**
     * Clicks the cell at the given position of the grid through performItemClick, passing no view
     * and id 0.
     */
    private static void tap(ChannelEditActivity e, int grid, int position) {
        GridView view = e.findViewById(grid);
        view.performItemClick(null, position, 0);
    }

    @Test
    public void channelEditingRebuildsTheTabsAndPicksAChannel() throws Exception {
        launch(PAGES + "}");
        editChannels(e -> {
            tap(e, R.id.my_channels, 0); // B is marked 2: it stays
            tap(e, R.id.my_channels, 1); // A goes to the other channels
            tap(e, R.id.other_channels, 0); // C comes to mine
            assertEquals("[B, C]", items(e, R.id.my_channels));
            assertEquals("[A]", items(e, R.id.other_channels));
            e.findViewById(R.id.confirm).performClick();
        });
        // Confirming rebuilds the pager with B and C, and the new second page is already added.
        assertEquals(List.of("B", "C"), titles());
        assertTrue(((QuickFragmentPageAdapter<?>) pager().getAdapter()).getItem(1).isAdded());
        // The store follows the edit: A is now 0 and C is 1, while B stays 2.
        assertEquals("1A0 2B2 3C1", states());

        editChannels(e -> {
            AdapterView<?> mine = e.findViewById(R.id.my_channels);
            mine.getOnItemLongClickListener().onItemLongClick(mine, null, 1, 0); // view C
        });
        // A long click in the editor picks C. The tabs stay the same, and the pager opens on C's
        // page, now bold.
        assertEquals(List.of("B", "C"), titles());
        assertEquals(1, pager().getCurrentItem());
        assertEquals(1, boldTab());
    }

    @Test
    public void aPickedChannelAfterOneWithoutAPageSelectsItsOwnTab() throws Exception {
        // L is a link channel, so it gets no tab, although it sits between A and C in the editor.
        launch("{app_pages:[{id:1,tabId:1,title:'A',type:'video',commended:2},{id:2,tabId:1,title:'L',type:'link',commended:1},"
                + "{id:3,tabId:1,title:'C',type:'video',commended:1},{id:4,tabId:1,title:'D',type:'video',commended:1}]}");
        editChannels(e -> {
            AdapterView<?> mine = e.findViewById(R.id.my_channels);
            mine.getOnItemLongClickListener().onItemLongClick(mine, null, 2, 0); // view C
        });
        // C is third in the editor's list but second among the tabs. Page 1 being current shows
        // the pick maps to C's own tab, past the pageless L.
        assertEquals(List.of("A", "C", "D"), titles());
        assertEquals(1, pager().getCurrentItem());
        assertEquals(1, boldTab());
    }

    /**
     * Lists each grid item's text, e.g. [B, C].
     */
    private static String items(ChannelEditActivity e, int grid) {
        GridView view = e.findViewById(grid);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < view.getAdapter().getCount(); i++) items.add(view.getAdapter().getItem(i).toString());
        return items.toString();
    }

    @Test
    public void leavingTheEditorOrConfirmingWithoutAPickShowsTheFirstTab() throws Exception {
        launch(PAGES + "}");
        // Keeps the adapter so the test can show that leaving the editor with Back does not
        // rebuild the pager.
        Object adapter = pager().getAdapter();
        pager().setCurrentItem(1);
        editChannels(e -> {
            // Removing A and then pressing Back discards the change: the adapter, current page 1
            // and the stored states all stay as they were.
            tap(e, R.id.my_channels, 1);
            e.onBackPressed();
        });
        assertSame(adapter, pager().getAdapter());
        assertEquals(1, pager().getCurrentItem());
        assertEquals("1A1 2B2 3C0", states());
        // confirming without a pick shows the first page, and its tab is the bold one
        editChannels(e -> e.findViewById(R.id.confirm).performClick());
        assertEquals(0, pager().getCurrentItem());
        assertEquals(0, boldTab());
    }

    @Test
    public void theSearchPageListsResultsAndOpensOne() throws Exception {
        // app_search holds two results, and only one of them contains the word gala.
        launch(PAGES + ",app_hots:[{name:'gala'}],app_search:[{title:'gala live',url:'http://portal.example/g'},"
                + "{title:'weather',url:'http://portal.example/w'}]}");
        // Clicking the search box opens SearchActivity, which loads the hot words before any query
        // is typed.
        a.findViewById(R.id.edit_text).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), open.getComponent().getClassName());
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        GridView hots = s.findViewById(R.id.hots);
        Start.await(() -> hots.getAdapter() != null);
        assertEquals("gala", hots.getAdapter().getItem(0).toString());
        ((TextView) s.findViewById(R.id.edit_text)).setText("gala");
        s.findViewById(R.id.search_btn).performClick();
        ListView results = s.findViewById(R.id.listview);
        Start.await(() -> results.getAdapter() != null);
        // Searching for gala gives one row, and clicking it opens that result's url.
        assertEquals(1, results.getAdapter().getCount());
        results.performItemClick(null, 0, 0);
        assertEquals("http://portal.example/g", shadowOf(s).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void aVideoPageListsItsVideosPlaysOneAndPausesWhenTheTabIsLeft() throws Exception {
        // Videos carry a pageId. Only v2 belongs to page 2 (B, the first tab), so the list on page
        // 0 has one row.
        launch(PAGES + ",app_videos:[{pageId:2,title:'v2',url:'http://bdy.example/v2.mp4'},"
                + "{pageId:1,title:'v1',url:'http://bdy.example/v1.mp4'}]}");
        View page = ((QuickFragmentPageAdapter<?>) pager().getAdapter()).getItem(0).getView();
        ListView videos = page.findViewById(R.id.listview);
        assertEquals(1, videos.getAdapter().getCount());
        videos.performItemClick(null, 0, 0);
        PLVideoTextureView player = page.findViewById(R.id.videoView);
        assertTrue(player.isPlaying());
        assertEquals("http://bdy.example/v2.mp4", player.getVideoPath());
        // Switching pages pauses the player. Playing again and then leaving for bottom tab 2
        // pauses it as well.
        pager().setCurrentItem(1);
        assertTrue(player.isPaused());
        videos.performItemClick(null, 0, 0);
        a.findViewById(R.id.tab2).performClick();
        assertTrue(player.isPaused());
        // after a recreation the pages shown are those restored with it, and leaving the tab pauses them
        a = controller.recreate().get();
        a.findViewById(R.id.tab1).performClick();
        Start.settle(server);
        // After recreation the page is read from the restored fragments, as the first child
        // fragment of the first top-level fragment, not from the adapter.
        page = a.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().get(0).getView();
        ((ListView) page.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        player = page.findViewById(R.id.videoView);
        assertTrue(player.isPlaying());
        a.findViewById(R.id.tab2).performClick();
        assertTrue(player.isPaused());
    }
}
