package net.duohuo.magappx.sva.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galnetor.app.R;

import net.duohuo.magappx.main.FragmentDisplayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.Start;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** galnetor://newspaper as a deep link into FragmentDisplayActivity, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ReadNewspaperFragmentTest {
    /**
     * Set by each test before rows reads from it.
     */
    private Activity screen;

    /** The visible rows of a list: "name" for a left row ("*name" highlighted), "#title" or "name" on the right. */
    private List<String> rows(int list) {
        // Idles first so scrolls and clicks have rendered before the children are read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView view = screen.findViewById(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) {
            View row = view.getChildAt(i);
            TextView title = row.findViewById(R.id.title);
            // A left row counts as highlighted when its list_line is visible. A right row is a
            // header when its title is visible, and otherwise an item shown by name.
            if (list == R.id.listleft) {
                rows.add((row.findViewById(R.id.list_line).getVisibility() == View.VISIBLE ? "*" : "") + title.getText());
            } else {
                rows.add(title.getVisibility() == View.VISIBLE ? "#" + title.getText() : ((TextView) row.findViewById(R.id.name)).getText().toString());
            }
        }
        return rows;
    }

    @Test
    public void categoriesAndTheirNewspapersFollowEachOther() throws Exception {
        StringBuilder weekly = new StringBuilder();
        // Seven weekly items, c1 to c7, each with a leading comma; substring(1) drops the first
        // comma.
        for (int i = 1; i <= 7; i++) weekly.append(",{name:'c").append(i).append("',link:'http://app.example/paper/c").append(i).append("'}");
        StandInServer server = StandInServer.start(JSON.parseObject("{newspapers:["
                + "{id:'1',name:'日报',item_list:[{name:'a1',link:'http://app.example/paper/a1'},{name:'a2',link:'http://app.example/paper/a2'}]},"
                + "{id:'2',name:'晚报',item_list:[{name:'b1',link:'http://app.example/paper/b1'},{name:'b2',link:'http://app.example/paper/b2'}]},"
                + "{id:'3',name:'周刊',item_list:[" + weekly.substring(1) + "]}]}"));
        try {
            screen = Robolectric.buildActivity(FragmentDisplayActivity.class, new Intent(Intent.ACTION_VIEW,
                    Uri.parse("galnetor://newspaper"))).setup().get();
            Start.settle(server);
            ListView right = screen.findViewById(R.id.listright);
            assertEquals("[*日报, 晚报, 周刊]", rows(R.id.listleft).toString());
            assertEquals("[#日报, a1, a2, #晚报, b1, b2, #周刊, c1]", rows(R.id.listright).subList(0, 8).toString());
            // 14 is the 3 headers plus 2, 2 and 7 items.
            assertEquals(14, right.getCount());

            // Scrolling the right list to its end should move the left highlight to the last
            // category.
            right.setSelection(13);
            assertEquals("[日报, 晚报, *周刊]", rows(R.id.listleft).toString());

            ListView left = screen.findViewById(R.id.listleft);
            // Clicking the second category highlights it and scrolls the right list. Its header,
            // at position 3 after the first header and its two items, becomes the first visible
            // row.
            left.performItemClick(left.getChildAt(1), 1, 1);
            assertEquals("[日报, *晚报, 周刊]", rows(R.id.listleft).toString());
            assertEquals(3, right.getFirstVisiblePosition());
            assertEquals("[#晚报, b1, b2, #周刊]", rows(R.id.listright).subList(0, 4).toString());

            // Child 1 of the scrolled right list is b1. Tapping its item_view opens b1's link as a
            // VIEW intent.
            right.getChildAt(1).findViewById(R.id.item_view).performClick();
            shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take taps again
            Intent opened = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW + " http://app.example/paper/b1", opened.getAction() + " " + opened.getDataString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aCategoryWithoutItemsShowsItsHeaderOnly() throws Exception {
        // The second category has no item_list, so the right list should show only its header,
        // between the other two groups.
        StandInServer server = StandInServer.start(JSON.parseObject("{newspapers:[{id:'1',name:'日报',item_list:[{name:'a1'}]},"
                + "{id:'2',name:'晚报'},{id:'3',name:'周刊',item_list:[{name:'c1'}]}]}"));
        try {
            screen = Robolectric.buildActivity(FragmentDisplayActivity.class, new Intent(Intent.ACTION_VIEW,
                    Uri.parse("galnetor://newspaper"))).setup().get();
            Start.settle(server);
            assertEquals("[*日报, 晚报, 周刊]", rows(R.id.listleft).toString());
            assertEquals("[#日报, a1, #晚报, #周刊, c1]", rows(R.id.listright).toString());
        } finally {
            server.stop();
        }
    }
}
