/*
 * VideoView that tells an optional PlayPauseListener after each start() or pause() call made
 * through it, once the VideoView itself has handled the call.
 */
package com.jallevel.Mosly;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class StateBroadcastingVideoView extends VideoView {
    private PlayPauseListener mListener;

    public StateBroadcastingVideoView(Context context) {
        super(context);
    }

    public StateBroadcastingVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateBroadcastingVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void pause() {
        super.pause();
        // With no listener set, the call behaves exactly like a plain VideoView.
        if (mListener != null) {
            mListener.onPause();
        }
    }

    public void start() {
        super.start();
        if (mListener != null) {
            mListener.onPlay();
        }
    }

    /**
     * Only one listener is kept; setting another replaces it, and passing null stops the
     * callbacks.
     */
    public void setPlayPauseListener(PlayPauseListener listener) {
        mListener = listener;
    }

    public interface PlayPauseListener {
        void onPlay();

        void onPause();
    }
}
