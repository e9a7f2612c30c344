/*
 * The dialog service that IocContainer binds to Dialoger; callers get it from Ioc.get or through
 * ProxyTool.inject.
 */
package net.duohuo.core.dialog;

import android.app.Dialog;
import android.content.Context;

public interface IDialog {
    Dialog showDialog(Context context, String title, String message, String cancelText, String okText, DialogCallBack callBack);
}
