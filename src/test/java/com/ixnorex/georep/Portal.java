package com.ixnorex.georep;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Test support: one sales-portal replacement (stubs/server) per test JVM, on a free loopback port,
 * with the app pointed at it through the georep.host setting before Constants is first read.
 */
final class Portal {
    static final String USER = "rep1";
    static final String PASSWORD = "rep1pass";

    private Portal() {
    }

    static void start() {
        if (System.getProperty("georep.host") == null) {
            portalserver.PortalServer server = portalserver.PortalServer.start(0);
            System.setProperty("georep.host", "http://127.0.0.1:" + server.port());
        }
    }

    /** Runs the main looper until the condition holds; Volley and AsyncTask results arrive there. */
    static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
