package com.selrator.TauEngine;

import android.media.MediaPlayer;

/** The player's listener: prepared (OooOOo0, then OooOOO), completed (OooOOO0) and errors. */
interface OooOO0_2 extends MediaPlayer.OnErrorListener {
    void OooOOo0();

    void OooOOO();

    void OooOOO0();
}
