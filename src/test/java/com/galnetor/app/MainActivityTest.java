/*
 * Runs MainActivity_ under Robolectric against a StandInServer seeded from JSON text. It checks
 * the token refresh and update check at start, tab switching with fragment reuse, the first-run
 * guide, saved-state restore, exit on a double back press, link opening and activity results. Each
 * test goes through launch, and the @After method stops whatever server the field holds last. A
 * test that launches twice must stop the first server itself.
 */
package com.galnetor.app;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.abc.project.fragment.CircleMainFragment;
import com.alibaba.fastjson.JSON;
import com.galnetor.app.common.NotificationUtil;
import com.galnetor.app.fragment.MyPageFragment;
import com.galnetor.app.fragment.SingleTitleFragment;
import com.galnetor.app.fragment.TopTabLeftFragment;
import com.google.zxing.integration.android.IntentIntegrator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.com.lnyun.bdy.basic.ExitApplication;
import cn.com.lnyun.bdy.basic.activity.LinkActivity;
import cn.com.lnyun.bdy.basic.common.tools.TokenUtil;
import standin.Start;
import standin.StandInServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The app start (MainActivity_ as the launcher starts it) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private ActivityController<MainActivity_> controller;

    /**
     * Starts the server from the JSON, sets up the activity with the optional intent (null for
     * none), then calls Start.settle(server) before handing the activity back for assertions.
     */
    private MainActivity_ launch(String data, Intent intent) throws Exception {
        server = StandInServer.start(JSON.parseObject(data));
        controller = Robolectric.buildActivity(MainActivity_.class, intent).setup();
        Start.settle(server);
        return controller.get();
    }

    /**
     * Records the first run as done in the FirstRun preferences so that no guide appears. Tests of
     * the guide call the two-argument form to skip this.
     */
    private MainActivity_ launch(String data) throws Exception {
        app.getSharedPreferences("FirstRun", Context.MODE_PRIVATE).edit().putBoolean("First", false).apply();
        return launch(data, null);
    }

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    /**
     * Three video pages: A and B on tab 1 (B marked 2) and C on tab 2. The brace is left open so
     * tests can append more keys.
     */
    private static final String PAGES = "{'app_pages':[{id:1,tabId:1,title:'A',type:'video',commended:1},"
            + "{id:2,tabId:1,title:'B',type:'video',commended:2},{id:3,tabId:2,title:'C',type:'video',commended:2}],";

    @Test
    public void startRefreshesTheTokenAndSwitchesTabs() throws Exception {
        // Stores token t1 and turns the circle setting on, so start must replace the token and tab
        // 3 becomes the circle tab.
        TokenUtil.setToken(app, "t1");
        TokenUtil.setCircle(app, true);
        MainActivity_ a = launch(PAGES + "app_tokens:['t0','t1'],app_version:{versionCode:1,size:10}}");
        // After start, the server's app_tokens entry at index 1 no longer equals t1, and the
        // stored token matches that entry.
        assertEquals(server.data.getJSONArray("app_tokens").get(1), TokenUtil.getToken(app));
        assertNotEquals("t1", TokenUtil.getToken(app));
        // With versionCode 1 no update.apk is written, unlike the versionCode 2 case in
        // aNewerVersionDownloadsWithProgress.
        assertFalse(new File(app.getCacheDir(), "update.apk").exists());
        // tab 1: the tab's pages, those marked 2 first
        ViewPager pager = a.findViewById(R.id.view_pager);
        // Tab 1 has pages A and B. B is marked 2 and comes first, so the title at position 0 is B.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("B", pager.getAdapter().getPageTitle(0));
        assertTrue(a.tab1.isSelected());

        a.tab2.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(a.mTab2Fragment instanceof TopTabLeftFragment);
        assertTrue(a.mTab1Fragment.isHidden());
        androidx.fragment.app.Fragment tab2 = a.mTab2Fragment;
        assertEquals("视听", ((TextView) a.mTab2Fragment.getView().findViewById(R.id.title)).getText());
        // Going to tab 5 and back must reuse the same tab 2 fragment and only hide the others,
        // which assertSame checks.
        a.tab5.performClick();
        a.tab2.performClick();
        ShadowLooper.idleMainLooper();
        assertSame(tab2, a.mTab2Fragment);
        assertFalse(tab2.isHidden());
        assertTrue(a.mTab5Fragment instanceof MyPageFragment && a.mTab5Fragment.isHidden());

        // the circle tab: its icon stands in for tab 3 and shows the circle page's bottom bar
        assertEquals("本地圈", a.tab3.getText());
        a.tab3.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(a.mTab3Fragment instanceof CircleMainFragment);
        // Selecting the circle tab hides tab3 itself. The circle bottom bar starts gone, and
        // clicking tab3Sel then shows it.
        assertEquals(View.GONE, a.tab3.getVisibility());
        View bottom = a.mTab3Fragment.getView().findViewById(R.id.circle_bottom);
        assertEquals(View.GONE, bottom.getVisibility());
        a.tab3Sel.performClick();
        assertEquals(View.VISIBLE, bottom.getVisibility());
        a.tab4.performClick();
        assertEquals(View.VISIBLE, a.tab3.getVisibility());
        assertEquals(View.GONE, a.tab3Sel.getVisibility());

        android.os.Bundle saved = new android.os.Bundle();
        // The saved state records the selected tab's view id, here tab4, under page_id.
        controller.saveInstanceState(saved);
        assertEquals(R.id.tab4, saved.getInt("page_id"));
    }

    @Test
    public void firstRunShowsTheGuideOnce() throws Exception {
        // No FirstRun preference is written, so this launch counts as a first run.
        MainActivity_ a = launch("{}", null);
        // The window is dimmed to 0.6 at once, but the guide popup appears only after a second of
        // main-looper time.
        assertEquals(0.6f, a.getWindow().getAttributes().alpha, 0.01);
        assertFalse(a.popWindow.isShowing());
        shadowOf(a.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(a.popWindow.isShowing());
        a.popWindow.getContentView().findViewById(R.id.guide_ok).performClick();
        assertFalse(a.popWindow.isShowing());
        assertEquals(1.0f, a.getWindow().getAttributes().alpha, 0.01);
        // Stops the first server before the second launch replaces the field. That launch finds
        // the run recorded and creates no popup at all.
        server.stop();
        assertNull(launch("{}", null).popWindow);
    }

    @Test
    public void aFinishedFirstRunShowsNoGuide() throws Exception {
        // A first run destroyed before its delay passes must not show the popup when the looper
        // later reaches it.
        MainActivity_ a = launch("{}", null);
        controller.pause().stop().destroy();
        shadowOf(a.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(a.popWindow.isShowing());
    }

    @Test
    public void aRecreatedLauncherShowsTheSavedTabAlone() throws Exception {
        // After recreation exactly one fragment may be visible: the restored tab 4 fragment, the
        // same one held in mTab4Fragment.
        launch("{}").tab4.performClick();
        controller.recreate();
        ShadowLooper.idleMainLooper();
        List<androidx.fragment.app.Fragment> shown = new ArrayList<>();
        for (androidx.fragment.app.Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) shown.add(f);
        }
        assertEquals(1, shown.size());
        assertTrue(shown.get(0) instanceof SingleTitleFragment);
        assertSame(shown.get(0), controller.get().mTab4Fragment);
        assertTrue(controller.get().tab4.isSelected());
    }

    @Test
    public void backTwiceWithinThreeSecondsExits() throws Exception {
        MainActivity_ a = launch("{}");
        // The same ACTION_DOWN event is sent twice. The first press is consumed and only shows a
        // toast. The second, within three seconds, finishes the activity and marks the app as
        // exiting.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(a.isFinishing());
        assertTrue(ExitApplication.getInstance().isExit());
    }

    @Test
    public void linksOpenInLinkActivity() throws Exception {
        // A url extra on the launch intent makes the activity start LinkActivity. With no remoteid
        // given, that intent carries -1.
        MainActivity_ a = launch("{}", new Intent(app, MainActivity_.class).putExtra("url", "http://portal.example/a"));
        Intent link = shadowOf(a).getNextStartedActivity();
        assertEquals(LinkActivity.class.getName(), link.getComponent().getClassName());
        assertEquals(-1, link.getIntExtra("remoteid", 0));
        Activity page = Robolectric.buildActivity(LinkActivity.class, link).setup().get();
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://portal.example/a", shadowOf(web).getLastLoadedUrl());

        // the notification receiver, as the manifest registers it
        Intent clicked = new Intent("notification_clicked").setPackage(app.getPackageName())
                .putExtra("url", "http://portal.example/n").putExtra("remoteid", 7);
        // While the app is not exiting, a clicked notification restarts MainActivity_ with its
        // remoteid. After ExitApplication.exit, it opens LinkActivity with the url directly.
        app.sendBroadcast(clicked);
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity_.class.getName(), opened.getComponent().getClassName());
        assertEquals(7, opened.getIntExtra("remoteid", 0));
        ExitApplication.getInstance().exit();
        app.sendBroadcast(clicked);
        ShadowLooper.idleMainLooper();
        opened = shadowOf(app).getNextStartedActivity();
        assertEquals(LinkActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://portal.example/n", opened.getStringExtra("url"));
    }

    @Test
    public void resultsOpenLinksAndConfirmPhotos() throws Exception {
        MainActivity_ a = launch("{}");
        // A scan result is toasted and opened by its url. Request code 0 opens the data extra.
        // Code 1281, the camera request, only toasts and starts nothing, even with null data.
        a.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "http://portal.example/s"));
        assertEquals("Scanned: http://portal.example/s", ShadowToast.getTextOfLatestToast());
        assertEquals("http://portal.example/s", shadowOf(a).getNextStartedActivity().getStringExtra("url"));
        a.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("data", "http://portal.example/d"));
        assertEquals("http://portal.example/d", shadowOf(a).getNextStartedActivity().getStringExtra("url"));
        a.onActivityResult(1281, Activity.RESULT_OK, null);
        assertEquals("拍照完成 ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void aNewerVersionDownloadsWithProgress() throws Exception {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Integer> shown = new ArrayList<>();
        // Swaps the NotificationUtil singleton, through reflection, for one that records each
        // progress value posted while its notification exists. The finally block sets the field
        // back to null.
        Field instance = NotificationUtil.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, new NotificationUtil(app) {
            @Override
            public void updateProgress(int notifyid, int progress) {
                super.updateProgress(notifyid, progress);
                if (shadowOf(nm).getNotification(notifyid) != null) shown.add(progress);
            }
        });
        try {
            launch("{app_version:{versionCode:2,size:40000}}");
            File apk = new File(app.getCacheDir(), "update.apk");
            // Polls up to 100 times, 50 ms apart (about five seconds), until no notification
            // remains and update.apk exists.
            for (int i = 0; i < 100 && (shadowOf(nm).size() > 0 || !apk.exists()); i++) Thread.sleep(50);
            assertEquals(40000, apk.length());
            assertEquals(0, shadowOf(nm).size());
            // More than one progress update arrived, and the last equals the full 40000 bytes the
            // server reported.
            assertTrue(shown.size() > 1);
            assertEquals(40000, (int) shown.get(shown.size() - 1));
        } finally {
            instance.set(null, null);
        }
    }
}
