package net.duohuo.magappx;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.galnetor.app.R;

import cn.com.lnyun.bdy.basic.common.tools.TokenUtil;

import net.duohuo.core.annotation.FragmentSchemeName;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magappx.main.FragmentDisplayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** App URLs through UrlScheme into FragmentDisplayActivity, with a probe fragment in the scheme table. */
@RunWith(RobolectricTestRunner.class)
public class UrlSchemeTest {
    @FragmentSchemeName("probe")
    public static class Probe extends Fragment {
    }

    private Activity activity;

    @Before
    public void setUp() {
        if (!UrlScheme.fragments.contains(Probe.class.getName())) UrlScheme.fragments.add(Probe.class.getName());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private FragmentDisplayActivity open(Intent intent) {
        return Robolectric.buildActivity(FragmentDisplayActivity.class, intent).setup().get();
    }

    @Test
    public void toUrlShowsTheSchemesFragmentWithTheQueryAsArguments() {
        UrlScheme.toUrl(activity, "galnetor://probe?groupId=3&channelId=7");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FragmentDisplayActivity.class.getName(), intent.getComponent().getClassName());
        Fragment shown = open(intent).getSupportFragmentManager().findFragmentById(R.id.fragment_display_box);
        assertTrue(shown instanceof Probe);
        assertEquals("3", shown.getArguments().getString("groupId"));
        assertEquals("7", shown.getArguments().getString("channelId"));

        assertNull(UrlScheme.urlToFragment("galnetor://nothing?x=1"));
        assertTrue(open(new Intent().putExtra("url", "galnetor://nothing")).isFinishing());

        UrlScheme.toUrl(activity, "https://www.baidu.com");
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " https://www.baidu.com", intent.getAction() + " " + intent.getDataString());
    }

    @Test
    public void needLoginOpensOnlyForASignedInUser() {
        UrlScheme.toUrl(activity, "galnetor://probe?needlogin=1");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        TokenUtil.setToken(activity, "token");
        UrlScheme.toUrl(activity, "galnetor://probe?needlogin=1");
        assertEquals("galnetor://probe?needlogin=1", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void backInVideoModeAsksTheVideoToLeaveFullScreen() {
        FragmentDisplayActivity display = open(new Intent().putExtra("url", "galnetor://probe"));
        List<String> events = new ArrayList<>();
        Ioc.get(EventBus.class).registerListener("isInterceptBack", "test", new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                return events.add(event.getName());
            }
        });
        display.videoModeChange(true);
        display.onBackPressed();
        assertEquals("[isInterceptBack]", events.toString());
        assertFalse(display.isFinishing());
        display.videoModeChange(false);
        display.onBackPressed();
        assertTrue(display.isFinishing());
        Ioc.get(EventBus.class).unregisterListener("isInterceptBack", "test");
    }
}
