/*
 * Tests WatchTVFragment inside FragmentDisplayActivity under Robolectric, with a StandInServer
 * answering from DATA, across the tv_style_type values and Wi-Fi or mobile networks. Each test
 * gets a fresh server from start(), may edit server.data, then calls open(), which sets the style,
 * fakes the active network, builds the activity and calls Start.settle. The test then taps views
 * and checks visibilities, texts and videoView's path and playing state. stop() destroys the
 * activity before stopping the server, which clears the JVM proxy properties.
 */
package net.duohuo.magappx.sva.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galnetor.app.R;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.main.FragmentDisplayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.Start;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The TV screen (galnetor://television) against the stand-in server's getTvGroup and getTvList. */
@RunWith(RobolectricTestRunner.class)
public class WatchTVFragmentTest {
    private static final String DATA = "{tv_groups:[{id:'1',name:'央视'},{id:'2',name:'卫视'}],tv_channels:["
            + "{id:'11',group_id:'1',name:'一台',link:'http://live.example/1.m3u8',code_source:'1',channelList:[{day:'今天',list:["
            + "{name:'早间',time:'07:00',link:'http://live.example/1a.m3u8',code_source:'1',is_now:'0'},"
            + "{name:'午间',time:'12:00',link:'http://live.example/1b.m3u8',code_source:'1',is_now:'1'}]}]},"
            + "{id:'12',group_id:'1',name:'二台',link:'http://live.example/2.flv',code_source:'1'},"
            + "{id:'13',group_id:'1',name:'三台',link:'',code_source:'1'},"
            + "{id:'21',group_id:'2',name:'卫视一',link:'rtmp://live.example/21',code_source:'1'},"
            + "{id:'22',group_id:'2',name:'卫视二',link:'/live/22.m3u8',code_source:'7'}]}";
    /**
     * Network types handed to ShadowNetworkInfo; with MOBILE, the play button shows a data-usage
     * warning before anything plays.
     */
    private static final int WIFI = ConnectivityManager.TYPE_WIFI, MOBILE = ConnectivityManager.TYPE_MOBILE;

    /**
     * A new server per test; its data object is changed in place before open() to shape a case.
     */
    private StandInServer server;
    /**
     * Stays null until open() reaches setup(), which the teardown checks for.
     */
    private ActivityController<FragmentDisplayActivity> controller;
    /**
     * Set by open() and read by every helper below, so open() must come first in each test.
     */
    private WatchTVFragment tv;

    @Before
    public void start() throws Exception {
        server = StandInServer.start(JSON.parseObject(DATA));
    }

    @After
    public void stop() {
        if (controller != null) controller.pause().stop().destroy();
        server.stop();
    }

    private WatchTVFragment open(String style, int network, Intent intent) throws Exception {
        // Set before the activity is built. In these tests "1" gives the schedule lists, "3" the
        // row list with no group header, and "2" or any other value the tile grid with the group
        // header shown.
        Ioc.get(SiteConfig.class).tv_style_type = style;
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected network of the given type, so the fragment's Wi-Fi check sees WIFI or
        // MOBILE.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, network, 0, true, NetworkInfo.State.CONNECTED));
        controller = Robolectric.buildActivity(FragmentDisplayActivity.class, intent).setup();
        Start.settle(server);
        // The cast assumes the display box holds a WatchTVFragment, which the URL routing is
        // expected to put there.
        return tv = (WatchTVFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment_display_box);
    }

    private WatchTVFragment open(String style, int network, String url) throws Exception {
        return open(style, network, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private static void tap(View view) {
        // performClick returns true only when a click listener ran, so a tap on a view without a
        // handler fails the test here.
        assertTrue(view.performClick());
        // Runs posted work, such as the video view's posted rendering-start callback, before the
        // test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tapChannel(int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the
        // position must be on screen or this throws.
        tap(tv.listView.findViewHolderForAdapterPosition(position).itemView);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void assertPlaying(String path) {
        assertTrue(tv.videoView.isPlaying());
        assertEquals(path, tv.videoView.getVideoPath());
    }

    @Test
    public void gridPlaysOnWifiAndTheTappedChannelPausesAndResumes() throws Exception {
        // Opening through UrlScheme.toUrl from a plain activity and replaying the intent it
        // started also checks that the URL routes to this screen.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UrlScheme.toUrl(from, "galnetor://television");
        open("2", WIFI, shadowOf(from).getNextStartedActivity());
        assertEquals(View.VISIBLE, tv.scrollView.getVisibility());
        assertEquals(2, tv.tabsView.getChildCount());
        assertEquals(View.VISIBLE, tv.groupV.getVisibility());
        // Three tiles, the channels 11, 12 and 13 of the first group; nothing plays until the play
        // button is tapped.
        assertEquals(3, tv.listView.getAdapter().getItemCount());
        assertEquals("一台", tv.nameV.getText().toString());
        assertFalse(tv.videoView.isPlaying());
        assertEquals(View.VISIBLE, tv.toastBox.getVisibility());

        tap(tv.getView().findViewById(R.id.play));
        assertPlaying("http://live.example/1.m3u8");
        assertEquals(View.GONE, tv.toastBox.getVisibility());

        // Tapping the tile that is playing pauses and shows the cover again; a second tap resumes
        // the same link.
        tapChannel(0);
        assertFalse(tv.videoView.isPlaying());
        assertEquals(View.VISIBLE, tv.toastBox.getVisibility());
        tapChannel(0);
        assertPlaying("http://live.example/1.m3u8");

        // Channel 13's empty link gives a toast and starts nothing.
        tapChannel(2);
        assertEquals("请先配置播放链接", ShadowToast.getTextOfLatestToast());
        assertFalse(tv.videoView.isPlaying());
    }

    @Test
    public void onMobileDataAWarningComesFirstAndContinuePlays() throws Exception {
        open("2", MOBILE, "galnetor://television");
        tap(tv.getView().findViewById(R.id.play));
        assertFalse(tv.videoView.isPlaying());
        assertEquals(View.VISIBLE, tv.videoToast.getVisibility());
        assertEquals("当前为非WiFi环境, 继续播放将使用数据流量", tv.videoToastDes.getText().toString());
        assertEquals("继续播放", tv.playTextview.getText().toString());

        tap(tv.playTextview);
        assertPlaying("http://live.example/1.m3u8");
        assertEquals(View.GONE, tv.videoToast.getVisibility());

        // Reports an open failure as the player would; the description shows the code, and the
        // button turns into a retry that replays the same path.
        tv.videoView.fail(-2);
        assertEquals("视频加载失败：-2", tv.videoToastDes.getText().toString());
        assertEquals("点击重试", tv.playTextview.getText().toString());
        tap(tv.playTextview);
        assertPlaying("http://live.example/1.m3u8");
    }

    @Test
    public void aSingleGroupHasNoStripAndTheListStylePlaysATappedRow() throws Exception {
        // With only group 1 left, the group tab strip is hidden.
        server.data.getJSONArray("tv_groups").remove(1);
        open("3", WIFI, "galnetor://television");
        assertEquals(View.GONE, tv.scrollView.getVisibility());
        assertEquals(View.VISIBLE, tv.listBoxV.getVisibility());
        assertEquals(View.GONE, tv.groupV.getVisibility());
        ListView rows = tv.magListView;
        assertEquals(3, rows.getAdapter().getCount());
        // The first row is marked as playing from the start.
        assertEquals("一台 正在播放", text(rows.getChildAt(0), R.id.title) + " " + text(rows.getChildAt(0), R.id.tag));

        tap(rows.getChildAt(1).findViewById(R.id.layout));
        assertPlaying("http://live.example/2.flv");
        // The extra idle lets the list redraw, so the playing tag moves from row 0 to row 1.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("点击播放", text(rows.getChildAt(0), R.id.tag));
        assertEquals("正在播放", text(rows.getChildAt(1), R.id.tag));

        tap(rows.getChildAt(2).findViewById(R.id.layout));
        assertEquals("请先配置播放链接", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theScheduleHighlightsTheCurrentProgrammeAndPlaysATappedOne() throws Exception {
        open("1", WIFI, "galnetor://television");
        assertEquals(View.VISIBLE, tv.historicalProgram.getVisibility());
        assertEquals(View.GONE, tv.groupV.getVisibility());
        assertEquals(3, tv.listLeft.getCount());
        ListView right = tv.listRight;
        // Three rows: the day header followed by the two programmes.
        assertEquals(3, right.getCount());
        assertEquals("今天", text(right.getChildAt(0), R.id.name));
        assertEquals("早间 07:00", text(right.getChildAt(1), R.id.text1) + " " + text(right.getChildAt(1), R.id.text2));
        // The is_now programme shows the playing label instead of its time, and its link is the
        // one loaded into the video view.
        assertEquals("午间 正在播放", text(right.getChildAt(2), R.id.text1) + " " + text(right.getChildAt(2), R.id.text2));
        assertEquals("http://live.example/1b.m3u8", tv.videoView.getVideoPath());

        tap(right.getChildAt(1).findViewById(R.id.text_box));
        assertPlaying("http://live.example/1a.m3u8");
        shadowOf(Looper.getMainLooper()).idle();
        // After the tap the labels swap: the tapped programme is marked playing and the other
        // falls back to its time.
        assertEquals("正在播放", text(right.getChildAt(1), R.id.text2));
        assertEquals("12:00", text(right.getChildAt(2), R.id.text2));

        // Channel 12 has no channelList, so its own link plays and the schedule empties, showing
        // the empty text.
        tv.listLeft.performItemClick(tv.listLeft.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertPlaying("http://live.example/2.flv");
        assertEquals(0, right.getCount());
        assertEquals("暂无节目单", ((TextView) tv.getView().findViewById(R.id.empty)).getText().toString());
    }

    @Test
    public void switchingGroupReloadsAndHidesTheAdvertisement() throws Exception {
        open("any", WIFI, "galnetor://television");
        assertEquals(View.VISIBLE, tv.groupV.getVisibility());
        tapChannel(1);
        assertPlaying("http://live.example/2.flv");
        // The media controller's first child acts as play and pause.
        View playPause = tv.mediaController.getChildAt(0);
        tap(playPause);
        assertFalse(tv.videoView.isPlaying());
        // Pausing shows the advertisement box; closing it hides it, resuming keeps it hidden, and
        // the next pause shows it again.
        assertEquals(View.VISIBLE, tv.advertisementBox.getVisibility());
        tap(tv.getView().findViewById(R.id.close_clcik));
        assertEquals(View.GONE, tv.advertisementBox.getVisibility());
        tap(playPause);
        assertPlaying("http://live.example/2.flv");
        assertEquals(View.GONE, tv.advertisementBox.getVisibility());
        tap(playPause);
        assertEquals(View.VISIBLE, tv.advertisementBox.getVisibility());

        // The tab is tapped only after two seconds of main-looper time have passed; the
        // unknown-group test waits the same way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tap(tv.tabsView.getChildAt(1));
        // Switching the group hides the advertisement at once, before the new group's list has
        // loaded.
        assertEquals(View.GONE, tv.advertisementBox.getVisibility());
        Start.settle(server);
        assertEquals(2, tv.listView.getAdapter().getItemCount());
        // The selected tab's name is drawn in the fragment's link colour.
        assertEquals(tv.link, ((TextView) tv.tabsView.getChildAt(1).findViewById(R.id.tab_name)).getCurrentTextColor());
        // After the switch, the new group's first channel starts playing without a tap.
        assertPlaying("rtmp://live.example/21");
        tapChannel(1);
        assertPlaying("http://app.example/live/22.m3u8");
        assertEquals("http://app.example", tv.videoView.getHeaders().get("Referer"));
        tapChannel(1);
        assertFalse(tv.videoView.isPlaying());
    }

    @Test
    public void aPreselectedChannelPlays() throws Exception {
        // A third channel with an empty link gives group 2 a tile at position 2.
        server.data.getJSONArray("tv_channels").add(JSON.parseObject("{id:'23',group_id:'2',name:'卫视三',link:'',code_source:'1'}"));
        // groupId=2 and channelId=22 select the second tab and the second tile, which plays at
        // once.
        open("2", WIFI, "galnetor://television?groupId=2&channelId=22");
        assertEquals(tv.link, ((TextView) tv.tabsView.getChildAt(1).findViewById(R.id.tab_name)).getCurrentTextColor());
        assertEquals("卫视二", tv.nameV.getText().toString());
        assertPlaying("http://app.example/live/22.m3u8");
        tapChannel(1);
        assertFalse(tv.videoView.isPlaying());
        // a tile without a link keeps the playing channel's source for a retry
        tapChannel(2);
        assertEquals("请先配置播放链接", ShadowToast.getTextOfLatestToast());
        tap(tv.playTextview);
        assertPlaying("http://app.example/live/22.m3u8");
        // a pull loads the group's first channel; a tap on the preselected one then plays it again
        tv.listView.refresh();
        Start.settle(server);
        tapChannel(1);
        assertPlaying("http://app.example/live/22.m3u8");
    }

    @Test
    public void anUnknownGroupShowsTheFirstAndAnEmptyGroupPlaysNothing() throws Exception {
        // An extra group with no channels, reached as the third tab.
        server.data.getJSONArray("tv_groups").add(JSON.parseObject("{id:'3',name:'空'}"));
        open("1", WIFI, "galnetor://television?groupId=99");
        // groupId=99 matches no group, so the first tab is selected and its three channels are
        // listed.
        assertEquals(tv.link, ((TextView) tv.tabsView.getChildAt(0).findViewById(R.id.tab_name)).getCurrentTextColor());
        assertEquals(3, tv.listLeft.getCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tap(tv.tabsView.getChildAt(2));
        Start.settle(server);
        assertEquals(0, tv.listLeft.getCount());
        assertFalse(tv.videoView.isPlaying());
        // An empty group neither plays nor shows the video message box.
        assertEquals(View.GONE, tv.videoToast.getVisibility());
    }

    @Test
    public void theFullScreenButtonGoesLandscapeAndBackLeavesIt() throws Exception {
        open("2", WIFI, "galnetor://television");
        FragmentDisplayActivity activity = controller.get();
        tap(tv.fullScreenImage);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(View.GONE, activity.findViewById(R.id.navi_bar).getVisibility());
        // Full screen puts the activity in landscape, hides its navigation bar, stretches the
        // video box to full height and shows a back button over it.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, tv.videoPayBox.getLayoutParams().height);
        assertEquals(View.VISIBLE, tv.naviBack.getVisibility());

        RuntimeEnvironment.setQualifiers("+land");
        // Rotating the configuration to landscape, as the device would, comes before the back
        // press.
        controller.configurationChange(new Configuration(activity.getResources().getConfiguration()));
        activity.onBackPressed();
        // Back leaves full screen and returns to portrait instead of closing the activity.
        assertFalse(activity.isFinishing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.navi_bar).getVisibility());
        assertEquals(View.GONE, tv.naviBack.getVisibility());
    }
}
