/*
 * Lets the user move channels between two grids whose adapters wrap in-memory lists loaded from
 * PageDaoOpe, then writes every channel's state back and hands my channels, in order, to the
 * caller. A tap only changes the lists and each Page's commended value in memory. Nothing reaches
 * the database until done runs, so leaving by back discards all edits.
 */
package cn.com.lnyun.bdy.basic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.galnetor.app.R;

import java.util.ArrayList;
import java.util.List;

import cn.com.lnyun.bdy.basic.entity.page.Page;
import cn.com.lnyun.bdy.basic.greendao.ope.PageDaoOpe;

/**
 * Editing my channels (opened from the home tab's plus button): my channels (marked 2, then 1) and
 * the other channels (0) from PageDaoOpe. Tapping moves a channel between the two, except one
 * marked 2; confirming stores the states and returns 200 with "mychannels"; a long press on one of
 * my channels does the same and picks it to view ("selected"). Back returns nothing.
 */
public class ChannelEditActivity extends BaseActivity {
    /**
     * An ArrayList rather than a List because putParcelableArrayListExtra takes one.
     */
    private final ArrayList<Page> myChannels = new ArrayList<>();
    private final List<Page> otherChannels = new ArrayList<>();
    private ArrayAdapter<Page> myAdapter, otherAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_edit);
        // Loading state 2 before state 1 puts the fixed channels at the head of the grid; each
        // query orders by id, so within a state the order is by id.
        myChannels.addAll(PageDaoOpe.queryCommended(this, 2));
        myChannels.addAll(PageDaoOpe.queryCommended(this, 1));
        otherChannels.addAll(PageDaoOpe.queryCommended(this, 0));
        GridView myGrid = findViewById(R.id.my_channels);
        GridView otherGrid = findViewById(R.id.other_channels);
        // The adapters wrap the lists themselves, so move can change the lists directly and then
        // only has to notify.
        myGrid.setAdapter(myAdapter = new ArrayAdapter<>(this, R.layout.item_channel, myChannels));
        otherGrid.setAdapter(otherAdapter = new ArrayAdapter<>(this, R.layout.item_channel, otherChannels));
        myGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A fixed channel (2) ignores the tap and stays among mine.
                if (myChannels.get(position).getCommended() != 2) move(myChannels, otherChannels, position, 0);
            }
        });
        otherGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                move(otherChannels, myChannels, position, 1);
            }
        });
        myGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The Long id is unboxed into done's long; done stores the states first, so moves
                // made before the long press are kept.
                done(myChannels.get(position).getId());
                return true;
            }
        });
        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 as selected means no channel was picked.
                done(-1);
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Removes by position and appends, so a moved channel goes to the end of the other grid; both
     * adapters are notified because both lists changed.
     */
    private void move(List<Page> from, List<Page> to, int position, int commended) {
        Page page = from.remove(position);
        page.setCommended(commended);
        to.add(page);
        myAdapter.notifyDataSetChanged();
        otherAdapter.notifyDataSetChanged();
    }

    private void done(long selected) {
        // Every page of both lists is written, not only the moved ones; updateData replaces rows
        // by id, so the database ends up matching the lists. The result code is 200, not
        // RESULT_OK.
        for (Page page : myChannels) PageDaoOpe.updateData(this, page);
        for (Page page : otherChannels) PageDaoOpe.updateData(this, page);
        setResult(200, new Intent().putParcelableArrayListExtra("mychannels", myChannels).putExtra("selected", selected));
        finish();
    }
}
