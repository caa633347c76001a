package com.selrator.TauEngine;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.util.Log;

/**
 * 媒体播放器
 */
class Oooo000_2 extends OooOOOO_2 {
    /**
     * Stays null until OooOO0 runs and again after OooOO0O, so OooO0Oo and OooO0o check it and
     * throw.
     */
    MediaPlayer OooO00o = null;
    OooOO0_2 OooO0O0;

    /**
     * 构造方法
     * @param listener 播放器监听
     */
    Oooo000_2(OooOO0_2 listener) {
        this.OooO0O0 = listener;
    }

    /**
     * 准备成功回调
     * @param mediaPlayer 媒体播放器
     */
    private void OooOOOO(MediaPlayer mediaPlayer) {
        // A successful prepare notifies the listener twice, always in this order.
        OooO0O0.OooOOo0();
        OooO0O0.OooOOO();
    }

    /**
     * 完成回调
     * @param mediaPlayer 媒体播放器
     */
    private void OooOOOo(MediaPlayer mediaPlayer) {
        OooO0O0.OooOOO0();
    }

    /**
     * 设置音量
     * @param volume 音量大小
     */
    @Override
    void OooO(double volume) {
        // MediaPlayer takes floats, so the double is narrowed.
        float newVolume = (float) volume;

        // These function uses LeftVolume and RightVolume
        OooO00o.setVolume(newVolume, newVolume);
    }

    /**
     * 获取播放位置
     * @return 位置
     */
    @Override
    long OooO00o() {
        return OooO00o.getCurrentPosition();
    }

    /**
     * 获取总时长
     * @return 播放时长
     */
    @Override
    long OooO0O0() {
        return OooO00o.getDuration();
    }

    /**
     * 获取是否播放中
     * @return 播放状态
     */
    @Override
    boolean OooO0OO() {
        return OooO00o.isPlaying();
    }

    /**
     * 暂停
     * @throws Exception 异常
     */
    @Override
    void OooO0Oo() throws Exception {
        if (OooO00o == null) {
            throw new Exception("pausePlayer()");
        }

        OooO00o.pause();
    }

    /**
     * 继续播放
     * @throws Exception 异常
     */
    @Override
    void OooO0o() throws Exception {
        if (OooO00o == null) {
            throw new Exception("resumePlayer");
        }

        // Resuming a player that is already playing throws rather than being ignored.
        if (OooO00o.isPlaying()) {
            throw new Exception("resumePlayer");
        }

        OooO00o.start();
    }

    /**
     * 开始播放
     */
    @Override
    void OooO0o0() {
        OooO00o.start();
    }

    /**
     * 指定位置播放
     * @param milliSec 偏移毫秒
     */
    @Override
    void OooO0oO(long milliSec) {
        // seekTo takes int milliseconds, so offsets above Integer.MAX_VALUE (about 24.8 days) wrap
        // when cast.
        OooO00o.seekTo((int) milliSec);
    }

    /**
     * 设置播放速度
     * @param speed 播放速度
     */
    @Override
    void OooO0oo(double speed) {
        float newSpeed = (float) speed;

        // 播放速度仅在 API 23 及以上设置，失败时只记录日志
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // Starts from the current params, so only the speed changes.
                PlaybackParams playbackParams = OooO00o.getPlaybackParams();
                playbackParams.setSpeed(newSpeed);
                OooO00o.setPlaybackParams(playbackParams);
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
    void OooOO0(String path, int sampleRate, int numChannels, int bitRate, OooOO0_2 listener) throws Exception {
        // Replaces the listener given to the constructor.
        this.OooO0O0 = listener;
        OooO00o = new MediaPlayer();

        if (path == null) {
            throw new Exception("path is NULL");
        }

        OooO00o.setDataSource(path);
        OooO00o.setOnPreparedListener((mediaPlayer) -> OooOOOO(mediaPlayer));
        OooO00o.setOnCompletionListener((mediaPlayer) -> OooOOOo(mediaPlayer));
        // The same listener also receives player errors.
        OooO00o.setOnErrorListener(listener);
        OooO00o.prepare();
    }

    /**
     * 释放播放器
     */
    @Override
    void OooOO0O() {
        // Safe to call repeatedly; once released, later calls return here.
        if (OooO00o == null) {
            return;
        }

        // Each step has its own try, so a failing stop or reset still reaches release and the
        // field is cleared.
        try { OooO00o.stop(); } catch (Exception ignored) {}

        try { OooO00o.reset(); } catch (Exception ignored) {}

        try { OooO00o.release(); } catch (Exception ignored) {}

        OooO00o = null;
    }

    /**
     * 填充缓冲区
     * @param data 数据
     * @throws Exception 异常
     */
    @Override
    int OooOO0o(byte[] data) throws Exception {
        // This player only plays from a path, so feeding bytes always throws.
        throw new Exception("Cannot feed a Media Player");
    }
}
