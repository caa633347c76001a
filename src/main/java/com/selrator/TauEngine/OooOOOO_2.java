package com.selrator.TauEngine;

/** The media engine's player: volume, position, duration, state, pause/resume, start, seek, speed, open, release, feed. */
abstract class OooOOOO_2 {
    abstract void OooO(double volume);

    abstract long OooO00o();

    abstract long OooO0O0();

    abstract boolean OooO0OO();

    abstract void OooO0Oo() throws Exception;

    abstract void OooO0o() throws Exception;

    abstract void OooO0o0();

    abstract void OooO0oO(long milliSec);

    abstract void OooO0oo(double speed);

    abstract void OooOO0(String path, int sampleRate, int numChannels, int bitRate, OooOO0_2 listener) throws Exception;

    abstract void OooOO0O();

    abstract int OooOO0o(byte[] data) throws Exception;
}
