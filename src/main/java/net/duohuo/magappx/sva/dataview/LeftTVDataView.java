/*
 * Renders one entry of the TV category list and chooses its highlighted look by comparing its
 * position with a selection index, not by id. The selected entry gets a white background, a
 * visible side line, a darker title and a hidden bottom line.
 */
package net.duohuo.magappx.sva.dataview;

import android.content.Context;
import android.view.View;

import butterknife.BindView;

import com.galnetor.app.R;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magappx.common.view.TypefaceTextView;
import net.duohuo.magappx.sva.model.LeftTVItem;

public class LeftTVDataView extends DataView<LeftTVItem> {

    @BindView(net.duohuo.core.R.id.title)
    TypefaceTextView title;
    @BindView(R.id.leftItem)
    View leftItemLayoutV;
    @BindView(R.id.list_line)
    View listLine;
    @BindView(R.id.bottom_line)
    View bottomLineV;

    public LeftTVDataView(Context context) {
        super(context);
        setView(View.inflate(context, R.layout.listview_left_item, null));
    }

    /**
     * Static, so one value is shared by every LeftTVDataView, and a change only shows on entries
     * bound after it. -1 matches no position, so by default nothing is highlighted.
     */
    public static int selection = -1;

    @Override
    public void bindView(LeftTVItem data) {
        title.setText(data.getName());

        // Each branch sets both states, so an entry that was highlighted before is reset when it
        // is bound with a different position.
        leftItemLayoutV.setBackgroundResource(selection == getPosition() ? R.color.white : R.color.grey_bg);
        listLine.setVisibility(selection == getPosition() ? View.VISIBLE : View.INVISIBLE);
        title.setTextColor(selection == getPosition() ? getContext().getResources().getColor(R.color.grey_dark) :
                getContext().getResources().getColor(R.color.qianhei));
        bottomLineV.setVisibility(selection == getPosition() ? View.INVISIBLE : View.VISIBLE);
    }
}
