/*
 * Builds a centered TextView that shows the network-error string and passes taps on it to a
 * RetryClickListener. getView hands the same widget to the caller to place in a layout, so
 * setClickListener works whether it is called before or after that.
 */
package com.galnetor.app.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.galnetor.app.R;

/** The error text shown when the server cannot be reached; tapping it retries. */
public class NetErrView {
    public interface RetryClickListener {
        void onClick();
    }

    private final TextView view;

    public NetErrView(Context context) {
        view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        // Padding is in raw pixels, not dp: 40 px above and below the text.
        view.setPadding(0, 40, 0, 40);
        view.setText(R.string.net_err);
    }

    public View getView() {
        return view;
    }

    public void setClickListener(RetryClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
    }
}
