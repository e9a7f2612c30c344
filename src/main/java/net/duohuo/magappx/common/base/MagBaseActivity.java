package net.duohuo.magappx.common.base;

import android.content.pm.ActivityInfo;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;

/**
 * Base of the content activities. In video mode (a video shown full screen) the back key fires
 * "isInterceptBack", for the video to leave full screen, instead of closing the activity.
 */
public class MagBaseActivity extends FragmentActivity {
    /**
     * While true, the back key only fires the event.
     */
    private boolean videoMode;

    /** Switches the window to landscape full screen (true) or back to portrait. */
    public void videoModeChange(boolean fullScreen) {
        videoMode = fullScreen;
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            int orientation = getRequestedOrientation();
            // Landscape is forced only if the window is in neither landscape, so a reverse
            // landscape stays as it is.
            if (orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && orientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Always returns to portrait, whatever the orientation was before.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onBackPressed() {
        // The activity stays open. Back stays blocked until videoModeChange(false) is called.
        if (videoMode) {
            Ioc.get(EventBus.class).fireEvent("isInterceptBack");
            return;
        }
        super.onBackPressed();
    }
}
