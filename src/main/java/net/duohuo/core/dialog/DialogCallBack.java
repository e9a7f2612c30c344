package net.duohuo.core.dialog;

/**
 * Told which button closed a dialog: DialogInterface.BUTTON_POSITIVE (ok) or BUTTON_NEGATIVE.
 */
public interface DialogCallBack {
    /**
     * Both buttons report here; which tells them apart.
     */
    void onClick(int which);
}
