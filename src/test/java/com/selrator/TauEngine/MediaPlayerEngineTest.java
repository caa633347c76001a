/*
 * Builds MediaPlayerEngine with a null argument and opens no player. It checks that pause, resume
 * and opening a null path each throw with their own message. releasePlayer may be called twice,
 * leaving mediaPlayer null, and feed then throws.
 */
package com.selrator.TauEngine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerEngineTest {
    @Test
    public void pauseResumeAndOpenFailWithoutAPlayerAndReleaseIsRepeatable() {
        MediaPlayerEngine player = new MediaPlayerEngine(null);
        assertEquals("pausePlayer()", assertThrows(Exception.class, player::pausePlayer).getMessage());
        assertEquals("resumePlayer", assertThrows(Exception.class, player::resumePlayer).getMessage());
        assertEquals("path is NULL",
                assertThrows(Exception.class, () -> player.openPlayer(null, 0, 0, 0, null)).getMessage());
        // The second release runs on an already released engine and must not throw.
        player.releasePlayer();
        player.releasePlayer();
        assertNull(player.mediaPlayer);
        assertThrows(Exception.class, () -> player.feed(new byte[1]));
    }
}
