/*
 * Shows one subscribed account in a shared circle-list row, hiding the add button and message dot
 * and showing an exit button. Tapping the row opens the account's link through UrlScheme. Tapping
 * exit first ensures the user is logged in and then asks for confirmation. On confirm, isAdd posts
 * an unsubscribe request and fires the "Subscribe" event when the response arrives. In this file R
 * is the core library's, and the app's resources are fully qualified.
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
import net.duohuo.magappx.sva.model.MySubscribeItem;

public class MySubscribeDataView extends DataView<MySubscribeItem> {

    @BindView(R.id.icon)
    FrescoImageView iconV;
    @BindView(com.galnetor.app.R.id.msg_dot)
    View msgDotV;
    @BindView(com.galnetor.app.R.id.name)
    TypefaceTextView nameV;
    @BindView(com.galnetor.app.R.id.des)
    TypefaceTextView desV;


    @BindView(R.id.add)
    ImageView addV;
    @BindView(com.galnetor.app.R.id.exit)
    ImageView exitV;

    @BindView(com.galnetor.app.R.id.item_view)
    View itemV;

    public MySubscribeDataView(Context context) {
        super(context);
        setView(View.inflate(context, com.galnetor.app.R.layout.circle_list_item, null));
    }

    @Override
    public void bindView(MySubscribeItem data) {
        // The layout also carries controls meant for other list uses, so every bind sets their
        // visibility explicitly.
        msgDotV.setVisibility(View.GONE);
        addV.setVisibility(View.GONE);
        exitV.setVisibility(View.VISIBLE);
        PicSetUitl.picWithRadius(iconV);
        iconV.loadView(data.getPic(), com.galnetor.app.R.color.image_def);
        nameV.setText(data.getName());
        desV.setText(data.getRemark());
    }


    @OnClick(com.galnetor.app.R.id.item_view)
    public void itemViewClick() {
        // Tapping a row with no data or an empty link does nothing.
        if (getData() != null && !TextUtils.isEmpty(getData().getLink())) {
            UrlScheme.toUrl(getContext(), getData().getLink());
        }

    }


    /**
     * The binding class wires the exit button to this method.
     */
    @OnClick(com.galnetor.app.R.id.exit)
    public void addClick() {
        // afterLogin receives the context cast to Activity, so the view must live in an Activity.
        // The confirmation dialog is built only once onLogin is called back.
        UserApi.afterLogin(((Activity)getContext()), new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                DialogCallBack dialogCallBack = new DialogCallBack() {
                    @Override
                    public void onClick(int which) {
                        // Only the dialog's confirm button cancels; any other choice does nothing.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            isAdd();
                        }
                    }
                };
                IDialog dialoger = IocContainer.getShare().get(IDialog.class);
                // Title is empty and the two labels name the buttons; the positive one is the
                // label that leads to isAdd.
                dialoger.showDialog(getContext(),"", "确定取消订阅吗？","取消", "确定",dialogCallBack);
            }
        });
    }

    /**
     * Sends the account id as account_id. The "Subscribe" event fires whenever onResult runs,
     * since the result is not inspected, while notifyChange runs at once without waiting for the
     * request.
     */
    public void isAdd() {
        Net request = Net.url("http://app.example/mag/city/v1/media/disOrderAccount");
        request.param("account_id", getData().getId());
        request.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                Ioc.get(EventBus.class).fireEvent("Subscribe");
            }
        });
        notifyChange();
    }
}
