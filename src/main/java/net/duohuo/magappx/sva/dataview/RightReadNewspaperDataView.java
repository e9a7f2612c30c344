/*
 * Renders one row of a newspaper list from a RightReadNewspaperItem, using the same row layout as
 * the media list but with no subscribe controls. A non-empty title turns the row into a header,
 * and otherwise the avatar and name are shown, while the remark and both buttons stay hidden.
 * Tapping an entry opens the item's link through UrlScheme.
 */
package net.duohuo.magappx.sva.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.R;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.util.PicSetUitl;
import net.duohuo.magappx.common.view.TypefaceTextView;
import net.duohuo.magappx.sva.model.RightReadNewspaperItem;

public class RightReadNewspaperDataView extends DataView<RightReadNewspaperItem> {
    @BindView(R.id.title)
    TypefaceTextView title;

    @BindView(R.id.icon)
    FrescoImageView head;

    @BindView(com.galnetor.app.R.id.name)
    TypefaceTextView name;

    @BindView(com.galnetor.app.R.id.des)
    TypefaceTextView des;

    @BindView(com.galnetor.app.R.id.list_line)
    View listLine;

    @BindView(com.galnetor.app.R.id.msg_dot)
    View msgDot;

    @BindView(R.id.add)
    ImageView addView;

    @BindView(com.galnetor.app.R.id.exit)
    ImageView exitView;

    @BindView(com.galnetor.app.R.id.default_view)
    View defaultView;

    @BindView(com.galnetor.app.R.id.default_text)
    TypefaceTextView defaultText;

    @BindView(com.galnetor.app.R.id.item_view)
    View itemView;

    public RightReadNewspaperDataView(Context context) {
        super(context);
        setView(View.inflate(context, com.galnetor.app.R.layout.listview_right_item, null));
    }


    @Override
    public void bindView(RightReadNewspaperItem rightNewspaperItem) {
        // The placeholder view is hidden on each bind and never shown by this class.
        defaultView.setVisibility(View.GONE);

        // The item is a header when its title has text, and an entry when the title is null or
        // empty, the same rule the media row uses.
        if(TextUtils.isEmpty(rightNewspaperItem.getTitle())){
            title.setVisibility(View.GONE);

            itemView.setVisibility(View.VISIBLE);
            listLine.setVisibility(View.VISIBLE);

        }else{
            title.setVisibility(View.VISIBLE);

            itemView.setVisibility(View.GONE);
            listLine.setVisibility(View.GONE);
            title.setText(rightNewspaperItem.getTitle());
        }


        msgDot.setVisibility(View.GONE);

        PicSetUitl.picWithRadius(head);
        head.loadView(rightNewspaperItem.getHeardPic(), com.galnetor.app.R.color.image_def);
        name.setText(rightNewspaperItem.getName());
        des.setText(rightNewspaperItem.getRemark());
        // The remark is still written above but then hidden, so only the name appears beside the
        // avatar.
        des.setVisibility(View.GONE);


        // Both buttons are hidden whatever the item holds, because this list offers no
        // subscription action.
        addView.setVisibility(View.GONE);
        exitView.setVisibility(View.GONE);

    }

    @OnClick(com.galnetor.app.R.id.item_view)
    public void onClcik(){
        // Runs only for entry rows, since bindView sets item_view to GONE on header rows and a
        // GONE view takes no taps.
        UrlScheme.toUrl(getContext(), getData().getLink());
    }
}
