// Stand-in for the cloud-config SDK's shrunk request-parameter callback
// (com.ijinshan.cloudconfig.a.a): the app supplies the values a config pull is asked with.
package com.ijinshan.cloudconfig.a;

public interface a {
    /** The device id. */
    String a();

    /** The package name. */
    String b();

    /** The language. */
    String c();

    /** The country (channel) code. */
    String d();
}
