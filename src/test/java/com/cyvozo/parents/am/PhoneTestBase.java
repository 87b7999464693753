package com.cyvozo.parents.am;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;

/**
 * What the tests of the app's jobs share: the stand-in server, started for the test class, and a phone (a small
 * one, 360 x 640 dp) that plays around the app for each test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class PhoneTestBase {

    protected static StandInServer server;

    protected final Phone phone = new Phone();

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.startDefault();
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @After
    public void closePhone() {
        phone.close();
    }
}
