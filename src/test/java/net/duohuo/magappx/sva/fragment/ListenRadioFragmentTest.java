package net.duohuo.magappx.sva.fragment;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galnetor.app.R;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.main.FragmentDisplayActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.Start;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** galnetor://broadcast through UrlScheme into FragmentDisplayActivity, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ListenRadioFragmentTest {
    private StandInServer server;
    private Activity screen;
    /**
     * Looked up after Start.settle, once the screen has loaded.
     */
    private PLVideoTextureView player;

    @After
    public void stop() {
        server.stop();
    }

    private void open(String data, String url) throws Exception {
        server = StandInServer.start(JSON.parseObject(data));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UrlScheme.toUrl(from, url);
        screen = Robolectric.buildActivity(FragmentDisplayActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        Start.settle(server);
        player = screen.findViewById(R.id.videoView);
    }

    /** Each station row as "name state". */
    private List<String> rows() {
        // Idles first so pending list changes render. Only attached children are read, so rows
        // scrolled off screen are absent.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = screen.findViewById(R.id.listview);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.title)).getText() + " " + ((TextView) row.findViewById(R.id.start_time)).getText());
        }
        return rows;
    }

    private void tap(int row) {
        ((ListView) screen.findViewById(R.id.listview)).getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void chosenGroupPlaysItsChannelAndTapsPlayPauseAndSwitch() throws Exception {
        // Group 2 holds B, C and D. The link picks group 2 and channel 22, which is C with an rtmp
        // link, and D has an empty link.
        open("{radio_groups:[{id:'1',name:'新闻'},{id:'2',name:'音乐'}],radio_stations:["
                + "{id:'11',group_id:'1',name:'A',link:'http://radio.example/11.m3u8',code_source:'1'},"
                + "{id:'21',group_id:'2',name:'B',link:'http://radio.example/21.m3u8',code_source:'1'},"
                + "{id:'22',group_id:'2',name:'C',link:'rtmp://radio.example/22',code_source:'1'},"
                + "{id:'23',group_id:'2',name:'D',link:'',code_source:'1'}]}", "galnetor://broadcast?groupId=2&channelId=22");
        ViewGroup tabs = screen.findViewById(R.id.tabs_view);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tabs_box).getVisibility());
        // The underline on the second tab marks group 2 as the chosen group.
        assertEquals(View.VISIBLE, tabs.getChildAt(1).findViewById(R.id.tab_line).getVisibility());
        assertEquals("[B 点击播放, C 直播中, D 点击播放]", rows().toString());
        assertEquals("rtmp://radio.example/22", player.getVideoPath());
        assertTrue(player.isPlaying());

        // Tapping another row switches the stream to that row. Tapping the playing row pauses it,
        // and tapping it again resumes it.
        tap(0);
        assertEquals("http://radio.example/21.m3u8", player.getVideoPath());
        assertTrue(player.isPlaying());
        assertEquals("[B 直播中, C 点击播放, D 点击播放]", rows().toString());
        tap(0);
        assertTrue(player.isPaused());
        assertEquals("[B 暂停, C 点击播放, D 点击播放]", rows().toString());
        tap(0);
        assertTrue(player.isPlaying());
        assertEquals("[B 直播中, C 点击播放, D 点击播放]", rows().toString());

        // D's empty link gives a toast and leaves B playing.
        tap(2);
        assertEquals("请先配置播放链接", ShadowToast.getTextOfLatestToast());
        assertEquals("http://radio.example/21.m3u8", player.getVideoPath());
        assertTrue(player.isPlaying());

        // a broken stream after a tap: one toast, the row no longer plays
        player.fail(-2);
        player.fail(-2);
        assertEquals("广播播放异常： -2", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(player.isPlaying());
        assertEquals("[B 点击播放, C 点击播放, D 点击播放]", rows().toString());

        // Choosing the first tab stops playback. After settling, the list holds only group 1's
        // station A.
        tap(0);
        assertTrue(player.isPlaying());
        tabs.getChildAt(0).performClick();
        assertTrue(player.isStopped());
        Start.settle(server);
        assertEquals("[A 点击播放]", rows().toString());
        assertEquals(View.VISIBLE, tabs.getChildAt(0).findViewById(R.id.tab_line).getVisibility());
    }

    @Test
    public void aStationOnPageTwoIsMarkedAndPauses() throws Exception {
        StringBuilder data = new StringBuilder("{radio_groups:[{id:'1',name:'新闻'}],radio_stations:[");
        // Twenty-one stations, S1 to S21, in one group. The asserts below expect S21 to appear
        // only after page two loads.
        for (int i = 1; i <= 21; i++) data.append("{id:'").append(i).append("',group_id:'1',name:'S").append(i).append("',link:'http://radio.example/").append(i).append(".m3u8'},");
        open(data + "]}", "galnetor://broadcast?channelId=1");
        ListView list = screen.findViewById(R.id.listview);
        list.setSelection(19);
        rows(); // the last row shows: page 2 loads
        Start.settle(server);
        // Once page two has arrived, the new last position is S21.
        list.setSelection(20);
        List<String> rows = rows();
        assertEquals("S21 点击播放", rows.get(rows.size() - 1));
        // rows.size() - 1 is the last attached child, which is S21 at this point.
        tap(rows.size() - 1);
        assertEquals("http://radio.example/21.m3u8", player.getVideoPath());
        assertEquals("S21 直播中", rows().get(rows.size() - 1));
        tap(rows.size() - 1);
        assertTrue(player.isPaused());
        // S1 was the linked channel. After switching to S21 it is expected to show no longer
        // playing.
        list.setSelection(0);
        assertEquals("S1 点击播放", rows().get(0));
    }

    @Test
    public void oneGroupHasNoStripAndASourceSevenPathPlaysOnTheContentHost() throws Exception {
        // A single group hides the tab strip. The relative link with code_source 7 is expected to
        // play from the content host, sending SiteConfig.refer as headers.
        open("{radio_groups:[{id:'3',name:'交通'}],radio_stations:[{id:'31',group_id:'3',name:'E',link:'live/31.m3u8',code_source:'7'}]}",
                "galnetor://broadcast?channelId=31");
        assertEquals(View.GONE, screen.findViewById(R.id.tabs_box).getVisibility());
        assertEquals("[E 直播中]", rows().toString());
        assertEquals("http://app.example/live/31.m3u8", player.getVideoPath());
        assertEquals(SiteConfig.refer, player.getHeaders());
        // before any tap an error of the auto-played channel shows no toast
        player.fail(-2);
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
