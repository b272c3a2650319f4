// Stand-in for the cloud-config SDK's shrunk pull trigger
// (com.ijinshan.cloudconfig.deepcloudconfig.d).
package com.ijinshan.cloudconfig.deepcloudconfig;

public final class d {
    private static final d instance = new d();

    private d() {
    }

    public static d a() {
        return instance;
    }

    /** A normal pull: reads the config only when none is held yet. */
    public void b() {
        if (!a.a().isPulled()) {
            a.a().pull();
        }
    }

    /** A forced pull: reads the config again. */
    public void c() {
        a.a().pull();
    }
}
