package com.pili.pldroid.player.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;

import java.util.Map;

/**
 * Stand-in for PLDroidPlayer's video view (the player is not served; playback is a device
 * function). It decodes nothing: it keeps the player's state (path, headers, playing, paused,
 * stopped), and start() reports rendering start to the info listener (hiding the
 * buffering indicator and cover view, as the player does on its first frame), or reports
 * ERROR_CODE_OPEN_FAILED to the error listener when there is no path. fail(code) reports an error
 * as a broken stream would.
 */
public class PLVideoTextureView extends FrameLayout {
    public static final int ASPECT_RATIO_FIT_PARENT = 1;

    private String path;
    private Map<String, String> headers;
    private boolean playing, paused, stopped = true;
    private View bufferingIndicator, coverView;
    private PLOnInfoListener infoListener;
    private PLOnErrorListener errorListener;

    public PLVideoTextureView(Context context) {
        super(context);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoPath(String path) {
        setVideoPath(path, null);
    }

    public void setVideoPath(String path, Map<String, String> headers) {
        this.path = path;
        this.headers = headers;
    }

    public void start() {
        if (path == null || path.isEmpty()) {
            fail(PLOnErrorListener.ERROR_CODE_OPEN_FAILED);
            return;
        }
        playing = true;
        paused = stopped = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!playing) return;
                if (bufferingIndicator != null) bufferingIndicator.setVisibility(GONE);
                if (coverView != null) coverView.setVisibility(GONE);
                if (infoListener != null) infoListener.onInfo(PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            }
        });
    }

    public void pause() {
        if (playing) paused = true;
        playing = false;
    }

    public void stopPlayback() {
        playing = paused = false;
        stopped = true;
    }

    /** Reports an error to the error listener and stops playing, as a broken stream would. */
    public void fail(int errorCode) {
        playing = false;
        if (errorListener != null) errorListener.onError(errorCode);
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isStopped() {
        return stopped;
    }

    public String getVideoPath() {
        return path;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * Ignored, as are the volume, options, aspect ratio and media controller below. PLDroidPlayer
     * applies each to playback.
     */
    public void setLooping(boolean looping) {
    }

    public void setVolume(float left, float right) {
    }

    public void setAVOptions(AVOptions options) {
    }

    public void setDisplayAspectRatio(int aspectRatio) {
    }

    public void setBufferingIndicator(View view) {
        bufferingIndicator = view;
    }

    public void setCoverView(View view) {
        coverView = view;
    }

    /** Takes the app's MediaController (a View). */
    public void setMediaController(View controller) {
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        errorListener = listener;
    }
}
