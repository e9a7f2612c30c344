/*
 * Renders one entry of the newspaper category list and highlights it when its id, turned into
 * text, equals the "catid" value in the shared "catObj" JSON. The selected entry gets a white
 * background, a visible side line, a darker title and a hidden bottom line, and the others get the
 * opposite, so earlier styling is overwritten.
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
import net.duohuo.magappx.sva.model.NewspaperLeftItem;

public class NewspaperLeftDataView extends DataView<NewspaperLeftItem> {
    @BindView(net.duohuo.core.R.id.title)
    TypefaceTextView title;//最左边条目名称
    @BindView(R.id.leftItem)
    View leftItemLayoutV;

    @BindView(R.id.list_line)
    View listLine;
    @BindView(R.id.bottom_line)
    View bottomLineV;

    public NewspaperLeftDataView(Context context) {
        super(context);
        setView(View.inflate(context, R.layout.listview_left_item, null));

    }


    @Override
    public void bindView(NewspaperLeftItem data) {

        // catObj must be among the view's shared values before binding, or this cast and lookup
        // fail.
        JSONObject catObj = (JSONObject)get("catObj");
        String catId = catObj.getString("catid");

        // With an empty catid, the highlight styling is not touched and only the title below is
        // updated.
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
