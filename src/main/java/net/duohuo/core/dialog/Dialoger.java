/*
 * Shows an AlertDialog right away with the given title, message and two buttons. The callback gets
 * DialogInterface's constant for the button that was pressed: BUTTON_NEGATIVE for cancelText,
 * BUTTON_POSITIVE for okText.
 */
package net.duohuo.core.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The IDialog that IocContainer hands out: an AlertDialog whose cancel and ok buttons call back.
 */
public class Dialoger implements IDialog {
    @Override
    public Dialog showDialog(Context context, String title, String message, String cancelText, String okText, final DialogCallBack callBack) {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A null callback is allowed; the buttons then only close the dialog.
                if (callBack != null) callBack.onClick(which);
            }
        };
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setNegativeButton(cancelText, listener).setPositiveButton(okText, listener).show();
    }
}
