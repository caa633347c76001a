package com.selrator.TauEngine;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.util.Log;

/**
 * 媒体播放器
 */
class MediaPlayerEngine extends PlayerEngine {
    /**
     * Stays null until openPlayer runs and again after releasePlayer, so pausePlayer and
     * resumePlayer check it and throw.
     */
    MediaPlayer mediaPlayer = null;
    PlayerListener listener;

    /**
     * 构造方法
     * @param listener 播放器监听
     */
    MediaPlayerEngine(PlayerListener listener) {
        this.listener = listener;
    }

    /**
     * 准备成功回调
     * @param mediaPlayer 媒体播放器
     */
    private void onPrepared(MediaPlayer mediaPlayer) {
        // A successful prepare notifies the listener twice, always in this order.
        listener.onPrepared();
        listener.onPlaybackReady();
    }

    /**
     * 完成回调
     * @param mediaPlayer 媒体播放器
     */
    private void onCompletion(MediaPlayer mediaPlayer) {
        listener.onCompletion();
    }

    /**
     * 设置音量
     * @param volume 音量大小
     */
    @Override
    void setVolume(double volume) {
        // MediaPlayer takes floats, so the double is narrowed.
        float newVolume = (float) volume;

        // These function uses LeftVolume and RightVolume
        mediaPlayer.setVolume(newVolume, newVolume);
    }

    /**
     * 获取播放位置
     * @return 位置
     */
    @Override
    long getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    /**
     * 获取总时长
     * @return 播放时长
     */
    @Override
    long getDuration() {
        return mediaPlayer.getDuration();
    }

    /**
     * 获取是否播放中
     * @return 播放状态
     */
    @Override
    boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    /**
     * 暂停
     * @throws Exception 异常
     */
    @Override
    void pausePlayer() throws Exception {
        if (mediaPlayer == null) {
            throw new Exception("pausePlayer()");
        }

        mediaPlayer.pause();
    }

    /**
     * 继续播放
     * @throws Exception 异常
     */
    @Override
    void resumePlayer() throws Exception {
        if (mediaPlayer == null) {
            throw new Exception("resumePlayer");
        }

        // Resuming a player that is already playing throws rather than being ignored.
        if (mediaPlayer.isPlaying()) {
            throw new Exception("resumePlayer");
        }

        mediaPlayer.start();
    }

    /**
     * 开始播放
     */
    @Override
    void startPlayer() {
        mediaPlayer.start();
    }

    /**
     * 指定位置播放
     * @param milliSec 偏移毫秒
     */
    @Override
    void seekTo(long milliSec) {
        // seekTo takes int milliseconds, so offsets above Integer.MAX_VALUE (about 24.8 days) wrap
        // when cast.
        mediaPlayer.seekTo((int) milliSec);
    }

    /**
     * 设置播放速度
     * @param speed 播放速度
     */
    @Override
    void setSpeed(double speed) {
        float newSpeed = (float) speed;

        // 播放速度仅在 API 23 及以上设置，失败时只记录日志
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // Starts from the current params, so only the speed changes.
                PlaybackParams playbackParams = mediaPlayer.getPlaybackParams();
                playbackParams.setSpeed(newSpeed);
                mediaPlayer.setPlaybackParams(playbackParams);
            } catch (Exception e) {
                Log.e("_setSpeed", "_setSpeed: ", e);
            }
        }
    }

    /**
     * 打开并准备播放
     * @param path 路径
     * @param sampleRate 采样率
     * @param numChannels 音频声道数
     * @param bitRate 音频比特率
     * @param listener 播放器监听
     * @throws Exception 异常
     */
    @Override
    void openPlayer(String path, int sampleRate, int numChannels, int bitRate, PlayerListener listener) throws Exception {
        // Replaces the listener given to the constructor.
        this.listener = listener;
        mediaPlayer = new MediaPlayer();

        if (path == null) {
            throw new Exception("path is NULL");
        }

        mediaPlayer.setDataSource(path);
        mediaPlayer.setOnPreparedListener((mediaPlayer) -> onPrepared(mediaPlayer));
        mediaPlayer.setOnCompletionListener((mediaPlayer) -> onCompletion(mediaPlayer));
        // The same listener also receives player errors.
        mediaPlayer.setOnErrorListener(listener);
        mediaPlayer.prepare();
    }

    /**
     * 释放播放器
     */
    @Override
    void releasePlayer() {
        // Safe to call repeatedly; once released, later calls return here.
        if (mediaPlayer == null) {
            return;
        }

        // Each step has its own try, so a failing stop or reset still reaches release and the
        // field is cleared.
        try { mediaPlayer.stop(); } catch (Exception ignored) {}

        try { mediaPlayer.reset(); } catch (Exception ignored) {}

        try { mediaPlayer.release(); } catch (Exception ignored) {}

        mediaPlayer = null;
    }

    /**
     * 填充缓冲区
     * @param data 数据
     * @throws Exception 异常
     */
    @Override
    int feed(byte[] data) throws Exception {
        // This player only plays from a path, so feeding bytes always throws.
        throw new Exception("Cannot feed a Media Player");
    }
}
