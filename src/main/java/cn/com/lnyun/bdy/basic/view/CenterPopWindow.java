/*
 * Inflates the guide's layout into a popup of the given size; the caller shows it.
 */
package cn.com.lnyun.bdy.basic.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.galnetor.app.R;

/** The first-run guide; its button dismisses it and marks the first run done (FirstRun/First=false). */
public class CenterPopWindow extends PopupWindow {
    public CenterPopWindow(Context context, int width, int height) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_center, null), width, height);
        getContentView().findViewById(R.id.guide_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this button writes the flag, and apply stores it asynchronously.
                context.getSharedPreferences("FirstRun", Context.MODE_PRIVATE).edit().putBoolean("First", false).apply();
                dismiss();
            }
        });
    }
}
