/*
 * Starts the local InstallServer with key "modulemain", then calls init and right away
 * decodeIntent and reportAppLaunch. It checks that the server still gets the wake-up stat carrying
 * the link, plus both init requests. OpenInstallTest.await does the polling. The server is stopped
 * in finally, so a failed assertion does not leave it running.
 */
package com.fm.openinstall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.net.Uri;

import host.openinstall.InstallServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Requests sent right after init wait for it; the launch report keeps the device's install id. */
@RunWith(RobolectricTestRunner.class)
public class OpenInstallEarlyRequestsTest {
    @Test
    public void linkStatsAndLaunchReportRightAfterInitReachTheServer() throws Exception {
        InstallServer server = InstallServer.start("modulemain");
        try {
            String link = "https://app.link.test/w?c=ch03";
            OpenInstall.init(RuntimeEnvironment.getApplication());
            OpenInstall.decodeIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), new OpenInstallTest.Answers());
            OpenInstall.reportAppLaunch();
            // Two init requests are expected: one from init and one from the launch report sent
            // just after it.
            OpenInstallTest.await(() -> server.received("stats/wakeup").size() == 1 && server.received("init").size() == 2);
            assertEquals(link, server.received("stats/wakeup").get(0).getString("ul"));

            // The sleeps give the background work time to store the install id; the second launch
            // report must leave that id unchanged.
            Thread.sleep(300);
            String installId = OpenInstall.getInstallId();
            assertNotNull(installId);
            OpenInstall.reportAppLaunch();
            OpenInstallTest.await(() -> server.received("init").size() == 3);
            Thread.sleep(300);
            assertEquals(installId, OpenInstall.getInstallId());
        } finally {
            server.stop();
        }
    }
}
