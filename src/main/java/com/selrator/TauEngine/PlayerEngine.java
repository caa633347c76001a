package com.selrator.TauEngine;

/** The media engine's player: volume, position, duration, state, pause/resume, start, seek, speed, open, release, feed. */
abstract class PlayerEngine {
    abstract void setVolume(double volume);

    abstract long getCurrentPosition();

    abstract long getDuration();

    abstract boolean isPlaying();

    abstract void pausePlayer() throws Exception;

    abstract void resumePlayer() throws Exception;

    abstract void startPlayer();

    abstract void seekTo(long milliSec);

    abstract void setSpeed(double speed);

    abstract void openPlayer(String path, int sampleRate, int numChannels, int bitRate, PlayerListener listener) throws Exception;

    abstract void releasePlayer();

    abstract int feed(byte[] data) throws Exception;
}
