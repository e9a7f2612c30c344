/*
 * Renders one row of a media-account list, either as a section title or as an account entry with
 * avatar, name, remark and a subscribe or unsubscribe button, and toggles the subscription of the
 * bound item. bindView picks the title layout or the entry layout from the item's title, and picks
 * the button from the item's isOrder flag. Both buttons lead to addClick, which waits for login
 * through UserApi.afterLogin, asks for confirmation only when unsubscribing, and then calls isAdd.
 * isAdd posts to the subscribe or unsubscribe endpoint, flips isOrder on the bound item, rebinds
 * the row, and fires a "Subscribe" event once the request returns a result.
 */
package net.duohuo.magappx.sva.dataview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.R;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.ioc.IocContainer;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.util.PicSetUitl;
import net.duohuo.magappx.common.view.TypefaceTextView;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.sva.model.RightMediaOtherItem;

/**
 * The views are filled from listview_right_item by RightMediaOtherDataView_ViewBinding, with ids
 * taken from two different R classes, and each id must exist in that layout or binding fails.
 */
public class RightMediaOtherDataView extends DataView<RightMediaOtherItem> {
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

    public RightMediaOtherDataView(Context context) {
        super(context);
        setView(View.inflate(context, com.galnetor.app.R.layout.listview_right_item, null));
    }


    @Override
    public void bindView(RightMediaOtherItem rightMediaOtherItem) {
        // defaultView is hidden on each bind and never shown by this class.
        defaultView.setVisibility(View.GONE);

        // A null or empty title makes the row an account entry with its divider, while a non-empty
        // title turns it into a header, so a title such as "Local" shows only that text and hides
        // the entry.
        if(TextUtils.isEmpty(rightMediaOtherItem.getTitle())){
            title.setVisibility(View.GONE);

            itemView.setVisibility(View.VISIBLE);
            listLine.setVisibility(View.VISIBLE);

        }else{
            title.setVisibility(View.VISIBLE);

            itemView.setVisibility(View.GONE);
            listLine.setVisibility(View.GONE);
            title.setText(rightMediaOtherItem.getTitle());
        }


        msgDot.setVisibility(View.GONE);

        PicSetUitl.picWithRadius(head);
        head.loadView(rightMediaOtherItem.getHeardPic(), com.galnetor.app.R.color.image_def);
        name.setText(rightMediaOtherItem.getName());
        des.setText(rightMediaOtherItem.getRemark());
        // The two buttons are always opposite: with isOrder true only exit is visible, and with
        // isOrder false only add is visible.
        addView.setVisibility(rightMediaOtherItem.isOrder ?  View.GONE : View.VISIBLE);
        exitView.setVisibility(rightMediaOtherItem.isOrder ?  View.VISIBLE : View.GONE);

    }

    @OnClick(com.galnetor.app.R.id.item_view)
    public void itemViewClick(){
        // A null or empty link leaves the tap without effect instead of opening a URL.
        if(!TextUtils.isEmpty(getData().getLink())){
            UrlScheme.toUrl(getContext(), getData().getLink());
        }
    }


    @OnClick({R.id.add, com.galnetor.app.R.id.exit})
    public void addClick(){
        // The cast requires the row's context to be an Activity, otherwise a ClassCastException is
        // thrown here.
        UserApi.afterLogin((Activity) getContext(), new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                if(getData().isOrder){
                    IocContainer.getShare().get(IDialog.class).showDialog(getContext(), "", "确定取消订阅吗？","取消","确定",new DialogCallBack(){

                        @Override
                        public void onClick(int which) {
                            // Only the positive button, labelled with the second button text, goes
                            // on to unsubscribe, and any other choice just closes the dialog.
                            if(which == DialogInterface.BUTTON_POSITIVE){
                                isAdd();
                            }
                        }
                    });
                }else{
                    isAdd();
                }

            }
        });

    }

    /**
     * Sends the request that matches isOrder as it was at the time of the click, because the flag
     * is read before it is flipped below.
     */
    public  void isAdd() {
        String url = "";
        if( this.getData().isOrder) {//取消订阅
            url = "http://api.example/mag/city/v1/media/disOrderAccount";

        }else {//订阅
            url = "http://api.example/mag/city/v1/media/orderAccount";
        }
        Net net = Net.url(url);
        net.param("account_id", this.getData().getId());
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                Ioc.get(EventBus.class).fireEvent("Subscribe");
            }
        });
        // 先设置状态
        this.getData().isOrder = !this.getData().isOrder;
        // The row is rebound right after the flip, so the visible button swaps at once, before the
        // request finishes, and the flip does not depend on the server's answer.
        this.notifyChange();

    }
}
