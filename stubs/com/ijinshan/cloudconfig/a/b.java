// Stand-in for the cloud-config SDK's shrunk callback registry (com.ijinshan.cloudconfig.a.b).
package com.ijinshan.cloudconfig.a;

public final class b {
    private static a callback;

    private b() {
    }

    public static void a(a callback) {
        b.callback = callback;
    }

    /** The registered callback, or null. */
    public static a get() {
        return callback;
    }
}
