/*
 * Starts the server with a key other than "modulemain", the key the other tests use, so the SDK's
 * init is refused. getInstall then answers with error -12 and the server's message "invalid
 * appKey". The server is stopped in finally.
 */
package com.fm.openinstall;

import static org.junit.Assert.assertEquals;

import host.openinstall.InstallServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An init the server refuses: later requests give INIT_ERROR with the server's message. */
@RunWith(RobolectricTestRunner.class)
public class OpenInstallInitErrorTest {
    @Test
    public void refusedInitGivesInitError() throws Exception {
        InstallServer server = InstallServer.start("another-app");
        try {
            OpenInstall.init(RuntimeEnvironment.getApplication());
            OpenInstallTest.Answers answers = new OpenInstallTest.Answers();
            OpenInstall.getInstall(answers);
            // Returns once onResult has run, because each answer adds to both lists together.
            answers.await();
            assertEquals(-12, answers.errors.get(0).getErrorCode());
            assertEquals("invalid appKey", answers.errors.get(0).getErrorMsg());
        } finally {
            server.stop();
        }
    }
}
