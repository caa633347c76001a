package com.selrator.TauEngine;

import android.media.MediaPlayer;

/**
 * The player's listener: prepared (onPrepared, then onPlaybackReady), completed (onCompletion) and
 * errors.
 */
interface PlayerListener extends MediaPlayer.OnErrorListener {
    void onPrepared();

    void onPlaybackReady();

    void onCompletion();
}
