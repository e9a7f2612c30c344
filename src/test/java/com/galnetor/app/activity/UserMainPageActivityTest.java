/*
 * Runs UserMainPageActivity_ under Robolectric. One test seeds four users and their follow pairs
 * on a StandInServer, stores user 1 as signed in, and checks the header, the follows and fans
 * lists, and the buttons. The other starts with no stored user and expects a sign-in toast.
 */
package com.galnetor.app.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.galnetor.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.com.lnyun.bdy.basic.common.tools.TokenUtil;
import standin.Start;
import standin.StandInServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The signed-in user's page, started through its intent builder, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class UserMainPageActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    private static String text(UserMainPageActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Gets the fragment for a pager page through the adapter's instantiateItem, treats its root
     * view as the ListView, and joins each row's item text followed by ';'.
     */
    private static String rows(UserMainPageActivity a, int page) {
        ListView list = (ListView) ((Fragment) a.mViewPager.getAdapter().instantiateItem(a.mViewPager, page)).getView();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) out.append(list.getItemAtPosition(i)).append(';');
        return out.toString();
    }

    @Test
    public void showsTheUserAndTheFollowsAndFansPages() throws Exception {
        // Read as [follower, followed]: user 1 follows 2 and 3, and only 4 follows 1. So page 0
        // lists Bob;Cy; and page 1 lists Di;. The pair [2,3] does not involve user 1.
        server = StandInServer.start(JSON.parseObject("{user_users:[{id:1,nickname:'Ann'},{id:2,nickname:'Bob'},"
                + "{id:3,nickname:'Cy'},{id:4,nickname:'Di'}],user_follows:[[1,2],[1,3],[4,1],[2,3]]}"));
        TokenUtil.setUser(app, "{id:1,nickname:'Ann',signature:'hi',pubCount:5,followCount:2,fansCount:1,approveCount:9}");
        // The intent builder only records the start. The test then builds the activity from that
        // recorded intent.
        UserMainPageActivity_.intent(app).flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
        Intent started = shadowOf(app).getNextStartedActivity();
        UserMainPageActivity a = Robolectric.buildActivity(UserMainPageActivity_.class, started).setup().get();
        Start.settle(server);

        assertEquals("Ann", text(a, R.id.nickname));
        assertEquals("hi", text(a, R.id.signature));
        // The four numbers are the stored user's pubCount, followCount, fansCount and
        // approveCount, in that order.
        assertEquals("5 2 1 9", text(a, R.id.pub_count) + " " + text(a, R.id.follow_count) + " "
                + text(a, R.id.fans_count) + " " + text(a, R.id.approve_count));
        assertEquals(View.VISIBLE, a.mEditBtn.getVisibility());
        assertEquals("关注", ((TextView) a.mTab.getTabAt(0)).getText());
        assertEquals("Bob;Cy;", rows(a, 0));
        assertEquals("Di;", rows(a, 1));

        // The fans button moves the pager to page 1, and the follow button moves it back to page
        // 0.
        a.findViewById(R.id.fans_btn).performClick();
        assertEquals(1, a.mViewPager.getCurrentItem());
        a.mFollowBtn.performClick();
        assertEquals(0, a.mViewPager.getCurrentItem());
        a.findViewById(R.id.back_btn).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void withNobodySignedInItAsksToSignIn() {
        Robolectric.buildActivity(UserMainPageActivity_.class).setup();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }
}
