/*
 * The OrientationEventListener built in the constructor maps each sensor angle to a band. It keeps
 * the current band in last and calls the listener only when the band changes. startWatch and
 * stopWatch turn the sensor on and off. destroy stops the sensor and drops the listener.
 */
package net.duohuo.magappx.common.util;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Watches how the device is held (from its sensor) and reports each change between portrait,
 * landscape (turned left, about 270 degrees) and reverse landscape (turned right, about 90).
 */
public class OrientationWatchDog {
    public interface OnOrientationListener {
        void changedToLandForwardScape(boolean fromPortrait);

        void changedToLandReverseScape(boolean fromPortrait);

        void changedToPortrait(boolean fromLand);
    }

    /**
     * UNKNOWN is only the starting state, since no reading maps to it. The first reading inside a
     * band is therefore always reported as a change.
     */
    private static final int UNKNOWN = 0, PORTRAIT = 1, LAND = 2, REVERSE_LAND = 3;
    private final OrientationEventListener eventListener;
    private OnOrientationListener listener;
    private int last = UNKNOWN;

    public OrientationWatchDog(Context context) {
        eventListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees == ORIENTATION_UNKNOWN) return;
                // An angle in a gap between bands keeps the last band. For example, 45 after 20
                // stays portrait, and 200 after 270 stays landscape.
                int now = degrees <= 30 || degrees >= 330 ? PORTRAIT
                        : degrees >= 240 && degrees <= 300 ? LAND
                        : degrees >= 60 && degrees <= 120 ? REVERSE_LAND : last;
                if (now == last) return;
                int from = last;
                last = now;
                // last is updated even when there is no listener. A listener set later is told
                // only about changes after that point.
                if (listener == null) return;
                if (now == PORTRAIT) {
                    // fromLand is false when leaving UNKNOWN.
                    listener.changedToPortrait(from == LAND || from == REVERSE_LAND);
                } else if (now == LAND) {
                    listener.changedToLandForwardScape(from == PORTRAIT);
                } else {
                    listener.changedToLandReverseScape(from == PORTRAIT);
                }
            }
        };
    }

    public void setOnOrientationListener(OnOrientationListener listener) {
        this.listener = listener;
    }

    public void startWatch() {
        eventListener.enable();
    }

    public void stopWatch() {
        eventListener.disable();
    }

    public void destroy() {
        stopWatch();
        listener = null;
    }
}
