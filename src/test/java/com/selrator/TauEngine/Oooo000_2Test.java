package com.selrator.TauEngine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Oooo000_2Test {
    @Test
    public void pauseResumeAndOpenFailWithoutAPlayerAndReleaseIsRepeatable() {
        Oooo000_2 player = new Oooo000_2(null);
        assertEquals("pausePlayer()", assertThrows(Exception.class, player::OooO0Oo).getMessage());
        assertEquals("resumePlayer", assertThrows(Exception.class, player::OooO0o).getMessage());
        assertEquals("path is NULL",
                assertThrows(Exception.class, () -> player.OooOO0(null, 0, 0, 0, null)).getMessage());
        player.OooOO0O();
        player.OooOO0O();
        assertNull(player.OooO00o);
        assertThrows(Exception.class, () -> player.OooOO0o(new byte[1]));
    }
}
