/*
 * Shows a popup built from the camera menu layout at the caller's size; each of its two entries
 * dismisses the popup before starting its action.
 */
package com.galnetor.app.view;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.galnetor.app.R;
import com.google.zxing.integration.android.IntentIntegrator;

/** The camera button's menu: scan a QR code, or take a photo (request 1281). */
public class CameraMenuWindow extends PopupWindow {
    public CameraMenuWindow(Activity activity, int width, int height) {
        super(LayoutInflater.from(activity).inflate(R.layout.pop_camera_menu, null), width, height);
        getContentView().findViewById(R.id.scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The scan result returns to this activity's onActivityResult, where
                // IntentIntegrator.parseActivityResult can read it.
                new IntentIntegrator(activity).initiateScan();
            }
        });
        getContentView().findViewById(R.id.photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Without EXTRA_OUTPUT the camera returns only a small bitmap in the result's data
                // extra.
                activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1281);
            }
        });
    }
}
