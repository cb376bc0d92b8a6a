/*
 * Stand-in for the YouTube Android Player API YouTubePlayerSupportFragmentX (not served here): a plain
 * dark view; initialize() reports success once the fragment has started, with a player whose calls do
 * nothing.
 */
package com.google.android.youtube.player;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class YouTubePlayerSupportFragmentX extends Fragment implements YouTubePlayer.Provider {

    private YouTubePlayer.OnInitializedListener pendingListener;

    public YouTubePlayerSupportFragmentX() {
    }

    public static YouTubePlayerSupportFragmentX newInstance() {
        return new YouTubePlayerSupportFragmentX();
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        pendingListener = listener;
        if (isResumed()) {
            deliverInitialization();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.setBackgroundColor(Color.BLACK);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        deliverInitialization();
    }

    private void deliverInitialization() {
        YouTubePlayer.OnInitializedListener listener = pendingListener;
        pendingListener = null;
        if (listener != null) {
            // Always reports success with wasRestored false, even after a restore, while the
            // library can report a failure through onInitializationFailure.
            listener.onInitializationSuccess(this, new NoOpPlayer(), false);
        }
    }

    private static final class NoOpPlayer implements YouTubePlayer {

        @Override
        public void setPlayerStyle(PlayerStyle style) {
        }

        @Override
        public void setShowFullscreenButton(boolean show) {
        }

        /**
         * Ignores the id, so nothing is cued or shown, unlike the library, which loads that
         * video's thumbnail.
         */
        @Override
        public void cueVideo(String videoId) {
        }
    }
}
