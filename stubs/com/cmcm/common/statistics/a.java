// Stand-in for the statistics SDK's shrunk entry point (com.cmcm.common.statistics.a): keeps the
// config the app registers.
package com.cmcm.common.statistics;

public final class a {
    static e config;

    private a() {
    }

    public static void a(e config) {
        a.config = config;
    }
}
