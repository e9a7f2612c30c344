package net.duohuo.magappx.video.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pili.pldroid.player.widget.PLVideoTextureView;

/**
 * The control bar of a video: it sits on its player view (its parent in the layout) and has a
 * play/pause control, which pauses the player when it plays and starts it otherwise, then tells
 * the callback 0 (paused) or 1 (playing).
 */
public class MediaController extends FrameLayout {
    /**
     * position is 0 after a pause and 1 after a start.
     */
    public interface OnClickListenerCallback {
        void onClickListenerCallback(int position);
    }

    private OnClickListenerCallback callback;

    public MediaController(Context context) {
        this(context, null);
    }

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView playPauseV = new TextView(context);
        playPauseV.setText("播放/暂停");
        playPauseV.setTextColor(Color.WHITE);
        playPauseV.setGravity(Gravity.CENTER);
        // Padding is given in pixels, not dp.
        playPauseV.setPadding(30, 0, 30, 0);
        addView(playPauseV, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        playPauseV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The parent must be the player view. Placed anywhere else, the cast throws
                // ClassCastException on the first click.
                PLVideoTextureView player = (PLVideoTextureView) getParent();
                // The state is read before acting, so the callback receives the new state, not the
                // old one.
                int position = player.isPlaying() ? 0 : 1;
                if (position == 0) {
                    player.pause();
                } else {
                    player.start();
                }
                // The callback is optional. Without one, a click still toggles the player.
                if (callback != null) callback.onClickListenerCallback(position);
            }
        });
    }

    public void setOnClickListenerCallback(OnClickListenerCallback callback) {
        this.callback = callback;
    }

    /** A source was set on the player: the bar shows (it is hidden until the first one). */
    public void start() {
        show();
    }

    /**
     * This only sets visibility. Nothing in this class hides the bar again.
     */
    public void show() {
        setVisibility(VISIBLE);
    }
}
