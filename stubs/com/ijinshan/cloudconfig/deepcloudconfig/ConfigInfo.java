// Stand-in for the cloud-config SDK's ConfigInfo: one config entry, a section name and its data
// (a JSON object as text).
package com.ijinshan.cloudconfig.deepcloudconfig;

public class ConfigInfo {
    final int type;
    private final String section;
    private final String data;

    ConfigInfo(int type, String section, String data) {
        this.type = type;
        this.section = section;
        this.data = data;
    }

    /** The section name. */
    public String a() {
        return section;
    }

    /** The section's data. */
    public String b() {
        return data;
    }
}
