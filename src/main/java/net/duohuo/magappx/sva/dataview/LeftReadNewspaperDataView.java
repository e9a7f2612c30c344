/*
 * Renders one entry of a left-hand category list and highlights it when its id matches the
 * selected category id, read from the shared "catObj" JSON under "catid". The numeric id is turned
 * into text before comparing. A selected entry gets a white background, a visible side line, a
 * darker title and a hidden bottom line, and other entries get the opposite look.
 */
package net.duohuo.magappx.sva.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.galnetor.app.R;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magappx.common.view.TypefaceTextView;
import net.duohuo.magappx.sva.model.LeftReadNewspaperItem;

public class LeftReadNewspaperDataView extends DataView<LeftReadNewspaperItem> {

    @BindView(net.duohuo.core.R.id.title)
    TypefaceTextView title;//最左边条目名称
    @BindView(R.id.leftItem)
    View leftItemLayoutV;
    @BindView(R.id.list_line)
    View listLine;
    @BindView(R.id.bottom_line)
    View bottomLineV;

    public LeftReadNewspaperDataView(Context context) {
        super(context);
        setView(View.inflate(context, R.layout.listview_left_item, null));
    }

    @Override
    public void bindView(LeftReadNewspaperItem data) {
        //补充背景色
        JSONObject catObj = (JSONObject)get("catObj");
        // catObj must be set among the view's shared values before binding, or this line fails. If
        // catid is empty, the highlight styling is left untouched and only the title is set.
        String catId = catObj.getString("catid");

        if (!TextUtils.isEmpty(catId)){
            leftItemLayoutV.setBackgroundResource(catId.equals(""+data.getId()) ? R.color.white : R.color.grey_bg);
            listLine.setVisibility(catId.equals(""+data.getId()) ? View.VISIBLE : View.INVISIBLE);

            title.setTextColor(catId.equals(""+data.getId()) ? getContext().getResources().getColor(R.color.grey_dark) :
                    getContext().getResources().getColor(R.color.qianhei));
            bottomLineV.setVisibility(catId.equals(""+data.getId()) ? View.INVISIBLE : View.VISIBLE);
        }

        title.setText(data.getName());
    }
}
